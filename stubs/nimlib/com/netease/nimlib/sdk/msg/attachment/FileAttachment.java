// Stands in for the NetEase IM SDK: a message payload held in a local file.
package com.netease.nimlib.sdk.msg.attachment;

public class FileAttachment implements MsgAttachment {
    private final String path;

    public FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Where a thumbnail of the file is to be written: next to it. */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb";
    }
}
