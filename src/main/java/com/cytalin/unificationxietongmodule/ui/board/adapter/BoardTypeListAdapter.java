/*
 * Shows dictionary entries as labelled rows with a tick. The selection lives in each DictEntity's
 * selected flag: setCurrentSelected writes it for the whole list, and convertToView reads it on
 * every bind. The tick is therefore correct on recycled rows and after the list redraws.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationxietongmodule.R;

/**
 * 字典项列表（工作板类型、工作板可见设置、任务可见范围）；the entry the caller chose before is ticked.
 */
public class BoardTypeListAdapter extends MyBaseAdapter<DictEntity> {

    public BoardTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        DictEntity dict = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.board_type_item, parent, false);
        }
        TextView tv_board_type = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        tv_board_type.setText(dict.getLabel());
        // GONE hides the tick without keeping its space. It is set on every bind, so a recycled
        // row drops a tick left over from its previous entry.
        iv_selected.setVisibility(dict.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Ticks exactly the entries whose value equals value.
     */
    public void setCurrentSelected(String value) {
        for (DictEntity dict : list) {
            // Every entry is written, which clears the earlier tick. Entries sharing the value are
            // all ticked. A value that matches none, including null, leaves every entry unticked.
            dict.setSelected(dict.getValue().equals(value));
        }
        // Redraws the visible rows so the ticks follow the new flags.
        notifyDataSetChanged();
    }
}
