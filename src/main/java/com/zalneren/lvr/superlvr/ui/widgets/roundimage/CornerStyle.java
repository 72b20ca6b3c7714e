/*
 * Source-retained annotation whose constants number the four corners, from 0 (top-left) to 3
 * (bottom-right).
 */
package com.zalneren.lvr.superlvr.ui.widgets.roundimage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 圆角样式
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CornerStyle {
    int CORNER_TOP_LEFT = 0;
    int CORNER_TOP_RIGHT = 1;
    int CORNER_BOTTOM_LEFT = 2;
    int CORNER_BOTTOM_RIGHT = 3;
}
