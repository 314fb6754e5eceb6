// Stands in for the NetEase IM SDK: observers of incoming messages, recent contacts and custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receive = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recent = new ArrayList<>();
    private final List<Observer<CustomNotification>> custom = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimCore.observe(receive, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimCore.observe(recent, observer, register);
    }

    /**
     * Nothing in this class ever notifies the custom list, so observers registered here are never
     * called in this stub. The SDK delivers incoming custom notifications to them.
     */
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimCore.observe(custom, observer, register);
    }

    void received(List<IMMessage> messages) {
        NimCore.notify(receive, messages);
    }

    void recentChanged(List<RecentContact> contacts) {
        NimCore.notify(recent, contacts);
    }
}
