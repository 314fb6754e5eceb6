/*
 * Clips an ImageView's drawing to a rectangle with 12-pixel rounded corners. onLayout caches the
 * view's size, and onDraw builds the outline from those cached values before ImageView draws
 * inside the clip. Below API 18 the view switches to a software layer, because
 * hardware-accelerated clipPath is not supported there.
 */
package com.mivetia.bratania.view.recording.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class XCRoundRectImageView extends ImageView {
    float width,height;

    /**
     * This chains to the longer constructors, which already call init, so init runs more than
     * once. Since it only sets the layer type, repeating it has the same effect.
     */
    public XCRoundRectImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attributeSet){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached here because onDraw reads these fields. Before the first layout they
        // are 0, so no clip is applied.
        this.width = getWidth();
        this.height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip applies only when the width is at least the radius and the height exceeds it;
        // smaller views draw unclipped. Each corner is a quadratic curve controlled by the corner
        // point, so a 100x50 view has a straight top edge from x=12 to x=88.
        float radius = 12.0f;
        if(this.width>=radius  && this.height>radius)
        {
            Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(this.width-radius, 0);
            path.quadTo(this.width, 0, this.width, radius);
            path.lineTo(this.width,this.height-radius);
            path.quadTo(this.width, this.height, this.width-radius, this.height);
            path.lineTo(radius,this.height);
            path.quadTo(0, this.height, 0, this.height - radius);
            path.lineTo(0,radius);
            path.quadTo(0,0, radius,0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
