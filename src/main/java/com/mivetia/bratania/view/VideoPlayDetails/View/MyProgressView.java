/*
 * Turns SeekBar's change callbacks into the three ISeekBarProgressClickListener calls. Progress
 * changes reach the listener only when the user caused them, so the screen can move the bar as the
 * video plays without hearing those updates back. Touch start and stop report the bar's progress
 * at that moment.
 */
package com.mivetia.bratania.view.VideoPlayDetails.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The short-video screen's progress bar (values in ms of the video). setProgress may be called
 * from a worker thread, as SeekBar allows. Drags are reported through
 * ISeekBarProgressClickListener.
 */
public class MyProgressView extends SeekBar {

    public interface ISeekBarProgressClickListener {
        void onSeekBarStart(MyProgressView seekBar, int progress);

        void onSeekBarStop(MyProgressView seekBar, int progress);

        void onSeekBarChanged(MyProgressView seekBar, int progress);
    }

    public MyProgressView(Context context) {
        super(context);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SeekBar holds one change listener, so each call replaces the one set before.
     */
    public void setSeekBarProgressClickListener(final ISeekBarProgressClickListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made by code arrive here with fromUser false and are dropped,
                // so the listener sees only drags and taps.
                if (fromUser) {
                    listener.onSeekBarChanged(MyProgressView.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This is the progress at the moment the touch begins, before the drag has moved
                // it.
                listener.onSeekBarStart(MyProgressView.this, seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onSeekBarStop(MyProgressView.this, seekBar.getProgress());
            }
        });
    }
}
