/*
 * Builds a clickable base made of two textured quads: a button drawn over an optional board. The
 * constructor creates each quad only when its asset path is non-null, so every later method first
 * checks that its quad exists. The size and position setters move the quads and also record the
 * button's centre and extent in fields. isPointer tests pointer hits against those fields, not
 * against the scene graph, and rotateAnimaZ uses the recorded centre as its pivot. show, hide,
 * setActive and setInactive switch the quads between both eyes and none through their render
 * masks.
 */
package com.zalneren.lvr.superlvr.player;

import com.zalneren.lvr.superlvr.player.utils.BitmapUtils;

import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRRenderData;
import org.elreren.GVRSceneObject;
import org.elreren.GVRTexture;
import org.elreren.animation.GVRAnimation;
import org.elreren.animation.GVRAnimationEngine;
import org.elreren.animation.GVRRotationByAxisWithPivotAnimation;

// 底座按钮
public class VRPlayerBaseButton extends GVRSceneObject {

    /**
     * Stays null until enableAnima fetches the context's engine, so enableAnima must run before
     * rotateAnimaZ starts an animation with it.
     */
    private GVRAnimationEngine mAnimationEngine = null;
    /**
     * Holds the running rotation so that only one runs at a time; rotateAnimaZ clears it once
     * isFinished reports true.
     */
    private GVRAnimation mRotationAnimation = null;

    GVRContext mGvrContext = null;
    private GVRSceneObject mBaseButton = null;
    private GVRSceneObject mBoard = null;
    /**
     * Both textures are null unless their asset paths were given, and mInactive is loaded only
     * when an active path was given too.
     */
    private GVRTexture mInactive = null;
    private GVRTexture mActive = null;

    // 底座坐标为屏幕中心点坐标
    private float mBaseButtonCoordX = 0.0f;
    /**
     * Recorded centre of the button, read by isPointer and used as the rotation pivot; the Z of -4
     * matches the depth the constructor places the button at.
     */
    private float mBaseButtonCoordY = 0.0f;
    private float mBaseButtonCoordZ = -4.0f;
    /**
     * Hit-box extent used by isPointer, starting at the 1x1 size the button quad is built with.
     */
    private float mBaseButtonWidth = 1.0f;
    private float mBaseButtonHeight = 1.0f;

    private float mBoardWidth = 1.0f;
    private float mBoardHeight = 1.0f;

    public VRPlayerBaseButton(GVRContext gvrContext, String active, String inactive, String borad) {
        super(gvrContext);

        mGvrContext = gvrContext;

        // 底座
        if (active != null) {
            // 底座有效图
            mActive = new GVRBitmapTexture(gvrContext, BitmapUtils.getBitmapFromAsset(active));
            // The active texture is the quad's main texture, so a new button shows its active
            // image.
            mBaseButton = new GVRSceneObject(gvrContext, gvrContext.createQuad(mBaseButtonWidth, mBaseButtonHeight), mActive);
            mBaseButton.getRenderData().getMaterial().setTexture("active", mActive);
            if (inactive != null) {
                mInactive = new GVRBitmapTexture(gvrContext, BitmapUtils.getBitmapFromAsset(inactive));
                mBaseButton.getRenderData().getMaterial().setTexture("inactive", mInactive);
            }
            // Order 3001 draws the button after the board at 3000, so the button lands on top of
            // it.
            mBaseButton.getRenderData().setRenderingOrder(3001);
            // A negative polygon offset pulls the button's depth slightly toward the viewer, so it
            // does not flicker against the board when setPosition puts both quads at the same
            // point.
            mBaseButton.getRenderData().setOffset(true);
            mBaseButton.getRenderData().setOffsetFactor(-1.0f);
            mBaseButton.getRenderData().setOffsetUnits(-1.0f);
            mBaseButton.getTransform().setPositionZ(mBaseButtonCoordZ);

            addChildObject(mBaseButton);
        }

        // 底盘
        if (borad != null) {
            mBoard = new GVRSceneObject(gvrContext, gvrContext.createQuad(mBoardWidth, mBoardHeight),
                new GVRBitmapTexture(gvrContext, BitmapUtils.getBitmapFromAsset(borad)));
            mBoard.getRenderData().setRenderingOrder(3000);

            addChildObject(mBoard);
        }
    }

    /**
     * Applies the same mask to each quad that exists; 0 hides, and Left|Right shows in both eyes.
     */
    public void setRenderMask(int mask) {
        if (mBaseButton != null) {
            mBaseButton.getRenderData().setRenderMask(mask);
        }
        if (mBoard != null) {
            mBoard.getRenderData().setRenderMask(mask);
        }
    }

    public void show() {
        setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
    }

    public void hide() {
        setRenderMask(0);
    }

    // 显示有效图
    public void setActive() {
        // A non-null mActive is created only in the branch that also creates mBaseButton, so this
        // dereference cannot hit null.
        if (mActive != null) {
            mBaseButton.getRenderData().getMaterial().setMainTexture(mActive);
            setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
        }
    }

    // 显示禁用图
    public void setInactive() {
        if (mInactive != null) {
            mBaseButton.getRenderData().getMaterial().setMainTexture(mInactive);
            setRenderMask(GVRRenderData.GVRRenderMaskBit.Left | GVRRenderData.GVRRenderMaskBit.Right);
        }
    }

    // 底座尺寸
    public void setSize(float size) {
        if (mBaseButton != null) {
            // The scale is absolute, and so is the stored size. From the 1x1 quad,
            // setSize(2) gives a 2x2 hit box, however often it is called.
            mBaseButton.getTransform().setScale(size, size, 1);
            mBaseButtonWidth = size;
            mBaseButtonHeight = size;
        }
    }

    // 底座宽度
    public void setWidth(float width) {
        // The transform scale is absolute, while the stored width, which isPointer tests against,
        // is multiplied by the argument.
        if (mBaseButton != null) {
            mBaseButton.getTransform().setScaleX(width);
            mBaseButtonWidth *= width;
        }
    }

    // 底座高度
    public void setHeight(float height) {
        if (mBaseButton != null) {
            mBaseButton.getTransform().setScaleY(height);
            mBaseButtonHeight *= height;
        }
    }

    // 底座中心点为坐标，中心在屏幕中心坐标系内
    public void setPosition(float x, float y, float z) {
        // Stored coordinates change only when the button exists; the board is moved to the same
        // point so the two stay stacked.
        if (mBaseButton != null) {
            mBaseButton.getTransform().setPosition(x, y, z);
            mBaseButtonCoordX = x;
            mBaseButtonCoordY = y;
            mBaseButtonCoordZ = z;
        }
        if (mBoard != null) {
            mBoard.getTransform().setPosition(x, y, z);
        }
    }


    // 底盘尺寸
    public void setBoardSize(float size) {
        if (mBoard != null) {
            mBoard.getTransform().setScale(size, size, 1);
            mBoardWidth *= size;
            mBoardHeight *= size;
        }
    }

    // 底盘宽度
    public void setBoardWidth(float width) {
        if (mBoard != null) {
            mBoard.getTransform().setScaleX(width);
            mBoardWidth *= width;
        }
    }

    // 底盘高度
    public void setBoardHeight(float height) {
        if (mBoard != null) {
            mBoard.getTransform().setScaleY(height);
            mBoardHeight *= height;
        }
    }

    /**
     * Scales the pointer's x and y onto the plane at the button's depth, then tests them against
     * the recorded rectangle; rotation and scale on the transform are not taken into account.
     */
    public boolean isPointer(float[] pos) {
        float x = pos[0];
        float y = pos[1];
        float z = pos[2];

        // Example: pos (0.5, 0.2, -2) with the button at z -4 scales by 2 to (1.0, 0.4); with the
        // default 1x1 box centred on 0, x 1.0 is beyond 0.5, so the result is false. A z of 0
        // yields infinity or NaN, and every comparison then fails.
        x = x * (mBaseButtonCoordZ / z);
        y = y * (mBaseButtonCoordZ / z);

        // Strict comparisons, so a point exactly on an edge is a miss.
        return ((x > (mBaseButtonCoordX - mBaseButtonWidth * 0.5f)) &&
                (x < (mBaseButtonCoordX + mBaseButtonWidth * 0.5f)) &&
                (y > (mBaseButtonCoordY - mBaseButtonHeight * 0.5f)) &&
                        (y < (mBaseButtonCoordY + mBaseButtonHeight * 0.5f)));
    }

    public void enableAnima() {
        mAnimationEngine = mGvrContext.getAnimationEngine();
    }

    /**
     * Rotates the button by degree about the Z axis through its recorded centre; a call made while
     * a rotation is still running is ignored.
     */
    public void rotateAnimaZ(float duration, float degree) {
        if (mRotationAnimation != null && mRotationAnimation.isFinished()) {
            mRotationAnimation = null;
        }
        if (mRotationAnimation == null && mBaseButton != null) {
            mRotationAnimation = new GVRRotationByAxisWithPivotAnimation(mBaseButton, duration, degree,
                    0, 0, 1, mBaseButtonCoordX, mBaseButtonCoordY, mBaseButtonCoordZ);
            mRotationAnimation.start(mAnimationEngine);
        }
    }
}
