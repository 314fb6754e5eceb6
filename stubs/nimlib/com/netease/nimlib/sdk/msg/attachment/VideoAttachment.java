// Stands in for the NetEase IM SDK: a video message payload.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    public VideoAttachment(String path) {
        super(path);
    }
}
