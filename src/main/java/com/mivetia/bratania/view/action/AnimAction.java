/*
 * Window animation choices. Most values are style resource ids; ANIM_EMPTY (0) and ANIM_DEFAULT
 * (-1) are plain numbers rather than styles.
 */
package com.mivetia.bratania.view.action;

import com.lt.namespace.R;

public interface AnimAction {

    /** 没有动画效果 */
    int ANIM_EMPTY = 0;

    /** 缩放动画 */
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /** 吐司动画 */
    int ANIM_TOAST = android.R.style.Animation_Toast;

    /** IOS 风格动画 */
    int ANIM_IOS = R.style.IOSAnimStyle;

    /** 默认的动画效果 */
    int ANIM_DEFAULT = -1;

    /** 从底部弹入和弹出的动画 */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /** 从顶部弹入和弹出的动画 */
    int ANIM_TOP = R.style.TopAnimStyle;

    /** 从左边弹入和弹出的动画 */
    int ANIM_LEFT = R.style.LeftAnimStyle;

    /** 从右边弹入和弹出的动画 */
    int ANIM_RIGHT = R.style.RightAnimStyle;
}
