/*
 * An ImageView whose height is derived from its width through a ratio attribute, with drawing
 * clipped to a rounded rectangle that has 30-pixel corners. Only the two-argument constructor
 * reads the ratio; the others leave it at 0, which keeps the height spec it is given. onLayout
 * stores the size that onDraw uses for the clip path.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lt.namespace.R;

/**
 * 按宽高比绘制的ImageView.
 */
public class RatioImage2View extends ImageView {
    private float mRatio = 0;
    float width;
    float height;

    public RatioImage2View(Context context) {
        super(context);
    }

    public RatioImage2View(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 宽高比
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads index 0 of the RatioImageView styleable, with 0 as the default when the attribute
        // is absent.
        mRatio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    public RatioImage2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width divided by ratio, forced EXACTLY. For example, width 600 and ratio 1.5
        // give a height of exactly 400.
        super.onMeasure(widthMeasureSpec, mRatio != 0 ? MeasureSpec.makeMeasureSpec((int) (width / mRatio),
                MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are the fields; the width inside onMeasure is a separate local.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //新建路径对象，关于Path对象的用法请参考API
        if (width >= 30 && height > 30) {
            // Smaller views draw unclipped: the width must be at least 30 px and the height more
            // than 30 px. Each corner is a quadratic curve with its control point at the rectangle
            // corner, running from 30 px along one edge to 30 px along the other.
            Path path = new Path();
            //移动到初始位置
            path.moveTo(30, 0);
            //画上面的横线段
            path.lineTo(width - 30, 0);
            //画右上角的圆角
            path.quadTo(width, 0, width, 30);
            //依次画右下角，下边线，左下角，左边线，还有左上角
            path.lineTo(width, height - 30);
            path.quadTo(width, height, width - 30, height);
            path.lineTo(30, height);
            path.quadTo(0, height, 0, height - 30);
            path.lineTo(0, 30);
            path.quadTo(0, 0, 30, 0);
            //路径组装完毕，剪切
            canvas.clipPath(path);
        }
        // The clip is set before the image draws, so the image is drawn inside the rounded path.
        super.onDraw(canvas);
    }
}
