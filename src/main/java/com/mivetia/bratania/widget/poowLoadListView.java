package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;

/**
 * The audio list of the audio popups and dialogs: a ListViewWithNavigation (the same
 * lv_audio_news is looked up as either). Its pages are loaded by the popup itself, which calls
 * onLoadComplete when one arrives.
 */
public class poowLoadListView extends ListViewWithNavigation {

    /**
     * The three constructors mirror ListViewWithNavigation's, so the view can be inflated from
     * layout XML.
     */
    public poowLoadListView(Context context) {
        super(context);
    }

    public poowLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public poowLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A page arrived: the rows it added are laid out again (the popups size the list to them).
     */
    public void onLoadComplete() {
        // Only a new layout pass is asked for. The data and adapter updates stay with the popup.
        requestLayout();
    }
}
