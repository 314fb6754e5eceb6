// Stands in for the NetEase IM SDK: a message; built by MessageBuilder, stored by MsgService.sendMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public class IMMessage implements Serializable {
    private final String fromAccount = NimCore.account();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    private Map<String, Object> remoteExtension;

    /** The sender is the account logged in now; sessionId is the receiver (account, team id or room id). */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
            MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** The conversation as the logged-in account sees it: for a P2P message it received, the sender. */
    public String getSessionId() {
        if (sessionType == SessionTypeEnum.P2P && fromAccount != null && sessionId != null
                && sessionId.equals(NimCore.account())) {
            return fromAccount;
        }
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /**
     * This stub gives the sender's account, unlike the SDK, which gives the sender's nickname.
     */
    public String getFromNick() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
