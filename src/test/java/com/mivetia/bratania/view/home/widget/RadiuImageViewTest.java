/*
 * Checks that RadiuImageView clips its drawable to rounded corners. A 100x100 view with a 20px
 * radius attribute is filled with red and drawn into a bitmap. The centre pixel must stay red and
 * a corner pixel must be transparent.
 */
package com.mivetia.bratania.view.home.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lt.namespace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the Canvas actually paint into the Bitmap, so the pixel reads below
 * see what was drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadiuImageViewTest {

    @Test
    public void theRadiusOfTheLayoutRoundsTheCorners() {
        RadiuImageView view = new RadiuImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.radius, "20px").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Exact 100x100 specs and a matching layout make the view's bounds fill the bitmap, so
        // bitmap pixels map one to one onto the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // (1,1) is about 26.9px from the corner arc's centre at (20,20), outside the 20px radius,
        // so nothing is painted there; (50,50) is well inside the rounded shape.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}
