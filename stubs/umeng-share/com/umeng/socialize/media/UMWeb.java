// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMWeb, a web page to share.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
