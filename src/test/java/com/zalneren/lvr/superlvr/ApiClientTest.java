package com.zalneren.lvr.superlvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.CommentsModel;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoDetailListModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.CheckPwdResponse;
import com.zalneren.lvr.superlvr.net.response.CheckSkinAlterResponse;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.net.response.CourseChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.CourseListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.GetAppVersionResponse;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;
import com.zalneren.lvr.superlvr.net.response.SearchKeyResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;
import com.zalneren.lvr.superlvr.net.response.SpaaaaResponse;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** ApiClient's calls through the real request classes against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    /** Holds whatever reached the callback: the response on success, the error otherwise. */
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

        @SuppressWarnings("unchecked")
        T success() {
            Object o = TestServers.await(outcome);
            if (o instanceof BaseHttpError) {
                throw new AssertionError("error " + o);
            }
            return (T) o;
        }

        BaseHttpError error() {
            Object o = TestServers.await(outcome);
            assertTrue("expected an error, got " + o, o instanceof BaseHttpError);
            return (BaseHttpError) o;
        }
    }

    @Test
    public void listsArriveParsed() {
        Result<ChannelListResponse> channels = new Result<ChannelListResponse>(new ChannelListResponse());
        ApiClient.requestChannelList(channels);
        assertEquals("1", channels.success().getModel().get(0).getId());

        Result<DebrisListResponse> home = new Result<DebrisListResponse>(new DebrisListResponse());
        ApiClient.getRecommendList(home);
        List<Integer> styles = new ArrayList<Integer>();
        for (DebrisItemModel section : home.success().getDatas()) {
            styles.add(section.getStyle());
        }
        for (int style = 1; style <= 8; style++) {
            assertTrue("style " + style + " in " + styles, styles.contains(style));
        }

        Result<SpaaaaResponse> topics = new Result<SpaaaaResponse>(new SpaaaaResponse());
        ApiClient.getSpecialList(topics);
        assertEquals("t1", topics.success().getModel().get(0).getId());
        Result<CourseChannelListResponse> courseChannels = new Result<CourseChannelListResponse>(new CourseChannelListResponse());
        ApiClient.getCourseChannels(courseChannels);
        assertEquals("501", courseChannels.success().getModel().get(0).getId());
        Result<CourseListResponse> courses = new Result<CourseListResponse>(new CourseListResponse());
        ApiClient.getCourseList(courses);
        assertFalse(courses.success().getDatas().isEmpty());
        Result<CheckSkinAlterResponse> skin = new Result<CheckSkinAlterResponse>(new CheckSkinAlterResponse());
        ApiClient.checkSkinAlter(skin);
        assertEquals("Android", skin.success().getModel().getPackage().get(0).getType());
        Result<SearchKeyResponse> hotKeys = new Result<SearchKeyResponse>(new SearchKeyResponse());
        ApiClient.requestKeyData("search_key", hotKeys);
        assertTrue(hotKeys.success().getModel().contains("Coral"));
    }

    @Test
    public void detailAndRelatedVideos() {
        Result<VideoDetailResponse> detail = new Result<VideoDetailResponse>(new VideoDetailResponse());
        ApiClient.getVideoDetail("v101", detail);
        assertEquals("Snow Mountain Sunrise", detail.success().getModel().getTitle());

        Result<VideoDetailListResponse> related = new Result<VideoDetailListResponse>(new VideoDetailListResponse());
        ApiClient.getVideoDetailList("v101", "10", related);
        List<String> ids = new ArrayList<String>();
        for (VideoDetailListModel.DataBean bean : related.success().getModel().getData()) {
            ids.add(bean.getContentId());
        }
        assertTrue(ids.toString(), ids.contains("v102"));
        assertFalse(ids.toString(), ids.contains("v101"));
    }

    @Test
    public void searchAndSuggestMatchTitles() {
        Result<SearchResultResponse> search = new Result<SearchResultResponse>(new SearchResultResponse());
        ApiClient.searchVideos("coral", 1, 15, search);
        List<VideoModel> found = search.success().getModel().getData();
        assertEquals(1, found.size());
        assertEquals("v102", found.get(0).getContentId());

        Result<SearchAutoResponse> suggest = new Result<SearchAutoResponse>(new SearchAutoResponse());
        ApiClient.searchAutoComplete("robo", suggest);
        assertEquals("Robot Garden", suggest.success().getModel().get(0).getName());
    }

    @Test
    public void commentsArePostedThenListedWithReplies() {
        Result<AddCommentResponse> add = new Result<AddCommentResponse>(new AddCommentResponse());
        ApiClient.submitComment("0", "v201", "1001", "vr_user", "great ride", "tk-valid-1001", "levr_201", "127.0.0.1", add);
        String commentId = add.success().getModel().getId();

        Result<AddCommentResponse> reply = new Result<AddCommentResponse>(new AddCommentResponse());
        ApiClient.submitComment(commentId, "v201", "1001", "vr_user", "agreed", "tk-valid-1001", "levr_201", "127.0.0.1", reply);
        reply.success();

        Result<CommentListResponse> list = new Result<CommentListResponse>(new CommentListResponse());
        ApiClient.fetchComments("v201", 1, 10, list);
        CommentsModel first = list.success().getModel().getData().get(0);
        assertEquals("great ride", first.getContent());
        assertEquals("agreed", first.getSub().getData().get(0).getContent());

        Result<SubCommentListResponse> subs = new Result<SubCommentListResponse>(new SubCommentListResponse());
        ApiClient.getSubCommentList(commentId, 1, 10, subs);
        assertEquals(1, subs.success().getModel().getTotal_count());
    }

    @Test
    public void sensitiveCommentReachesOnErrorWithServerErrno() {
        Result<AddCommentResponse> add = new Result<AddCommentResponse>(new AddCommentResponse());
        ApiClient.submitComment("0", "v101", "1001", "vr_user", "a badword here", "tk-valid-1001", "levr_201", "127.0.0.1", add);
        assertEquals(10007, add.error().getErrorType());
    }

    @Test
    public void praiseIsStoredPerUser() {
        Result<IsPraiseResponse> before = new Result<IsPraiseResponse>(new IsPraiseResponse());
        ApiClient.getPraiseState("v301", "1001", before);
        assertFalse(before.success().isPraise());

        Result<AddPraiseResponse> add = new Result<AddPraiseResponse>(new AddPraiseResponse());
        ApiClient.addPraise("v301", "1001", add);
        add.success();

        Result<IsPraiseResponse> after = new Result<IsPraiseResponse>(new IsPraiseResponse());
        ApiClient.getPraiseState("v301", "1001", after);
        assertTrue(after.success().isPraise());
        Result<IsPraiseResponse> other = new Result<IsPraiseResponse>(new IsPraiseResponse());
        ApiClient.getPraiseState("v301", "2002", other);
        assertFalse(other.success().isPraise());
    }

    @Test
    public void versionCheckComparesTheSentVersion() {
        Result<GetAppVersionResponse> older = new Result<GetAppVersionResponse>(new GetAppVersionResponse());
        ApiClient.getAppVersion(older, "29", "default");
        assertEquals(1, older.success().getModel().getStatus());
        assertEquals("3.0.0", older.success().getModel().getVersionName());

        Result<GetAppVersionResponse> current = new Result<GetAppVersionResponse>(new GetAppVersionResponse());
        ApiClient.getAppVersion(current, "30", "default");
        assertEquals(0, current.success().getModel().getStatus());
    }

    @Test
    public void cardKeyBindsOnlyWhenRegistered() {
        Result<BindPwdResponse> unknown = new Result<BindPwdResponse>(new BindPwdResponse());
        ApiClient.bindCardPassword("1234567890123456", "c101", unknown);
        assertFalse(unknown.success().getSucceedStatus());
        assertEquals("10004", unknown.success().getErrNo());

        Result<CheckPwdResponse> noCard = new Result<CheckPwdResponse>(new CheckPwdResponse());
        ApiClient.checkCardPwd(noCard);
        assertFalse(noCard.success().getSucceedStatus());

        TestServers.api().registerCardKey("6543210987654321", "c101");
        Result<BindPwdResponse> wrongCourse = new Result<BindPwdResponse>(new BindPwdResponse());
        ApiClient.bindCardPassword("6543210987654321", "c201", wrongCourse);
        assertEquals("10006", wrongCourse.success().getErrNo());

        Result<BindPwdResponse> bound = new Result<BindPwdResponse>(new BindPwdResponse());
        ApiClient.bindCardPassword("6543210987654321", "c101", bound);
        assertTrue(bound.success().getSucceedStatus());

        Result<CheckPwdResponse> hasCard = new Result<CheckPwdResponse>(new CheckPwdResponse());
        ApiClient.checkCardPwd(hasCard);
        assertTrue(hasCard.success().getSucceedStatus());
    }

    @Test
    public void tokenCheckRefusesExpiredToken() {
        assertEquals(Boolean.TRUE, checkToken("tk-valid-1001"));
        assertEquals(Boolean.FALSE, checkToken("tk-expired-1002"));
    }

    private static Boolean checkToken(String token) {
        UserInfoModel user = new UserInfoModel();
        user.setId("1001");
        user.setSsoTK(token);
        AppSettings.saveUserInfo(user);
        final AtomicReference<Boolean> checked = new AtomicReference<Boolean>();
        ApiClient.checkToken(new ApiClient.TokenCheckCallback() {
            @Override
            public void onTokenChecked(boolean successful) {
                checked.set(successful);
            }
        });
        return TestServers.await(checked);
    }

    @Test
    public void noServerReachesOnError() {
        TestServers.withApiDown(new Runnable() {
            @Override
            public void run() {
                Result<ChannelListResponse> channels = new Result<ChannelListResponse>(new ChannelListResponse());
                ApiClient.requestChannelList(channels);
                assertEquals(BaseHttpError.TYPE_NETWORK, channels.error().getErrorType());
            }
        });
    }
}
