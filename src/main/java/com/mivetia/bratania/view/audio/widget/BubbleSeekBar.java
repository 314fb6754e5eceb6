/*
 * Draws a text, centred over the thumb and kept inside the view's width, on top of a normal seek
 * bar. The constructor makes room for the text by growing the top padding by one line of text
 * height. updateThumbText stores the text, and onDraw paints it after the bar.
 * setOnProgressChangedListener adapts the platform listener, passing this view and the progress as
 * a float.
 */
package com.mivetia.bratania.view.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Seek bar of the players with a text (the time, "00:12 / 03:40") shown above its thumb.
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar);

        void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String thumbText = "";

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        // room for the text above the bar
        int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        // The 11sp text's full height is added to any top padding the style already has. The text,
        // drawn at y = -ascent, then falls in this band above the track.
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        // A null listener removes the adapter, so no callbacks arrive.
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        // One wrapper is made per call and replaces the previous one. The int progress widens to
        // float without change, e.g. 37 becomes 37.0.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(BubbleSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(BubbleSeekBar.this);
            }
        });
    }

    /**
     * Below Android 8.0 the call is ignored, so the range there stays 0 to max whatever min is
     * asked for.
     */
    @Override
    public synchronized void setMin(int min) {
        // SeekBar has a minimum from Android 8.0 on; before, it always starts at 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setMin(min);
        }
    }

    public void updateThumbText(String text) {
        // Null is stored as empty, which makes onDraw skip the text.
        thumbText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbText.isEmpty()) {
            return;
        }
        Drawable thumb = getThumb();
        // The thumb's bounds are relative to the padded track, so the left padding minus the thumb
        // offset turns its centre into view coordinates. Without a thumb, x is just that sum.
        float x = getPaddingLeft() - getThumbOffset() + (thumb != null ? thumb.getBounds().centerX() : 0);
        float half = textPaint.measureText(thumbText) / 2;
        // Clamps the centre so the whole text stays visible. For a 300 px wide view and 60 px of
        // text, half is 30 and x stays in 30..270, so a thumb at x = 10 puts the text at 30.
        x = Math.max(half, Math.min(getWidth() - half, x));
        // A baseline of -ascent puts the top of the glyphs at y = 0, inside the padding band added
        // in the constructor.
        canvas.drawText(thumbText, x, -textPaint.ascent(), textPaint);
    }
}
