/*
 * Builds repeating groups of one big tile above up to two rows of two small tiles, under a title
 * bar. Videos are taken five at a time. Position 0 of each group uses the 640x310 image and the
 * big height, and positions 1 to 4 use the 320x240 image and the small height. Each small row
 * starts GONE and is shown only when at least one of its tiles receives a video. Spacers separate
 * the groups inside linContent.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.ImageItem;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DebrisType3Lin1Big4SmallView extends BaseDebrisTypeView {


    public DebrisType3Lin1Big4SmallView(Context context, final DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
        super(context, data, listener);
    }

    int videoBigImgHeight = 0;
    int videoSmallImgHeight = 0;

    int itemShowNumber;
    LinearLayout linContent;
    @Override
    public View initView(DebrisItemModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_3line_1big_4small, null);
        itemShowNumber = 5;

        int divingWidth = getResources().getDimensionPixelSize(R.dimen.debris_layout_diving_width);
        int screenWidth = DensityUtils.getDisplayWidth(mContext);

        int bigItemWidth = screenWidth / 1;
        // With a 1080 px screen and a 10 px gap, the big tile is 1080 * 0.4831 = 521 px tall. The
        // small tiles are (1080 - 10) / 2 = 535 px wide and 535 * 0.75 = 401 px tall.
        int smallItemWidth = (screenWidth - divingWidth * 1) / 2;

        videoBigImgHeight = (int) (bigItemWidth * 0.4831f);
        videoSmallImgHeight = (int) (smallItemWidth * 0.75f);

        linContent = (LinearLayout) $(view, R.id.linContent);
        setData(data);

        return view;
    }

    @Override
    public int getDebrisType() {
        return 4;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    public void setData(final DebrisItemModel data) {
        if(data.getData() == null || data.getData().size() <= 0){
            return;
        }
        List<VideoModel> dataList = data.getData();
        int listSize = dataList.size();
        // Groups come from ceiling division by five: 7 videos give 1, plus 1 for the remainder, so
        // 2 groups.
        int inflateLayoutNum = listSize / itemShowNumber;
        if((listSize % itemShowNumber) > 0){
            inflateLayoutNum = inflateLayoutNum + 1;
        }

        for(int i = 0;i < inflateLayoutNum;i ++){
            View inflateView = inflateItemView();
            List<View> singleViewList = getSingelListView(inflateView);

            // Both small rows are hidden up front. With 7 videos, the second group gets positions
            // 5 and 6 at j = 0 and 1, so it shows the big tile and linSmallLayout1, while
            // linSmallLayout2 stays GONE.
            final View linSmallLayout1 =  inflateView.findViewById(R.id.linSmallLayout1);
            final View linSmallLayout2 =  inflateView.findViewById(R.id.linSmallLayout2);
            linSmallLayout1.setVisibility(View.GONE);
            linSmallLayout2.setVisibility(View.GONE);


            for(int j = 0;j < itemShowNumber ;j ++){

                int dataPosition = itemShowNumber * i + j;
                if(dataPosition < listSize){
                    final VideoModel itemModel = dataList.get(dataPosition);
                    View singleView = singleViewList.get(j);
                    ImageItem images = itemModel.getImages();
                    String imgUrl = "";

                    // j is always below itemShowNumber, so this equals j: 0 is the big tile, 1 and
                    // 2 are the first small row, and 3 and 4 are the second.
                    int singlePosition = (j % itemShowNumber);
                    if(singlePosition == 0){
                        //大
                        imgUrl = images.getImg_640_310();
                    }else {
                        //小
                        imgUrl = images.getImg_320_240();
                    }

                    if(singlePosition == 1 || singlePosition == 2){
                        linSmallLayout1.setVisibility(View.VISIBLE);
                    }
                    if(singlePosition == 3 || singlePosition == 4){
                        linSmallLayout2.setVisibility(View.VISIBLE);
                    }
                    setVideoViewData(singleView, itemModel, imgUrl);
                }

            }

            // Spacers go only between groups, never after the last.
            if(i < inflateLayoutNum - 1){
                View divingView = new View(mContext);
                divingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divingWidth));
                linContent.addView(divingView);
            }
        }

    }

    private View inflateItemView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_debris_3line_1big_4small,null);
        linContent.addView(view);
        return view;
    }

    private List<View> getSingelListView(View view){
        List<View> layoutList = new ArrayList<View>();
        layoutList.add((View)$(view,R.id.layout1));
        layoutList.add((View)$(view,R.id.layout2));
        layoutList.add((View)$(view,R.id.layout3));
        layoutList.add((View)$(view,R.id.layout4));
        layoutList.add((View)$(view,R.id.layout5));

        // The order layout1 to layout5 must match j, because index 0 alone gets the big height.
        // Every cell starts INVISIBLE until setVideoViewData shows it.
        for(int i = 0;i < layoutList.size() ;i ++){
            View itemView = layoutList.get(i);
            ViewGroup.LayoutParams param = itemView.getLayoutParams();
            if(i ==0 ){
                param.height = videoBigImgHeight;
            }else{
                param.height = videoSmallImgHeight;
            }
            itemView.setLayoutParams(param);
            itemView.setVisibility(View.INVISIBLE);
        }
        return layoutList;
    }
}
