/*
 * Lists related videos in a RecyclerView as rows of thumbnail, title and formatted view count.
 * onCreateViewHolder inflates a DetailListViewHolder and onBindViewHolder fills it through
 * bindVideo from the DataBean at that position in the base class's items. A tap on a row reports
 * its position to the ItemClickListener if one is set.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoDetailListModel;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoDetailListAdapter extends BaseListAdapter {

    /**
     * Image options with the default video thumbnail as fallback drawable for each row's image.
     */
    DisplayImageOptions displayOptions;
    ItemClickListener listener;
    public static final int PREVIEW_COUNT = 3;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindVideo((DetailListViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public VideoDetailListAdapter(Context context) {
        super(context);
        displayOptions = ImageLoaderHelper.getDisplayOptions(context.getResources().getDrawable(R.drawable.default_video_thumbnail));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindVideo(DetailListViewHolder viewHolder, final int index) {
        // Items must be DataBean objects with non-null images, or the cast or the getImages call
        // throws.
        final VideoDetailListModel.DataBean comment = (VideoDetailListModel.DataBean) getItems().get(index);
        ImageLoader.getInstance().displayImage(comment.getImages().getImg_190_120(), viewHolder.avatar, displayOptions);

        viewHolder.content.setText(comment.getTitle());
        // The raw view count goes through CommonUtils.getCountNum before display.
        viewHolder.time.setText(CommonUtils.getCountNum(comment.getVv()));

        // listener is read at click time, so setListener after binding still takes effect; index
        // is the position captured at this bind.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
    }

    public DetailListViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_detail_list, parent, false);
        return new DetailListViewHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
