package org.elreren;

/**
 * Stand-in for the toolkit's render data: what an object would draw (mesh, material) and how
 * (eye mask, order, depth and cull tests, polygon offset). Only kept, never drawn.
 */
public class GVRRenderData {

    public static class GVRRenderMaskBit {
        public static final int Left = 1;
        public static final int Right = 2;
    }

    private GVRMesh mMesh;
    private GVRMaterial mMaterial;
    private int mRenderMask = GVRRenderMaskBit.Left | GVRRenderMaskBit.Right;
    private int mRenderingOrder = 2000;
    private boolean mDepthTest = true;
    private boolean mCullTest = true;
    private boolean mOffset;
    private float mOffsetFactor;
    private float mOffsetUnits;

    public GVRRenderData(GVRContext gvrContext) {
    }

    public GVRMesh getMesh() {
        return mMesh;
    }

    public void setMesh(GVRMesh mesh) {
        mMesh = mesh;
    }

    public GVRMaterial getMaterial() {
        return mMaterial;
    }

    public void setMaterial(GVRMaterial material) {
        mMaterial = material;
    }

    public int getRenderMask() {
        return mRenderMask;
    }

    public void setRenderMask(int renderMask) {
        mRenderMask = renderMask;
    }

    public int getRenderingOrder() {
        return mRenderingOrder;
    }

    public void setRenderingOrder(int renderingOrder) {
        mRenderingOrder = renderingOrder;
    }

    public boolean getDepthTest() {
        return mDepthTest;
    }

    public void setDepthTest(boolean depthTest) {
        mDepthTest = depthTest;
    }

    public void setCullTest(boolean cullTest) {
        mCullTest = cullTest;
    }

    public boolean getOffset() {
        return mOffset;
    }

    public void setOffset(boolean offset) {
        mOffset = offset;
    }

    public float getOffsetFactor() {
        return mOffsetFactor;
    }

    public void setOffsetFactor(float offsetFactor) {
        mOffsetFactor = offsetFactor;
    }

    public float getOffsetUnits() {
        return mOffsetUnits;
    }

    public void setOffsetUnits(float offsetUnits) {
        mOffsetUnits = offsetUnits;
    }
}
