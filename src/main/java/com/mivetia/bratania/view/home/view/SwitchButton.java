/*
 * A SwitchCompat with only the inflation constructor, so it is meant to be declared in XML
 * layouts.
 */
package com.mivetia.bratania.view.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the settings rows.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
