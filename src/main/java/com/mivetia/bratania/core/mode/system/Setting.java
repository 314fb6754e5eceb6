/*
 * Holds the app's system settings: whether the password is remembered, and the text size code for
 * news detail pages.
 */
package com.mivetia.bratania.core.mode.system;

/**
 * 系统设置 实体类
 */
public class Setting {

    /**
     * These sizes are codes, not an ordering: LARGE is 3, while SMALLER and SMALLEST are 4 and 5.
     * Compare them with equality, not with greater or less.
     */
    public static final int NEWS_DETAIL_TEXT_SIZE_LARGE = 3;
    public static final int NEWS_DETAIL_TEXT_SIZE_MIDDLE = 2;
    public static final int NEWS_DETAIL_TEXT_SIZE_SMALL = 1;
    public static final int NEWS_DETAIL_TEXT_SIZE_SMALLER = 4;
    public static final int NEWS_DETAIL_TEXT_SIZE_SMALLEST = 5;

    public boolean isRememberPassword() {
        return isRememberPassword;
    }

    public void setRememberPassword(boolean isRememberPassword) {
        this.isRememberPassword = isRememberPassword;
    }

    public int getNewsDetailTextSize() {
        return newsDetailTextSize;
    }

    public void setNewsDetailTextSize(int newsDetailTextSize) {
        this.newsDetailTextSize = newsDetailTextSize;
    }

    private boolean isRememberPassword;

    private int newsDetailTextSize;
}
