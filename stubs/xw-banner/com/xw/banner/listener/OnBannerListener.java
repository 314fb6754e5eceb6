// Stand-in for the com.xw.banner banner library: OnBannerListener.
package com.xw.banner.listener;

/**
 * Click on a banner page.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
