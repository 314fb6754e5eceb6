/*
 * Glide target that shows a loaded bitmap and sets the view's height so the bitmap keeps its
 * aspect ratio at the view's width.
 */
package com.mivetia.bratania.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        //实现图片高宽比自适应
        int w = resource.getWidth();
        int h = resource.getHeight();
        //得到控件的宽高
        int ivWidth, ivHeight;
        ivWidth = target.getWidth();
        // The 0.1 factors cancel, so an 800×400 bitmap in a 1080-wide view gives 400 × 1080/800 =
        // 540. A view not yet laid out has width 0, which gives height 0.
        ivHeight = (int) (h * ((float) (ivWidth * 0.1) / (float) (w * 0.1)));
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = ivHeight;
        target.setLayoutParams(params);
    }
}
