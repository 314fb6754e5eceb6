package com.mivetia.bratania.widget.highlight.interfaces;

/**
 * Callbacks of a HighLight guide.
 */
public interface HighLightInterface {

    /**
     * The screen is laid out: the views to point at have their places, highlights can be added.
     */
    interface OnLayoutCallback {
        /**
         * Highlights added before this point would be placed against views that have not been
         * positioned yet.
         */
        void onLayouted();
    }

    /**
     * The dimmed mask was tapped.
     */
    interface OnClickCallback {
        void onClick();
    }
}
