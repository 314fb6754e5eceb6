/*
 * Declares a Button subclass that adds no behaviour of its own, offering the three standard view
 * constructors so it can be built in code or from XML layouts.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FullScreenButton extends Button {

    public FullScreenButton(Context context) {
        super(context);
    }

    public FullScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
