/*
 * Lists the videos found in the device's media library. On each resume it reloads videoList and
 * rebuilds the adapter items from it in the same order, one VideoModel per video, with the file
 * path as content id plus the video title. An adapter position is therefore also an index into
 * videoList. The state view shows the empty state when nothing is found.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.LocalVideo;
import com.zalneren.lvr.superlvr.ui.widgets.LocalVideoLoader;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import adapter.LocalVideoAdapter;

/**
 * 本地视频：列出媒体库里的视频。LocalVideoAdapter 按下标读 videoList，点一项先用 optionsId
 * 的选项选 2D / 3D / 全景，再交给播放器。
 */
public class LocalVideoActivity extends BaseActivity {

    /**
     * Static and shared, and replaced on every resume. Anything that reads it by index must pair
     * it with the adapter items built from the same load.
     */
    public static List<LocalVideo> videoList = new ArrayList<LocalVideo>();

    /** 播放方式的选项 (字符串数组) */
    public static int optionsId = R.array.local_video_play_modes;

    private MultiStateView stateView;
    private LocalVideoAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.local_video_title, true);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.list_local_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new LocalVideoAdapter(this);
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh load each time, so videos added or removed while the screen was away appear on
        // return.
        videoList = new LocalVideoLoader(this).loadVideos();
        // 适配器的条数跟 videoList 一致，每项带上路径和标题
        List<VideoModel> models = new ArrayList<VideoModel>();
        for (LocalVideo video : videoList) {
            VideoModel model = new VideoModel();
            model.setContentId(video.getPath());
            model.setTitle(video.getTitle());
            models.add(model);
        }
        videoAdapter.setItems(models);
        stateView.setViewState(videoList.isEmpty() ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
    }
}
