/*
 * Draws an image clipped to a rounded rectangle whose four corners can have different radii. init
 * reads the radii from XML attributes, onLayout caches the view size, and onDraw builds a clip
 * path from both before letting the image draw. Corners without a radius of their own use the
 * shared radius.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lt.namespace.R;

public class RadiuImageView extends AppCompatImageView {
    /**矩形左上角圆角半径*/
    private int leftTopRadius;
    /**矩形右上角圆角半径*/
    private int rightTopRadius;
    /**矩形右下角圆角半径*/
    private int rightBottomRadius;
    /**矩形左下角圆角半径*/
    private int leftBottomRadius;
    /**矩形四个角的默认圆角半径*/
    private int radius;
    private int defaultRadius = 0;
    private float width, height;

    public RadiuImageView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, and each
        // constructor in the chain calls init. Here init runs three times, each time rereading the
        // same attributes into the same radii.
        this(context, null);
        init(context,null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context,attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadiuImageView);
        // Example: radius 16px with only right_top_radius 4px yields corners 16, 4, 16, 16; a
        // corner set explicitly to 0 also takes radius.
        radius = array.getDimensionPixelOffset(R.styleable.RadiuImageView_radius, defaultRadius);
        leftTopRadius = array.getDimensionPixelOffset(R.styleable.RadiuImageView_left_top_radius, defaultRadius);
        rightTopRadius = array.getDimensionPixelOffset(R.styleable.RadiuImageView_right_top_radius, defaultRadius);
        rightBottomRadius = array.getDimensionPixelOffset(R.styleable.RadiuImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = array.getDimensionPixelOffset(R.styleable.RadiuImageView_left_bottom_radius, defaultRadius);
        array.recycle();
        // A corner left at defaultRadius (0) takes radius.
        if(defaultRadius == leftTopRadius){
            leftTopRadius = radius;
        }
        if(defaultRadius == rightTopRadius){
            rightTopRadius = radius;
        }
        if(defaultRadius == rightBottomRadius){
            rightBottomRadius = radius;
        }
        if(defaultRadius == leftBottomRadius){
            leftBottomRadius = radius;
        }
    }


    /**
     * 计算当前布局View的大小
     * @param b
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean b, int left, int top, int right, int bottom) {
        super.onLayout(b, left, top, right, bottom);
        // Kept as floats for the path math. Both are 0 until the first layout, which keeps onDraw
        // from clipping because height 0 is never greater than the radius sum.
        width = getWidth();
        height = getHeight();
    }

    /**
     * 绘制圆角矩形图片
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped unless the larger radii on opposite sides fit. For example, all
        // corners 20 on a 40 by 40 view give sums of 40 and 40: width passes, but height 40 is not
        // greater than 40, so the image draws square.
        int maxTopRadius= Math.max(leftTopRadius, rightTopRadius);//获取上圆角半径的最大值
        int maxRightRadius= Math.max(rightTopRadius, rightBottomRadius);//获右上角到右下角的圆角半径最大值
        int maxBottomRadius= Math.max(leftBottomRadius, rightBottomRadius);//获取下圆角半径的最大值
        int maxLeftRadius= Math.max(leftBottomRadius, leftTopRadius);//获左上角到左下角的圆角半径最大值

        int horizontalRadius = maxLeftRadius + maxRightRadius;//左右内圆角半径之和
        int verticalRadius = maxTopRadius + maxBottomRadius;//上下内圆角半径之和

        //图片宽度大于水平圆角之和，图片高度大于垂直圆角之和，才进行圆角处理，才需要进行圆角处理
        if (width >= horizontalRadius && height > verticalRadius) {
            Path path = new Path();
            // Each corner is a quadratic curve with the rectangle's corner as its control point,
            // approximating a circular arc. Clipping before super.onDraw limits the image to this
            // shape.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
