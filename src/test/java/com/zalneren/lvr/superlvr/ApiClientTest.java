/*
 * Checks that ApiClient's request methods report failure through HttpCallback.OnError. A comment
 * the API server refuses yields the server's errno as the error type, and a request made while the
 * server is down yields TYPE_NETWORK. Result records whichever callback fires, and error() waits
 * for it with TestServers.await, failing when a success arrived instead.
 */
package com.zalneren.lvr.superlvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** ApiClient's error paths: a server errno and no server reach the callback's OnError. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() {
        // Makes sure the API server is running before any test; the returned server is not needed
        // here.
        TestServers.api();
    }

    /** Holds whatever reached the callback. */
    private static class Result<T> extends HttpCallback<T> {
        /**
         * Both callbacks store into this one reference, so error() tells success from failure by
         * the type of what was stored.
         */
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

        BaseHttpError error() {
            Object o = TestServers.await(outcome);
            assertTrue("expected an error, got " + o, o instanceof BaseHttpError);
            return (BaseHttpError) o;
        }
    }

    @Test
    public void sensitiveCommentReachesOnErrorWithServerErrno() {
        Result<AddCommentResponse> add = new Result<AddCommentResponse>(new AddCommentResponse());
        // The comment text carries the word the server refuses. The test expects the server's
        // errno, 10007, to come through unchanged as the error type.
        ApiClient.submitComment("0", "v101", "1001", "vr_user", "a badword here", "tk-valid-1001", "levr_201", "127.0.0.1", add);
        assertEquals(10007, add.error().getErrorType());
    }

    @Test
    public void noServerReachesOnError() {
        // The request is made and awaited only while the API server is unreachable.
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
