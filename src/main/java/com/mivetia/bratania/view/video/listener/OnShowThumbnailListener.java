/*
 * Implementers receive the ImageView and set its image themselves; nothing is returned.
 */
package com.mivetia.bratania.view.video.listener;

import android.widget.ImageView;

/**
 * 类描述：设置默认缩略图<br>
 */
public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView iv);
}
