/*
 * Vertical placement codes 0 to 4, grouped by @IntDef so lint can flag YGravity-annotated ints
 * outside this set; the annotation is kept only in source.
 */
package com.mivetia.bratania.view.enums;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = { YGravity.CENTER,
        YGravity.ABOVE,
        YGravity.BELOW,
        YGravity.ALIGN_TOP,
        YGravity.ALIGN_BOTTOM})

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {

    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}
