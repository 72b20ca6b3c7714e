/*
 * Keeps one style-to-view-type map per instance, so two generators can number the same style
 * differently.
 */
package com.zalneren.lvr.superlvr.utils;

import android.util.SparseIntArray;

/**
 * 把碎片样式号映射成连续的 view type：每个样式按第一次出现的顺序得到 0、1、2……，同一样式总是同一个值。
 */
public class ViewTypeGenerator {

    private final SparseIntArray viewTypes = new SparseIntArray();

    public int reGenViewType(int style) {
        int index = viewTypes.indexOfKey(style);
        if (index >= 0) {
            return viewTypes.valueAt(index);
        }
        // The map's size before insertion is the next unused number, so after styles 7 and 3 a new
        // style 5 gets 2.
        int viewType = viewTypes.size();
        viewTypes.put(style, viewType);
        return viewType;
    }
}
