/*
 * Adds a stored list adapter to the list view. setAdapter only keeps the reference, so an override
 * must call it to keep getAdapter consistent.
 */
package org.elreren.view;

import org.elreren.GVRContext;

public class LVRStaggeredGridView extends LVRListView {
    private final static String TAG = "LVRStaggeredGridView";

    protected LVRListAdapter mAdapter;

    public LVRStaggeredGridView(GVRContext context, LVRAttr attr) {
        super(context, attr);
    }

    public LVRListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(LVRListAdapter adapter) {
        mAdapter = adapter;
    }
}
