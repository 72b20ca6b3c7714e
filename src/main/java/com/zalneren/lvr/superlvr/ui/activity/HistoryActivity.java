/*
 * Lists saved playback records and lets the user select and delete them. The list is reloaded from
 * AppSettings on every resume, and the editing flag survives that reload. Rerunning setEditing
 * with the current value reapplies the adapter mode, the edit bar visibility and the title bar's
 * right button. Each right-button listener flips the mode it was created for, and deleting the
 * last record ends editing and switches to the empty state.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import java.util.List;

import adapter.HistoryAdapter;

/**
 * 播放记录：AppSettings 里保存的记录，最新的在前。标题栏右键切换编辑模式，
 * 编辑时底部可全选、删除所选。
 */
public class HistoryActivity extends BaseActivity {

    private MultiStateView stateView;
    private View editBar;
    private HistoryAdapter historyAdapter;
    /**
     * Current mode, read back in onResume so that a resume keeps whichever mode was active.
     */
    private boolean editing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.history_title, true);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        editBar = findView(R.id.history_edit_bar);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.list_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(this);
        recyclerView.setAdapter(historyAdapter);

        findViewAndSetClick(R.id.history_select_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyAdapter.selectAll();
            }
        });
        findViewAndSetClick(R.id.history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyAdapter.deleteSelected();
                // Once the deletion empties the list there is nothing left to edit, so editing
                // ends and the empty view replaces the list.
                if (historyAdapter.getItems().isEmpty()) {
                    setEditing(false);
                    stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页回来时记录可能已更新
        List<VideoRecode> history = AppSettings.getHistory();
        historyAdapter.setItems(history);
        stateView.setViewState(history.isEmpty() ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        // Besides restoring the mode, this is where the right button is first put on the title
        // bar, because initPage never sets it. It also drops any selection made before the pause.
        setEditing(editing);
    }

    private void setEditing(final boolean edit) {
        editing = edit;
        historyAdapter.clearSelection();
        historyAdapter.setEditMode(edit ? HistoryAdapter.TYPE_EDIT : HistoryAdapter.TYPE_NORMAL);
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Each call installs a new listener that captures this call's edit value, so a tap moves
        // to the opposite mode. From false the button reads history_edit and turns editing on;
        // from true it reads history_done and turns it off.
        titleBar.setRightButton(getString(edit ? R.string.history_done : R.string.history_edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditing(!edit);
            }
        });
    }
}
