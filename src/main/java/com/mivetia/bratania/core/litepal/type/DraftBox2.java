/*
 * Holds one saved draft as a LitePal record, with each field stored as a column and read or
 * written through plain getters and setters. Two values behave differently from the rest: a choose
 * flag that starts false, and publish_type, which reads back as a default when it is unset.
 */
package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

public class DraftBox2 extends LitePalSupport {
    public String DraftBoxId;
    public String DraftBoxData;
    public String userId;
    public String content_scope;
    public String show_user;
    public String circleName;
    public String cid;
    /**
     * Primitive, so a new draft starts non-anonymous (false) until setAnonymousState is called.
     */
    public boolean anonymousState;
    public String publish_type;

    /**
     * Starts false on every new instance. In this class, only isChoose and setChoose read or
     * change it.
     */
    public boolean choose = false;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDraftBoxId() {
        return DraftBoxId;
    }

    public void setDraftBoxId(String draftBoxId) {
        DraftBoxId = draftBoxId;
    }

    public String getDraftBoxData() {
        return DraftBoxData;
    }

    public void setDraftBoxData(String draftBoxData) {
        DraftBoxData = draftBoxData;
    }

    public String getContent_scope() {
        return content_scope;
    }

    public void setContent_scope(String content_scope) {
        this.content_scope = content_scope;
    }

    public String getShow_user() {
        return show_user;
    }

    public void setShow_user(String show_user) {
        this.show_user = show_user;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isAnonymousState() {
        return anonymousState;
    }

    public void setAnonymousState(boolean anonymousState) {
        this.anonymousState = anonymousState;
    }

    public String getPublish_type() {
        // A null or empty stored value reads back as "1", so callers never get an empty type. For
        // example, a draft saved without calling setPublish_type returns "1". The field itself
        // stays null or empty.
        if (publish_type == null || publish_type.length() <= 0) {
            return "1";
        }
        return publish_type;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

}
