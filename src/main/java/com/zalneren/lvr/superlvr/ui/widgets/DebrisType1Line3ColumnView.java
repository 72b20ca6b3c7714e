/*
 * Builds a three-column grid of tall video tiles under a title bar. initView derives the tile
 * height from a third of the screen width minus two gaps, then setVideoListData inflates one row
 * per three videos into linContent, with spacers between rows. Each filled tile gets the 210x280
 * image through the base class's setVideoViewData, and unfilled tiles stay hidden.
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

public class DebrisType1Line3ColumnView extends BaseDebrisTypeView {


    public DebrisType1Line3ColumnView(Context context, final DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
        super(context, data, listener);
    }

    int videoImgHeight;
    int itemShowNumber;
    LinearLayout linContent;
    @Override
    public View initView(DebrisItemModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_1line_3column, null);
        itemShowNumber = 3;

        // This local reads the same dimension as the inherited divingWidth field, which the spacer
        // loop below uses.
        int divingWidth = getResources().getDimensionPixelSize(R.dimen.debris_layout_diving_width);
        int screenWidth = DensityUtils.getDisplayWidth(mContext);
        // Three tiles share the width minus two gaps: with a 1080 px screen and a 10 px gap, (1080
        // - 20) / 3 = 353 px wide, and 353 * 1.4918 = 526.6, truncated to 526 px tall.
        int itemWidth = (screenWidth - divingWidth * 2) / itemShowNumber;

        videoImgHeight = (int) (itemWidth * 1.4918f);

        linContent = (LinearLayout) $(view, R.id.linContent);
        setVideoListData(data);

        return view;
    }

    @Override
    public int getDebrisType() {
        return 1;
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

        // Rows come from ceiling division: 7 videos give 7 / 3 = 2, plus 1 for the remainder, so 3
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
                // With 7 videos the last row fills only j = 0. Its other two cells stay INVISIBLE,
                // keeping their layout space but drawing nothing.
                if(dataPosition < listSize){
                    final VideoModel itemModel = dataList.get(dataPosition);
                    View singleView = singleViewList.get(j);
                    String imgUrl = itemModel.getImages().getImg_210_280();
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_debris_1line_3column,null);
        linContent.addView(view);
        return view;
    }

    /**
     * The order layout1, layout2, layout3 must match j in setVideoListData. Every cell starts
     * INVISIBLE and becomes visible only when setVideoViewData fills it.
     */
    private List<View> getSingelListView(View view){
        List<View> layoutList = new ArrayList<View>();
        layoutList.add((View)$(view,R.id.layout1));
        layoutList.add((View)$(view,R.id.layout2));
        layoutList.add((View)$(view,R.id.layout3));
        for(View itemView : layoutList){
            ViewGroup.LayoutParams param = itemView.getLayoutParams();
            param.height = videoImgHeight;

            itemView.setLayoutParams(param);
            itemView.setVisibility(View.INVISIBLE);
        }
        return layoutList;
    }
}
