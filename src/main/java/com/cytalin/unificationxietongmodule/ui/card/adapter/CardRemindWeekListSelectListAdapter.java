/*
 * Shows dictionary entries as rows with a label and a selection icon, and lets the user toggle
 * each row on or off. Selection is stored in each DictEntity's own selected flag, so the adapter's
 * list is the only shared state. Row clicks flip that flag, getSelectedCategory reads it back, and
 * setSelectedDict overwrites it from an outside list. Each change ends with notifyDataSetChanged,
 * so the icons are redrawn from the flags.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * desc:提醒时间设置
 */

public class CardRemindWeekListSelectListAdapter extends MyBaseAdapter<DictEntity> {

    public CardRemindWeekListSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener built below captures the entity bound at this
        // position, even when the row view is recycled.
        final DictEntity compassCategory = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_dict_item, null);
        }
        TextView tvBoardName = (TextView) ViewHolder.get(convertView, R.id.tv_board_name);
        ImageView ivTopStatus = (ImageView) ViewHolder.get(convertView, R.id.iv_top_status);
        LinearLayout linearBoard = (LinearLayout) ViewHolder.get(convertView, R.id.linear_board);

        tvBoardName.setText(compassCategory.getLabel());
        // The icon only receives the selected state, so its look depends on a state-aware drawable
        // in the layout.
        ivTopStatus.setSelected(compassCategory.isSelected());

        // A new listener is attached on every bind, which replaces the one left from the position
        // this recycled view showed before.
        linearBoard.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is changed rather than the view, and the refresh then rebinds the
                // rows so the icon follows the flag.
                compassCategory.setSelected(!compassCategory.isSelected());
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }

    /**
     * 返回已选中的字典项
     */
    public Collection<DictEntity> getSelectedCategory() {
        // Filters the adapter's list with a commons-collections Predicate, keeping the entries
        // whose selected flag is true.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((DictEntity) object).isSelected();
            }
        });
    }

    /**
     * Example: the list holds values A, B and C and selectedDict holds one entry with value B, so
     * only B ends up selected; a null selectedDict clears all three.
     */
    public void setSelectedDict(List<DictEntity> selectedDict) {
        for (DictEntity dest : this.list) {
            dest.setSelected(false);
            if (selectedDict != null) {
                for (DictEntity src : selectedDict) {
                    // Matching is by getValue, so entries in selectedDict can be different objects
                    // from those in the list. The break stops at the first match, so duplicates in
                    // selectedDict change nothing.
                    if (src.getValue().equals(dest.getValue())) {
                        dest.setSelected(true);
                        break;
                    }
                }
            }
        }
        // Refreshes once, after every flag has been reset or set.
        this.notifyDataSetChanged();
    }


}
