/*
 * Shows a dimmed wrap-content window whose image view displays a QR code built from the content
 * string given to create, using CreateQRCodeBitmap with black modules on a white background.
 */
package com.mivetia.bratania.view.home.popuwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lt.namespace.R;
import com.mivetia.bratania.utils.CreateQRCodeBitmap;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

/**
 * 二维码
 */

public class QrCodePoPuWindow extends BasePoPuWindow<QrCodePoPuWindow> {
    private Context context;
    private String content;

    public static QrCodePoPuWindow create(Context context, String content) {
        return new QrCodePoPuWindow(context, content);
    }

    private QrCodePoPuWindow(Context context, String content) {
        this.context = context;
        this.content = content;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_qr_code, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, QrCodePoPuWindow qrCodePoPuWindow) {
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // The same value is used for width and height, so the bitmap is a 1200 by 1200 square, and
        // it is rebuilt each time initViews runs.
        int IMAGE_HALFWIDTH = 1200;
        // The content is encoded as UTF-8; the "H" and "1" options go to CreateQRCodeBitmap
        // unchanged.
        Bitmap bmp = CreateQRCodeBitmap.createQRCodeBitmap(content, IMAGE_HALFWIDTH, IMAGE_HALFWIDTH, "UTF-8",
                "H", "1", Color.BLACK, Color.WHITE);
        imageView.setImageBitmap(bmp);
    }

    @Override
    public QrCodePoPuWindow setOutsideTouchable(boolean outsideTouchable) {
        return super.setOutsideTouchable(true);
    }

}
