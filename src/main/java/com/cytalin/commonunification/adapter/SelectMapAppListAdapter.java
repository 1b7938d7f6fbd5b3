/*
 * Lists map apps as rows, each with an icon and a title taken from a FunctionItem. A row is
 * inflated once and its two views are kept in a MapAppHolder in the view tag. Recycled rows skip
 * findViewById and only receive the new icon and title.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

/**
 * 地图app 选择列表
 */
public class SelectMapAppListAdapter extends MyBaseAdapter<FunctionItem> {

    public SelectMapAppListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        MapAppHolder mapAppHolder = null;
        if (view == null) {
            mapAppHolder = new MapAppHolder();
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied.
            view = mInflater.inflate(R.layout.select_map_item_layout, null);
            mapAppHolder.iv_map_icon = view.findViewById(R.id.iv_map_icon);
            mapAppHolder.tv_map_name = view.findViewById(R.id.tv_map_name);
            view.setTag(mapAppHolder);
        } else {
            mapAppHolder = (MapAppHolder) view.getTag();
        }
        FunctionItem item = getItem(position);
        //显示图标
        mapAppHolder.iv_map_icon.setImageResource(item.getDrawable());
        //name
        mapAppHolder.tv_map_name.setText(item.getTitle());
        return view;
    }

    private static class MapAppHolder {
        ImageView iv_map_icon;
        TextView tv_map_name;
    }
}
