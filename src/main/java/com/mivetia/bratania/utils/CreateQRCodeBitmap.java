/*
 * Renders text as a QR code Bitmap with ZXing. Optional hints for charset, error correction and
 * margin are collected in a Hashtable, and QRCodeWriter encodes the content into a BitMatrix of
 * the requested size. Each cell of the matrix is then mapped to one of the two given colours in an
 * ARGB_8888 bitmap. The method returns null on empty content, a negative size, or an encoding
 * failure.
 */
package com.mivetia.bratania.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 *  生成二维码
 */

public class CreateQRCodeBitmap {

    /**
     * 二维码配置
     * @param contents 内容
     * @param desiredWidth 宽
     * @param desiredHeight 高
     * @param character_set 编码 "UTF-8"<p>
     * @param error_correction 容错率 H：30%   M：15%   L：7%
     * @param margin 空白边距（二维码与边框的空白区域）
     * @param color_black 黑色色块
     * @param color_white 白色色块
     */
    public static Bitmap createQRCodeBitmap(String contents, int desiredWidth,
                                            int desiredHeight, String character_set, String error_correction,
                                            String margin, int color_black, int color_white) {

        if (TextUtils.isEmpty(contents)) {
            return null;
        }

        // 配置参数
        if (desiredWidth < 0 || desiredHeight < 0) {
            return null;
        }
        /** 1.设置二维码相关配置 */
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // 字符转码格式设置
        if (!TextUtils.isEmpty(character_set)) {
            hints.put(EncodeHintType.CHARACTER_SET, character_set);
        }
        // 容错率设置
        if (!TextUtils.isEmpty(error_correction)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
        }
        // 空白边距设置
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
        BitMatrix bitMatrix = null;
        try {
            // Hints that were left empty are simply not put in the table, and ZXing then uses its
            // own default for them.
            bitMatrix = new QRCodeWriter().encode(contents,
                    BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
        int[] pixels = new int[desiredWidth * desiredHeight];
        // Pixels are filled row by row, so cell (x, y) lands at index y * width + x; for example,
        // with width 200 the cell (5, 2) goes to index 405.
        for (int y = 0; y < desiredHeight; y++) {
            for (int x = 0; x < desiredWidth; x++) {
                //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                if (bitMatrix.get(x, y)) {
                    pixels[y * desiredWidth + x] = color_black;// 黑色色块像素设置
                } else {
                    pixels[y * desiredWidth + x] = color_white;// 白色色块像素设置
                }
            }

        }
        /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight,
                Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth,
                desiredHeight);
        return bitmap;
    }

}
