/*
 * Text view that draws a fixed fire bitmap at its left edge before its text. The bitmap is scaled
 * to the view's measured height, and the canvas is then shifted right by the bitmap's width so the
 * inherited text drawing starts after the icon.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.lt.namespace.R;

public class IconTextView extends TextView {// 继承TextView
    private int resourceId = 0;
    /**
     * Decoded once for each view when it is created and reused on every draw.
     */
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.the_fire);

    public IconTextView(Context context) {// 构造方法

        super(context);// 调用父类构造器

    }


    protected void onDraw(Canvas canvas) {// 重写绘制事件

        if (null != bitmap) {
            Rect src = new Rect();
            Rect dst = new Rect();

            src.left = 0;
            src.top = 0;
            src.right = bitmap.getWidth();
            src.bottom = bitmap.getHeight();

            dst.top = 0;
            dst.left = 0;
            dst.bottom = getMeasuredHeight();
            // 按控件高度等比缩放图标宽度
            dst.right = getMeasuredHeight() * bitmap.getWidth() / bitmap.getHeight();

            // For example, a 40×20 bitmap in a view 60 px high is drawn 120 px wide.
            canvas.drawBitmap(bitmap, src, dst, getPaint());
            // Moves the origin past the icon, so the text that TextView draws next starts to its
            // right.
            canvas.translate(dst.right, 0);
        }

        super.onDraw(canvas);

    }

}
