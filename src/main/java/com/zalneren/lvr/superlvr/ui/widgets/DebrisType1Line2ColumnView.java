/*
 * Builds a two-column grid of video tiles under a title bar. initView derives the tile height from
 * half the screen width minus one gap, then setVideoListData inflates one row per pair of videos
 * into linContent, with spacers between rows. Each filled tile gets the 320x240 image through the
 * base class's setVideoViewData, and unfilled tiles stay hidden.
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

public class DebrisType1Line2ColumnView extends BaseDebrisTypeView {


    public DebrisType1Line2ColumnView(Context context, final DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
        super(context, data, listener);
    }

    int videoImgHeight = 0;
    int itemShowNumber;
    LinearLayout linContent;
    @Override
    public View initView(DebrisItemModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_1line_2column, null);
        itemShowNumber = 2;

        // This local reads the same dimension as the inherited divingWidth field, which the spacer
        // loop below uses.
        int divingWidth = getResources().getDimensionPixelSize(R.dimen.debris_layout_diving_width);
        int screenWidth = DensityUtils.getDisplayWidth(mContext);
        // Two tiles share the width minus one gap: with a 1080 px screen and a 10 px gap, (1080 -
        // 10) / 2 = 535 px wide, and 535 * 0.75 = 401 px tall.
        int itemWidth = (screenWidth - divingWidth * 1) / itemShowNumber;

        videoImgHeight = (int) (itemWidth * 0.75f);

        linContent = (LinearLayout) $(view, R.id.linContent);
        setVideoListData(data);

        return view;
    }

    @Override
    public int getDebrisType() {
        return 2;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    public void setVideoListData(final DebrisItemModel data){
        if(data.getData() == null || data.getData().size() <= 0){
            return;
        }
        List<VideoModel> dataList = data.getData();
        int listSize = dataList.size();

        // Rows come from ceiling division: 5 videos give 5 / 2 = 2, plus 1 for the remainder, so 3
        // rows.
        int inflateLayoutNum = listSize / itemShowNumber;
        if((listSize % itemShowNumber) > 0){
            inflateLayoutNum = inflateLayoutNum + 1;
        }

        for(int i = 0;i < inflateLayoutNum;i ++){

            View inflateView = inflateItemView();
            List<View> singleViewList = getSingelListView(inflateView);
            for(int j = 0;j < itemShowNumber ;j ++){

                int dataPosition = itemShowNumber * i + j;
                // The last row may be only partly filled. Its unfilled cell stays INVISIBLE from
                // getSingelListView, which keeps its layout space but draws nothing.
                if(dataPosition < listSize){
                    final VideoModel itemModel = dataList.get(dataPosition);
                    View singleView = singleViewList.get(j);
                    String imgUrl = itemModel.getImages().getImg_320_240();
                    setVideoViewData(singleView, itemModel, imgUrl);
                }

            }

            // Spacers go only between rows, so 3 rows get 2 spacers.
            if(i < inflateLayoutNum - 1){
                View divingView = new View(mContext);
                divingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divingWidth));
                linContent.addView(divingView);
            }
        }



    }

    private View inflateItemView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_debris_1line_2column,null);
        linContent.addView(view);
        return view;
    }

    /**
     * The list order layout1, layout2 must match j in setVideoListData. Every cell starts
     * INVISIBLE and becomes visible only when setVideoViewData fills it.
     */
    private List<View> getSingelListView(View view){
        List<View> layoutList = new ArrayList<View>();
        layoutList.add((View)$(view,R.id.layout1));
        layoutList.add((View)$(view,R.id.layout2));
        for(View itemView : layoutList){
            ViewGroup.LayoutParams param = itemView.getLayoutParams();
            param.height = videoImgHeight;

            itemView.setLayoutParams(param);
            itemView.setVisibility(View.INVISIBLE);
        }
        return layoutList;
    }
}
