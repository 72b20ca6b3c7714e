/*
 * Lists search suggestions and colours the part of each suggestion's name that matches the typed
 * key. The caller sets the key with setKeyText and a click listener with
 * setOnSearchAutoItemClickListener. Both are read again at every bind, so their current values
 * apply to rows bound after the call. onCreateViewHolder inflates each row once and
 * onBindViewHolder fills it in. A tap on the row goes to the listener, and a tap on the play area
 * shows a short toast.
 */
package com.zalneren.lvr.superlvr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.SearchAutoModel;

public class SearchAutoAdapter extends BaseAdapter<SearchAutoModel,SearchAutoViewHoder>{
    LayoutInflater mInflater;
    /**
     * Starts empty. indexOf("") returns 0, so an empty key gives a zero-length span at the start
     * of the name, which leaves no visible highlight.
     */
    String keyTest = "";
    /**
     * Can stay null. Row clicks are then ignored rather than forwarded.
     */
    OnSearchAutoItemClickListener mListener;
    public void setKeyText(String text){
        keyTest = text;
    }
    public void setOnSearchAutoItemClickListener(OnSearchAutoItemClickListener listener){
        mListener = listener;
    }
    public SearchAutoAdapter(Context mContext) {
        super(mContext);
        this.mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(SearchAutoViewHoder holder, final int position) {
        // itemModel is final so the click handler set below reports the model bound at this
        // position, even after the holder is reused.
        final SearchAutoModel itemModel = getList().get(position);
        String content = itemModel.getName();
        // Only the first match is coloured. For example, the name "hello world" with the key "wor"
        // gives start 6, and the span covers characters 6 to 9.
        int start = content.indexOf(keyTest);
        //相等说明相关字段没找到，直接用
        if(start != -1){
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            int blueColor = Color.rgb(0xfe, 0x00, 0x02);
            CharacterStyle colorSpan = new ForegroundColorSpan(blueColor);//设置颜色
            // The end is start plus the key length, so exactly the matched characters take the
            // colour.
            spannable.setSpan(colorSpan,start, start+keyTest.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.auto_list_tv.setText(spannable);
        }
        else{
            holder.auto_list_tv.setText(content);
        }
        // A listener is attached on every bind, so a recycled row never keeps a handler tied to
        // its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onItemClickListener(itemModel);
                }
            }
        });
        holder.auto_list_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is the only action this button has here; nothing is started and no
                // listener is told.
                Toast.makeText(mContext,"跳转到视频播放",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public SearchAutoViewHoder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_search_auto_list, viewGroup, false);
        SearchAutoViewHoder holder = new SearchAutoViewHoder(view);
        return holder;
    }
    /**
     * Implemented by the screen that owns the suggestion list, to receive the tapped suggestion's
     * model.
     */
    public interface OnSearchAutoItemClickListener{
        public void onItemClickListener(SearchAutoModel searchAutoModel);
    }
}
