/*
 * Keeps a DataSetObservable so views showing the cube can register observers and be told through
 * notifyDataSetChanged when the data changes; subclasses supply cells by overriding getView, whose
 * default returns null.
 */
package org.elreren.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 立方体 (LVRChannelView) 的数据适配器：按格子位置取 View，数据变化时 notifyDataSetChanged。
 */
public abstract class LVRCubeAdapter implements LVRListAdapter {

    /**
     * Holds the registered observers; notifyChanged calls onChanged on each of them.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public LVR2DView getView(int position, LVR2DView convertView, LVR2DViewGroup parent) {
        return null;
    }
}
