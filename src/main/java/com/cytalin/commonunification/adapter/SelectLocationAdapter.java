/*
 * Lists map points of interest by name and marks one row as chosen by its position in the list.
 * notifyTip holds that position. setNotifyTip changes it and redraws the list, and getCurPoiInfo
 * returns the item at that position. Each row is inflated once, and its views are cached in a
 * ViewHolder stored in the view tag.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;

/**
 * 地图位置选择列表
 */
public class SelectLocationAdapter extends MyBaseAdapter<PoiInfo> {


    /**
     * -1表示为位置不可用状态  其他的依次累加表示数组的编号
     */
    int notifyTip = 0;

    public SelectLocationAdapter(Context context) {
        super(context);
    }

    /**
     * Any int is accepted; with -1, no position matches, so no row shows the check mark and
     * getCurPoiInfo returns null.
     */
    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.attaddresslist_item, parent, false);

            // 表示地址的一行中的数据源，为建筑物信息或者周围信息一行中的名称
            mViewHolder.address_text = (TextView) view.findViewById(R.id.address_text);
            mViewHolder.placeSelected = (ImageView) view.findViewById(R.id.place_select);
            // The mark is cleared on creation; convertToView sets it again for the chosen row.
            mViewHolder.placeSelected.setBackgroundResource(0);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        PoiInfo item = getItem(position);
        mViewHolder.address_text.setText(item.name);

        // Example: with notifyTip 2, only the row at position 2 gets the selected drawable. The
        // else branch clears the mark from recycled rows that showed it before.
        if (notifyTip == position) {
            mViewHolder.placeSelected.setBackgroundResource(com.cytalin.resourcelibrary.R.drawable.status_selected);
        } else {
            mViewHolder.placeSelected.setBackgroundResource(0);
        }

        return view;
    }

    public PoiInfo getCurPoiInfo() {
        // Returns null for a negative index or an empty list.
        if (notifyTip >= 0 && getCount() > 0) {
            return this.getItem(notifyTip);
        }
        return null;
    }

    public static class ViewHolder {
        TextView address_text;
        ImageView placeSelected;
    }
}
