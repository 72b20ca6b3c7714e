/*
 * Shows a single closable banner with no title bar, built from the first video in the block's
 * data. That video's 640x180 image fills imgAd, and a tap on the image reports the video through
 * onClickVidio. The close control hides the inflated content.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import java.util.List;

public class DebrisTypeAdView extends BaseDebrisTypeView {
    public DebrisTypeAdView(Context context, final DebrisItemModel data, DebrisLayoutView.OnDebrisItemListener listener) {
        super(context, data, listener);
    }

    int videoImgHeight = 0;


    @Override
    public View initView(final DebrisItemModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_debris_ad, null);

        int screenWidth = DensityUtils.getDisplayWidth(mContext);
        int itemWidth = screenWidth / 1;

        videoImgHeight = (int) (itemWidth * 0.4831f);

        setAdData(view,data);

        return view;
    }

    View divingView;
    /**
     * This has an effect only after setAdData has found viewDiving, which happens during
     * construction through initView.
     */
    public void setDivingViewVisible(int visible){
        if(divingView != null){
            divingView.setVisibility(visible);
        }

    }

    @Override
    public int getDebrisType() {
        return 6;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    public void setAdData(final View view,final DebrisItemModel data){
        ImageView imgAd = $(view,R.id.imgAd);
        View imgClose = $(view, R.id.imgClose);
        divingView = $(view,R.id.viewDiving);


        List<VideoModel> videoList = data.getData();
        // A missing or empty list leaves the image unloaded and neither control wired, so tapping
        // close does nothing.
        if(videoList != null && videoList.size() > 0){
            final VideoModel video = videoList.get(0);
            String imgUrl = video.getImages().getImg_640_180();
            ImageLoaderHelper.displayImageViewPlaceHolderForListener(getContext(),imgUrl,imgAd);

            imgClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This hides the inflated content, not this wrapper view, so the wrapper stays
                    // attached with its content gone.
                    view.setVisibility(GONE);
                }
            });
            imgAd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickVidio(video);
                    }
                }
            });
        }
    }

}
