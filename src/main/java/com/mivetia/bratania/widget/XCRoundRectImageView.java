/*
 * An ImageView that clips its drawing to a rectangle with 15 px rounded corners. onLayout caches
 * the view size. onDraw builds a closed path of straight edges joined by a quadratic curve at each
 * corner, clips the canvas to it, and then lets ImageView draw.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class XCRoundRectImageView extends ImageView {
    float width, height;

    public XCRoundRectImageView(Context context) {
        this(context, null);
        // Each constructor delegates down the chain and every level calls init, so init runs up to
        // three times; it only sets the layer type, so repeating it changes nothing.
        init(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Before API 18, clipPath is not supported on hardware-accelerated canvases, hence the
        // software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mRoundRadius = 15;
        // A view smaller than the radius skips clipping and draws as a plain rectangle.
        if (width >= mRoundRadius && height > mRoundRadius) {
            Path path = new Path();
            //左上角
            path.moveTo(mRoundRadius, 0);
            path.lineTo(width - mRoundRadius, 0);
            //右上角
            path.quadTo(width, 0, width, mRoundRadius);
            path.lineTo(width, height - mRoundRadius);
            //右下角
            path.quadTo(width, height, width - mRoundRadius, height);
            path.lineTo(mRoundRadius, height);
            //左下角
            path.quadTo(0, height, 0, height - mRoundRadius);
            path.lineTo(0, mRoundRadius);
            //回到左上角
            path.quadTo(0, 0, mRoundRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
