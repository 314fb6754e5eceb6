// Stand-in for OkGo 3 (com.lzy.okgo): Progress, the state of one transfer.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    // Share of the bytes done, 0 to 1.
    public float fraction;

    @Override
    public String toString() {
        return "Progress{url=" + url + ", fraction=" + fraction + "}";
    }
}
