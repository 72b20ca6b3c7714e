/*
 * Lists saved accounts as buttons, one per map in the list, each labelled from its "username"
 * entry. Tapping a button looks up that username's stored ssotk in the local userinfo table and
 * checks it with a judge-login request. On success it saves the token, adds a row, returns the
 * JudgeLoginBean to the hosting Activity as its result, notifies any registered login callback and
 * finishes the Activity. On failure it shows the message from the response instead.
 */
package com.letv.loginsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

import java.util.List;
import java.util.Map;

/**
 * 多账号显示适配器
 *     布局 ：item_show_account_fragment
 * @ClassName: ShowAccountNumberAdapter
 * 
 */
public class ShowAccountNumberAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, not a plain Context, because the click handler calls setResult and
	 * finish on it.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Each map is expected to hold a "username" key, which is used for the button label and the
	 * database lookup.
	 */
	private List<Map<String, String>> list;

	public ShowAccountNumberAdapter(List<Map<String, String>> list,
			Activity context) {
		this.list = list;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated only when no recycled view is offered. Its button is cached in a
		// ViewHolder tag so that recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_show_account_fragment,
					parent, false);
			mHolder = new ViewHolder();
			mHolder.mButton = (Button) convertView
					.findViewById(R.id.button_item_showaccount);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.mButton.setText("以" + list.get(position).get("username")
				+ "登录");
		// The listener is set again on every bind, so a recycled row acts on the position it
		// currently shows.
		mHolder.mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sql = "select * from userinfo where username = ?";
				final MySQLiteDatabaseHelper mDatabase = new MySQLiteDatabaseHelper();
				final List<Map<String, String>> ssotkList = mDatabase
						.selectList(sql, new String[] { list.get(position).get("username") });

				if (ssotkList.size() > 0) {
					final String ssotk = ssotkList.get(0).get("ssotk");

					GetResponseTask.getGetResponseTaskInstance()
							.judgeLoginTask(ssotk,
									new SimpleResponse<JudgeLoginBean>() {
										@Override
										public void onNetworkResponse(
												VolleyRequest<JudgeLoginBean> request,
												JudgeLoginBean result,
												DataHull hull,
												VolleyResponse.NetworkResponseState state) {
											// A null result returns silently, with no toast and no
											// change to the Activity.
											if (null == result) {
												return;
											}
											LogInfo.log("XYZ Adapter判断账号是否登录 返回 == "
													+ state + "  result =="
													+ result.toString());
											if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
												// The checked token becomes the current one in
												// preferences and is also copied into the bean that
												// is sent back.
												PreferencesManager.getInstance()
														.setSso_tk(ssotk);
												result.setSsoTK(ssotk);

												UITools.showToast(
														context,
														"登录成功",
														LetvLoginSdkManager.loginShowControl);
												// Adds a row with this username, the token and the
												// current ClientID. Rows already in the table are
												// left alone by this code.
												String sql = "insert into userinfo (username,ssotk,clientid) values(?,?,?)";
												// 再重新插入一条数据
												mDatabase
														.execData(
																sql,
																new String[] {
																		ssotkList
																				.get(0)
																				.get("username"),
																		ssotk,
																		LetvLoginSdkManager.ClientID });

												Intent intent = new Intent();
												Bundle mBundle = new Bundle();
												mBundle.putSerializable(
														"JudgeLoginBean",
														result);
												intent.putExtras(mBundle);

												// The caller receives the bean under the key
												// "JudgeLoginBean" together with result code 251.
												context.setResult(
														251,
														intent);

												LoginSuccessCallBack callBack = LoginSuccess
														.getInstance()
														.getmLoginSuccessCallBack();
												// The callback is optional. Without one, only the
												// Activity result carries the login.
												if (null != callBack) {
													callBack.loginSuccessCallBack(
															LoginSuccessCallBack.LoginSuccessState.SHARELOGINSUCCESSS,
															result);
												}
												// finish runs after setResult so that the result is
												// delivered to the caller.
												context.finish();
											} else {
												// On any state other than SUCCESS, the message held
												// in the DataHull is shown instead.
												UITools.showToast(context,
														hull.message);
											}

										}

									});
				}

			}
		});

		return convertView;
	}

	/**
	 * Holds a row's button so that getView can reuse it without looking it up again.
	 */
	static class ViewHolder {

		private Button mButton;

	}

}
