/*
 * A single blue block below the seekbar that carries a 播放 or 暂停 label as a text texture. It starts
 * hidden with render mask 0 and appears only once showPlay or showPause sets a mask for both eyes.
 */
package com.zalneren.lvr.superlvr.player;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRRenderData;
import org.elreren.GVRSceneObject;

/**
 * 进度条下方的播放键：showPlay 显示 “播放” (暂停中)，showPause 显示 “暂停” (播放中)。
 */
public class PlayButton extends PlayerBar {

    private final GVRSceneObject mButton;
    private String mText = "";

    public PlayButton(GVRContext gvrContext, float originX, float originY, float originZ,
                      float scaleX, float scaleY, float scaleZ) {
        super(gvrContext, 0, -0.8f, originX, originY, originZ, scaleX, scaleY, scaleZ);
        mButton = addBlock(0, 0, 1.6f, 0.8f, 0xFF1197FF);
        setRenderMask(0);
    }

    public void showPlay() {
        show("播放");
    }

    public void showPause() {
        show("暂停");
    }

    public String getText() {
        return mText;
    }

    private void show(String text) {
        mText = text;
        // Each call builds a new bitmap texture from the label; getText returns the last label, so
        // callers can tell which state is showing.
        mButton.getRenderData().getMaterial().setMainTexture(new GVRBitmapTexture(mGVRContext, textBitmap(text)));
        setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
    }
}
