/*
 * Shows a video's summary header (title, description, play and praise counts, praise and share
 * buttons) above a list of related videos. initViews reads the video id from the arguments, builds
 * the list helper and the head view, then calls loadVideoDetail. When that request succeeds,
 * updateHeader fills the header, loadingStart(1) requests the related list through
 * videoListCallback, and loadPraiseState fetches whether this user already praised the video. The
 * praise icon's tag (0 or 1) and the count text's tag (an Integer) hold state read by
 * clickListener and praise(). The retry button on the error view runs loadVideoDetail again.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.VideoDetailListModel;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.AddPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.IsPraiseResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailListResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.ExpandCollapseHelper;
import com.zalneren.lvr.superlvr.utils.FileUtils;
import com.zalneren.lvr.superlvr.utils.PullRefreshAndLoadMoreHelper;

import adapter.VideoDetailListAdapter;
import app.channel.AppConstants;
import app.report.PageLogger;
import com.Lib.sharelib.ShareHelper;
import com.Lib.sharelib.ShareParams;

import java.io.File;
import java.util.List;

/**
 * 描述：简介
 */
public class VideoDetailSummaryFragment extends BaseFragment
{
	/**
	 * Key under which both the fragment arguments and the Intent built by start carry the video
	 * id.
	 */
	public static final String EXTRA_VIDEO_ID = "videoId";
	public static final int STATE_CONTENT = 0;
	/**
	 * The view for this state holds the retry button wired in initViews.
	 */
	public static final int STATE_ERROR = 1;

	public static final int PAGE_SIZE = 20;
	/**
	 * The description is cut to this many lines until imgContentMore is tapped; the same number
	 * decides whether the expand row is shown.
	 */
	public static final int MAX_COLLAPSED_LINES = 3;

	String videoId;
	int pageSize = PAGE_SIZE;
	RadioGroup radioGroup;
	ImageView praiseIcon;
	LinearLayout praiseLayout, shareLayout;
	TextView nameText, contentText, praiseCountText, playCountText;
	LinearLayout contentMoreLayout;
	ImageView contentMoreIcon;
	MultiStateView stateView;
	VideoModel video;
	String imageUrl;


	private RecyclerView recyclerView;
	private PullRefreshAndLoadMoreHelper<VideoDetailListAdapter> pullRefreshHelper;
	private VideoDetailListAdapter adapter;
	private View headView;
	private List<VideoDetailListModel.DataBean> dataList;


	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_video_detai_summary;
	}

	/**
	 * Opens VideoDetailActivity for another video; the item click listener calls it and then
	 * finishes the current activity, so hopping between related videos does not stack activities.
	 */
	public static void start(Context context, String videoId)
	{
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra(EXTRA_VIDEO_ID, videoId);
		context.startActivity(intent);

	}

	@Override
	protected void initViews()
	{
		stateView = findView(R.id.multiStateView);
		stateView.getStateView(STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadVideoDetail();
			}
		});
		Bundle extras = getArguments();
		// Without arguments videoId stays null and is passed to every request unchanged.
		if (extras != null)
		{
			videoId = extras.getString(EXTRA_VIDEO_ID);
		}

		recyclerView = (RecyclerView) findView(R.id.recyclerView_video_list);
		adapter = new VideoDetailListAdapter(context);
		adapter.setListener(new VideoDetailListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// dataList is set only once the related list has loaded; taps before that are
				// ignored.
				if (dataList != null)
				{
					VideoDetailSummaryFragment.this.start(VideoDetailSummaryFragment.this.context,dataList.get(position).getContentId());
					((VideoDetailActivity) context).finish();
				}
			}
		});

		pullRefreshHelper = new PullRefreshAndLoadMoreHelper<VideoDetailListAdapter>(
				context,
				recyclerView,
				adapter,
				new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
					@Override
					public void loadListData(int index) {
						// Always asks for "10" items and does not use index.
						ApiClient.getVideoDetailList(videoId, "10",videoListCallback);
						Log.e("tag","开始请求数据");
					}

					@Override
					public boolean checkCanDoRefresh() {
						return false;
					}
				}
		);
		// Must run before loadVideoDetail, which hides the share and praise views this creates;
		// the view is attached to the list only later, in updateHeader.
		headView = createHeadView();
		pullRefreshHelper.addLoadMoreView();

		loadVideoDetail();
	}

	public View createHeadView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.layout_head_video_detail, null);
		contentMoreIcon = findClickableView(view, R.id.imgContentMore, clickListener);
		contentMoreLayout = findChildView(view, R.id.linContentMore);
		nameText = findChildView(view, R.id.textName);
		praiseLayout = findClickableView(view, R.id.linPraise, clickListener);
		shareLayout = findClickableView(view, R.id.linShare, clickListener);
		contentText = findChildView(view, R.id.textContent);
		praiseCountText = findChildView(view, R.id.txt_raise);
		playCountText = findChildView(view, R.id.txt_count);
		praiseIcon = findChildView(view, R.id.imgPraise);
		findClickableView(view, R.id.textCommentEdit, clickListener);

		return view;
	}

	HttpCallback<VideoDetailListResponse> videoListCallback =new HttpCallback<VideoDetailListResponse>(new VideoDetailListResponse())
	{
		@Override
		public void OnSuccess(VideoDetailListResponse response)
		{
			// Responses that arrive after the fragment has left its activity are dropped.
			if (getActivity() != null)
			{
				Log.e("tag","返回数据");
				// Replaces dataList, which the item click listener indexes by adapter position.
				dataList=response.getModel().getData();
				stateView.setViewState(STATE_CONTENT);
				pullRefreshHelper.loadingSuccess(dataList,1);
			}
		}

		@Override
		public void OnError(BaseHttpError error)
		{
			// A failed related-list load switches the whole page to the error view, even when the
			// header has already loaded.
			pullRefreshHelper.loadingFail(null);
			stateView.setViewState(STATE_ERROR);
		}

	};
	public void loadVideoDetail()
	{
		// Share, praise and the praise count stay hidden until the detail arrives; updateHeader
		// and loadPraiseState make them visible again.
		stateView.setViewState(3);
		pullRefreshHelper.resetView();
		shareLayout.setVisibility(View.GONE);
		praiseLayout.setVisibility(View.GONE);
		praiseCountText.setVisibility(View.GONE);

		HttpCallback callback = new HttpCallback<VideoDetailResponse>(new VideoDetailResponse())
		{
			@Override
			public void OnSuccess(VideoDetailResponse videoDetailResponse)
			{
				if (getActivity() != null)
				{
					video = videoDetailResponse.getModel();
					// imageUrl is taken before the null check; a null video then switches to the
					// error view and nothing further is requested.
					if (video != null && video.getImages() != null)
					{
						imageUrl = video.getImages().getImg_320_240();
					}
					if (video == null)
					{
						stateView.setViewState(STATE_ERROR);
						return;
					}
					stateView.setViewState(STATE_CONTENT);
					updateHeader();
					PageLogger.logPageWithKey(context, "35", video.getContentId());
					// The related list is requested only after the detail has arrived, so the
					// header is already attached when the rows appear.
					pullRefreshHelper.loadingStart(1);
					loadPraiseState();

					// 上报
					CommonUtils.reportVideoDetail(videoId, video.getCategory(), video.getType());
				}
			}

			@Override
			public void OnError(BaseHttpError error)
			{
				stateView.setViewState(STATE_ERROR);
			}

		};
		ApiClient.getVideoDetail(videoId, callback);
		Log.e("log",videoId+"");
	}

	/**
	 * Requires VideoDetailActivity as the host because of the cast; it passes the video to the
	 * activity, attaches headView and fills it.
	 */
	public void updateHeader()
	{
		((VideoDetailActivity)context).bindVideo(video);
		pullRefreshHelper.addHeader(headView);

		nameText.setText(video.getTitle());
		String.format(getString(R.string.detail_play_number), video.getVv() + "");
		contentText.setText(video.getDescription());
		contentText.setMaxLines(MAX_COLLAPSED_LINES);
		// Right after setText the line count can still be 0 because no layout has happened yet;
		// the posted Runnable repeats the check after layout and animates the expand row open.
		if (contentText.getLineCount() > MAX_COLLAPSED_LINES)
		{
			contentMoreLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			contentMoreLayout.setVisibility(View.GONE);
		}
		praiseCountText.setText(video.getPraise() + "");
		// Keeping the count as an Integer tag lets praise() increment it without parsing the text.
		praiseCountText.setTag(video.getPraise());
		playCountText.setText("播放" + CommonUtils.getCountNum(video.getVv()) + "次");
		contentText.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (contentText.getLineCount() > MAX_COLLAPSED_LINES)
				{
					ExpandCollapseHelper.animateExpanding(contentMoreLayout, null);
				}
			}
		});
		shareLayout.setVisibility(View.VISIBLE);
	}

	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.linPraise:
					PageLogger.logPageWithKey(context, "26", "linPraise");
					Log.i("devlog2016"," pageid = 26");

					// praiseLayout becomes visible only in loadPraiseState's success, which also
					// sets this tag, so the tag is set before the button can be tapped.
					if ((Integer) praiseIcon.getTag() == 0)
					{
						praise();
					}
					else
					{
						toastHelper.show(R.string.detail_praise_exist, 800);
					}
					CommonUtils.reportWidgetData("linPraise");
					break;

				case R.id.linShare:
					PageLogger.logPageWithKey(context, "6", "linShare");
					Log.i("devlog2016"," pageid = 6");
					PageLogger.reportPage6(context);
					// The launcher icon is written to baseDir as shareimage.jpg only once; later
					// shares find the file already there.
					File file = new File(AppConstants.baseDir, "shareimage.jpg");
					if (!file.exists())
					{
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.letv.loginsdk.R.drawable.ic_launcher);
						FileUtils.saveBitmap(AppConstants.baseDir, "shareimage.jpg", bitmap);
					}
					String url = String.format("http://vr.example/video/%1$s.html", "id_" + videoId);
					// Falls back to a fixed logo when the detail carried no 320x240 image.
					if (TextUtils.isEmpty(imageUrl))
					{
						imageUrl = "http://api.vr.example/static/images/logo.png";
					}
					// video is non-null here because shareLayout is made visible only by
					// updateHeader, after a non-null video has arrived.
					ShareParams shareParams = new ShareParams(video.getTitle(), url, video.getDescription(), url, null, imageUrl);
					ShareHelper.share(context, shareParams);
					CommonUtils.reportWidgetData("linShare");
					break;

				case R.id.imgContentMore:
					// Collapsed text expands to all lines with the up arrow; any other maximum
					// collapses back to MAX_COLLAPSED_LINES with the down arrow.
					if (contentText.getMaxLines() == MAX_COLLAPSED_LINES)
					{
						contentText.setMaxLines(Integer.MAX_VALUE);
						contentMoreIcon.setImageResource(R.drawable.video_detail_content_more_arrow_up);
					}
					else
					{
						contentText.setMaxLines(MAX_COLLAPSED_LINES);
						contentMoreIcon.setImageResource(R.drawable.video_detail_content_more_arrow_down);
					}
					break;
			}
		}
	};

	public void praise()
	{
		// The dialog stays open until success closes it or an error replaces it with a retry
		// dialog whose action calls praise() again.
		dialogHelper.showLoadingDialog();
		HttpCallback callback = new HttpCallback<AddPraiseResponse>(new AddPraiseResponse())
		{
			@Override
			public void OnSuccess(AddPraiseResponse data)
			{
				if (getActivity() != null)
				{
					dialogHelper.closeDialog();
					praiseIcon.setImageResource(R.drawable.video_detail_praise_select);
					praiseIcon.setTag(1);
					Animation anim = AnimationUtils.loadAnimation(context, R.anim.zan_xiaoguo);
					praiseLayout.startAnimation(anim);
					// Example: a tag of 12 becomes 13 in both the text and the tag; a null tag
					// leaves the count unchanged.
					Integer count = (Integer) praiseCountText.getTag();
					if (count != null)
					{
						count++;
						praiseCountText.setText("" + count);
						praiseCountText.setTag(count);
					}
				}
			}

			@Override
			public void OnError(BaseHttpError error)
			{
				dialogHelper.showNetErrorRetryDialog(new Runnable()
				{
					@Override
					public void run()
					{
						praise();
					}
				});
			}
		};
		// Praise and praise state are both keyed by videoId plus the temporary user id from
		// CommonUtils.
		String tempUserId = CommonUtils.getTempUserId(context);
		ApiClient.addPraise(videoId, tempUserId, callback);
	}

	public void loadPraiseState()
	{
		HttpCallback callback = new HttpCallback<IsPraiseResponse>(new IsPraiseResponse())
		{
			@Override
			public void OnSuccess(IsPraiseResponse data)
			{
				if (getActivity() != null)
				{
					praiseLayout.setVisibility(View.VISIBLE);
					praiseCountText.setVisibility(View.VISIBLE);
					if (data.isPraise())
					{
						praiseIcon.setImageResource(R.drawable.video_detail_praise_select);
						praiseIcon.setTag(1);
					}
					else
					{
						praiseIcon.setImageResource(R.drawable.video_detail_praise_noselect);
						praiseIcon.setTag(0);
					}
				}
			}

			@Override
			public void OnError(BaseHttpError error)
			{
			}
		};
		String tempUserId = CommonUtils.getTempUserId(context);
		ApiClient.getPraiseState(videoId, tempUserId, callback);
	}

	@Override
	protected void onResumeLazy()
	{

	}

	@Override
	protected void onPauseLazy()
	{

	}

	@Override
	protected void onStopLazy()
	{

	}


}
