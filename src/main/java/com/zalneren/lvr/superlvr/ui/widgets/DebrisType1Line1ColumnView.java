/*
 * Builds a single-column block of video tiles under a title bar. initView computes a full-width
 * tile height, then setVideoListData adds one inflated row per video into linContent, with spacer
 * views between rows. Each tile is filled by the base class's setVideoViewData using the 640x310
 * image.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DebrisType1Line1ColumnView extends BaseDebrisTypeView {


    public DebrisType1Line1ColumnView(Context context, final DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
        super(context, data, listener);
    }

    int videoImgHeight = 0;
    int itemShowNumber;
    LinearLayout linContent;
    @Override
    public View initView(DebrisItemModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_1line_1column, null);
        itemShowNumber = 1;

        int screenWidth = DensityUtils.getDisplayWidth(mContext);
        int itemWidth = screenWidth / 1;

        // The tile height is a fixed fraction of the screen width: on a 1080 px wide screen, 1080
        // * 0.4831 = 521.7, truncated to 521 px.
        videoImgHeight = (int) (itemWidth * 0.4831f);

        linContent = (LinearLayout) $(view, R.id.linContent);
        // Called from the base constructor, so linContent and videoImgHeight must be set before
        // this call, because the row setup reads both.
        setVideoListData(data);

        return view;
    }

    @Override
    public int getDebrisType() {
        return 3;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    public void setVideoListData(final DebrisItemModel data){
        if(data.getData() == null || data.getData().size() <= 0){
            return;
        }
        int listSize = data.getData().size();
        // Ceiling division of videos by tiles per row. With one tile per row it equals the list
        // size, so every dataPosition exists and no bounds check is needed.
        int inflateLayoutNum = listSize / itemShowNumber;
        if((listSize % itemShowNumber) > 0){
            inflateLayoutNum = inflateLayoutNum + 1;
        }

        for(int i = 0;i < inflateLayoutNum;i ++){

            View inflateView = inflateItemView();
            List<View> singleViewList = getSingelListView(inflateView);
            for(int j = 0;j < itemShowNumber ;j ++){

                int dataPosition = itemShowNumber * i + j;
                final VideoModel itemModel = data.getData().get(dataPosition);
                View singleView = singleViewList.get(j);

                String imgUrl = itemModel.getImages().getImg_640_310();
                setVideoViewData(singleView, itemModel, imgUrl);
            }

            // A spacer of divingWidth height goes only between rows, never after the last; for
            // example, 3 videos give 3 rows and 2 spacers.
            if(i < inflateLayoutNum - 1){
                View divingView = new View(mContext);
                divingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divingWidth));
                linContent.addView(divingView);
            }
        }



    }

    /**
     * Each call appends a new row to linContent, so rows appear in data order.
     */
    private View inflateItemView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_debris_1line_1column,null);
        linContent.addView(view);
        return view;
    }

    /**
     * Only the tile's height is set; its width comes from the row layout. Tiles are not hidden
     * here, unlike in the multi-column variants, because each row always gets a video.
     */
    private List<View> getSingelListView(View view){
        List<View> layoutList = new ArrayList<View>();
        layoutList.add((View)$(view,R.id.layout1));
        for(View itemView : layoutList){
            ViewGroup.LayoutParams param = itemView.getLayoutParams();
            param.height = videoImgHeight;
            itemView.setLayoutParams(param);
        }
        return layoutList;
    }
}
