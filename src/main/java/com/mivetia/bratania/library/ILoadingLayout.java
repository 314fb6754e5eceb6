package com.mivetia.bratania.library;

/**
 * Texts of the header or footer that a pull-to-refresh view shows while it is pulled.
 */
public interface ILoadingLayout {

    /** shown while the view is pulled, before it goes far enough to refresh */
    void setPullLabel(CharSequence pullLabel);

    /** shown while the refresh runs */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** shown once the view is pulled far enough that letting go refreshes it */
    void setReleaseLabel(CharSequence releaseLabel);
}
