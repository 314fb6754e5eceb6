/*
 * An ImageView whose height is derived from its width through a ratio attribute, with drawing
 * clipped to a rounded rectangle that has 15-pixel corners. The two-argument constructor alone
 * reads the ratio; with the default 0, onMeasure passes the height spec through unchanged.
 * onLayout caches the laid-out size, which onDraw uses to build the clip path.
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
public class RatioImageView extends ImageView {
    private float mRatio = 0;
    float width;
    float height;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 宽高比
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads index 0 of the RatioImageView styleable and falls back to 0 when the attribute is
        // absent.
        mRatio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width divided by ratio, forced EXACTLY. For example, width 300 and ratio 2
        // give a height of exactly 150.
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
        if (width >= 15 && height > 15) {
            // The clip is skipped unless the width is at least 15 px and the height more than 15
            // px. Each corner curves from 15 px along one edge to 15 px along the next, with its
            // control point at the corner itself.
            Path path = new Path();
            //移动到初始位置
            path.moveTo(15, 0);
            //画上面的横线段
            path.lineTo(width - 15, 0);
            //画右上角的圆角
            path.quadTo(width, 0, width, 15);
            //依次画右下角，下边线，左下角，左边线，还有左上角
            path.lineTo(width, height - 15);
            path.quadTo(width, height, width - 15, height);
            path.lineTo(15, height);
            path.quadTo(0, height, 0, height - 15);
            path.lineTo(0, 15);
            path.quadTo(0, 0, 15, 0);
            //路径组装完毕，剪切
            canvas.clipPath(path);
        }
        // The image is drawn after clipPath, so it is clipped to the rounded shape.
        super.onDraw(canvas);
    }
}
