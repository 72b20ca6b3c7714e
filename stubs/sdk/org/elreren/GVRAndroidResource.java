package org.elreren;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the toolkit's resource handle: a raw resource or an asset, opened as a stream.
 */
public class GVRAndroidResource {

    private final InputStream mStream;

    public GVRAndroidResource(GVRContext gvrContext, int resourceId) {
        mStream = gvrContext.getContext().getResources().openRawResource(resourceId);
    }

    public GVRAndroidResource(GVRContext gvrContext, String assetRelativeFilename) throws IOException {
        mStream = gvrContext.getContext().getAssets().open(assetRelativeFilename);
    }

    public InputStream getStream() {
        return mStream;
    }
}
