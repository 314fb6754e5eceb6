package com.mivetia.bratania.view.audio.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image into a view at a given size, with rounded corners.
 */
public class ImageViewLoadAndSetSizeAndCircle {

    /**
     * @param radius corner radius in dp; 0 keeps square corners
     */
    public void setImage(ImageView imageView, String url, int width, int height, int radius) {
        // The image is decoded at width x height pixels, whatever the view's size.
        RequestOptions options = new RequestOptions().override(width, height);
        if (radius > 0) {
            // dp to pixels, rounded to nearest, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
            int px = (int) (radius * imageView.getResources().getDisplayMetrics().density + 0.5f);
            options = options.transform(new RoundedCorners(px));
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
