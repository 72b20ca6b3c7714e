/*
 * Shows a bottom list that first offers province names and, after a tap, that province's cities,
 * then closes and hands the chosen pair to the listener. The province field is the only state:
 * null means the province list is showing, and set means the city list is.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import login.api.LoginListener;
import model.AreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：先选省，再选城市，经 LoginListener.onSuccess(省, 市) 交回
 */
public class AddressPicker extends PopupWindow {

	private final Activity activity;
	private final ListView listView;
	/**
	 * Stays set once chosen; nothing here resets it.
	 */
	private AreaData.Province province;

	public AddressPicker(final AreaData areaData, Activity activity, final LoginListener listener) {
		super(activity);
		this.activity = activity;
		listView = new ListView(activity);
		final List<String> names = new ArrayList<String>();
		for (AreaData.Province p : areaData.getProvinces()) {
			names.add(p.name);
		}
		setItems(names);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (province == null) {
					// Position maps straight into getProvinces because the name list was built
					// from it in the same order.
					province = areaData.getProvinces().get(position);
					if (!province.cities.isEmpty()) {
						setItems(province.cities);
						return;
					}
					// A province with no cities returns at once with an empty city string.
					dismiss();
					listener.onSuccess(province.name, "");
				} else {
					dismiss();
					listener.onSuccess(province.name, province.cities.get(position));
				}
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}

	private void setItems(List<String> items) {
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
