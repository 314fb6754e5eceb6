/*
 * Builds a device identifier by concatenating the Android ID, the hardware serial, the brand and
 * the model, hashing the result with MD5 and keeping sixteen hex characters of the digest.
 */
package com.mivetia.bratania.view.recording.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtils {

    /**
     * 获取设备标识码
     * 由 Android id + 序列号 + 品牌 + 型号 拼接后计算md5, 取16位16进制字符串
     * 
     * @param activity
     * @return String unique id
     */
    @SuppressLint("MissingPermission")
    public static String getUniqueIdentificationCode(FragmentActivity activity) {
        String androidId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Android 8.0 起通过 Build.getSerial() 获取序列号, 之前的版本使用 Build.SERIAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial;
            // If the caller may not read the serial, Build.UNKNOWN is hashed in its place, so an
            // identifier is still produced from the other three values plus that constant.
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                serial = Build.UNKNOWN;
            }
            // The parts are joined without separators, so different splits of the same characters
            // produce the same hash.
            return toMD5(androidId + serial + Build.BRAND + Build.MODEL); // "androidId"  + "serialId"  + "brand" +
                                                                                    // "model"
        }
        return toMD5(androidId + Build.SERIAL + Build.BRAND + Build.MODEL); // "androidId" + "serialId" + "brand" + "model"
    }

    // md5计算
    private static String toMD5(String text) {
        // 获取摘要器 MessageDigest
        MessageDigest messageDigest = null;
        // The digest is computed over text.getBytes(), which is the default charset's encoding of
        // the concatenated string.
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes());

        StringBuilder stringBuilder = new StringBuilder();

        // Each byte becomes exactly two hex characters, so the 16 digest bytes give 32 characters.
        // A byte of 0x0a converts to "a" and is padded to "0a", which keeps the later substring
        // offsets aligned.
        for (int i = 0; i < digest.length; i++) {
            int number = digest[i] & 0xff; // 转为无符号值
            String numHex = Integer.toHexString(number);
            if (numHex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(numHex);
        }
        // 32位16进制字符串, 取中间16位
        return stringBuilder.toString().substring(8, 8+16);
    }
}
