/*
 * An AutoLoadListView that only turns override measuring off in each constructor and inherits
 * everything else.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoLoadListViewNoMeasure extends AutoLoadListView {

    private static final String TAG = "AutoLoadListViewNoMeasure";

    public AutoLoadListViewNoMeasure(Context context) {
        super(context);

        // This is called after super so that it replaces whatever the parent constructor set. Each
        // of the three constructors repeats it, so views built in code and views inflated from XML
        // both get it.
        setOverrideMeasure(false);
    }

    public AutoLoadListViewNoMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverrideMeasure(false);
    }

    public AutoLoadListViewNoMeasure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOverrideMeasure(false);
    }
}
