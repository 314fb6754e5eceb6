/*
 * Shows HTML text, given when the dialog is built, in the dialog's text view once it is created.
 * From Android 7.0 on it is parsed in compact mode, with the older parser before that; a null text
 * shows nothing.
 */
package com.mivetia.bratania.view.audio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lt.namespace.R;

/**
 * Shows the introduction (HTML text) of an audio or a video.
 */
public class IntroductionDialog extends Dialog {

    private final String detail;

    public IntroductionDialog(Context context, int themeResId, String detail) {
        super(context, themeResId);
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_dialog);
        TextView text = findViewById(R.id.web_xieyis);
        if (detail == null) {
            text.setText("");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(detail, Html.FROM_HTML_MODE_COMPACT));
        } else {
            text.setText(Html.fromHtml(detail));
        }
    }
}
