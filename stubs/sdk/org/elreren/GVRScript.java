package org.elreren;

/**
 * Stand-in for the toolkit's script: what a GVRActivity runs, onInit once the context exists and
 * onStep every frame, both on the "GL thread".
 */
public abstract class GVRScript {

    public abstract void onInit(GVRContext gvrContext);

    public abstract void onStep();
}
