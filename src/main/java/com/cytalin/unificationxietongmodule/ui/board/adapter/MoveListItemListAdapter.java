/*
 * Binds a list of ListItemEntity items to rows that show each list's name and a tick.
 * setCurrentSelected rewrites the selected flag on every held item, then asks the view to rebind,
 * so convertToView shows the flags it set.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationxietongmodule.R;

/**
 * 看板内的列表（分组），选择把卡片移到哪一列；the list the cards come from is ticked.
 */
public class MoveListItemListAdapter extends MyBaseAdapter<ListItemEntity> {

    public MoveListItemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ListItemEntity listItem = getItem(position);
        if (convertView == null) {
            // A row is inflated only when no recycled one is passed in. Otherwise the passed row
            // is reused and rebound below.
            convertView = mInflater.inflate(R.layout.movecard_select_board_item, parent, false);
        }
        TextView tv_list_name = ViewHolder.get(convertView, R.id.tv_list_name);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        tv_list_name.setText(listItem.getListName());
        // Visibility is set both ways on every bind because a recycled row may still show the tick
        // of the item it held before.
        iv_selected.setVisibility(listItem.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Ticks exactly the lists whose id equals listId.
     */
    public void setCurrentSelected(String listId) {
        for (ListItemEntity listItem : list) {
            // Every item's flag is rewritten, so an earlier tick is cleared. If several items
            // share listId, each of them is ticked.
            listItem.setSelected(listItem.getListId().equals(listId));
        }
        notifyDataSetChanged();
    }
}
