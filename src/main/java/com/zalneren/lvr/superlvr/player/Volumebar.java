/*
 * Volume indicator stacked above the seekbar: a grey track and a green level block. setVolume
 * resizes the green block with the same left-anchored fill that Seekbar uses; getText returns the
 * raw volume/max pair.
 */
package com.zalneren.lvr.superlvr.player;

import org.elreren.GVRContext;
import org.elreren.GVRSceneObject;

/**
 * 音量条：在进度条上方，亮起的长度为当前音量 / 最大音量。
 */
public class Volumebar extends PlayerBar {

    private static final float WIDTH = 4.0f;
    private static final float HEIGHT = 0.2f;

    private final GVRSceneObject mLevel;
    private int mVolume;
    private int mMaxVolume;

    public Volumebar(GVRContext gvrContext, float originX, float originY, float originZ,
                     float scaleX, float scaleY, float scaleZ) {
        super(gvrContext, 0, 1.0f, originX, originY, originZ, scaleX, scaleY, scaleZ);
        addBlock(0, 0, WIDTH, HEIGHT, 0xFF606060);
        mLevel = addBlock(0, 0, WIDTH, HEIGHT, 0xFF4CAF50);
    }

    public void setVolume(int volume, int maxVolume) {
        mVolume = volume;
        mMaxVolume = maxVolume;
        // The level is not clamped, so a volume above max extends past the track, and a max of 0
        // shows an empty bar. Example: 5 of 15 gives scale 0.333 and position -1.333 with scaleX
        // 1.
        float level = maxVolume > 0 ? (float) volume / maxVolume : 0;
        mLevel.getTransform().setScaleX(Math.max(level, 0.001f));
        mLevel.getTransform().setPosition((level - 1) * WIDTH * mScaleX / 2, 0, 0);
    }

    public String getText() {
        return mVolume + "/" + mMaxVolume;
    }
}
