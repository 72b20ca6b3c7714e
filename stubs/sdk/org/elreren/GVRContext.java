package org.elreren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.elreren.animation.GVRAnimationEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D scene toolkit's context (a renderer whose core draws with native GL, not
 * rebuilt). It keeps the main scene, makes meshes (quads, and .obj vertices read from R.raw and
 * assets) and runs the "GL thread" work on the main looper. Nothing is drawn.
 */
public class GVRContext {

    private final GVRActivity mActivity;
    private final Handler mGlThread = new Handler(Looper.getMainLooper());
    private final GVRAnimationEngine mAnimationEngine = new GVRAnimationEngine(this);
    private final GVRMaterialShaderManager mShaderManager = new GVRMaterialShaderManager();
    private GVRScene mMainScene;

    GVRContext(GVRActivity activity) {
        mActivity = activity;
        mMainScene = new GVRScene(this);
    }

    public GVRActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public GVRScene getMainScene() {
        return mMainScene;
    }

    public void setMainScene(GVRScene scene) {
        mMainScene = scene;
    }

    public GVRAnimationEngine getAnimationEngine() {
        return mAnimationEngine;
    }

    public GVRMaterialShaderManager getMaterialShaderManager() {
        return mShaderManager;
    }

    public void runOnGlThread(Runnable runnable) {
        mGlThread.post(runnable);
    }

    /** Runs the work after the delay on the "GL thread" (the periodic engine's runAfter). */
    public void runOnGlThreadDelayed(Runnable runnable, long delayMillis) {
        mGlThread.postDelayed(runnable, delayMillis);
    }

    void removeGlWork(Runnable runnable) {
        mGlThread.removeCallbacks(runnable);
    }

    /** A w x h quad in the xy plane, centred on the origin. */
    public GVRMesh createQuad(float width, float height) {
        float x = width / 2, y = height / 2;
        return new GVRMesh(new float[]{-x, y, 0, -x, -y, 0, x, y, 0, x, -y, 0});
    }

    /** The vertices ("v x y z" lines) of a Wavefront .obj resource. */
    public GVRMesh loadMesh(GVRAndroidResource resource) {
        List<Float> vertices = new ArrayList<Float>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(resource.getStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && parts[0].equals("v")) {
                    for (int i = 1; i <= 3; i++) {
                        vertices.add(Float.parseFloat(parts[i]));
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            return null;
        }
        float[] array = new float[vertices.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = vertices.get(i);
        }
        return new GVRMesh(array);
    }
}
