/*
 * Gaze-driven seekbar. Four blocks are added in a fixed order: grey track, blue progress, white
 * marker, then a transparent time label. getRatio projects a gaze point onto the bar's plane to
 * find where along it the user looks; pointer and setTime move the fill and marker, and the
 * overridden setRenderMask hides the marker whenever the bar is shown.
 */
package com.zalneren.lvr.superlvr.player;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRSceneObject;

import java.util.Locale;

/**
 * 进度条：已播放部分、注视点所在位置的标记和 “已播放 / 总时长” 文字。
 * getRatio 给出视线落在进度条上的位置 (0 到 1)，没看着进度条时为 null。
 */
public class Seekbar extends PlayerBar {

    private static final float WIDTH = 8.0f;
    private static final float HEIGHT = 0.2f;
    private static final int BAR_COLOR = 0xFF606060;
    private static final int PROGRESS_COLOR = 0xFF1197FF;
    private static final int POINTER_COLOR = 0xFFFFFFFF;

    private final GVRSceneObject mProgress;
    private final GVRSceneObject mPointer;
    private final GVRSceneObject mTime;
    private String mTimeText = "";

    public Seekbar(GVRContext gvrContext, float originX, float originY, float originZ,
                   float scaleX, float scaleY, float scaleZ) {
        super(gvrContext, 0, 0, originX, originY, originZ, scaleX, scaleY, scaleZ);
        addBlock(0, 0, WIDTH, HEIGHT, BAR_COLOR);
        mProgress = addBlock(0, 0, WIDTH, HEIGHT, PROGRESS_COLOR);
        mPointer = addBlock(0, 0, HEIGHT, HEIGHT * 2, POINTER_COLOR);
        mTime = addBlock(0, HEIGHT * 3, WIDTH / 2, HEIGHT * 2, 0);
        // Starts with an empty fill and the marker hidden.
        setProgress(0);
        unPointer();
    }

    /**
     * point 为视线方向上的一点；视线与进度条所在平面的交点在进度条上时返回其位置。
     */
    public Float getRatio(float[] point) {
        float z = getTransform().getPositionZ();
        // The code treats a point with non-negative z as not in front of the viewer; a hidden
        // track (child 0, the grey block) means the bar is off. Both give null.
        if (point[2] >= 0 || getChildByIndex(0).getRenderData().getRenderMask() == 0) {
            return null;
        }
        // Scales the ray by z / point z so it reaches the bar's depth, then makes x and y relative
        // to the bar's centre. Example: bar at (0, -1, -5) and point (0.5, -0.2, -1) give x 2.5
        // and y 0.
        float x = point[0] * z / point[2] - getTransform().getPositionX();
        float y = point[1] * z / point[2] - getTransform().getPositionY();
        float halfWidth = WIDTH * mScaleX / 2;
        // The vertical tolerance is a full HEIGHT * scaleY on each side, twice the drawn
        // half-height, so a gaze slightly off the thin bar still counts.
        if (Math.abs(y) > HEIGHT * mScaleY || Math.abs(x) > halfWidth) {
            return null;
        }
        // Maps x from -halfWidth..halfWidth to 0..1; with scaleX 1, halfWidth is 4 and x 2.5 gives
        // 0.8125.
        return (x + halfWidth) / (2 * halfWidth);
    }

    /**
     * 标出注视点 ratio，进度为 progress。
     */
    public void pointer(float progress, float ratio) {
        setProgress(progress);
        mPointer.getTransform().setPosition((ratio - 0.5f) * WIDTH * mScaleX, 0, 0);
        // The marker copies the fill's mask, so it shows only while the bar itself is shown.
        mPointer.getRenderData().setRenderMask(mProgress.getRenderData().getRenderMask());
    }

    public void unPointer() {
        mPointer.getRenderData().setRenderMask(0);
    }

    public void setTime(GVRContext gvrContext, int position, int duration) {
        // A zero or negative duration gives progress 0 instead of a division by zero. Example:
        // 90000 of 360000 ms sets progress 0.25 and the text "01:30 / 06:00".
        setProgress(duration > 0 ? (float) position / duration : 0);
        mTimeText = format(position) + " / " + format(duration);
        mTime.getRenderData().getMaterial().setMainTexture(new GVRBitmapTexture(gvrContext, textBitmap(mTimeText)));
    }

    public String getText() {
        return mTimeText;
    }

    @Override
    public void setRenderMask(int mask) {
        super.setRenderMask(mask);
        // Any non-zero mask shows the bar but hides the marker until the next pointer call; a mask
        // of 0 already hides it through the super loop.
        if (mask != 0) {
            unPointer();
        }
    }

    private void setProgress(float progress) {
        progress = Math.max(0, Math.min(1, progress));
        // The scale never reaches 0, so a sliver always remains; the fill is shifted left by half
        // its missing width to stay anchored at the left end. Example: progress 0.25 with scaleX 1
        // gives position -3.
        mProgress.getTransform().setScaleX(Math.max(progress, 0.001f));
        mProgress.getTransform().setPosition((progress - 1) * WIDTH * mScaleX / 2, 0, 0);
    }

    private static String format(int millis) {
        // Negative times show as 00:00, and minutes do not roll into hours: 3725000 ms gives
        // "62:05".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
