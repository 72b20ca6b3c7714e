/*
 * Lays out a launcher grid from a fixed table of 17 rectangles: one large tile, a 2x3 block to its
 * right, and a bottom row of ten. setAdapter asks the adapter for one view per rectangle, adds it
 * as a child and maps it to its index.
 */
package org.elreren.view;

import java.util.ArrayList;
import java.util.List;

import org.elreren.GVRContext;

public class LVRRecommandLaucherGridView extends LVRStaggeredGridView
{
    private final static String TAG = "LVRLauncherGridView";

    private List<LVRLauncherLayoutParam> mLayoutParam = new ArrayList<>();

    public LVRRecommandLaucherGridView(GVRContext context, LVRAttr attr) {
        super(context, attr);
        // Every item shares this z value.
        int cz = -2;
        // one large item on the left, a 2x3 block of items on the right
        mLayoutParam.add(new LVRLauncherLayoutParam(0, 0, cz, 450, 335));
        mLayoutParam.add(new LVRLauncherLayoutParam(462, 0, cz, 670, 105));
        mLayoutParam.add(new LVRLauncherLayoutParam(682, 0, cz, 910, 105));
        mLayoutParam.add(new LVRLauncherLayoutParam(462, 116, cz, 670, 221));
        mLayoutParam.add(new LVRLauncherLayoutParam(682, 116, cz, 910, 221));
        mLayoutParam.add(new LVRLauncherLayoutParam(462, 232, cz, 670, 337));
        mLayoutParam.add(new LVRLauncherLayoutParam(682, 232, cz, 910, 337));
        // a bottom row of ten small items
        int startX = 0;
        int startY = 349;
        int itemWidth = 81;
        for (int i = 0; i < 10; i++) {
            // The stride is 87 and the item width is 81, leaving a 6-unit gap; e.g. item 9 spans
            // 783 to 864. The fourth argument is the left edge plus itemWidth.
            mLayoutParam.add(new LVRLauncherLayoutParam(i * 87 + startX, startY, cz,
                    i * 87 + startX + itemWidth, 447));
        }
    }

    @Override
    public void setAdapter(LVRListAdapter adapter) {
        // Calling super keeps getAdapter returning this adapter.
        super.setAdapter(adapter);
        int index = 0;
        for (index = 0; index < mLayoutParam.size(); index++) {
            // The count comes from the layout table alone, so the adapter must serve positions 0
            // to 16. Null is passed as the reuse view, and each position gets its matching layout
            // parameter.
            LVR2DView view = adapter.getView(index, null, this, mLayoutParam.get(index));
            addChild(view);
            mapPosition(view,index);
        }
    }
}
