/*
 * Shows a dialog with a five-second countdown and closes it on its own when the count runs out.
 * onCreate inflates the layout, looks up the views and attaches the click handlers, and onStart
 * then starts the timer. Tapping the cancel icon only closes the dialog. Tapping the play row also
 * closes it, and if the list given to the constructor has entries it opens AudioDetailActivity
 * with that list passed as text.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.audio.activity.AudioDetailActivity;

import java.util.ArrayList;

public class CountDownDialog extends Dialog {

    private ImageView cancel_play;
    private TextView play_time;
    private boolean isLive = true;
    private LinearLayout liner_play;
    private ArrayList<String> arrayList;
    private Context context;

    /**
     * Only this constructor sets the list and context that the play-row click reads; the context
     * given here is the one used to start the activity.
     */
    public CountDownDialog(Context context, int theme, ArrayList<String> arrayList) {
        super(context, theme);
        this.arrayList = arrayList;
        this.context = context;
    }

    protected CountDownDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_count_down);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        play_time = (TextView) findViewById(R.id.play_time);
        cancel_play = (ImageView) findViewById(R.id.cancel_play);
        liner_play = (LinearLayout) findViewById(R.id.liner_play);
    }

    private void initEvent() {
        cancel_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLive = false;
                dismiss();
            }
        });
        liner_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLive = false;
                dismiss();
                // With an empty list a tap on the play row just closes the dialog.
                if (arrayList.size() > 0) {
                    Intent intent = new Intent(getContext(), AudioDetailActivity.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("url", "audio-details");
                    // The list is passed as its toString form, for example "[a, b]", and not as a
                    // list extra.
                    intent.putExtra("arrayList", arrayList.toString());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new timer is made on every start, so each time the dialog is shown the count begins
        // again from five seconds.
        new DownTimer().start();
    }

    private void initData() {

    }

    class DownTimer extends CountDownTimer {

        public DownTimer() {
            // Runs for 5000 ms in total and ticks every 1000 ms.
            super(1000 * 5, 1000);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The integer division rounds down, so 4999 ms left shows "(4s)".
            play_time.setText("(" + (millisUntilFinished / 1000) + "s)");
            // Closes as soon as less than one whole second is left, which can happen before
            // onFinish is called.
            if (millisUntilFinished / 1000 == 0) {
                dismiss();
            }
        }
    }


}
