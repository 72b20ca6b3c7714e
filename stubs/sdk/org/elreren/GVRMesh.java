package org.elreren;

/**
 * Stand-in for the toolkit's mesh: its vertices (x, y, z after each other) and normals.
 */
public class GVRMesh {

    private float[] mVertices;
    private float[] mNormals;

    GVRMesh(float[] vertices) {
        mVertices = vertices;
    }

    public float[] getVertices() {
        return mVertices;
    }

    public void setNormals(float[] normals) {
        mNormals = normals;
    }

    public float[] getNormals() {
        return mNormals;
    }

    /** The eight corners of the box around the vertices. */
    public GVRMesh getBoundingBox() {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i + 2 < mVertices.length; i += 3) {
            for (int a = 0; a < 3; a++) {
                min[a] = Math.min(min[a], mVertices[i + a]);
                max[a] = Math.max(max[a], mVertices[i + a]);
            }
        }
        float[] box = new float[24];
        for (int c = 0; c < 8; c++) {
            for (int a = 0; a < 3; a++) {
                box[c * 3 + a] = ((c >> a) & 1) == 0 ? min[a] : max[a];
            }
        }
        return new GVRMesh(box);
    }
}
