/*
 * Group view that turns pointing, touch and key input on its children into item focus and item
 * click callbacks. Subclasses register each child's position with mapPosition, and addChild wraps
 * the child with a pointing callback that tracks one focused item. A touch release or an A button
 * release then reports a click on that item with its registered position.
 */
package org.elreren.view;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import org.elreren.GVRContext;
import org.elreren.utility.Log;

public class LVRListView extends LVR2DViewGroup {
    private static final String TAG = "LVRListView";
    /**
     * Maps each child view to its position; every child must be mapped before it is pointed at or
     * clicked, because unboxing a missing entry to int throws NullPointerException.
     */
    private Map<LVR2DView, Integer> positionMap = new HashMap<LVR2DView, Integer>();

    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusListener mOnItemFocusListener;

    /**
     * Child currently pointed at, or null; both click handlers act only on this item.
     */
    private LVR2DView mFocusItem = null;
    private LVR2DView.POINTED mLastFocusItemState = LVR2DView.POINTED.NONE;

    public LVRListView(GVRContext gvrContext, LVRAttr attr) {
        super(gvrContext, attr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void performItemClick(LVR2DView view, int position, int id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position, id);
        }
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        mOnItemFocusListener = listener;
    }

    private void performItemFocus(LVR2DView view, int position, int id, POINTED pointed) {
        if (mOnItemFocusListener != null) {
            mOnItemFocusListener.onItemFocus(this, view, position, id, pointed);
        }
    }


    protected void mapPosition(LVR2DView view, int position) {
        positionMap.put(view, position);
    }

    @Override
    public void addChild(LVR2DView view) {
        view.setFocusable(true);
        view.setOnEyePointedLinstener(new OnEyePointedListener() {
            @Override
            public void onEyePointed(LVR2DView object, POINTED pointed) {
                int position = positionMap.get(object);

                // Focus moves to a newly pointed child at once, without a NO for the old one; e.g.
                // with A focused, YES on B focuses B, and A's later NO is ignored because A is no
                // longer mFocusItem.
                if ((mFocusItem != object) && (pointed == POINTED.YES)) {
                    performItemFocus(object, position, object.getId(), pointed);
                    mFocusItem = object;
                    Log.d(TAG, "OnEyePointedListener view:%s pointed:%s", object, pointed);
                } else if ((mFocusItem == object) && (pointed == POINTED.NO)) {
                    performItemFocus(object, position, object.getId(), pointed);
                    Log.d(TAG, "OnEyePointedListener view:%s pointed:%s", object, pointed);
                    mFocusItem = null;
                }
            }
        });

        super.addChild(view);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean result = false;

        Log.d(TAG, "onTouchEvent this:%s action:%s, mFocusItem:%s", this, event.getAction(), mFocusItem);

        // A touch release clicks the focused item; with nothing focused the event is left
        // unhandled.
        if ((mFocusItem != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
            int position = positionMap.get(mFocusItem);
            performItemClick(mFocusItem, position, mFocusItem.getId());
            result = true;
        }

        return result;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result = false;

        Log.d(TAG, "onKeyUp this:%s action:%s", this, event.getAction());

        // Only the key code is checked because this runs on key release; the A button clicks the
        // focused item and reports the key handled.
        if ((mFocusItem != null) && (keyCode == KeyEvent.KEYCODE_BUTTON_A)) {
            int position = positionMap.get(mFocusItem);
            performItemClick(mFocusItem, position, mFocusItem.getId());
            result = true;
        }

        return result;
    }



    public interface OnItemClickListener {
        void onItemClick(LVR2DViewGroup viewGroup, LVR2DView view, int position, int id);
    }

    public interface OnItemFocusListener {
        void onItemFocus(LVR2DViewGroup viewGroup, LVR2DView view, int position, int id, POINTED pointed);
    }
}
