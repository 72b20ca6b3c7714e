/*
 * Builds a vertical stack of section views from a list of models, picking the view class from each
 * model's style number. setList rebuilds only when the new list differs item by item from the
 * current one. Banner sections (style 7) are registered with the pull-to-refresh layout and scroll
 * view set beforehand, and pauseBanners and resumeBanners stop or start their auto-scroll. Clicks
 * from every section go to innerListener, which lets an optional custom listener consume them
 * before opening a detail page, web page, channel event or topic page.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.DebrisMoreModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.VideoRedirectModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.activity.WebActivity;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.DispatchScrollView;
import com.zalneren.lvr.superlvr.ui.widgets.ptr.PtrFrameLayout;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import app.bus.StatusResult;
import app.report.PageLogger;

public class DebrisLayoutView extends LinearLayout {

    /**
     * Models the current views were built from; setList compares against them to skip identical
     * lists.
     */
    List<DebrisItemModel> items;
    /**
     * Built views in display order, kept so banner sections can be found for pause and resume.
     */
    List<DebrisBaseItemView> debrisViews = new ArrayList<>();
    Context context;

    /**
     * Must be set before setList so banners made in populateViews are registered with it; views
     * already built are not registered later.
     */
    PtrFrameLayout refreshLayout;
    DispatchScrollView bannerScrollView;
    ItemClickListener customListener;

    public DebrisLayoutView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DebrisLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setList(List<DebrisItemModel> debris) {
        // Null or empty input keeps the current views rather than clearing them.
        if(debris == null || debris.size() == 0) {
            return;
        }
        boolean isSame = false;
        // Lists of equal size are compared with equals item by item, e.g. two 5-item lists
        // differing only at index 3 rebuild everything; a different size always rebuilds.
        if(items != null && items.size() == debris.size()) {
            isSame = true;
            for(int i = 0; i < debris.size(); i++) {
                if(!items.get(i).equals(debris.get(i))) {
                    isSame = false;
                    break;
                }
            }
        }

        if(!isSame) {
            items = debris;
            populateViews();
        }
    }

    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    private void populateViews(){
        // Every old view and the tracked view list are dropped before the new views are made.
        removeAllViews();
        debrisViews.clear();

        DebrisBaseItemView lastItem = null;
        for(int position = 0; position < items.size(); position++) {
            DebrisItemModel item = items.get(position);
            DebrisBaseItemView itemView = null;
            // Styles outside 1 to 8 produce no view and are skipped.
            switch (item.getStyle()) {
                case 1:
                    itemView = new DebrisStyle1View(context, item, innerListener);
                    break;
                case 2:
                    itemView = new DebrisStyle2View(context, item, innerListener);
                    break;
                case 3:
                    itemView = new DebrisStyle3View(context, item, innerListener);
                    break;
                case 4:
                    itemView = new DebrisStyle4View(context, item, innerListener);
                    break;
                case 5:
                    itemView = new RankingListItemView(context, item, innerListener);
                    break;
                case 6:
                    DebrisDivingView diving = new DebrisDivingView(context, item, innerListener);
                    // The divider shows only when a view was added before it; a style-6 item that
                    // comes first, or after only skipped styles, hides it.
                    if(lastItem != null) {
                        diving.setDivingViewVisible(View.VISIBLE);
                    } else {
                        diving.setDivingViewVisible(View.GONE);
                    }
                    itemView = diving;
                    break;
                case 7:
                    DebrisBannerView item7 = new DebrisBannerView(context, item, innerListener);
                    // Registration happens only if these were set before this rebuild; otherwise
                    // the banner is added without them.
                    if(refreshLayout != null) {
                        refreshLayout.addBannerView(item7);
                    }
                    if(bannerScrollView != null) {
                        bannerScrollView.addHitView(item7);
                    }
                    itemView = item7;
                    break;
                case 8:
                    itemView = new VideoImageItemView(context, item, innerListener);
                    break;
            }
            if(itemView != null) {
                addView(itemView);
                lastItem = itemView;
                debrisViews.add(itemView);
            }
        }

    }

    public void pauseBanners() {
        if(debrisViews != null && debrisViews.size() > 0) {
            for(DebrisBaseItemView item : debrisViews) {
                // Items whose getDebrisType() reports 7 are cast to the banner view.
                if(item.getDebrisType() == 7) {
                    ((DebrisBannerView)item).getBannerPager().stopAutoScroll();
                }
            }
        }
    }

    public void resumeBanners() {
        if(debrisViews != null && debrisViews.size() > 0) {
            for(DebrisBaseItemView item : debrisViews) {
                if(item.getDebrisType() == 7) {
                    ((DebrisBannerView)item).getBannerPager().startAutoScroll();
                }
            }
        }
    }

    public void setPullToRefreshToBannerView(PtrFrameLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setDispatchScrollViewToBannerView(DispatchScrollView scrollView) {
        this.bannerScrollView = scrollView;
    }

    Handler handler = new Handler();
    ItemClickListener innerListener = new ItemClickListener() {

        @Override
        public boolean onVideoClick(VideoModel model) {
            if(model != null) {
                // A custom listener returning true takes over the click entirely; otherwise the
                // logging and navigation below run.
                if (customListener != null && customListener.onVideoClick(model)) {
                    return true;
                }
                PageLogger.logPageWithKey(context, "29", "video");
                VideoRedirectModel redirect = model.getRedirect();
                // A redirect of type "detail" opens the detail page with its data, "web" opens
                // WebActivity, and any other type does nothing; with no redirect or no type, the
                // video's content id opens the detail page.
                if (redirect != null && redirect.getType() != null) {
                    String type = redirect.getType();
                    if (type.equals("detail")) {
                        VideoDetailActivity.start4(context, redirect.getData());
                    } else if (type.equals("web")) {
                        WebActivity.start(context, redirect.getData());
                    }
                } else {
                    VideoDetailActivity.start4(context, model.getContentId());
                }
            }
            // Every click is reported as consumed, even one with a null model.
            return true;
        }

        @Override
        public boolean onMoreClick(DebrisMoreModel model) {
            if(model != null) {
                // A null type is consumed before the custom listener ever sees it.
                if (model.getType() == null) {
                    return true;
                }
                if (customListener != null && customListener.onMoreClick(model)) {
                    return true;
                }
                PageLogger.logPageWithKey(context, "29", "more");
                String type = model.getType();
                // Dispatch by type string: "detail", "web", "channel" (a StatusResult handed to
                // the default EventBus) and "topic" (which also passes the model's name); other
                // types do nothing beyond the log entry above.
                if (type.equals("detail")) {
                    VideoDetailActivity.start4(context, model.getData());
                } else if (type.equals("web")) {
                    WebActivity.start(context, model.getData());
                } else if (type.equals("channel")) {
                    EventBus.getDefault().d(new StatusResult(101, model.getData()));
                } else if(type.equals("topic")) {
                    CommonUtils.startZhuantiChannnelActivity(context, model.getData(), model.getName());
                }
            }
            return true;
        }
    };


    /**
     * Optional; innerListener asks it first for both kinds of click.
     */
    public void setCustomListener(ItemClickListener listener) {
        customListener = listener;
    }

    public interface ItemClickListener {
        /**
         * @return true if consumed the event
         */
        boolean onVideoClick(VideoModel model);

        /**
         * @return true if consumed the event
         */
        boolean onMoreClick(DebrisMoreModel model);
    }
}
