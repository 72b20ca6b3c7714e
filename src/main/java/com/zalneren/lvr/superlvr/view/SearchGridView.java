/*
 * Shows a list of strings as a full-height grid of buttons and reports which string was tapped.
 * setKeys copies the list into keys and refreshes the adapter, and the adapter reads keys for its
 * count and button text. Each click reads keyClickListener when it happens, so the listener can be
 * set or replaced at any time.
 */
package com.zalneren.lvr.superlvr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalneren.lvr.superlvr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词网格：每个热词一个按钮 (item_search_hotkey)，点击把热词交给 OnKeyClickListener。
 */
public class SearchGridView extends NoScrollGridView {

    public interface OnKeyClickListener {
        void onKeyClick(String str);
    }

    /**
     * The grid's own copy of the strings, so later changes to the caller's list are not seen until
     * setKeys runs again.
     */
    private final List<String> keys = new ArrayList<>();
    private OnKeyClickListener keyClickListener;

    public SearchGridView(Context context) {
        super(context);
        // The adapter field is already set here because field initializers run after super returns
        // and before the rest of the constructor body.
        setAdapter(keyAdapter);
    }

    public SearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(keyAdapter);
    }

    public void setKeys(List<String> hotKeys) {
        keys.clear();
        // hotKeys must not be null, because addAll would throw after the clear and leave the grid
        // empty.
        keys.addAll(hotKeys);
        keyAdapter.notifyDataSetChanged();
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        keyClickListener = listener;
    }

    private final BaseAdapter keyAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a different key after setKeys.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hotkey, parent, false);
            }
            // The item layout must contain a Button with id bt.
            final Button button = (Button) convertView.findViewById(R.id.bt);
            button.setText(keys.get(position));
            // A new listener is set on every bind, so a recycled button reports its current text
            // and not the text it first showed.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keyClickListener != null) {
                        // Sends the button's shown text, which was keys at this position when the
                        // view was bound.
                        keyClickListener.onKeyClick(button.getText().toString());
                    }
                }
            });
            return convertView;
        }
    };
}
