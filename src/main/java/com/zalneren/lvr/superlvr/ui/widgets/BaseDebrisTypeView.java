/*
 * Builds one block of video tiles for a list screen. The constructor asks a subclass's initView
 * for the block's content, fills the shared title bar from that content, and then adds the content
 * as the only child of this full-width, wrap-height layout. Subclasses choose the grid shape and
 * call setVideoViewData for each cell. That method fills the title, description, cover and corner
 * badge, and forwards taps to the shared listener. A tap on the title bar's "more" control reaches
 * the same listener through onClickMore.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.DebrisMoreModel;
import com.zalneren.lvr.superlvr.model.VideoCornerModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseDebrisTypeView extends LinearLayout{
    Handler mHandler = new Handler();
    DebrisLayoutView.OnDebrisItemListener listener;

    Context mContext;



    /**
     * initView runs inside this constructor, before any subclass field initializers. It may read
     * mContext and divingWidth, so both are assigned first. Subclass fields that carry an
     * initializer, such as = 0, are reset to that value after super() returns.
     */
    public BaseDebrisTypeView(Context context, final DebrisItemModel data,DebrisLayoutView.OnDebrisItemListener listener) {
        super(context);
        mContext = context;

        divingWidth = getResources().getDimensionPixelSize(R.dimen.debris_layout_diving_width);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listener = listener;

        View view = initView(data);
        if(view != null){
            // The title bar is looked up inside the inflated content, so every layout returned by
            // a subclass whose hasTitle is true must contain debrisTitleView.
            debrisTitleView = (DebrisTitleBarView) $(view,R.id.debrisTitleView);
        }
        if(hasTitle()){
            setTitle(data);
        }
        if(view != null){
            addView(view);
        }


    }

    /**
     * The shown subclasses return a fixed number per block shape: 1, 2, 3, 4 or 6.
     */
    public abstract int getDebrisType();
    public abstract View initView(DebrisItemModel data);
    public abstract boolean hasTitle();

    /**
     * These casts are unchecked, so the caller's target type decides T, and a wrong type fails
     * only with a ClassCastException at the assignment. A lookup that misses returns null, and the
     * listener variants then fail while setting the listener, so the id must exist.
     */
    public <T extends View> T $(int id) {
        return (T)super.findViewById(id);
    }
    public <T extends View> T $(int id, View.OnClickListener listener) {
        View view = super.findViewById(id);
        (view).setOnClickListener(listener);
        return (T)view;
    }
    public <T extends View> T $(View parent, int id) {
        return (T)parent.findViewById(id);
    }
    public <T extends View> T $(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        (view).setOnClickListener(listener);
        return (T)view;
    }




    DebrisTitleBarView  debrisTitleView;
    int divingWidth = 0;


    /**
     * A null name leaves the bar's current title text. A present more entry shows its name and
     * forwards that same more object on tap. Otherwise the more control is hidden with no
     * listener.
     */
    private void setTitle(final DebrisItemModel data){
        if(data.getName() != null){
            debrisTitleView.setTitleText(data.getName());
        }
        if(data.getMore() != null){
            final DebrisMoreModel moreData = data.getMore();
            debrisTitleView.setMoreText(moreData.getName());
            debrisTitleView.setMoreVisible(View.VISIBLE, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickMore(data.getMore());
                    }
                }
            });
        }else{
            debrisTitleView.setMoreVisible(GONE,null);
        }
    }

    /**
     * Makes the cell VISIBLE first because the grid subclasses start their cells INVISIBLE, so
     * only cells that receive data appear. A tap anywhere on the cell reports this video through
     * onClickVidio.
     */
    protected void setVideoViewData(View view,final VideoModel data,String imageUrl){
        (view).setVisibility(View.VISIBLE);

        ImageView imgVideo = $(view,R.id.imgVideo);
        ImageView imgNew = $(view,R.id.imgNew);
        TextView textName = $(view,R.id.textName);
        TextView textDescribe = $(view,R.id.textDescribe);

        textName.setText(data.getTitle());
        textDescribe.setText(data.getDescription());

        ImageLoaderHelper.displayImageViewPlaceHolderForListener(getContext(),imageUrl,imgVideo);

        VideoCornerModel corner = data.getCorner();
        // A remote url takes precedence over a drawable resource, and a resource id of 0 counts as
        // none and hides the badge. With no corner at all, the badge keeps whatever the layout
        // gives it.
        if(corner != null){
            if(corner.getUrl() != null){
                ImageLoader.getInstance().displayImage(corner.getUrl(), imgNew);
            }else if(corner.getIconDrawableRes() != 0){
                imgNew.setImageResource(corner.getIconDrawableRes());
            }else{
                imgNew.setVisibility(GONE);
            }
        }

        (view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickVidio(data);
                }

            }
        });
    }
}
