/*
 * A plain ImageView subclass with the code and XML constructors only, adding no behaviour of its
 * own.
 */
package com.zalneren.lvr.superlvr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片控件。ControllerSetupActivity 只声明了这个类型的字段（没有用到它的方法），所以它就是一个 ImageView。
 */
public class PowerImageView extends ImageView {

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
