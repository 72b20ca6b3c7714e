/*
 * Builds the VR home screen: a starry sphere background, a head-tracking pointer fixed to the
 * camera, and an eleven-cell launcher grid under a status bar. Two HTTP requests fill the three
 * slots of mDataArray: two debris groups and a channel list. After each response, loadImages runs
 * on the GL thread, and it pushes models into the grid cells only once all three slots are
 * non-null. onNextMainScence sets up the scene, starts the fetch and registers a connectivity
 * receiver. onNextRootView builds the grid and calls loadImages again, so data that arrives before
 * the cells exist still gets shown. The back key and the B button each use a two-second
 * double-press window.
 */
package com.zalneren.lvr.superlvr.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.base.BaseModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.player.VRPlayerView;
import com.zalneren.lvr.superlvr.player.utils.BitmapUtils;
import com.zalneren.lvr.superlvr.vr.itemview.ChannelItemView;
import com.zalneren.lvr.superlvr.vr.itemview.DataItemView;
import com.zalneren.lvr.superlvr.vr.itemview.ImageGroupView;
import com.zalneren.lvr.superlvr.vr.itemview.OnFocusChangeListener;
import com.zalneren.lvr.superlvr.vr.itemview.VideoItemView;
import com.zalneren.lvr.superlvr.vr.view.HomeStatusBar;
import com.zalneren.mario.base.utils.MainThreadPostUtils;
import com.zalneren.mario.base.utils.NetworkUtil;
import com.zalneren.mario.base.utils.StringUtil;

import java.io.IOException;
import java.util.List;

import org.elreren.GVRAndroidResource;
import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMesh;
import org.elreren.GVRRenderData;
import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.LevrViewManager;
import org.elreren.animation.GVRAnimationEngine;
import org.elreren.animation.GVRRelativeMotionAnimation;
import org.elreren.periodic.GVRPeriodicEngine;
import org.elreren.view.LVR2DView;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRLauncherLayoutParam;
import org.elreren.view.LVRListAdapter;
import org.elreren.view.LVRListView;
import org.elreren.view.LVRRecommandLaucherGridView;
import org.elreren.view.LVRToast;

/**
 * 欢迎界面
 */
public class VRHomeView extends LevrViewManager implements LVR2DView.OnTouchEventListener {
    private static final String TAG = VRHomeView.class.getSimpleName();
    public static final int INDEX_HOME = 100;

    private GVRAnimationEngine mAnimationEngine;
    private GVRContext mGVRContext;

    //用于标识Focus时的层级
    private static final int BRING_TO_FRONT_ORDER = 200;

    /**
     * Target z of a focused cell. The focus animation moves by this value minus the current z, so
     * the cell ends at 0.3 wherever it started; from z 0.1 it moves 0.2.
     */
    private static final float Z_TRANSFORM_DELTA = 0.3f;

    //获取数据
    private volatile boolean isDataReady = false;
    /**
     * Both flags are reset by the adapter constructor. isDataReady is read by the connectivity
     * receiver to decide whether to refetch.
     */
    private volatile boolean isViewReady = false;
    private BroadcastReceiver mNetworkBroadcastReceiver;
    /**
     * 2000 ms window, shared by the back-key exit and the B-button camera reset.
     */
    private static final long BUTTON_DOUBLE_PRESS_INTERVAL = 2 * 1000;
    private long mLastBackPressTime = 0;
    /**
     * Time of the last lone B press; it is set back to 0 after a completed double press so a third
     * press starts a new pair.
     */
    private long mLastBPressTime = 0;

    //data
    private Object[] mDataArray = new Object[3];
    /**
     * Grid cells keyed by grid position, filled by the adapter's getView. The 6 is only the
     * initial capacity; the grid holds 11 cells.
     */
    private SparseArray<DataItemView> mImageViews = new SparseArray<DataItemView>(6);

    /**
     * 焦点动画时长0.15秒
     */
    private final static float ANIMATION_DURATION = 0.15f;


    private VRPlayerView mVRPlayerView;
    private LVRAdapter mLVRAdapter;
    private HomeStatusBar mHomeStatusBar;
    /**
     * The toast currently showing; toast() and onViewStop cancel it before a new one appears or
     * the view stops.
     */
    private LVRToast mLVRToast;

    public VRHomeView() {
        // Slots 0 and 1 hold the first two DebrisItemModel entries from the debris list, and slot
        // 2 holds the List<ChannelListModel>. A null slot means that data has not arrived.
        mDataArray = new Object[3];
    }

    @Override
    public void onNextMainScence(GVRContext mGVRContext, GVRScene mscene) {
        this.mGVRContext = mGVRContext;
        mAnimationEngine = mGVRContext.getAnimationEngine();

        // background color
        mscene.getMainCameraRig().getLeftCamera().setBackgroundColor(0, 0, 0, 1);
        mscene.getMainCameraRig().getRightCamera().setBackgroundColor(0, 0, 0, 1);
        // Puts the camera rig at the origin, so the background sphere and the root view at z -142
        // are placed relative to the viewer.
        mscene.getMainCameraRig().getOwnerObject().getTransform().setPosition(0, 0, 0);

        // A failure loading the sphere mesh is only logged; the scene carries on with the black
        // clear colour set above.
        try {
            setBackground(mscene);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //HeadTracking
        GVRSceneObject headTracker = new GVRSceneObject(mGVRContext, mGVRContext.createQuad(0.035f, 0.035f),
                new GVRBitmapTexture(mGVRContext, BitmapUtils.getBitmapFromRes(R.drawable.headtrackingpointer)));
        // One unit in front of the camera and parented to the camera rig, so the pointer follows
        // the head. Depth test is off and the rendering order is 100000 so it draws over the grid.
        headTracker.getTransform().setPosition(0.0f, 0.0f, -1.0f);
        headTracker.getRenderData().setDepthTest(false);
        headTracker.getRenderData().setRenderingOrder(100000);

        mscene.getMainCameraRig().getOwnerObject().addChildObject(headTracker);

        //网络刷新
        MainThreadPostUtils.post(new Runnable() {
            @Override
            public void run() {
                getAllData();
            }
        });
        // Created on each scene start and unregistered in onViewStop or onDestroy. The null check
        // there means only the first of the two unregisters it.
        mNetworkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                networkStateChange();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mGVRContext.getContext().registerReceiver(mNetworkBroadcastReceiver, filter);
    }

    /**
     * Starts two independent requests whose completion order is not fixed. Each success handler
     * writes its own slots and then schedules loadImages, and only the last of them finds every
     * slot filled.
     */
    private void getAllData() {
        ApiClient.getLandMainDebrisList(new OnDebrisListCallback());

        HttpCallback<ChannelListResponse> call = new HttpCallback<ChannelListResponse>(new ChannelListResponse()) {
            @Override
            public void OnSuccess(ChannelListResponse rsp) {
                List<ChannelListModel> channelLists = rsp.getModel();
                // The slot is written on the callback's thread; loadImages itself is queued to the
                // GL thread.
                mDataArray[2] = channelLists;
                mGVRContext.runOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        VRHomeView.this.loadImages();
                    }
                });
            }

            @Override
            public void OnError(BaseHttpError error) {
                // On failure slot 2 stays null, so isDataReady remains false and the next
                // connectivity-restored broadcast triggers a refetch.
                toast(StringUtil.getString(R.string.net_error), 800);
            }
        };

        ApiClient.getChannels(call);
    }

    /**
     * On disconnect, shows the no-network toast through the GL thread. On reconnect, refetches
     * only while isDataReady is false; both requests run again even if one slot is already filled,
     * and they overwrite it.
     */
    private void networkStateChange() {
        if (NetworkUtil.isNetworkConnected() == false) {
            //网络断开，应当toast提示下
            mGVRContext.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    VRHomeView.this.toast(StringUtil.getString(R.string.vr_network_tip_enter_no_net), 3000);
                }
            });
        } else {
            if (isDataReady == false) {
                getAllData();
            }
        }
    }

    /**
     * Draws one textured sphere per eye, chosen by render mask, each with its own texture. Both
     * are scaled by 10 so they surround the camera and are given the same rotation so the halves
     * line up.
     */
    private void setBackground(GVRScene mscene) throws IOException {
        // background color
        mscene.getMainCameraRig().getLeftCamera().setBackgroundColor(0, 0, 0, 1);
        mscene.getMainCameraRig().getRightCamera().setBackgroundColor(0, 0, 0, 1);

        GVRMesh sphereMesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, R.raw.sphere_mesh));

        // Create screen and assign the appropriate layer
        GVRBitmapTexture bitmapTexture = new GVRBitmapTexture(mGVRContext, BitmapUtils.getBitmapFromRes(R.drawable.background_starry_3));
        final GVRSceneObject leftScreen = new GVRSceneObject(mGVRContext, sphereMesh, bitmapTexture);
        leftScreen.getTransform().setScale(10, 10, 10);
        leftScreen.getRenderData().setRenderMask(GVRRenderData.GVRRenderMaskBit.Left);

        final GVRSceneObject rightScreen = new GVRSceneObject(mGVRContext, sphereMesh, new GVRBitmapTexture(mGVRContext, BitmapUtils.getBitmapFromRes(R.drawable.background_starry_3)));

        leftScreen.getTransform().setRotation(0.8192f, 0, -0.5735f, 0);

        rightScreen.getTransform().setScale(10, 10, 10);
        rightScreen.getRenderData().setRenderMask(GVRRenderData.GVRRenderMaskBit.Right);
        rightScreen.getTransform().setRotation(0.8192f, 0, -0.5735f, 0);

        mscene.addSceneObject(leftScreen);
        mscene.addSceneObject(rightScreen);
    }

    @Override
    public LVR2DViewGroup onNextRootView(GVRContext gvrContext) {
        // The adapter constructor sets isDataReady and isViewReady to false before the grid
        // exists.
        mLVRAdapter = new LVRAdapter(this.mGVRContext);

        //Status Bar

        LVR2DViewGroup contentView = new LVR2DViewGroup(gvrContext, new LVRAttr.Builder(0, 0, 942, 484).build());
        // Layout in a 942 by 484 area: the status bar takes the top 40 units, and the grid starts
        // at y 50 with height 434, so 50 + 434 = 484.
        mHomeStatusBar = new HomeStatusBar(gvrContext, new LVRAttr.Builder(0, 0, 942, 40).build());
        contentView.addChild(mHomeStatusBar);

        LVRRecommandLaucherGridView gridView = new LVRRecommandLaucherGridView(gvrContext, new LVRAttr.Builder(0, 50, 942, 434).build());
        contentView.addChild(gridView);

        gridView.setAdapter(mLVRAdapter);

        // Fills the grid at once if all three slots are already filled.
        loadImages();

        // Set after the grid and its cells are in place.
        isViewReady = true;

        gridView.setOnItemClickListener(new LVRListView.OnItemClickListener() {
            @Override
            public void onItemClick(LVR2DViewGroup parent, LVR2DView view, int position, int id) {
                int index = position;
                // A null model, meaning data not yet loaded for that cell, matches neither
                // instanceof branch, so the click is ignored.
                BaseModel mModel = mLVRAdapter.getItem(index);
                if (mModel instanceof VideoModel) launchPlayerView(mModel);
                else if (mModel instanceof ChannelListModel) launchChannelView(mModel);

            }
        });

        gridView.setOnItemFocusListener(new LVRListView.OnItemFocusListener() {
            @Override
            public void onItemFocus(LVR2DViewGroup parent, LVR2DView artv, int position, int id, LVR2DView.POINTED pointed) {
                // On focus the cell moves to z 0.3 and its render order is raised by 200; on
                // unfocus it moves back to z 0 and is lowered by 200, so each focus and unfocus
                // pair cancels out. Other POINTED values are ignored.
                if (pointed == LVR2DView.POINTED.YES) {
                    new GVRRelativeMotionAnimation(artv, ANIMATION_DURATION, 0, 0,
                            Z_TRANSFORM_DELTA - artv.getTransform().getPositionZ()).start(mAnimationEngine);
                    artv.updateRenderOrder(BRING_TO_FRONT_ORDER);
                    if (artv instanceof OnFocusChangeListener) {
                        ((OnFocusChangeListener) artv).onFocusChange(true);
                    }
                } else if (pointed == LVR2DView.POINTED.NO) {
                    new GVRRelativeMotionAnimation(artv, ANIMATION_DURATION, 0, 0,
                            -artv.getTransform().getPositionZ()).start(mAnimationEngine);
                    artv.updateRenderOrder(-BRING_TO_FRONT_ORDER);
                    if (artv instanceof OnFocusChangeListener) {
                        ((OnFocusChangeListener) artv).onFocusChange(false);
                    }
                }
            }
        });
        setGlobalEventHandler(new GlobalEventHandler() {

            @Override
            public boolean handleGlobalTouchScreenEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean handleGlobalKeyEvent(KeyEvent event) {
                boolean handled = false;
                // Only key-up events are handled. Back is consumed and passed to onBackPress. For
                // B, a second press inside the window resets the camera rig; presses at 10,000 and
                // 11,500 ms reset it, because 11,500 < 10,000 + 2000. The first press after start
                // is only recorded, since mLastBPressTime is 0.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        handled = true;
                        onBackPress();
                    } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime < mLastBPressTime + BUTTON_DOUBLE_PRESS_INTERVAL) {
                            mGVRContext.getMainScene().getMainCameraRig().reset();
                            mLastBPressTime = 0;
                        } else {
                            mLastBPressTime = currentTime;
                        }
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public boolean handleGlobalJoyStickEvent(MotionEvent event) {
                return false;

            }

        });

        // Pushes the whole home layout 142 units in front of the camera along -z.
        contentView.setPosition(0, 0, -142);

        // Offline, the no-network toast shows at once and the shortcut tip is delayed 3 seconds,
        // so that toast() cancelling the previous toast does not hide the first one. Online, the
        // tip shows at once. The activity flag limits the tip to one showing per
        // VRChannelActivity.
        if (NetworkUtil.isNetworkConnected() == false) {
            toast(StringUtil.getString(R.string.vr_network_tip_enter_no_net), 3000);
            if (mGVRContext.getActivity() instanceof VRChannelActivity) {
                if (!((VRChannelActivity) mGVRContext.getActivity()).isHasShowShortcutKey()) {
                    GVRPeriodicEngine gvrPeriodicEngine = GVRPeriodicEngine.getInstance(mGVRContext);
                    float durationByFloat = 3.0f;
                    gvrPeriodicEngine.runAfter(new Runnable() {
                        public void run() {
                            toast(StringUtil.getString(R.string.vr_home_double_reset_rig_tip), 3000);
                            ((VRChannelActivity) mGVRContext.getActivity()).setHasShowShortcutKey(true);
                        }
                    }, durationByFloat);
                }
            }
        } else {
            if (mGVRContext.getActivity() instanceof VRChannelActivity) {
                if (!((VRChannelActivity) mGVRContext.getActivity()).isHasShowShortcutKey()) {
                    toast(StringUtil.getString(R.string.vr_home_double_reset_rig_tip), 3000);
                    ((VRChannelActivity) mGVRContext.getActivity()).setHasShowShortcutKey(true);
                }
            }
        }

        return contentView;
    }

    @Override
    public void onViewStop() {
        super.onViewStop();
        Log.d(TAG, "onViewStop");
        if (mNetworkBroadcastReceiver != null && mGVRContext != null) {
            mGVRContext.getContext().unregisterReceiver(mNetworkBroadcastReceiver);
            mNetworkBroadcastReceiver = null;
        }
        cancelToast();
    }

    private void cancelToast() {
        if (mLVRToast != null) {
            mLVRToast.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mNetworkBroadcastReceiver != null && mGVRContext != null) {
            mGVRContext.getContext().unregisterReceiver(mNetworkBroadcastReceiver);
            mNetworkBroadcastReceiver = null;
        }
    }

    /**
     * Hands the selected channel to a new VRChannelView, sets it as the next view, then asks the
     * view manager to switch.
     */
    private void launchChannelView(BaseModel mModel) {
        VRChannelView mVRChannelView = new VRChannelView((ChannelListModel) mModel);
        LevrViewManager.setView(mVRChannelView);
        getViewManager().setNextView();
    }

    private void launchPlayerView(BaseModel mModel) {
        // From the click listener the model is already non-null, because it passed an instanceof
        // check.
        if (mModel != null) {
            mVRPlayerView = new VRPlayerView(mModel);
            LevrViewManager.setView(mVRPlayerView);
            getViewManager().setNextView();
        } else {
            Log.d(TAG, "onItemClick no data： ");
        }
    }

    /**
     * Serves a fixed 11-cell layout: position 0 is the large video, 1 to 6 are small videos, and 7
     * to 10 are channel squares. Only the layout-param getView, getCount and getItem depend on
     * position or data; the other methods return constants.
     */
    private class LVRAdapter implements LVRListAdapter {
        GVRContext mGVRContext;

        public LVRAdapter(GVRContext mGVRContext) {
            this.mGVRContext = mGVRContext;
            isDataReady = false;
            isViewReady = false;
        }

        @Override
        public LVR2DView getView(int position, LVR2DView convertView, LVR2DViewGroup parent, LVRLauncherLayoutParam lp) {
            DataItemView v;
            if (position == 0) {
                v = new VideoItemView(mGVRContext, new LVRAttr.Builder(lp.x, lp.y, lp.w, lp.h).build(),
                        R.drawable.vr_launcher_water_450_417, R.drawable.vr_launcher_focus_450_417, 2, 450, 335,
                        true, 0, 305, 450, 30, 18);
                mImageViews.append(position, v);
            } else if (position <= 6) {
                v = new VideoItemView(mGVRContext, new LVRAttr.Builder(lp.x, lp.y, lp.w, lp.h).build(),
                        R.drawable.vr_launcher_water_218_131, R.drawable.vr_launcher_focus_218_131, 2, 208, 105,
                        true, 0, 90, 208, 15, 10);
                mImageViews.append(position, v);
            } else {
                //空的正方形，81 ＊ 81
                v = new ChannelItemView(mGVRContext, new LVRAttr.Builder(lp.x, lp.y, lp.w, lp.h).build(),
                        R.drawable.channel_default, 2, 81, 81,
                        true, 0, 81, 81, 17, 20);
                mImageViews.append(position, v);
            }

            return v;
        }

        @Override
        public int getCount() {
            // 1 large video + 6 small videos + 4 channels.
            return 11;
        }

        @Override
        public BaseModel getItem(int position) {
            // Maps a position to its slot: 0 gives the first video of slot 0, 1 to 6 give video
            // position-1 of slot 1, and above 6 gives channel position-7 of slot 2. For example,
            // position 8 gives channel index 1, or null if the list holds only one channel. Any
            // missing slot or index yields null.
            BaseModel model = null;
            if (position <= 0) {
                DebrisItemModel mModel = (DebrisItemModel) mDataArray[0];
                if (mModel != null) {
                    List<VideoModel> videoModels = mModel.getData();
                    if (!videoModels.isEmpty()) model = videoModels.get(0);
                }
            } else if (position > 0 && position <= 6) {
                DebrisItemModel mModel = (DebrisItemModel) mDataArray[1];
                if (mModel != null) {
                    List<VideoModel> videoModels = mModel.getData();
                    if (position - 1 < videoModels.size()) model = videoModels.get(position - 1);
                }
            } else if (position > 6) {
                List<ChannelListModel> mModel = (List<ChannelListModel>) mDataArray[2];
                if (mModel != null) {
                    if (position - 7 < mModel.size()) model = mModel.get(position - 7);
                }
            }
            return model;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public LVR2DView getView(int position, LVR2DView convertView, LVR2DViewGroup parent) {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    @Override
    public void onStep() {
        // Runs each frame to refresh the status bar; mHomeStatusBar stays null until
        // onNextRootView has run.
        if (mHomeStatusBar != null)
            mHomeStatusBar.checkStatus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, LevrViewManager mView) {
        // Every action falls through with no work, and the event is reported as consumed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_HOVER_MOVE:

                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(LVR2DView lvr2DView, MotionEvent event) {
        // Hides the touched 2D view on ACTION_DOWN; both paths return false, so the event is not
        // marked as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lvr2DView.hide();
            return false;
        }
        return false;
    }

    /**
     * Replaces any showing toast with a new one at y 230. Nothing is shown while mGVRContext is
     * null, that is, before onNextMainScence.
     */
    private void toast(String msg, long duration) {
        if (mLVRToast != null) {
            mLVRToast.cancel();
        }
        if (mGVRContext != null) {
            mLVRToast = LVRToast.create(mGVRContext, msg, duration).setYPosition(230);
            mLVRToast.show();
        }
    }

    private ImageGroupView imageView;

    /**
     * Caches the debris list in AppSettings. On the GL thread it fills slots 0 and 1 only when at
     * least two groups came back; fewer leaves the slots null and the grid unrendered.
     */
    private class OnDebrisListCallback extends HttpCallback<DebrisListResponse> {
        public OnDebrisListCallback() {
            super(new DebrisListResponse());
        }

        @Override
        public void OnSuccess(DebrisListResponse rsp) {
            final List<DebrisItemModel> itemlist = rsp.getDatas();
            AppSettings.setLandMainDebrisList(itemlist);
            mGVRContext.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    if (itemlist.size() >= 2) {
                        mDataArray[0] = itemlist.get(0);
                        mDataArray[1] = itemlist.get(1);
                        // This queues loadImages for a later GL pass instead of calling it inline.
                        mGVRContext.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                VRHomeView.this.loadImages();
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void OnError(BaseHttpError error) {
            toast(StringUtil.getString(R.string.net_error), 800);
        }
    }

    /**
     * Returns at the first null slot with isDataReady false; for example, slots 0 and 1 filled
     * with 2 still null just returns. Otherwise it walks keys 0 to size-1 of mImageViews, which
     * match grid positions because getView stores keys from 0. Cells whose model is null keep
     * their default look.
     */
    private void loadImages() {
        for (int i = 0; i < mDataArray.length; i++) {
            if (mDataArray[i] == null) {
                isDataReady = false;
                return;
            }
        }
        Log.i("VRHomeView", "data load all");
        isDataReady = true;
        for (int i = 0; i < mImageViews.size(); i++) {
            DataItemView imgView = mImageViews.get(i);
            BaseModel mModel = mLVRAdapter.getItem(i);
            if (mModel == null) continue;
            if (imgView instanceof VideoItemView) {
                VideoItemView videoView = (VideoItemView) imgView;
                videoView.renderData(mModel);
            } else if (imgView instanceof ChannelItemView) {
                ChannelItemView channelView = (ChannelItemView) imgView;
                channelView.renderData(mModel);
            }
        }
    }

    /**
     * With no activity, only the time is recorded. Otherwise the first press shows the exit tip
     * and stores the time, and a second press inside the window finishes the activity; presses at
     * 5,000 and 6,200 ms exit, because 6,200 is not greater than 7,000.
     */
    private void onBackPress() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mGVRContext.getActivity() == null) {
            mLastBackPressTime = currentTimeMillis;
            return;
        }

        if (currentTimeMillis > mLastBackPressTime + BUTTON_DOUBLE_PRESS_INTERVAL) {
            toast(StringUtil.getString(R.string.vr_exit_tip), 2000);
            mLastBackPressTime = currentTimeMillis;
        } else {
            mGVRContext.getActivity().finishActivity();
        }
    }
}
