package com.zalneren.lvr.superlvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.http.bean.PagedData;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.model.ZhuantiModel;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.ZhuantiChannelResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The paged video lists of a channel and of a topic, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class VideoListApiTest {

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    private static class Result<T> extends HttpCallback<T> {
        final AtomicReference<Object> outcome = new AtomicReference<Object>();

        Result(T response) {
            super(response);
        }

        @Override
        public void OnSuccess(T response) {
            outcome.set(response);
        }

        @Override
        public void OnError(BaseHttpError error) {
            outcome.set(error);
        }
    }

    @Test
    public void channelVideosComeSortedByViews() {
        Result<ChannelVideoListResponse> result = new Result<ChannelVideoListResponse>(new ChannelVideoListResponse());
        ApiClient.getChannelVideoList("1", 1, 10, "vv", result);
        PagedData<VideoModel> page = ((ChannelVideoListResponse) TestServers.await(result.outcome)).getModel();
        assertEquals(4, page.getData().size());
        assertEquals("v102", page.getData().get(0).getContentId());
        assertEquals("v103", page.getData().get(3).getContentId());
    }

    @Test
    public void topicVideosComePageByPage() {
        Result<ZhuantiChannelResponse> first = new Result<ZhuantiChannelResponse>(new ZhuantiChannelResponse());
        ApiClient.getZhuantiVideoList("t2", 1, 3, first);
        PagedData<ZhuantiModel> page = ((ZhuantiChannelResponse) TestServers.await(first.outcome)).getModel();
        assertEquals(2, page.getTotal_page());
        assertEquals(3, page.getData().size());
        assertTrue(page.getData().get(0).getImages().getImg_320_240().endsWith(".png"));

        Result<ZhuantiChannelResponse> second = new Result<ZhuantiChannelResponse>(new ZhuantiChannelResponse());
        ApiClient.getZhuantiVideoList("t2", 2, 3, second);
        assertEquals(1, ((ZhuantiChannelResponse) TestServers.await(second.outcome)).getModel().getData().size());
    }

    @Test
    public void unknownTopicIsAnError() {
        Result<ZhuantiChannelResponse> result = new Result<ZhuantiChannelResponse>(new ZhuantiChannelResponse());
        ApiClient.getZhuantiVideoList("t9", 1, 10, result);
        assertTrue(TestServers.await(result.outcome) instanceof BaseHttpError);
    }
}
