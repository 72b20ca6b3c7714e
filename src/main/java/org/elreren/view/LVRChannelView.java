/*
 * Shows an adapter's items in pages of six on a cube of four LVRCubePageView faces, each turned a
 * further 90 degrees about y, with only the front face visible. mFront indexes the front face and
 * mFacePages records the page each face last showed; rotation steps both, wraps the page by the
 * page count, lays out the new front and turns every face by 90 degrees. Clicks on any face are
 * converted from a position within the page to an adapter position.
 */
package org.elreren.view;

import android.database.DataSetObserver;

import org.elreren.GVRContext;

/**
 * 频道的视频立方体：四个面 (LVRCubePageView，每面 2 行 3 列)，正面显示当前页。
 * 向左、向右转动时各面绕 y 轴转 90 度，转到正面的那一面显示上一页、下一页 (首尾相接)；
 * 转到最后一页时通知加载更多。点击位置为适配器里的位置。
 */
public class LVRChannelView extends LVR2DViewGroup {

    public enum ROTATION {
        RO2LEFT, RO2RIGHT
    }

    public interface OnLoadMoreListener {
        void onLoadMore(LVR2DViewGroup listView);
    }

    private static final int ROW = 2;
    private static final int COLUMN = 3;
    private static final int FACE_COUNT = 4;
    private static final String[] FACE_DIRS = {"front", "right", "back", "left"};

    /**
     * Index i is the face built with direction FACE_DIRS[i] and an initial y rotation of i × 90
     * degrees.
     */
    private final LVRCubePageView[] mFaces = new LVRCubePageView[FACE_COUNT];
    /**
     * Page shown by each face; all start at 0.
     */
    private final int[] mFacePages = new int[FACE_COUNT];
    private int mFront = 0;
    private LVRCubeAdapter mAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only the front face is laid out again on data changes; hidden faces are laid out
            // when they next rotate to the front.
            mFaces[mFront].layoutChild();
        }
    };
    private OnLoadMoreListener mOnLoadMoreListener;
    private LVRListView.OnItemClickListener mOnItemClickListener;

    public LVRChannelView(GVRContext gvrContext, LVRAttr attr) {
        super(gvrContext, attr);
        for (int i = 0; i < FACE_COUNT; i++) {
            // Copied to a final local so each listener keeps its own face index.
            final int face = i;
            mFaces[i] = new LVRCubePageView(gvrContext, new LVRAttr.Builder(0, 0, getWidth(), getHeight()).build(),
                    ROW, COLUMN, 0, FACE_DIRS[i]);
            mFaces[i].getTransform().setRotationByAxis(i * 90, 0, 1, 0);
            mFaces[i].setOnItemClickListener(new LVRListView.OnItemClickListener() {
                @Override
                public void onItemClick(LVR2DViewGroup viewGroup, LVR2DView view, int position, int id) {
                    if (mOnItemClickListener != null) {
                        // Page-local to adapter position, read at click time: e.g. page 2,
                        // position 4 gives 2 × 6 + 4 = 16.
                        mOnItemClickListener.onItemClick(viewGroup, view, mFacePages[face] * ROW * COLUMN + position, id);
                    }
                }
            });
            addChild(mFaces[i]);
            if (i != mFront) {
                // Only face 0 starts visible, matching mFront = 0.
                mFaces[i].hide();
            }
        }
    }

    public void setAdapter(LVRCubeAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter stops notifying this view before the new one is attached.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        for (LVRCubePageView face : mFaces) {
            face.setAdapter(adapter);
        }
        // adapter must be non-null.
        adapter.registerDataSetObserver(mDataSetObserver);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(LVRListView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemFocusListener(LVRListView.OnItemFocusListener listener) {
        for (LVRCubePageView face : mFaces) {
            face.setOnItemFocusListener(listener);
        }
    }

    public int getPageCount() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Ceiling division with a minimum of one page: 0 items give 1 page, 6 give 1, 7 give 2, 13
        // give 3.
        return Math.max(1, (count + ROW * COLUMN - 1) / (ROW * COLUMN));
    }

    /**
     * 当前正面显示的页 (从 0 起)。
     */
    public int getCurrentPage() {
        return mFacePages[mFront];
    }

    public void rotation(ROTATION rotation) {
        int step = rotation == ROTATION.RO2RIGHT ? 1 : -1;
        int pages = getPageCount();
        // Adding pages before the remainder keeps it non-negative; e.g. with 3 pages, turning left
        // from page 0 gives (0 − 1 + 3) % 3 = 2, the last page.
        int page = (mFacePages[mFront] + step + pages) % pages;
        mFaces[mFront].hide();
        // The face index wraps the same way; e.g. front 0 turning left becomes face 3.
        mFront = (mFront + step + FACE_COUNT) % FACE_COUNT;
        mFacePages[mFront] = page;
        // The new front face receives its page before it is shown and laid out.
        mFaces[mFront].updateIndex(page);
        mFaces[mFront].show();
        mFaces[mFront].layoutChild();
        for (LVRCubePageView face : mFaces) {
            // Every face turns about y around its own position, by −90 degrees for right and 90
            // for left.
            face.getTransform().rotateByAxisWithPivot(-90 * step, 0, 1, 0,
                    face.getTransform().getPositionX(), face.getTransform().getPositionY(), face.getTransform().getPositionZ());
        }
        // Fires on every arrival at the last page, including wrap-around, and on every turn when
        // there is only one page.
        if (page == pages - 1 && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore(this);
        }
    }
}
