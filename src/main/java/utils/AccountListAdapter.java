/*
 * Supplies one row per stored account map. It reuses convertView when one is given and writes the
 * login label, built from the map's KEY_LOGIN_NAME entry, into account_name_textview.
 */
package utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.List;
import java.util.Map;

/**
 * 已登录过的账号列表：每行 "以 X 登录"（X 为 KEY_LOGIN_NAME）
 */
public class AccountListAdapter extends BaseAdapter {

	/**
	 * Replaced whole by setData; a null list shows no rows. setData does not call
	 * notifyDataSetChanged, so the caller must call it for the list to redraw.
	 */
	private List<Map<String, String>> data;
	private final Activity activity;

	public AccountListAdapter(List<Map<String, String>> data, Activity activity) {
		this.data = data;
		this.activity = activity;
	}

	public void setData(List<Map<String, String>> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_show_account, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.account_name_textview);
		name.setText(activity.getString(R.string.login_with_account, data.get(position).get("KEY_LOGIN_NAME")));
		return convertView;
	}
}
