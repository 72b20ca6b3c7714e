/*
 * Builds a 230 by 130 panel with a title and two text buttons and routes its input and lifecycle
 * through listeners. Instances come from create, which asks the current LevrActivity for one;
 * Initialize then adds the title and both buttons at offsets from the dialog's own origin. Buttons
 * change color while pointed at, and the click setters attach touch and key handlers that call
 * back on release. show and dismiss only lay out and notify the show and close listeners, so
 * whoever owns those listeners decides what actually appears and disappears.
 */
package org.elreren.view;

import android.graphics.Color;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.elreren.GVRActivity;
import org.elreren.GVRContext;
import org.elreren.LevrActivity;
import org.elreren.utility.Log;

public class LVRDialog extends LVR2DViewGroup {

    private static final String TAG = "LVRDialog";
    private static final int DIALOG_GVRRENDERINGORDER = 5000;
    private static final int DIALOG_BACKGROUND_COLOR = 0xdd303030;

    private static final int BUTTON_NORMAL_CANVAS_COLOR = 0xff888787;
    private static final int BUTTON_FOCUS_CANVAS_COLOR = 0xff1197ff;
    private static final int DEFAUL_TEXT_SIZE = 16;

    private static final int BUTTON_HEIGHT = 26;
    private static final int BUTTON_WIDTH = 78;
    private static final int BUTTON_1_PADDING_LEFT = 30;
    private static final int BUTTON_1_PADDING_RIGHT = 14;

    private static final int BUTTON_POSITION_Y = 74;

    private static final int TITLE_HEIGHT = 70;
    private static final int TITLE_PADDING = 26;
    private static final int DEFAULT_WIDTH = 230;
    private static final int DEFAULT_HEIGHT = 130;


    private LVRTextView mPositiveButton;
    private LVRTextView mNegativeButton;
    private LVRTextView mLvrTextViewTitle;
    private String mPositiveButtonText = "OK";
    private String mNegativeButtonText = "Cancel";
    private String mDialogTitle = "Title";
    private OnDialogShowListener mOnShowListener;
    private OnDialogCloseListener mOnCloseListener;

    /**
     * Package-private, so outside code goes through create. The attributes put the panel at the
     * origin with zp 10 and leave the background color at 0, which makes Initialize apply
     * DIALOG_BACKGROUND_COLOR.
     */
    LVRDialog(GVRContext gvrContext) {
        super(gvrContext, new LVRAttr.Builder(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT).setZp(10).build());
        mContentObj.getRenderData().setRenderingOrder(DIALOG_GVRRENDERINGORDER);

    }

    /**
     * Returns null when the context's activity is not a LevrActivity, so callers must check the
     * result.
     */
    public static LVRDialog create(GVRContext context) {
        GVRActivity act = context.getActivity();
        if (act instanceof LevrActivity) {
            return ((LevrActivity) act).getDialog(context);
        } else
            return null;

    }

    @Override
    protected void Initialize(GVRContext gvrContext) {
        super.Initialize(gvrContext);
        // The Builder's default background color is 0, so with the constructor's attributes this
        // branch is always taken.
        if (0 == mAttr.backgroundcolor)
            setContentColor(DIALOG_BACKGROUND_COLOR);

        // The title spans the width minus 26 on each side, 230-52 = 178 wide and 70 high, with
        // zero bottom padding.
        LVRAttr attr = new
                LVRAttr.Builder(mAttr.xp + TITLE_PADDING, mAttr.yp, mAttr.width - TITLE_PADDING * 2, TITLE_HEIGHT)
                .setPaddings(new int[]{TITLE_PADDING, TITLE_PADDING, TITLE_PADDING, 0})
                .build();
        mLvrTextViewTitle = new LVRTextView(gvrContext, attr, mDialogTitle, Color.WHITE, DEFAUL_TEXT_SIZE);
        mLvrTextViewTitle.setFocusable(false);
        mLvrTextViewTitle.setTextAlignment(false);
        addChild(mLvrTextViewTitle);

        // Buttons sit 74 below the dialog's top; the positive one starts 30 in and is 78 by 26.
        attr = new
                LVRAttr.Builder(mAttr.xp + BUTTON_1_PADDING_LEFT, mAttr.yp + BUTTON_POSITION_Y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build();
        mPositiveButton = new LVRTextView(gvrContext, attr, mPositiveButtonText, Color.WHITE, BUTTON_NORMAL_CANVAS_COLOR, DEFAUL_TEXT_SIZE);
        addChildButton(mPositiveButton);

        // The negative button starts after the positive one plus a 14 gap, at 30+78+14 = 122, and
        // ends at 200 of the 230 width.
        attr = new
                LVRAttr.Builder(mAttr.xp + BUTTON_1_PADDING_LEFT + BUTTON_WIDTH + BUTTON_1_PADDING_RIGHT, mAttr.yp + BUTTON_POSITION_Y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build();
        mNegativeButton = new LVRTextView(gvrContext, attr, mNegativeButtonText, Color.WHITE, BUTTON_NORMAL_CANVAS_COLOR, DEFAUL_TEXT_SIZE);
        addChildButton(mNegativeButton);
    }

    /**
     * Makes the button focusable and installs the pointing callback, then adds it through the
     * superclass addChild.
     */
    private void addChildButton(LVRTextView textView) {
        LVRTextView lvrTextView = textView;
        lvrTextView.setFocusable(true);
        lvrTextView.setTextAlignment(false);

        lvrTextView.setOnEyePointedLinstener(new OnEyePointedListener() {
            @Override
            public void onEyePointed(LVR2DView object, POINTED pointed) {
                // Any state other than YES, including NONE, restores the normal color;
                // validateTextAttributes follows each color change.
                if (pointed == POINTED.YES) {
                    ((LVRTextView) object).setCanvasColor(BUTTON_FOCUS_CANVAS_COLOR);
                    ((LVRTextView) object).validateTextAttributes();
                } else {
                    ((LVRTextView) object).setCanvasColor(BUTTON_NORMAL_CANVAS_COLOR);
                    ((LVRTextView) object).validateTextAttributes();
                }
            }
        });


        super.addChild(lvrTextView);
    }

    /**
     * Relies on Initialize having created mPositiveButton. A null listener is ignored, leaving
     * earlier handlers in place.
     */
    public void setOnDialogPositiveClickListener(final OnDialogClickListener listener) {
        if (null != listener) {
            mPositiveButton.setOnTouchEventLinstener(new LVR2DView.OnTouchEventListener() {
                @Override
                public boolean onTouchEvent(LVR2DView v, MotionEvent event) {
                    // Fires on release only, while both handlers return true for every event, so
                    // the button consumes presses, moves and other keys as well.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onClick(LVRDialog.this);
                    }
                    return true;
                }
            });

            mPositiveButton.setOnKeyEventLinstener(new LVR2DView.OnKeyEventListener() {

                @Override
                public boolean onKeyEvent(LVR2DView v, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Only the A gamepad button counts as a click among key events.
                        if (KeyEvent.KEYCODE_BUTTON_A == event.getKeyCode()) {
                            listener.onClick(LVRDialog.this);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same wiring as the positive button, applied to mNegativeButton, with the same null handling
     * and consumption of every event.
     */
    public void setOnDialogNegativeClickListener(final OnDialogClickListener listener) {
        if (null != listener) {
            mNegativeButton.setOnTouchEventLinstener(new LVR2DView.OnTouchEventListener() {
                @Override
                public boolean onTouchEvent(LVR2DView v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onClick(LVRDialog.this);
                    }
                    return true;
                }
            });


            mNegativeButton.setOnKeyEventLinstener(new LVR2DView.OnKeyEventListener() {

                @Override
                public boolean onKeyEvent(LVR2DView v, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (KeyEvent.KEYCODE_BUTTON_A == event.getKeyCode()) {
                            listener.onClick(LVRDialog.this);
                        }
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Each text setter follows the change with validateTextAttributes, the same pairing the
     * pointing callback uses after a color change.
     */
    public void setDialogTitle(String title) {
        mLvrTextViewTitle.setText(title);
        mLvrTextViewTitle.validateTextAttributes();
    }

    public void setPositiveText(String text) {
        mPositiveButton.setText(text);
        mPositiveButton.validateTextAttributes();
    }

    public void setPositiveTextSize(int size) {
        mPositiveButton.setTextSize(size);
        mPositiveButton.validateTextAttributes();
    }

    public void setNegativeText(String text) {
        mNegativeButton.setText(text);
        mNegativeButton.validateTextAttributes();
    }

    public void setNegativeTextSize(int size) {
        mNegativeButton.setTextSize(size);
        mNegativeButton.validateTextAttributes();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Log.d(TAG, "onTouchEvent this:%s action:%s", this, event.getAction());
        return false;
    }

    void setOnShowListener(final OnDialogShowListener listener) {
        mOnShowListener = listener;
    }

    void setOnCloseListener(final OnDialogCloseListener listener) {
        mOnCloseListener = listener;
    }

    /**
     * Checks by identity whether the view is a direct child or nested anywhere below, descending
     * into each child group; e.g. for dialog > group G > view V, V does not match G, so
     * focusInGroup searches G and finds V.
     */
    boolean focusInMe(LVR2DView viewGroup) {
        int count = getChildrenCount();
        LVR2DView view = null;

        for (int index = 0; index < count; index++) {
            view = getChildByIndex(index);
            if (viewGroup == view) {
                return true;
            }

            if ((view instanceof LVR2DViewGroup) && (focusInGroup((LVR2DViewGroup) view, viewGroup))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Depth-first search of one group's subtree that stops at the first identity match.
     */
    private boolean focusInGroup(LVR2DViewGroup group, LVR2DView target) {
        int count = group.getChildrenCount();
        for (int index = 0; index < count; index++) {
            LVR2DView view = group.getChildByIndex(index);
            if (target == view) {
                return true;
            }
            if ((view instanceof LVR2DViewGroup) && focusInGroup((LVR2DViewGroup) view, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void show() {
        layout();

        if (mOnShowListener != null) {
            mOnShowListener.onShow(this);
        }

    }

    /**
     * Only notifies the close listener; with none set, dismissing changes nothing here.
     */
    public void dismiss() {
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose(this);
        }
    }

    /**
     * Only a key event with code 4 and action 1 dismisses the dialog and returns true; any other
     * event, including touches, returns false so the caller can route it on.
     */
    public boolean handleGlobalEvent(InputEvent event) {
        boolean result = false;

        if (event instanceof KeyEvent) {
            if (((KeyEvent) event).getKeyCode() == 4) {
                if (((KeyEvent) event).getAction() == 1) {
                    result = true;
                    dismiss();
                }
            }
        }
        return result;
    }

    /**
     * Public callback for button clicks, while the show and close listeners below are
     * package-private and set only through package-private setters.
     */
    public interface OnDialogClickListener {

        void onClick(LVRDialog dialog);
    }

    interface OnDialogShowListener {

        void onShow(LVRDialog dialog);
    }

    interface OnDialogCloseListener {

        void onClose(LVRDialog dialog);
    }

}
