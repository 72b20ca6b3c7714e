/*
 * Builds one suggestion per fixed domain by appending it to the typed text, shows them under the
 * anchor, and reports the tapped address.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import login.api.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入 "xxx@" 时在账号框下列出常用邮箱后缀，选中的完整地址经 LoginListener.onFailure 交回
 */
public class EmailHintPopup extends PopupWindow {

	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com" };

	public EmailHintPopup(EditText editText, String account, Activity activity, final LoginListener listener) {
		super(activity);
		final List<String> items = new ArrayList<String>();
		for (String domain : DOMAINS) {
			items.add(account + domain);
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onFailure(items.get(position));
				dismiss();
			}
		});
		setContentView(listView);
		// Width is 0 before the field is laid out, so the list then falls back to full width.
		setWidth(editText.getWidth() > 0 ? editText.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not focusable, so the edit text keeps focus and input while the list shows.
		setFocusable(false);
		setOutsideTouchable(true);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
