/*
 * Shows a course list in a fragment and opens the bind screen for one channel, reloading the list
 * when that screen reports a completed bind. The CoursesFragment is attached once to
 * key_fragment_container and kept in keyFragment. openBind starts NeworientalBindActivity for a
 * result, and onActivityResult reloads the courses through keyFragment when the returned code
 * matches. The system bar colour is reapplied on every resume.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import app.fragment.CoursesFragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

public class NewOrientalKeyActivity extends BaseActivity {

    /**
     * Used both as the request code for the bind screen and as the result code that screen sets
     * after a successful bind.
     */
    public static int REQUEST_CODE_BIND = 12;
    CoursesFragment keyFragment;
    public static final String CHECK_NEWORIENT_KEY = "check_neworient";
    private int checkMode;
    private ImageView imageView;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_oriental_key;
    }

    @Override
    protected void initViews() {
        initTitle(R.string.new_title , true);
        titleBar.setTitleText("课程列表");
        checkMode = getIntent().getIntExtra(CHECK_NEWORIENT_KEY, 0);

        // After recreation the fragment manager already holds the fragment, so it is looked up
        // first; adding it every time would stack a second copy in the container.
        keyFragment = (CoursesFragment) getSupportFragmentManager().findFragmentById(R.id.key_fragment_container);
        if (keyFragment == null) {
            keyFragment = CoursesFragment.newInstance();

            getSupportFragmentManager().beginTransaction().add(R.id.key_fragment_container, keyFragment).commitAllowingStateLoss();
        }
    }

    public void openBind(String channelId,boolean isBinded){
        Intent intent = new Intent(this, NeworientalBindActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("is_binded", isBinded);
        startActivityForResult(intent, REQUEST_CODE_BIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on resultCode, not requestCode: NeworientalBindActivity sets REQUEST_CODE_BIND
        // (12) as its result only after a new bind, so any other exit skips the reload.
        if (resultCode == REQUEST_CODE_BIND){
            keyFragment.loadCourses();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.useDefaultBarColor()) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(MainActivity.skinColor);
        }
    }
}
