/*
 * Sends the app's network calls through one shared Volley request queue held by a lazily created
 * singleton. init must run first: until then getApi returns null, add queues nothing and each
 * request method returns false. Each request method wraps its arguments and callback in a request
 * object and passes it to add, returning whether it was queued; results arrive later through the
 * callback. Two list methods can answer synchronously from TestData instead. checkUserLoginState
 * checks the stored user with the login SDK and keeps the preferences in step.
 */
package com.zalneren.lvr.superlvr;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zalneren.lvr.superlvr.eventbus.EventCenter;
import com.zalneren.lvr.superlvr.http.base.BaseHttpRequest;
import com.zalneren.lvr.superlvr.http.base.BaseVolley;
import com.zalneren.lvr.superlvr.http.base.OnResponseCallback;
import com.zalneren.lvr.superlvr.model.DebrisItemModel;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.net.request.AddCommentRequest;
import com.zalneren.lvr.superlvr.net.request.AddPraiseRequest;
import com.zalneren.lvr.superlvr.net.request.ChannelListRequest;
import com.zalneren.lvr.superlvr.net.request.ChannelVideolListRequest;
import com.zalneren.lvr.superlvr.net.request.CommentListRequest;
import com.zalneren.lvr.superlvr.net.request.DebrisLandMainRequest;
import com.zalneren.lvr.superlvr.net.request.DebrisMainRequest;
import com.zalneren.lvr.superlvr.net.request.DebrisSearchRequest;
import com.zalneren.lvr.superlvr.net.request.HelpRequest;
import com.zalneren.lvr.superlvr.net.request.IsPraiseRequest;
import com.zalneren.lvr.superlvr.net.request.PlayRequest;
import com.zalneren.lvr.superlvr.net.request.SearchAutoRequest;
import com.zalneren.lvr.superlvr.net.request.SearchResultRequest;
import com.zalneren.lvr.superlvr.net.request.SubCommentListRequest;
import com.zalneren.lvr.superlvr.net.request.UserFeedbackRequest;
import com.zalneren.lvr.superlvr.net.request.VideoDetailRequest;
import com.zalneren.lvr.superlvr.net.response.AddCommentResponse;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;
import com.zalneren.lvr.superlvr.net.response.CommentListResponse;
import com.zalneren.lvr.superlvr.net.response.DebrisListResponse;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;
import com.zalneren.lvr.superlvr.net.response.SearchAutoResponse;
import com.zalneren.lvr.superlvr.net.response.SearchResultResponse;
import com.zalneren.lvr.superlvr.net.response.SubCommentListResponse;
import com.zalneren.lvr.superlvr.net.response.UserFeedbackResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.test.data.TestData;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SuperLvrApi {

	/**
	 * Passed to BaseVolley.newRequestQueue when the single queue is built.
	 */
	private static final int MAX_POOL_SIZE = 10;
	/**
	 * Set once by init and read by every static helper; null means no queue exists yet.
	 */
	private static SuperLvrApi mApi = null;
	RequestQueue mReqQuenue;

	/**
	 * Package-private, so callers go through init and only one queue is created.
	 */
	SuperLvrApi(Context context) {
		mReqQuenue = BaseVolley.newRequestQueue(context, MAX_POOL_SIZE);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two queues; later calls ignore
	 * their context and return the existing instance.
	 */
	public synchronized static SuperLvrApi init(Context context) {
		if (mApi == null) {
			mApi = new SuperLvrApi(context);
		}
		return mApi;
	}

	/**
	 * Works whether or not init has run, since it only forwards to BaseHttpRequest's static
	 * setter.
	 */
	public static void setAuthcode(String authcode) {
		BaseHttpRequest.setAuthcode(authcode);
	}

	public static SuperLvrApi getApi() {
		return mApi;
	}

	/**
	 * Marks the callback cancelled even when no queue exists, then asks Volley to drop queued
	 * requests tagged with this callback. Returns true only when a queue was there to cancel in; a
	 * null tag or a call before init gives false.
	 */
	public static boolean cancel(OnResponseCallback tag) {
		boolean result = false;
		if (tag != null) {
			tag.cancel();
			SuperLvrApi api = getApi();
			if (api != null) {
				api.mReqQuenue.cancelAll(tag);
				result = true;
			}
		}

		return result;
	}

	/**
	 * Cancels every queued request the filter accepts; returns false only when init has not run.
	 */
	public static boolean cancelAll(RequestQueue.RequestFilter filter) {
		boolean result = false;
		SuperLvrApi api = getApi();
		if (api != null) {
			api.mReqQuenue.cancelAll(filter);
			result = true;
		}

		return result;
	}

	/**
	 * Returns the request Volley's add hands back, or null before init; each request method below
	 * treats null as failure.
	 */
	public static Request add(BaseHttpRequest request) {
		Request result = null;

		SuperLvrApi api = getApi();
		if (api != null) {
			result = api.mReqQuenue.add(request);
		}
		return result;
	}

	/**
	 * 检查用户登录状态
	 * @param listener
	 */
	public static void checkUserLoginState(final OnCheckUserLoginListener listener) {
		// A missing or unparsable stored user counts as logged out, and the listener is called at
		// once on the calling thread.
		final UserInfoModel userInfo = SuperLvrPreferences.getUserInfo();
		if (userInfo == null) {
			listener.OnCheckResult(false);
		} else {
			// Otherwise the stored id is checked remotely, and in this code the answer is handled
			// only through onCacheResponse below.
			final GetResponseTask task = GetResponseTask.getGetResponseTaskInstance();
			task.getUserInfoByUid(userInfo.getId(), new SimpleResponse<PersonalInfoBean>() {

				@Override
				public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull, VolleyResponse.CacheResponseState state) {
					// Comparing enum names matches only the SUCCESS state; any other state, or
					// null, takes the logout branch.
					if (state != null && state.name().equals(VolleyResponse.CacheResponseState.SUCCESS.name())) {
						// Nickname and picture are refreshed from the server copy and saved before
						// the listener and the event fire, so both see the updated user.
						userInfo.setName(result.getNickname());
						userInfo.setImgurl(result.getPicture());
						SuperLvrPreferences.setUserInfo(userInfo);
						listener.OnCheckResult(true);
						EventBus.getDefault().post(new EventCenter(109));
					} else {
						// A failed check clears the stored user, so the next call returns false at
						// once without a network request.
						SuperLvrPreferences.removeUserInfo();
						listener.OnCheckResult(false);
						EventBus.getDefault().post(new EventCenter(108));
					}
				}

			});
		}

	}

	/**
	 * Receives true when the stored user is confirmed and false otherwise.
	 */
	public static interface OnCheckUserLoginListener {
		public void OnCheckResult(boolean isLogin);
	}

	/* Main list */
	public static boolean getMainDebrisList(OnResponseCallback<DebrisListResponse> rsp) {
		boolean result = true;
		// In test mode the callback runs synchronously before this returns, with a response whose
		// getDatas serves TestData's list; nothing is queued and the result is true.
		if (TestData.USE_TEST) {
			rsp.OnSuccess(new DebrisListResponse() {
				@Override
				public List<DebrisItemModel> getDatas() {
					return TestData.dataDebrisList();
				}
			});
		} else {
			if (add(new DebrisMainRequest(rsp)) == null) {
				result = false;
			}
		}

		return result;
	}

	// 获取横屏首页
	public static boolean getLandMainDebrisList(OnResponseCallback<DebrisListResponse> rsp) {
		boolean result = true;
		// No test-mode branch here, so the request always goes to the queue.
		if (add(new DebrisLandMainRequest(rsp)) == null) {
			result = false;
		}
		return result;
	}

	/* Search list */
	public static boolean getSearchDebrisList(OnResponseCallback<DebrisListResponse> rsp) {
		// Same pattern as getMainDebrisList: test data answers synchronously, otherwise a search
		// request is queued.
		boolean result = true;
		if (TestData.USE_TEST) {
			rsp.OnSuccess(new DebrisListResponse() {
				@Override
				public List<DebrisItemModel> getDatas() {
					return TestData.dataDebrisList();
				}
			});
		} else {
			if (add(new DebrisSearchRequest(rsp)) == null) {
				result = false;
			}
		}

		return result;
	}

	public static boolean getVideoDetail(String id, OnResponseCallback<VideoDetailResponse> rsp) {
		boolean result = true;
		// False only when add returns null, that is before init; server errors reach rsp later.
		if (add(new VideoDetailRequest(id, rsp)) == null) {
			result = false;
		}

		return result;
	}

	public static boolean getCommentList(String vid, int page,int size,
			OnResponseCallback<CommentListResponse> rsp) {
        boolean result = true;
        // page and size pass straight into the request without range checks.
        if (add(new CommentListRequest(vid, page,size, rsp)) == null) {
                result = false;
        }

        return result;
	}
	
	  public static boolean getSubCommentList(String pid, int page, int size,OnResponseCallback<SubCommentListResponse> rsp) {
	          boolean result = true;
	          if (add(new SubCommentListRequest(pid, page, size,rsp)) == null) {
	                  result = false;
	          }
	
	          return result;
	  }	

	  
	  public static boolean addComment(String pid, String vid,String user_id,String user_name,String content,OnResponseCallback<AddCommentResponse> rsp) {
          boolean result = true;
          // All five fields go into one AddCommentRequest unchecked; handling of empty or null
          // values is left to the request class.
          if (add(new AddCommentRequest(pid,vid,user_id,user_name,content, rsp)) == null) {
                  result = false;
          }

          return result;
	  }

		public static boolean addPraise(String vid, String user_id,
				OnResponseCallback<AddPraiseResponse> rsp) {
		     boolean result = true;
		     // Returns whether the request was queued, not whether the praise succeeded; that
		     // arrives through rsp.
		     if (add(new AddPraiseRequest(vid,user_id, rsp)) == null) {
		         result = false;
		     }
		     return result;
		}	  
		  
		public static boolean isPraise(String vid, String user_id,
		        OnResponseCallback<IsPraiseResponse> rsp) {
		    boolean result = true;
		    if (add(new IsPraiseRequest(vid,user_id, rsp)) == null) {
		         result = false;
		     }
		    return result;
		}

	  

	
	public static boolean getSearchList(String location, OnResponseCallback<SearchResultResponse> rsp){
		boolean result = true;
		// Passes 0 for both page and page size; getSearchResultList builds the same request type
		// with explicit paging.
		SearchResultRequest request = new SearchResultRequest(location, 0,0,rsp);
		if (add(request) == null) {
	         result = false;
	    }

	    return result;
	}

    public static boolean getUserFeedBack(String contact, String content,OnResponseCallback<UserFeedbackResponse> rsp){
        boolean result = true;
        // The contact and content strings are forwarded as given.
        UserFeedbackRequest  request=new UserFeedbackRequest(contact,content,rsp);
        if (add(request) == null) {
             result = false;
        }

        return result;
    }
    
    public static boolean getHelpData(String key,OnResponseCallback<HelpResponse> resp){
        boolean result = true;
        HelpRequest  request=new HelpRequest(key,resp);
        if (add(request) == null) {
             result = false;
        }

        return result;
    }
    
    public static boolean getChannelList(OnResponseCallback<ChannelListResponse> rsp){
        boolean result = true;
        ChannelListRequest  request=new ChannelListRequest(rsp);
        if (add(request) == null) {
             result = false;
        }

        return result;
    }
    
    public static boolean getVideolList(String channelID,int page,int pageSize,String sort,OnResponseCallback<ChannelVideoListResponse> rsp){
        boolean result = true;
        // Paging values and the sort key are forwarded unchanged to the request.
        ChannelVideolListRequest request=new ChannelVideolListRequest(channelID, page, pageSize, sort, rsp);
        if (add(request) == null) {
             result = false;
        }

        return result;
    }

    
    
    public static boolean getSearchAutoList(String keyword,OnResponseCallback<SearchAutoResponse> rsp){
        boolean result = true;
        SearchAutoRequest  request=new SearchAutoRequest(keyword,rsp);
        if (add(request) == null) {
             result = false;
        }

        return result;
    }
    
    public static boolean getSearchResultList(String location,int page,int pageSize,OnResponseCallback<SearchResultResponse> rsp){
        boolean result = true;
        // Same request type as getSearchList, but with caller-supplied paging.
        SearchResultRequest request=new SearchResultRequest(location, page, pageSize, rsp);
        if (add(request) == null) {
                 result = false;
        }
        return result;
    }
	
    public static boolean playRequest(PlayModel model,OnResponseCallback<PlayResponse> rsp){
    	boolean result = true;
        // The PlayModel is handed over as is; the callback gets the PlayResponse.
        PlayRequest request=new PlayRequest(model, rsp);
        if (add(request) == null) {
                 result = false;
        }
        return result;
    }
    
    
}
