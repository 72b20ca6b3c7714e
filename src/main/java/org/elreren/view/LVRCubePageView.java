/*
 * Lays out one page of a grid of adapter-supplied views. setAdapter splits this view's size into
 * equal cells separated by fixed spacing and stores one layout parameter per cell. layoutChild
 * then fetches this page's slice of items from the adapter, reuses views already created for each
 * cell, and hides cells past the end of the data. The page number in mIndex picks the slice, and
 * updateIndex only changes that number, so layoutChild must run again before the content changes.
 */
package org.elreren.view;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.elreren.GVRContext;
import org.elreren.utility.Log;

public class LVRCubePageView extends LVRListView {
    private static final String TAG = "LVRCubePageView";
    private LVRCubeAdapter mAdapter;
    private int mHorizontalSpacing = 14;
    private int mVerticalSpacing = 30;
    private int mColumn = -1;
    private int mRow = -1;
    private int mIndex = 0;
    private String mDir = null;
    private List<LVRLauncherLayoutParam> mLayoutParam = new ArrayList<LVRLauncherLayoutParam>();
    /**
     * Caches the view created for each cell index on this page, 0 to row*column-1, so later
     * layoutChild calls pass it back as the convert view.
     */
    private SparseArray<LVR2DView> mViewItems;

    public LVRCubePageView(GVRContext gvrContext, LVRAttr attr, int row, int column, int index, String dir) {
        super(gvrContext, attr);

        mRow = row;
        mColumn = column;
        mIndex = index;
        mDir = dir;
        mViewItems = new SparseArray<LVR2DView>(mRow * mColumn);
        setFocusable(true);

    }

    public LVRCubeAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(LVRCubeAdapter adapter) {
        mAdapter = adapter;

        Log.d(TAG, "%s:setAdapter in", this);
        final int cubeWidth = getWidth();
        final int cubeHeight = getHeight();

        // Cell size is the space left after the gaps divided by the count, rounded down; e.g.
        // width 300 with 3 columns gives (300-2*14)/3 = 90. A zero row or column count throws on
        // this division.
        final int objW = (cubeWidth - (mColumn - 1) * mHorizontalSpacing) / mColumn;
        final int objH = (cubeHeight - (mRow - 1) * mVerticalSpacing) / mRow;
        Log.d(TAG, "objW:%d, objH:%d", objW, objH);

        for (int row = 0; row < mRow; row++) {
            for (int column = 0; column < mColumn; column++) {
                // Each cell starts after the earlier cells and gaps; with the 90-wide cells above,
                // column 2 spans x 208 to 298.
                final int x = (column * objW) + (mHorizontalSpacing * column);
                final int y = (row * objH) + (mVerticalSpacing * row);
                LVRLauncherLayoutParam param = new LVRLauncherLayoutParam( x, y,0, (x+objW), (y+objH));
                Log.d(TAG, "x:%d, y:%d, x2:%d, y2:%d", x, y, x+objW, y+objH);
                Log.d(TAG, "init position mPageIndex:%d, position:%d", mIndex, row * mColumn + column);
                mLayoutParam.add(param);
            }
        }

        layoutChild();

        Log.d(TAG, "LVRGridView:%s, childCount:%d", this, getChildrenCount());

    }

    public void layoutChild() {
        // Item offset of this page; e.g. page 2 of a 2x3 grid starts at item 12.
        final int offset = mIndex * (mRow * mColumn);

        final int count = mAdapter.getCount();

        // Stops at the last adapter item, so with 14 items page 2 fetches only cells 0 and 1.
        for (int index = 0; index < mRow * mColumn && (offset + index) < count; index++) {
            LVR2DView view = mViewItems.get(index);
            if (view == null) {
                Log.d(TAG, "getView: view == null offset:%d, index:%d ", offset,  index);
                view = mAdapter.getView(offset + index, null, (LVR2DViewGroup)getParent(), mLayoutParam.get(index));
                if (view != null) {
                    Log.d(TAG, "view != null add LVRImageView:%s", view);
                    this.mapPosition(view, index);
                    mViewItems.put(index, view);
                    view.setFocusable(true);
                    this.addChild(view);
                }
            } else {
                Log.d(TAG, "getView: view != null offset:%d, index:%d ", offset,  index);
                // The returned view is ignored here, so the adapter has to update the passed view
                // in place.
                mAdapter.getView(offset + index, view, (LVR2DViewGroup)getParent(), mLayoutParam.get(index));
            }
            
        }

        // Hides cached cells beyond the data, e.g. cells 2 to 5 in the example above, which can
        // still hold views from a larger data set; cells within the data are shown again.
        for (int index = 0; index < mRow * mColumn; index++) {
            LVR2DView view = mViewItems.get(index);
            if (view != null) {
                Log.d(TAG, "offset:%d, index:%d, count:%d", offset, index, count);
                if ((offset + index) >= count) {
                    Log.d(TAG, "view.hide()");
                    view.hide();
                } else {
                    Log.d(TAG, "view.show()");
                    view.show();
                }

            }
        }

        layout();

        for (int i = 0; i < getChildrenCount(); i++) {
            Log.d(TAG, "index:%d, child:%s", i, getChildByIndex(i));
        }
    }

    public void updateIndex(int index) {
        Log.d(TAG, "I am %s, update index to %d", mDir, index);
        mIndex = index;
    }


}
