package org.elreren;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the toolkit's picker: the eye-pointee holders the look ray of the scene's camera
 * rig hits, nearest first. A hidden object (render mask 0 on it, or on its first child when it
 * draws nothing itself) is not hit.
 */
public class GVRPicker {

    public static GVREyePointeeHolder[] pickScene(GVRScene scene) {
        GVRTransform head = scene.getMainCameraRig().getOwnerObject().getTransform();
        float[] origin = {head.getPositionX(), head.getPositionY(), head.getPositionZ(), 1};
        float[] look = scene.getMainCameraRig().getLookAt();
        float[] direction = {look[0], look[1], look[2], 0};
        List<GVREyePointeeHolder> hits = new ArrayList<GVREyePointeeHolder>();
        List<Float> distances = new ArrayList<Float>();
        for (GVRSceneObject object : scene.getSceneObjects()) {
            pick(object, origin, direction, hits, distances);
        }
        return hits.toArray(new GVREyePointeeHolder[hits.size()]);
    }

    private static void pick(GVRSceneObject object, float[] origin, float[] direction,
                             List<GVREyePointeeHolder> hits, List<Float> distances) {
        if (!isShown(object)) {
            return;
        }
        GVREyePointeeHolder holder = object.getEyePointeeHolder();
        if (holder != null) {
            float[] inverse = new float[16];
            Matrix.invertM(inverse, 0, object.getWorldMatrix(), 0);
            float[] o = new float[4];
            float[] d = new float[4];
            Matrix.multiplyMV(o, 0, inverse, 0, origin, 0);
            Matrix.multiplyMV(d, 0, inverse, 0, direction, 0);
            for (GVRMeshEyePointee pointee : holder.getPointees()) {
                float t = hit(pointee.getMesh().getVertices(), o, d);
                if (t >= 0) {
                    int at = 0;
                    while (at < distances.size() && distances.get(at) <= t) {
                        at++;
                    }
                    hits.add(at, holder);
                    distances.add(at, t);
                    break;
                }
            }
        }
        for (GVRSceneObject child : object.getChildren()) {
            pick(child, origin, direction, hits, distances);
        }
    }

    private static boolean isShown(GVRSceneObject object) {
        GVRRenderData renderData = object.getRenderData();
        if (renderData == null && !object.getChildren().isEmpty()) {
            renderData = object.getChildren().get(0).getRenderData();
        }
        return renderData == null || renderData.getRenderMask() != 0;
    }

    /** The ray parameter where the ray enters the box around the vertices, or -1 for a miss. */
    private static float hit(float[] vertices, float[] o, float[] d) {
        float near = 0, far = Float.MAX_VALUE;
        for (int a = 0; a < 3; a++) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (int i = a; i < vertices.length; i += 3) {
                min = Math.min(min, vertices[i]);
                max = Math.max(max, vertices[i]);
            }
            min -= 1e-4f;
            max += 1e-4f;
            if (Math.abs(d[a]) < 1e-9f) {
                if (o[a] < min || o[a] > max) {
                    return -1;
                }
            } else {
                float t1 = (min - o[a]) / d[a], t2 = (max - o[a]) / d[a];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
                if (near > far) {
                    return -1;
                }
            }
        }
        return near;
    }
}
