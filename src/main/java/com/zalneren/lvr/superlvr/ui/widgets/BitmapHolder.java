/*
 * Wraps one Bitmap given at construction and returns it on request.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.graphics.Bitmap;

public class BitmapHolder {

    Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
