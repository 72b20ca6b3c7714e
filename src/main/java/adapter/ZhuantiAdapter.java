/*
 * Lists topic entries in a RecyclerView, each a cover image with name and description.
 * onCreateViewHolder inflates a row and sizes its cover from the screen width, and
 * onBindViewHolder fills it through bindZhuanti from the SpaaModel at that position. Tapping the
 * cover reports the topic id through CommonUtils.reportWidgetData and starts
 * ZhuantiChannelActivity with a "bundle" extra holding the id and name; taps on the container
 * around it take the same path.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.utils.DensityUtils;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.SpaaModel;
import com.zalneren.lvr.superlvr.ui.activity.ZhuantiChannelActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ZhuantiAdapter extends BaseListAdapter {

    private int itemHeight;
    DisplayImageOptions displayOptions;
    ZhuantiClickListener listener;

    public interface ZhuantiClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindZhuanti((ZhuantiViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(ZhuantiClickListener listener) {
        this.listener = listener;
    }

    public ZhuantiAdapter(Context context, ZhuantiClickListener listener) {
        super(context);
        this.listener = listener;
        // Image options with the anonymous head as fallback drawable.
        displayOptions = ImageLoaderHelper.getDisplayOptions(context.getResources().getDrawable(R.drawable.default_anonymous_head));
    }

    public void bindZhuanti(final ZhuantiViewHolder viewHolder, int position) {
        final SpaaModel spaa = (SpaaModel) getItems().get(position);
        viewHolder.description.setText(spaa.getDes());
        viewHolder.name.setText(spaa.getName());

        if (spaa == null) {
            Toast.makeText(context, "数据解析错误!", Toast.LENGTH_SHORT).show();
        } else {
            viewHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is joined with an empty string, so a null id is reported as the text
                    // "null".
                    CommonUtils.reportWidgetData(spaa.getId() + "", "zhuantiPage", "", "", "", "", "", "0");
                    Bundle bundle = new Bundle();
                    // ZhuantiChannelActivity must read the "bundle" extra and then these "Id" and
                    // "name" keys.
                    bundle.putString("Id", spaa.getId());
                    bundle.putString("name", spaa.getName());

                    Intent intent = new Intent(context, ZhuantiChannelActivity.class);
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                }
            });

            // clicks on the container are forwarded to the image
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick runs the cover's listener, so the report and the activity start
                    // live in one place.
                    viewHolder.thumb.performClick();
                }
            });



            ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, spaa.getUrl(), viewHolder.thumb);

        }
    }

    public ZhuantiViewHolder inflateViewHolder(ViewGroup parent, int type) {
        // The image height is fixed here once per holder, not per bind; inflated against the list, the row
        // spans the list's width as the 364:960 cover does.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuanti_list, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgVideo);
        ViewGroup.LayoutParams lps = imageView.getLayoutParams();
        // Multiplying before dividing keeps the integer math exact enough: a 1080 px wide screen
        // gives 1080 * 364 / 960 = 409, while 364 / 960 alone would be 0.
        lps.height = DensityUtils.getDisplayWidth(context) * 364 / 960;
        imageView.setLayoutParams(lps);
        return new ZhuantiViewHolder(view);
    }

}
