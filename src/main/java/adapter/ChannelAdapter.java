/*
 * Lays out a grid of channel tiles, each with an icon and a name, and reports taps to an
 * OnChannelClickListener. getView sizes each icon as a fraction of a quarter of the display width,
 * colours the name of the row whose id matches selectedId, and loads the icon from its URL or from
 * a bundled drawable. Each recycled row view keeps a ChannelViewHolder in its tag. That holder
 * owns the image's LayoutParams, which getView changes on every bind. The list and listener can be
 * swapped after construction, but nothing here refreshes the view on its own.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.model.ChannelImgTools;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.utils.DensityUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Replaced wholesale by the constructor and setChannels, so the adapter holds the caller's
     * list rather than a copy.
     */
    private List<ChannelListModel> channels = new ArrayList<ChannelListModel>();
    OnChannelClickListener listener;
    private Context context;
    /**
     * Compared with each channel's id to choose the highlight colour. It is fixed at construction.
     */
    private String selectedId;

    public ChannelAdapter(Context context, List<ChannelListModel> list, OnChannelClickListener listener, String selectedId) {
        super();
        this.channels = list;
        this.listener = listener;
        this.selectedId = selectedId;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // One shared centered WRAP_CONTENT params object. Every new image is given its own copy
        // of it.
        this.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.itemParams.gravity = Gravity.CENTER;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference. The caller must still ask the list view to redraw.
     */
    public void setChannels(List<ChannelListModel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position doubles as the id.
        return position;
    }

    /**
     * Fraction of a quarter of the screen width used for each icon's side.
     */
    private float scale = 0.4f;
    /**
     * Static, so the quarter-width is measured once per process and shared by every instance, even
     * if the display width later changes.
     */
    private static int width = 0;
    LinearLayout.LayoutParams itemParams;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // For example, a 1080 px wide display gives width 270, and singleWidth becomes (int)(270 *
        // 0.4) = 108 px square.
        if (width == 0) {
            width = DensityUtils.getDisplayWidth(context) / 4;
        }
        int singleWidth = (int) (width * scale);
        ChannelViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_channel_list, null);
            holder = new ChannelViewHolder(convertView.findViewById(R.id.root),
                    (ImageView) convertView.findViewById(R.id.channel_list_item_img),
                    (TextView) convertView.findViewById(R.id.channel_list_item_txt));
            convertView.setTag(holder);
            // 新建的图片一开始就用共用参数的副本，下面的尺寸在第一次测量时就已生效
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(itemParams));

        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams(); //取控件imageview当前的布局参数
        linearParams.width = singleWidth;// 控件的宽强制设成singleWidth
        linearParams.height = singleWidth;// 控件的高强制设成singleWidth

        // The first four positions get a 20 dp top margin. Every other row is reset to zero,
        // because a recycled view may still carry that margin from an earlier bind.
        if (position == 1 || position == 0 || position == 2 || position == 3) {
            linearParams.setMargins(0, DensityUtils.dip2px(context, 20), 0, 0);
        } else {
            linearParams.setMargins(0, 0, 0, 0);
        }

        holder.image.setLayoutParams(linearParams);


        if (channels.get(position).getId().equals(selectedId)) {
            holder.title.setTextColor(Color.parseColor("#2d99f4"));
        } else {
            holder.title.setTextColor(SuperLvrApplication.getInstance().getResources().getColor(R.color.channel_text_item_color));
        }

        holder.title.setText(channels.get(position).getName());

        try {
            // A non-empty URL goes to the image loader. Otherwise the icon key is mapped to a
            // local drawable. Any exception here is swallowed, so the row is still returned with
            // whatever image it already had.
            if (!TextUtils.isEmpty(channels.get(position).url)) {
                ImageLoader.getInstance().displayImage(channels.get(position).url, holder.image);
                Log.i("tester9987012 ", " url = " + channels.get(position).url);
            } else {
                holder.image.setImageResource(ChannelImgTools.getDrawableResID(channels.get(position).getIcon()));
            }
        } catch (Exception e) {

        }

        holder.image.setLayoutParams(linearParams);
        final ChannelViewHolder clicked = holder;
        // The listener is re-attached on every bind, so a recycled view reports its current
        // position, not the one it was first built for.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(clicked.root, position);
            }
        });

        return convertView;
    }

    public interface OnChannelClickListener {
        public void onItemClick(View v, int pos);
    }

    /**
     * Caches the three views found in item_channel_list, so findViewById runs once per inflated
     * row.
     */
    class ChannelViewHolder {

        public ChannelViewHolder(View v, ImageView img, TextView txt) {
            root = v;
            title = txt;
            image = img;

        }

        protected View root;
        protected TextView title;
        protected ImageView image;


    }
}
