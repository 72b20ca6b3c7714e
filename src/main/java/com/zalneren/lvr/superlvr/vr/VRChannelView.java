/*
 * Shows one channel's videos in VR. It builds a starry sphere background, a head-tracking pointer,
 * a title, two arrows and a rotating cube list of video tiles. onNextMainScence stores the context
 * and title, fetches page 1 of the channel's videos and starts listening for connectivity changes.
 * onNextRootView builds the 2D layout, whose adapter reads the shared pagedVideos list. A
 * successful fetch replaces that list and refreshes the adapter. Clicking a tile opens the player
 * view, Back returns to the home view, and onViewStop unregisters the network receiver.
 */
package com.zalneren.lvr.superlvr.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.base.BaseModel;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.player.VRPlayerView;
import com.zalneren.lvr.superlvr.player.utils.BitmapUtils;
import com.zalneren.lvr.superlvr.vr.itemview.OnFocusChangeListener;
import com.zalneren.lvr.superlvr.vr.itemview.VideoItemView;
import com.zalneren.mario.base.utils.MainThreadPostUtils;
import com.zalneren.mario.base.utils.NetworkUtil;
import com.zalneren.mario.base.utils.StringUtil;

import java.io.IOException;

import org.elreren.GVRAndroidResource;
import org.elreren.GVRBitmapTexture;
import org.elreren.GVRContext;
import org.elreren.GVRMesh;
import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.LevrViewManager;
import org.elreren.animation.GVRAnimationEngine;
import org.elreren.animation.GVRRelativeMotionAnimation;
import org.elreren.utility.Log;
import org.elreren.view.LVR2DView;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRChannelView;
import org.elreren.view.LVRCubeAdapter;
import org.elreren.view.LVRImageView;
import org.elreren.view.LVRLauncherLayoutParam;
import org.elreren.view.LVRListView;
import org.elreren.view.LVRTextView;
import org.elreren.view.LVRToast;

public class VRChannelView extends LevrViewManager {

    private static final String TAG = VRChannelView.class.getSimpleName();
    /**
     * Target z offset for a focused tile or arrow. Animations move by this value minus the current
     * z, so a view at z 0.1 moves +0.2 and ends at 0.3, while unfocusing moves by -z back to 0.
     */
    private static final float Z_TRANSFORM_DELTA = 0.3f;
    /**
     * Added to a tile's render order on focus and subtracted on unfocus, so a focused tile draws
     * over its neighbours.
     */
    private static final int BRING_TO_FRONT_ORDER = 200;
    /**
     * A second B press within this many milliseconds of the first resets the camera rig.
     */
    private static final long BUTTON_DOUBLE_PRESS_INTERVAL = 2 * 1000; // ms
    private static final float ANIMATION_DURATION = 0.3f;
    private static final int TITLE_TEXT_SIZE = 24;

    private GVRContext mGVRContext = null;
    private ChannelLVRAdapter mAdapter = null;
    /**
     * Null until the first fetch succeeds; each success replaces it wholesale rather than
     * appending, and the adapter and click handler index into it.
     */
    private PagedData<VideoModel> pagedVideos = null;
    /**
     * Only page 1 is ever requested; the load-more listener fetches nothing further.
     */
    private int curr_page = 1;

    /**
     * Time of the last unpaired B press; 0 means no press is waiting for a second one.
     */
    private long mLastBPressTime = 0;

    private LVRChannelView mCubeView;
    private ChannelListModel mModel = null;
    private int mChannelIndex;
    private String mTitle;
    private GVRAnimationEngine mAnimationEngine;
    private VRPlayerView mVRPlayerView = null;
    private BroadcastReceiver mNetworkBroadcastReceiver;
    private LVRToast mLVRToast;

    public VRChannelView(ChannelListModel model) {
        curr_page = 1;
        mModel = model;
    }

    @Override
    public void onNextMainScence(GVRContext gvrContext, GVRScene mainScene) {
        // setBackground, toast and the GL-thread post all use this field, so it must be set before
        // they run.
        this.mGVRContext = gvrContext;
        this.mTitle = mModel.name;
        mAnimationEngine = gvrContext.getAnimationEngine();
        Log.d(TAG, "ChannelView onNextMainScence " + mChannelIndex);
        //hitpoint
        GVRSceneObject mHeadTracker = new GVRSceneObject(gvrContext, gvrContext.createQuad(0.035f, 0.035f), (new GVRBitmapTexture(mGVRContext, BitmapUtils.getBitmapFromRes(R.drawable.headtrackingpointer))));
        mHeadTracker.getTransform().setPosition(0.0f, 0.0f, -1.0f);
        mHeadTracker.getRenderData().setDepthTest(false);
        mHeadTracker.getRenderData().setRenderingOrder(100000);
        mainScene.getMainCameraRig().getOwnerObject().addChildObject(mHeadTracker);

        // A failed background load is only printed; the rest of the scene still builds without the
        // sphere.
        try {
            setBackground(mainScene);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The fetch is posted to the main thread rather than run on the caller's thread.
        MainThreadPostUtils.post(new Runnable() {
            @Override
            public void run() {
                getChannelVideoData(curr_page);
            }
        });

        mNetworkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                networkStateChange();
            }
        };
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onViewStop; each connectivity broadcast runs
        // networkStateChange.
        gvrContext.getContext().registerReceiver(mNetworkBroadcastReceiver, netFilter);
    }

    /**
     * The parameter shadows the field of the same name. Requests 50 videos of that page sorted by
     * "create_at" for the channel's id. On error it logs and shows a short 800 ms network toast.
     */
    private void getChannelVideoData(int curr_page) {
        HttpCallback<ChannelVideoListResponse> responseCallback = new HttpCallback<ChannelVideoListResponse>(new ChannelVideoListResponse()) {
            @Override
            public void OnSuccess(ChannelVideoListResponse response) {
                pagedVideos = response.getModel();
                // mAdapter is created in onNextRootView, so this relies on the root view being
                // built before the response arrives.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(BaseHttpError error) {
                android.util.Log.e(TAG, "getChannelVideoData error: " + error);
                toast(StringUtil.getString(R.string.net_error), 800);
            }
        };
        ApiClient.getChannelVideoList(mModel.id, curr_page, 50, "create_at", responseCallback);
    }


    /**
     * Acts only when the network is lost; regaining it shows nothing. The toast is created on the
     * GL thread.
     */
    private void networkStateChange() {
        if (!NetworkUtil.isNetworkConnected()) {
            mGVRContext.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    toast(StringUtil.getString(R.string.vr_network_tip_enter_no_net), 3 * 1000);
                }
            });
        }
    }

    /**
     * Any toast still showing is cancelled first, so at most one is visible. With no context
     * nothing is shown, and the toast sits at y 230.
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


    /**
     * Both eye cameras clear to opaque black. One sphere mesh and texture feed two objects drawn
     * under render masks 1 and 2. Each is scaled 10x so the camera sits inside the sphere, and
     * both get the same rotation: a quaternion with w 0.8192 and y -0.5735, a turn of about 70
     * degrees about the y axis.
     */
    private void setBackground(GVRScene mainScene) throws IOException {
        mainScene.getMainCameraRig().getLeftCamera().setBackgroundColor(0.0f, 0.0f, 0.0f, 1.0f);
        mainScene.getMainCameraRig().getRightCamera().setBackgroundColor(0.0f, 0.0f, 0.0f, 1.0f);

        GVRMesh mesh = mGVRContext.loadMesh(new GVRAndroidResource(mGVRContext, R.raw.sphere_mesh));
        Bitmap bmp = BitmapUtils.getBitmapFromRes(R.drawable.background_starry_3);
        GVRBitmapTexture texture = new GVRBitmapTexture(mGVRContext, bmp);


        GVRSceneObject leftObject = new GVRSceneObject(mGVRContext, mesh, texture);
        leftObject.getTransform().setScale(10.0f, 10.0f, 10.0f);
        leftObject.getRenderData().setRenderMask(1);


        GVRSceneObject rightObject = new GVRSceneObject(mGVRContext, mesh, texture);
        leftObject.getTransform().setRotation(0.8192f, 0, -0.5735f, 0);
        rightObject.getTransform().setScale(10.0f, 10.0f, 10.0f);
        rightObject.getRenderData().setRenderMask(2);
        rightObject.getTransform().setRotation(0.8192f, 0, -0.5735f, 0);



        mainScene.addSceneObject(leftObject);
        mainScene.addSceneObject(rightObject);
    }


    @Override
    public LVR2DViewGroup onNextRootView(GVRContext gvrContext) {
        Log.d(TAG, "ChannelView onNextRootView");
        // Uses mGVRContext and mTitle, which are set in onNextMainScence, so that callback must
        // run before this one.
        mAdapter = new ChannelLVRAdapter(mGVRContext);
        // The 802x388 root holds the title strip (x 60, 682x54), the left arrow at x 0, the right
        // arrow at x 742 (both at y 144, 70x100) and the cube at (60, 54), 682x334, under the
        // title and between the arrows.
        LVR2DViewGroup rootView = new LVR2DViewGroup(gvrContext, new LVRAttr.Builder(0, 0, 800 + 2, 386 + 2).build());
        // 主界面Title文本
        LVRTextView title = new LVRTextView(gvrContext, new LVRAttr.Builder(60, 0, 682, 54).build(), mTitle, Color.WHITE, TITLE_TEXT_SIZE);
        title.setTextAlignment(false);
        title.validateTextAttributes();
        rootView.addChild(title);
        // 左箭头
        LVRImageView arrow_left = new LVRImageView(mGVRContext, new LVRAttr.Builder(0, 144, 70, 100).build(), R.drawable.vr_cube_arrow_left_normal);
        rootView.addChild(arrow_left);
        setArrowListeners(arrow_left, LVRChannelView.ROTATION.RO2LEFT);
        // 右箭头
        LVRImageView arrow_right = new LVRImageView(mGVRContext, new LVRAttr.Builder(742, 144, 70, 100).build(), R.drawable.vr_cube_arrow_right_normal);
        rootView.addChild(arrow_right);
        setArrowListeners(arrow_right, LVRChannelView.ROTATION.RO2RIGHT);

        mCubeView = new LVRChannelView(gvrContext, new LVRAttr.Builder(60, 54, 682, 334).build());
        mCubeView.setAdapter(mAdapter);
        mCubeView.setFocusable(true);
        // Load-more only logs the current count; no further page is requested.
        mCubeView.setOnLoadMoreListener(new LVRChannelView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LVR2DViewGroup listView) {
                Log.d(TAG, "onLoadMore " + mAdapter.getCount());
            }
        });
        mCubeView.setOnItemClickListener(new LVRListView.OnItemClickListener() {
            @Override
            public void onItemClick(LVR2DViewGroup parent, LVR2DView item, int position, int id) {
                // The tile's z is reset to 0 before the player opens, so the focus lift does not
                // persist.
                item.setPosition(item.getX(), item.getY(), 0);
                checkOnItem(position);
            }
        });

        // On focus the tile animates forward to z 0.3, rises in render order and is told of the
        // change if it listens for focus. On unfocus it animates back to z 0 and drops by the same
        // order. Other pointed values are ignored; a tile already at z 0.3 gets a zero-length
        // move.
        mCubeView.setOnItemFocusListener(new LVRListView.OnItemFocusListener() {
            @Override
            public void onItemFocus(LVR2DViewGroup parent, LVR2DView item, int position, int id, LVR2DView.POINTED pointed) {
                Log.d(TAG, "onItemFocus " + position + "  " + pointed);
                if (pointed == LVR2DView.POINTED.YES) {
                    new GVRRelativeMotionAnimation(item, ANIMATION_DURATION, 0, 0, Z_TRANSFORM_DELTA - item.getTransform().getPositionZ())
                            .start(mAnimationEngine);

                    item.updateRenderOrder(BRING_TO_FRONT_ORDER);
                    if (item instanceof OnFocusChangeListener) {
                        ((OnFocusChangeListener) item).onFocusChange(true);
                    }
                } else if (pointed == LVR2DView.POINTED.NO) {
                    new GVRRelativeMotionAnimation(item, ANIMATION_DURATION, 0, 0, -item.getTransform().getPositionZ())
                            .start(mAnimationEngine);

                    item.updateRenderOrder(-BRING_TO_FRONT_ORDER);
                    if (item instanceof OnFocusChangeListener) {
                        ((OnFocusChangeListener) item).onFocusChange(false);
                    }
                }
            }
        });

        // Joystick x beyond 0.5 either way rotates the cube, and smaller deflections are ignored.
        // Every branch returns false, so the event is not consumed here.
        setGlobalEventHandler(new GlobalEventHandler() {
            @Override
            public boolean handleGlobalJoyStickEvent(MotionEvent event) {
                if (event.getX() > 0.5) {
                    mCubeView.rotation(LVRChannelView.ROTATION.RO2RIGHT);
                } else if (event.getX() < -0.5){
                    mCubeView.rotation(LVRChannelView.ROTATION.RO2LEFT);
                }
                return false;
            }

            @Override
            public boolean handleGlobalTouchScreenEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean handleGlobalKeyEvent(KeyEvent event) {
                // Only key releases are handled, so a press and its release never trigger the same
                // action twice.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }

                // Back builds a fresh home view and switches to it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    VRHomeView vrHomeView = new VRHomeView();
                    LevrViewManager.setView(vrHomeView);
                    getViewManager().setNextView();
                    return true;
                }

                // The first press stores its time; a second within 2000 ms resets the camera rig
                // and clears the time, so a third press starts a new pair. Example: pressed at
                // 10000 and again at 11500, 11500 < 12000 resets; a second press at 12500 would
                // instead become the new first press.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime < mLastBPressTime + BUTTON_DOUBLE_PRESS_INTERVAL) {
                        mGVRContext.getMainScene().getMainCameraRig().reset();
                        mLastBPressTime = 0;
                    } else {
                        mLastBPressTime = currentTime;
                    }
                    return true;
                }

                return false;
            }
        });
        rootView.addChild(mCubeView);
        return rootView;
    }


    /**
     * The position indexes pagedVideos directly, the same list the adapter built the tiles from.
     */
    private void checkOnItem(int position) {
        BaseModel model = pagedVideos.getData().get(position);
        launchPlayerView(model);
    }

    /**
     * A null model only logs; otherwise a new player view for that model becomes the next view.
     */
    private void launchPlayerView(BaseModel baseModel) {
        if (baseModel != null) {
            mVRPlayerView = new VRPlayerView(baseModel);
            LevrViewManager.setView(mVRPlayerView);
            getViewManager().setNextView();
        } else {
            Log.d(TAG, "onItemClick no data： ");
        }
    }


    /**
     * Picks the normal and focus drawables for the given direction. Gaze focus swaps in the focus
     * image and lifts the arrow to z 0.3, and losing gaze restores both. A touch release, or an A
     * key release, rotates the cube in this arrow's direction.
     */
    private void setArrowListeners(final LVRImageView arrow, final LVRChannelView.ROTATION rotation) {
        final int normal;
        final int focus;
        if (LVRChannelView.ROTATION.RO2LEFT == rotation) {
            normal = R.drawable.vr_cube_arrow_left_normal;
            focus = R.drawable.vr_cube_arrow_left_focus;
        } else {
            normal = R.drawable.vr_cube_arrow_right_normal;
            focus = R.drawable.vr_cube_arrow_right_focus;
        }
        arrow.setFocusable(true);
        arrow.setOnEyePointedLinstener(new LVR2DView.OnEyePointedListener() {
            @Override
            public void onEyePointed(LVR2DView view, LVR2DView.POINTED pointed) {
                LVRImageView imageView = (LVRImageView) view;
                if (LVR2DView.POINTED.YES == pointed) {
                    imageView.setImage(focus);
                    new GVRRelativeMotionAnimation(view, ANIMATION_DURATION, 0, 0, Z_TRANSFORM_DELTA - view.getTransform().getPositionZ())
                            .start(mAnimationEngine);
                } else if (LVR2DView.POINTED.NO == pointed) {
                    imageView.setImage(normal);
                    new GVRRelativeMotionAnimation(view, ANIMATION_DURATION, 0, 0, -view.getTransform().getPositionZ())
                            .start(mAnimationEngine);
                }
            }
        });
        arrow.setOnTouchEventLinstener(new LVR2DView.OnTouchEventListener() {
            @Override
            public boolean onTouchEvent(LVR2DView view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCubeView.rotation(rotation);
                    return true;
                }
                return false;
            }
        });

        arrow.setOnKeyEventLinstener(new LVR2DView.OnKeyEventListener() {
            @Override
            public boolean onKeyEvent(LVR2DView view, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
                        mCubeView.rotation(rotation);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onViewStop() {
        // The receiver is unregistered only if it was created and a context exists, which guards
        // against onNextMainScence never having run.
        super.onViewStop();
        android.util.Log.d(TAG, "onViewStop");

        if (null != mNetworkBroadcastReceiver && mGVRContext != null) {
            mGVRContext.getContext().unregisterReceiver(mNetworkBroadcastReceiver);
        }
        cancelToast();
    }

    private void cancelToast() {
        if (mLVRToast != null) {
            mLVRToast.cancel();
        }
    }


    /**
     * Backs the cube with pagedVideos. getView builds a new VideoItemView on every call and
     * ignores convertView. The view is sized from layoutParam and filled from the video at the
     * same position.
     */
    private class ChannelLVRAdapter extends LVRCubeAdapter {

        GVRContext mGVRContext;

        public ChannelLVRAdapter(GVRContext gvrContext) {
            mGVRContext = gvrContext;
        }

        @Override
        public LVR2DView getView(int position, LVR2DView convertView, LVR2DViewGroup parent, LVRLauncherLayoutParam layoutParam) {
            VideoItemView imgView = new VideoItemView(mGVRContext, new LVRAttr.Builder(layoutParam.x, layoutParam.y, layoutParam.w, layoutParam.h).build(), R.drawable.vr_launcher_water_218_131,
                    R.drawable.vr_launcher_focus_218_131, 2, layoutParam.w, layoutParam.h, true, 0, layoutParam.h - 15, layoutParam.w, 15, 10);
            imgView.renderData(pagedVideos.getData().get(position));
            return imgView;
        }

        @Override
        public int getCount() {
            // Returns 0 before the first successful fetch, so no tiles are requested while
            // pagedVideos is null.
            return pagedVideos == null ? 0 : pagedVideos.getData().size();
        }

        @Override
        public BaseModel getItem(int i) {
            // Returns null before data arrives; otherwise the video at that index.
            return pagedVideos == null ? null : pagedVideos.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            // True both before the first fetch and when the channel returns no videos.
            return pagedVideos == null || pagedVideos.getData().size() == 0;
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

    /**
     * Nothing runs per frame for this view.
     */
    @Override
    public void onStep() {

    }
}
