/*
 * Shows a fixed list of eight strings from resources in a vertical RecyclerView through
 * HelmetAdapter, under a title bar with a back button. The system bar colour is applied again on
 * each resume, so a change to night mode or skin shows when the user returns. An EventBus event
 * with code 501 closes the page.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import app.bus.StatusResult;

import adapter.HelmetAdapter;

public class HelmetActivity extends BaseActivity {

    private MultiStateView stateView;

    private RecyclerView recyclerView;

    private HelmetAdapter glassAdapter;

    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helmet;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.mine_helmet, true);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        recyclerView = (RecyclerView) findView(R.id.list_sevenrecode);
        // The adapter is attached before its data is set; setItems supplies the eight entries
        // afterwards.
        glassAdapter = new HelmetAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(glassAdapter);

        List<String> items = new ArrayList<>();
        // The strings are read from the application's resources rather than the activity's, and
        // their order here is the order shown in the list.
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_two));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_three));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_four));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_five));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_six));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_seven));
        items.add(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_eight));
        glassAdapter.setItems(items);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Night mode uses the fixed title bar colour; otherwise the colour comes from
        // MainActivity.skinColor at the time of the resume.
        if ((AppSettings.isNightMode())) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(MainActivity.skinColor);
        }
    }
    @Override
    protected void onMessageEvent(StatusResult event) {
        // The base class handles the event first; only code 501 adds anything here.
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case 501:
                finish();
                break;
        }
    }
}
