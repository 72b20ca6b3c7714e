/*
 * Fills a grid of local video files, each with a thumbnail, a title with its file extension, and a
 * readable size. A tap opens a choice dialog that starts the player in one of three modes. Rows
 * are bound from the static LocalVideoActivity.videoList, looked up by the index passed to
 * bindItem, so that list must stay in step with what the grid shows. Each choice fills the shared
 * selectedVideo record, logs the page, reports the action, and calls launchPlayer. launchPlayer
 * passes the file path, the mode code and the current MainActivity.mojingId to
 * UnityPlayerTransferActivity as string extras.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.report.PageLogger;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.LocalVideoActivity;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ui.activity.UnityPlayerTransferActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.view.ChoiceDialog;
import com.zalneren.mario.image.view.AsyncImageView;

import java.text.DecimalFormat;

public class LocalVideoAdapter extends GridBaseAdapter<VideoModel> {

    int currentIndex = 0;
    boolean playing = false;

    /**
     * Kept so the click handlers can cast it to an Activity for the dialog, which requires an
     * Activity context.
     */
    Context context2 = null;
    /**
     * One record reused for every tap. Each dialog choice overwrites its fields before it is
     * logged.
     */
    VideoModel selectedVideo = new VideoModel();

    public LocalVideoAdapter(Context context) {
        super(context, 1);
        this.context2 = context;
    }


    @Override
    public int getItemLayout() {
        return R.layout.video_list_view;
    }


    @Override
    public void bindItem(View convertView, int pos, final int index) {

        AsyncImageView video_img = (AsyncImageView) convertView.findViewById(R.id.video_img);
        TextView video_title = (TextView) convertView.findViewById(R.id.video_title);

        TextView video_size = (TextView) convertView.findViewById(R.id.video_size);
        DecimalFormat df = new DecimalFormat(".00");
        String size_show;
        // Picks the largest unit that keeps the value at 1 or more. For example, 1536 bytes is 1.5
        // after dividing by 1024, and the ".00" pattern prints it as "1.50KB".
        if (LocalVideoActivity.videoList.get(index).getSize() < 1024) {
            size_show = LocalVideoActivity.videoList.get(index).getSize() + "B";
        } else if (LocalVideoActivity.videoList.get(index).getSize() < 1024 * 1024) {
            size_show = df.format(LocalVideoActivity.videoList.get(index).getSize() / 1024f) + "KB";
        } else if (LocalVideoActivity.videoList.get(index).getSize() < 1024 * 1024 * 1024) {
            size_show = df.format(LocalVideoActivity.videoList.get(index).getSize() / 1024f / 1024f) + "MB";
        } else {
            size_show = df.format(LocalVideoActivity.videoList.get(index).getSize() / 1024f / 1024f / 1024f) + "GB";
        }
        // Index of the last dot in the path. A null path, or a path with no dot, leaves it
        // negative and the title blank. For "/videos/clip.mp4" it appends ".mp4" to the title.
        int sugix = -1;
        if (LocalVideoActivity.videoList.get(index).getPath() != null)
            sugix = LocalVideoActivity.videoList.get(index).getPath().lastIndexOf(".");
        if (sugix < 0) {
            video_title.setText("");
        } else {
            video_title.setText(LocalVideoActivity.videoList.get(index).getTitle() + LocalVideoActivity.videoList.get(index).getPath().substring(sugix));
        }
        video_size.setText(size_show);
        video_img.loadVideoThumbnail(LocalVideoActivity.videoList.get(index).getPath(), R.drawable.default_video_thumbnail);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChoiceDialog.show((Activity) context2, LocalVideoActivity.optionsId, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int which) {
                        // Dialog choices 0, 1 and 2 map to play modes 2D, 3D and QJ, and to player
                        // mode codes "1", "2" and "3". Any other choice does nothing.
                        if (which == 0) {
                            selectedVideo.setContentId(LocalVideoActivity.videoList.get(index).getPath());
                            selectedVideo.setTitle(LocalVideoActivity.videoList.get(index).getTitle());
                            selectedVideo.setType("VOD_LOCAL");
                            selectedVideo.setPlayMode("2D");

                            PageLogger.logPageWithKey(context2, "33", selectedVideo.getContentId());
                            CommonUtils.reportWidgetData("2005", "localPage", "1", "", "", "", "", "0");
                            launchPlayer(LocalVideoActivity.videoList.get(index).getPath(), "1");

                        } else if (which == 1) {
                            selectedVideo.setContentId(LocalVideoActivity.videoList.get(index).getPath());
                            selectedVideo.setTitle(LocalVideoActivity.videoList.get(index).getTitle());
                            selectedVideo.setType("VOD_LOCAL");
                            selectedVideo.setPlayMode("3D");
                            PageLogger.logPageWithKey(context2, "33", selectedVideo.getContentId());
                            CommonUtils.reportWidgetData("2005", "localPage", "2", "", "", "", "", "0");

                            launchPlayer(LocalVideoActivity.videoList.get(index).getPath(), "2");

                        } else if (which == 2) {
                            selectedVideo.setContentId(LocalVideoActivity.videoList.get(index).getPath());
                            selectedVideo.setTitle(LocalVideoActivity.videoList.get(index).getTitle());
                            selectedVideo.setType("VOD_LOCAL");
                            selectedVideo.setPlayMode("QJ");
                            PageLogger.logPageWithKey(context2, "33", selectedVideo.getContentId());
                            CommonUtils.reportWidgetData("2005", "localPage", "3", "", "", "", "", "0");

                            launchPlayer(LocalVideoActivity.videoList.get(index).getPath(), "3");
                        }
                    }


                });
            }
        });
    }


    /**
     * Every value is stored as a String under the keys the player screen reads. The type is fixed
     * to "3" for local files, and the helmet type is taken from MainActivity at launch time.
     */
    private void launchPlayer(String contentId, String p) {
        Intent i = new Intent(context2, UnityPlayerTransferActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("local_filepath", contentId);
        args.putSerializable("type", "3");
        args.putSerializable("playmode", p);
        args.putSerializable("mojingid", "" + MainActivity.mojingId);
        args.putSerializable("is_dolby", 0 + "");
        i.putExtras(args);
        context2.startActivity(i);
    }
}
