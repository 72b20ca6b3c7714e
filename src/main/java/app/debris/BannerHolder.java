/*
 * Builds a full-width horizontal banner from a section's videos, one banner page per video, using
 * each video's 640x380 image. bind sizes the pager and fills it with banner items, then installs a
 * click listener. On a tap the listener logs the page position, reports the 1-based position, and
 * hands the video back to the shared click listener. The bannerPager field is read without a null
 * check, so it must be assigned before bind runs.
 */
package app.debris;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerItem;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerPager;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import adapter.DebrisAdapter;
import app.report.PageLogger;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends DebrisItemHolder {

    public BannerPager bannerPager;
    int bannerHeight = 0;

    public BannerHolder(Context context, DebrisItemModel model, DebrisAdapter.ItemClickListener listener) {
        super(context, listener);
    }

    public void bind(final DebrisItemModel model) {
        // The banner height is 9/16 of the display width; a 1080 px wide screen gives (int) 607.5
        // = 607 px.
        bannerHeight = (int)(DensityUtils.getDisplayWidth(context) * 0.5625f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerPager.setLayoutParams(layoutParams);
        List<VideoModel> sourceData = model.getData();
        // With null or empty data the pager gets no items, but the click listener below is still
        // installed.
        if (null != sourceData && sourceData.size() > 0) {
            List<BannerItem> bannerItems = new ArrayList<BannerItem>();
            for (VideoModel item : sourceData) {
                String url = item.getImages().getImg_640_380();
                BannerItem banner = new BannerItem(url, item);
                bannerItems.add(banner);
            }
            //当banner只有一条数据时，清楚指示器
            if (sourceData.size() <= 1) {
                bannerPager.findViewById(R.id.indicator).setVisibility(View.GONE);
            }
            bannerPager.setData(bannerItems);
        }
        bannerPager.setOnBannerListener(new BannerPager.OnBannerListener() {
            @Override
            public void onBannerClick(int i, BannerItem bannerItem) {
                // The pager position i is 0-based; the widget report below sends i + 1, so the
                // first banner is reported as "1".
                PageLogger.reportPageNumber(context, i);
                VideoModel videoModel = (VideoModel) bannerItem.getObj();
                CommonUtils.reportWidgetData("103", "bannerPage", "", "",
                        "", "", (i + 1) + "", "0");
                listener.onVideoClick(videoModel);
            }
        });
    }
}
