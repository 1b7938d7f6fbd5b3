/*
 * Caches a list row's child views in a SparseArray stored as the row's tag, so repeated get calls
 * for the same id skip findViewById.
 */
package com.cytalin.instantmessage.base.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内的view缓存：首次按id查找后存在行view的tag里
 */
public class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be unset or already this SparseArray; any other tag makes this cast
        // fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id caches null, so the lookup repeats on every call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
