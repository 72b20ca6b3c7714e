/*
 * Launcher image tile that shows a frame drawable as its background while focused and clears it
 * when focus is lost.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

import android.support.annotation.DrawableRes;

import com.zalneren.lvr.superlvr.R;

import org.elreren.GVRContext;
import org.elreren.view.LVRAttr;

public class LauncherImageView extends LVRAsyncImageView implements OnFocusChangeListener {
    private static final int FOCUS_BACK_178_240 = R.drawable.vr_launcher_focus_178_240;
    private static final int FOCUS_BACK_212_166 = R.drawable.vr_launcher_focus_212_166;
    private static final int FOCUS_BACK_406_312 = R.drawable.vr_launcher_focus_406_312;

    private static final int MARGIN = 14;

    private int focusBack = FOCUS_BACK_212_166;

    public LauncherImageView(GVRContext gvrContext, int px, int py, int pz, int width, int height, int texid) {
        // The box is offset by MARGIN and grown by two margins with equal padding, so content of
        // width by height sits at (px, py) at depth pz.
        super(gvrContext, new LVRAttr.Builder(px - MARGIN,
                py - MARGIN,
                width + MARGIN * 2,
                height + MARGIN * 2)
                .setPaddings(new int[]{MARGIN, MARGIN, MARGIN, MARGIN})
                .setZp(pz)
                .build(), texid);
        focusBack = getFocusBackAccordingToWidth(width);
    }

    @DrawableRes
    private int getFocusBackAccordingToWidth(int width) {
        return Math.abs(width - 378) < 10 ? FOCUS_BACK_406_312 : Math.abs(width - 184) < 10 ? FOCUS_BACK_212_166 : FOCUS_BACK_178_240;
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            setBackground(focusBack);
        } else {
            setBackground(null);
        }
    }
}
