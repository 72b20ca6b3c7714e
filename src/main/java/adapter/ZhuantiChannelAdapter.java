/*
 * Shows the videos of a topic channel in a grid, two columns by default, with the cell layout and
 * per-cell binding supplied to GridBaseAdapter through getItemLayout and bindItem. Each cell shows
 * a title, a description and a 320x240 image whose height is three quarters of the cell width, and
 * a tap opens VideoDetailActivity through start4 with the video's content id.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.ZhuantiModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;

public class ZhuantiChannelAdapter extends GridBaseAdapter<ZhuantiModel> {

    /**
     * Computed from the first bound cell's width and reused for every later cell; 0 means not yet
     * computed.
     */
    private int imageHeight;

    public ZhuantiChannelAdapter(Context context) {
        super(context, 2);
    }

    public ZhuantiChannelAdapter(Context context, int columns) {
        super(context, columns);
    }


    @Override
    public int getItemLayout() {
        return R.layout.zhuanti_channel;
    }

    @Override
    public void bindItem(View item, int width, int index) {
        ImageView imageView = (ImageView) item.findViewById(R.id.imgVideo);
        TextView name = (TextView) item.findViewById(R.id.textName);
        TextView describe = (TextView) item.findViewById(R.id.textDescribe);


        final ZhuantiModel zhuanti = getItems().get(index);
        name.setText(zhuanti.getTitle());
        describe.setText(zhuanti.getDescription());

        if (imageHeight == 0) {
            // For example, a width of 360 gives 270, matching the 4:3 image.
            imageHeight = (int) (width * 0.75f);
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Params are only rewritten when the height differs, so cells already sized skip a new
        // layout request.
        if (layoutParams.height != imageHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
        }

        // Items with null images make this call throw.
        String img_320_240 = zhuanti.getImages().getImg_320_240();
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, img_320_240, imageView);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDetailActivity.start4(context, zhuanti.getContentId());
            }
        });
    }

}
