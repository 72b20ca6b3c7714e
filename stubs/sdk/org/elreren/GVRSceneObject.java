package org.elreren;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolkit's scene object: its transform, render data, eye-pointee holder, parent
 * and children. Nothing is drawn.
 */
public class GVRSceneObject {

    private final GVRContext mGVRContext;
    private final GVRTransform mTransform = new GVRTransform();
    private final List<GVRSceneObject> mChildren = new ArrayList<GVRSceneObject>();
    private GVRSceneObject mParent;
    private GVRRenderData mRenderData;
    private GVREyePointeeHolder mEyePointeeHolder;

    public GVRSceneObject(GVRContext gvrContext) {
        mGVRContext = gvrContext;
    }

    /** A width x height quad. */
    public GVRSceneObject(GVRContext gvrContext, float width, float height) {
        this(gvrContext, gvrContext.createQuad(width, height), null);
    }

    public GVRSceneObject(GVRContext gvrContext, GVRMesh mesh, GVRTexture texture) {
        this(gvrContext);
        GVRRenderData renderData = new GVRRenderData(gvrContext);
        renderData.setMesh(mesh);
        GVRMaterial material = new GVRMaterial(gvrContext);
        material.setMainTexture(texture);
        renderData.setMaterial(material);
        attachRenderData(renderData);
    }

    public GVRContext getGVRContext() {
        return mGVRContext;
    }

    public GVRTransform getTransform() {
        return mTransform;
    }

    public GVRRenderData getRenderData() {
        return mRenderData;
    }

    public void attachRenderData(GVRRenderData renderData) {
        mRenderData = renderData;
    }

    public void detachRenderData() {
        mRenderData = null;
    }

    public GVREyePointeeHolder getEyePointeeHolder() {
        return mEyePointeeHolder;
    }

    public void attachEyePointeeHolder(GVREyePointeeHolder holder) {
        mEyePointeeHolder = holder;
        holder.setOwnerObject(this);
    }

    public void detachEyePointeeHolder() {
        mEyePointeeHolder = null;
    }

    public GVRSceneObject getParent() {
        return mParent;
    }

    public void addChildObject(GVRSceneObject child) {
        if (child.mParent != null) {
            child.mParent.removeChildObject(child);
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public void removeChildObject(GVRSceneObject child) {
        if (mChildren.remove(child)) {
            child.mParent = null;
        }
    }

    public List<GVRSceneObject> getChildren() {
        return mChildren;
    }

    public int getChildrenCount() {
        return mChildren.size();
    }

    public GVRSceneObject getChildByIndex(int index) {
        return mChildren.get(index);
    }

    /** Column-major model matrix in the scene (the parents' transforms applied). */
    public float[] getWorldMatrix() {
        float[] local = mTransform.getModelMatrix();
        if (mParent == null) {
            return local;
        }
        float[] world = new float[16];
        Matrix.multiplyMM(world, 0, mParent.getWorldMatrix(), 0, local, 0);
        return world;
    }
}
