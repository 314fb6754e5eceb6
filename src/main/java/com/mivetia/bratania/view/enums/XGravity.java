/*
 * Horizontal placement codes 0 to 4, grouped by @IntDef so lint can flag XGravity-annotated ints
 * outside this set; the annotation is kept only in source.
 */
package com.mivetia.bratania.view.enums;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        XGravity.CENTER,
        XGravity.LEFT,
        XGravity.RIGHT,
        XGravity.ALIGN_LEFT,
        XGravity.ALIGN_RIGHT})

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {

    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
