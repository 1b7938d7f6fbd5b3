/*
 * Backs an Android list with an insertion-ordered map: each key is one row, and the row's data is
 * that key's list. A row position is turned into a key by the key's rank in iteration order.
 * addData and clear change the shared map and then tell the list view to redraw. Subclasses supply
 * only the row view through convertToView.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 以有序Map为数据的列表适配器：每个键一行，行的数据是该键下的列表
 */
public abstract class MapBaseAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * LinkedHashMap keeps keys in insertion order, which is what keeps row positions stable.
     * Putting an existing key again replaces its list but keeps its row.
     */
    protected Map<String, List<Object>> list = new LinkedHashMap<String, List<Object>>();

    public MapBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 返回适配器自己的map，可直接在其中合并数据后再调用addData
     */
    public Map<String, List<Object>> getList() {
        return list;
    }

    /**
     * 合并数据（同键替换）并刷新
     */
    public void addData(Map<String, List<Object>> data) {
        // Passing the adapter's own map from getList skips the merge, so a caller that edited the
        // map in place just gets a refresh.
        if (data != null && data != list) {
            list.putAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public String getKey(int position) {
        // Copies every key on each call, so the cost grows with the number of rows. A position
        // outside 0 to size-1 throws IndexOutOfBoundsException.
        return new ArrayList<String>(list.keySet()).get(position);
    }

    public List<Object> getMapItem(String key) {
        return list.get(key);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(getKey(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertToView(position, convertView, parent);
    }

    public abstract View convertToView(int position, View convertView, ViewGroup parent);
}
