// Stand-in for the com.xw.banner banner library: ImageLoaderInterface.
package com.xw.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a banner page and loads an image (url, file, resource ...) into it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
