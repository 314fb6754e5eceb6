/*
 * Holds a name, an avatar and a session id for one entry as a Serializable bean. The constructor
 * sets all three at once, each getter and setter pair reads or replaces one field, and no value is
 * checked for null or empty.
 */
package view.neteaseim.main.domain;

import java.io.Serializable;

public class UrlListData implements Serializable {
    String Name;
    String Avatar;
    String sessionId;

    public UrlListData(String name, String avatar ,String sessionId) {
        Name = name;
        Avatar = avatar;
        this.sessionId = sessionId;

    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
