// Stands in for the NetEase IM SDK: a conversation's row in the recent list, taken from its last message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * A fixed snapshot of one message plus a caller-given unread count; the NetEase SDK's
 * RecentContact is an interface it implements itself.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private final int unreadCount;

    public RecentContact(IMMessage last, int unreadCount) {
        this.contactId = last.getSessionId();
        this.sessionType = last.getSessionType();
        this.fromAccount = last.getFromAccount();
        this.content = last.getContent();
        this.attachment = last.getAttachment();
        this.time = last.getTime();
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
