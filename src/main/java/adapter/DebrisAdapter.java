/*
 * Builds the sections of a ListView page from a list of DebrisItemModel, one row per section,
 * choosing the layout and holder class by each item's style. Each builder either reuses a recycled
 * view's holder from its tag, or inflates a new layout and stores a fresh holder wired to an
 * ItemClickHandler. Clicks flow from the holders to ItemClickHandler, which lets the outside
 * ItemClickListener handle them first and otherwise opens a screen itself. The adapter remembers
 * the last bound banner holder so the page can start and stop its pager, and replaceData forces
 * the banner row to be rebuilt.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.DebrisMoreModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.VideoRedirectModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.activity.WebActivity;
import com.zalneren.lvr.superlvr.ui.widgets.DebrisTitleBarView;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerPager;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.VRLog;
import com.zalneren.lvr.superlvr.utils.ViewTypeGenerator;

import java.util.ArrayList;
import java.util.List;

import app.bus.StatusResult;
import app.channel.PlayerConfig;
import app.debris.BannerHolder;
import app.debris.BigSmallGridHolder;
import app.debris.DebrisItemHolder;
import app.debris.DoubleColumnHolder;
import app.debris.RankingHolder;
import app.debris.SingleColumnHolder;
import app.debris.SingleImageHolder;
import app.debris.TripleColumnHolder;
import app.debris.VerticalListHolder;
import app.report.PageLogger;
import de.greenrobot.event.EventBus;

public class DebrisAdapter extends BaseAdapter {

    public static String TAG = DebrisAdapter.class.getSimpleName();

    private Context context;

    /**
     * The adapter's own list; the constructor and replaceData copy into it, so a caller's list is
     * never held here.
     */
    private List<DebrisItemModel> items;

    ItemClickListener itemClickListener;

    private ViewTypeGenerator viewTypeGenerator;

    BannerHolder bannerHolder;

    /**
     * Set by replaceData and cleared on the next banner build, so only the first banner build
     * after new data ignores a recycled view.
     */
    private boolean dataChanged;

    /**
     * Given to PlayerConfig as the callback url when a video is opened from this page.
     */
    private String pageName;

    public DebrisAdapter(Context context, List<DebrisItemModel> items) {
        super();
        this.context = context;
        this.items = new ArrayList<DebrisItemModel>();
        // A null list gives an empty adapter instead of failing.
        if (items != null) {
            this.items.addAll(items);
        }
        viewTypeGenerator = new ViewTypeGenerator();
        bannerHolder = null;
        dataChanged = false;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A fixed number of recycle pools for the ListView; getItemViewType has to return a value
        // below it or IGNORE_ITEM_VIEW_TYPE.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Recreated if null, so a style can be mapped even without the constructor's instance.
        if (viewTypeGenerator == null) {
            viewTypeGenerator = new ViewTypeGenerator();
        }
        DebrisItemModel item = items.get(position);
        // Positive styles are mapped through viewTypeGenerator. A style of 0 or below gets the
        // empty view of getView, which is not recycled into another style's row.
        return item.getStyle() > 0 ? viewTypeGenerator.reGenViewType(item.getStyle()) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = null;
        // Styles 1 to 8 each build their own section. Any other style gets an empty view.
        switch (items.get(i).getStyle()) {
            case 1:
                convertView = buildOneLineThreeView(view, i);
                break;
            case 2:
                convertView = buildOneLineTwoView(view, i);
                break;
            case 3:
                convertView = buildOneLineOneView(view, i);
                break;
            case 4:
                convertView = buildThreeLineView(view, i);
                break;
            case 5:
                convertView = buildTopSmallTextView(view, i);
                break;
            case 6:
                convertView = buildAdView(view, i);
                break;
            case 7:
                convertView = buildTopBannerView(view, i);
                break;
            case 8:
                convertView = buildImageTextView(view, i);
                break;
            default:
                convertView = new View(context);
                break;
        }
        return convertView;
    }

    /**
     * Synchronized on the adapter. It swaps every item at once and marks dataChanged, so that the
     * banner row is inflated again instead of reusing its old view.
     */
    public synchronized void replaceData(List<DebrisItemModel> items) {
        this.dataChanged = true;
        Log.i(TAG, "resetData(). isAllDataChanged : " + dataChanged);
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private View buildOneLineOneView(View convertView, int i) {
        VRLog.d(TAG, "getOneLineOneView()");
        DebrisItemModel item = items.get(i);
        SingleColumnHolder holder;
        // A new row gets a handler fixed to position i; a recycled row keeps its old holder and
        // handler, so updateClickPosition retargets that handler to i.
        if (convertView == null) {
            holder = new SingleColumnHolder(context, item, new ItemClickHandler(i));
            // Inflated with no parent, so layout params from the root of the layout file are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_1line_1column, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linContent);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            // The tag carries the holder, so the else branch can recover it when this view comes
            // back recycled.
            convertView.setTag(holder);
        } else {
            holder = (SingleColumnHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        // Binding runs on both paths, since a recycled holder still shows its previous item.
        holder.bind(item);
        // The bottom strip is hidden only on the last row; with 5 items, row 4 hides it and rows 0
        // to 3 show it.
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Follows the same reuse and strip rules as buildOneLineOneView, with the two-column layout
     * and DoubleColumnHolder.
     */
    private View buildOneLineTwoView(View convertView, int i) {
        VRLog.d(TAG, "getOneLineTwoView()");
        DebrisItemModel item = items.get(i);
        DoubleColumnHolder holder;
        if (convertView == null) {
            holder = new DoubleColumnHolder(context, item, new ItemClickHandler(i));
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_1line_2column, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linContent);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            convertView.setTag(holder);
        } else {
            // The cast relies on getItemViewType giving this style its own recycle pool, so a view
            // built for another style does not arrive here.
            holder = (DoubleColumnHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }
        holder.bind(item);
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Follows the same reuse and strip rules as buildOneLineOneView, with the three-column layout.
     */
    private View buildOneLineThreeView(View convertView, int i) {
        VRLog.d(TAG, "getOneLineThreeView()");
        DebrisItemModel item = items.get(i);
        TripleColumnHolder holder;
        if (convertView == null) {
            holder = new TripleColumnHolder(context, item, new ItemClickHandler(i));

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_1line_3column, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linContent);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            convertView.setTag(holder);
        } else {
            holder = (TripleColumnHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        holder.bind(item);
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Follows the same reuse and strip rules as buildOneLineOneView, with the one-big, four-small
     * grid layout.
     */
    private View buildThreeLineView(View convertView, int i) {
        VRLog.d(TAG, "getThreeLineView()");
        DebrisItemModel item = items.get(i);
        BigSmallGridHolder holder;
        if (convertView == null) {
            holder = new BigSmallGridHolder(context, item, new ItemClickHandler(i));

            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_3line_1big_4small, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linContent);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            convertView.setTag(holder);
        } else {
            holder = (BigSmallGridHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        holder.bind(item);
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Unlike the other list sections, this one fills two containers, a left column and a right
     * column.
     */
    private View buildTopSmallTextView(View convertView, int i) {
        VRLog.d(TAG, "getTopSmallTextView()");
        DebrisItemModel item = items.get(i);
        RankingHolder holder;
        if (convertView == null) {
            holder = new RankingHolder(context, item, new ItemClickHandler(i));
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_top_small_text, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.leftColumn = (LinearLayout) convertView.findViewById(R.id.linContent1);
            holder.rightColumn = (LinearLayout) convertView.findViewById(R.id.linContent2);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            convertView.setTag(holder);
        } else {
            holder = (RankingHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        holder.bind(item);
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The ad section has no bottom strip; its container is hidden when it is the first row and
     * shown anywhere else.
     */
    private View buildAdView(View convertView, int i) {
        VRLog.d(TAG, "getAdView()");
        DebrisItemModel item = items.get(i);
        SingleImageHolder holder;
        if (convertView == null) {
            holder = new SingleImageHolder(context, item, new ItemClickHandler(i));
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_ad, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.firstImage = (ImageView) convertView.findViewById(R.id.imgAd);
            holder.fullImage = (ImageView) convertView.findViewById(R.id.imgClose);
            holder.rootView = convertView.findViewById(R.id.viewDiving);
            convertView.setTag(holder);
        } else {
            holder = (SingleImageHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        holder.bind(item);
        // i is 0 only for the top row, so an ad placed first has its container hidden.
        if (i > 0) {
            holder.setContainerVisibility(View.VISIBLE);
        } else {
            holder.setContainerVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A new banner view and holder are made whenever dataChanged is set, even when a recycled view
     * is offered, so a pager built for the old data is dropped.
     */
    private View buildTopBannerView(View convertView, int i) {
        Log.i(TAG, "getTopBannerView(). isAllDataChanged : " + dataChanged);
        DebrisItemModel item = items.get(i);
        BannerHolder holder;
        if (convertView == null || dataChanged) {
            Log.i(TAG, "create view");
            holder = new BannerHolder(context, item, new ItemClickHandler(i));
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_banner, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.bannerPager = (BannerPager) convertView.findViewById(R.id.bannerPager);
            convertView.setTag(holder);
        } else {
            Log.i(TAG, "get tag");
            holder = (BannerHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }
        // Cleared straight away, so later scroll passes reuse the banner view again.
        dataChanged = false;
        // Kept for startBanner and stopBanner; if there are several banner rows, only the last one
        // bound is kept.
        bannerHolder = holder;
        holder.bind(item);
        return convertView;
    }

    /**
     * Follows the same reuse and strip rules as buildOneLineOneView; the holder binds into the row
     * view itself, which is cast to LinearLayout.
     */
    private View buildImageTextView(View convertView, int i) {
        VRLog.d(TAG, "getImageText()");
        DebrisItemModel item = items.get(i);
        VerticalListHolder holder;
        if (convertView == null) {
            holder = new VerticalListHolder(context, item, new ItemClickHandler(i));
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_debris_image_and_text_ln, null);
            holder.titleBar = (DebrisTitleBarView) convertView.findViewById(R.id.debrisTitleView);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linContent);
            holder.headerView = convertView.findViewById(R.id.bottom_grew_strip);
            convertView.setTag(holder);
        } else {
            holder = (VerticalListHolder) convertView.getTag();
            updateClickPosition(holder, i);
        }

        holder.bind((LinearLayout) convertView, item);
        if (getCount() == i + 1) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Every holder built in this adapter is given an ItemClickHandler, which the cast depends on;
     * only the target position changes on reuse.
     */
    private void updateClickPosition(DebrisItemHolder holder, int position) {
        ((ItemClickHandler) holder.listener).position = position;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does nothing until a banner row has been built.
     */
    public void stopBanner() {
        if (bannerHolder != null) {
            bannerHolder.bannerPager.stop();
        }
    }

    public void startBanner() {
        if (bannerHolder != null) {
            bannerHolder.bannerPager.start();
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    /**
     * Each method returns true when it fully handled the click, which stops ItemClickHandler from
     * running its own default action.
     */
    public interface ItemClickListener {
        public boolean onVideoClick(final VideoModel video);

        //more button clicked
        public boolean onMoreClick(final DebrisMoreModel moreModel);

        public boolean onItemDismiss(DebrisItemModel i);
    }

    /**
     * An inner class, so it reads the adapter's items, context, pageName and outside listener
     * directly.
     */
    public class ItemClickHandler implements ItemClickListener {

        /**
         * The row's index in items; it is changed in place when the handler's view is recycled for
         * another row.
         */
        private int position;

        public ItemClickHandler(int position) {
            this.position = position;
        }

        @Override
        public boolean onVideoClick(VideoModel video) {
            if (video != null) {
                // The outside listener gets the first say; returning true skips the logging, the
                // navigation and the PlayerConfig updates.
                if (itemClickListener != null && itemClickListener.onVideoClick(video)) {
                    return true;
                }
                // The section is looked up here; its id becomes the session token after the screen
                // is started.
                DebrisItemModel item = items.get(position);
                PageLogger.logPageWithKey(context, "29", "video");
                VideoRedirectModel redirect = video.getRedirect();
                // A redirect picks the target: detail opens the video screen with its data, and
                // web opens a web page. Any other type opens nothing but still updates
                // PlayerConfig below. Without a redirect, the video's own content id is used.
                if (redirect != null && redirect.getType() != null) {
                    String type = redirect.getType();
                    if (type.equals("detail")) {
                        VideoDetailActivity.start4(context, redirect.getData());
                    } else if (type.equals("web")) {
                        WebActivity.start(context, redirect.getData());
                    }
                } else {
                    VideoDetailActivity.start4(context, video.getContentId());
                }

                if (item != null) {
                    PlayerConfig.getInstance().setCallbackUrl(pageName);
                    PlayerConfig.getInstance().setSessionToken(item.getId());
                }
            }
            // Also returns true for a null video, where nothing happens.
            return true;
        }

        @Override
        public boolean onMoreClick(DebrisMoreModel moreModel) {
            // A missing model or type skips everything, the outside listener included.
            if (moreModel != null && moreModel.getType() != null) {
                if (itemClickListener != null && itemClickListener.onMoreClick(moreModel)) {
                    return true;
                }
                PageLogger.logPageWithKey(context, "29", "more");
                String type = moreModel.getType();
                if (type.equals("detail")) {
                    VideoDetailActivity.start4(context, moreModel.getData());
                } else if (type.equals("web")) {
                    WebActivity.start(context, moreModel.getData());
                } else if (type.equals("channel")) {
                    // Code 101 goes to subscribers on the default EventBus, not to a screen started
                    // here, in the "id_name" form HomeFragment switches on (as ChannelTypeActivity
                    // sends it).
                    EventBus.getDefault().post(new StatusResult(
                            101,
                            moreModel.getData() + "_" + moreModel.getName()));
                } else if (type.equals("topic")) {
                    // topic passes both data and name on; an unknown type does nothing further,
                    // though the click has already been logged.
                    CommonUtils.startZhuantiChannnelActivity(context, moreModel.getData(), moreModel.getName());
                }
            }
            // Reports the click as handled on every path.
            return true;
        }

        @Override
        public boolean onItemDismiss(DebrisItemModel item) {
            //remove the associated data
            items.remove(item);
            // Removal uses the model's equals. After the redraw, the positions held by other
            // handlers are corrected as their rows are rebound.
            notifyDataSetChanged();
            return true;
        }
    }
}
