/*
 * Places eleven adapter views in a fixed launcher layout, each rectangle given as left, top, z,
 * right, bottom with z set to -2. The first column holds two tall tiles, the next one large tile
 * over two small ones, and the last two columns three tiles each; e.g. tile 2 spans 168 to 546
 * across and 0 to 286 down.
 */
package org.elreren.view;

import java.util.ArrayList;
import java.util.List;

import org.elreren.GVRContext;

public class LVRLauncherGridView extends LVRStaggeredGridView {
  private static final String TAG = "LVRLauncherGridView";

  private List<LVRLauncherLayoutParam> mLayoutParam = new ArrayList<LVRLauncherLayoutParam>();
  public LVRLauncherGridView(GVRContext gvrContext, LVRAttr attr) {
    super(gvrContext, attr);
    mLayoutParam.add(new LVRLauncherLayoutParam(0, 0, -2, 150, 212));
    mLayoutParam.add(new LVRLauncherLayoutParam(0, 222, -2, 150, 434));
    mLayoutParam.add(new LVRLauncherLayoutParam(168,0, -2, 546,286));
    mLayoutParam.add(new LVRLauncherLayoutParam(168, 296, -2, 352,434));
    mLayoutParam.add(new LVRLauncherLayoutParam(362, 296, -2, 546,434));
    mLayoutParam.add(new LVRLauncherLayoutParam(556, 0, -2, 740,138));
    mLayoutParam.add(new LVRLauncherLayoutParam(556, 148, -2, 740,286));
    mLayoutParam.add(new LVRLauncherLayoutParam(556, 296, -2, 740,434));
    mLayoutParam.add(new LVRLauncherLayoutParam(758, 0, -2, 942,138));
    mLayoutParam.add(new LVRLauncherLayoutParam(758,148, -2, 942,286));
    mLayoutParam.add(new LVRLauncherLayoutParam(758,296, -2, 942,434));

  }

  @Override
  public void setAdapter(LVRListAdapter mAdapter) {

    super.setAdapter(mAdapter);
    // Requests positions 0 to 10 whatever the adapter's size, one per fixed rectangle, and maps
    // each view to its position after adding it.
    for (int position = 0; position < 11; position++) {

      LVR2DView view = mAdapter.getView(position, null, this, mLayoutParam.get(position));
      addChild(view);
      mapPosition(view, position);
    }
  }
}
