/*
 * Drives a single-choice dictionary list in which each row shows a label and a selection
 * indicator. Selection is kept as a flag on each DictEntity in the adapter's list, not in the
 * views. Row clicks, getSelectedCategory and setSelectedDict all read or write those same flags.
 * Each change calls notifyDataSetChanged, and the next bind then redraws every visible row.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 通用选择字典的适配器
 */
public class CommonDictSelectListAdapter extends MyBaseAdapter<DictEntity> {

    public CommonDictSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_dict_item, null);
        }

        final DictEntity dictEntity = getItem(position);

        // The same selected flag drives both the label and the icon, so their selector states stay
        // in step.
        TextView tvBoardName = (TextView) ViewHolder.get(convertView, R.id.tv_board_name);
        ImageView ivSelectStatus = (ImageView) ViewHolder.get(convertView, R.id.iv_top_status);

        LinearLayout linear_board = (LinearLayout) ViewHolder.get(convertView, R.id.linear_board);

        tvBoardName.setText(dictEntity.getLabel());
        //框选状态
        tvBoardName.setSelected(dictEntity.isSelected());
        ivSelectStatus.setSelected(dictEntity.isSelected());
        // A new listener is attached on every bind because a recycled row must capture the
        // DictEntity for its current position.
        linear_board.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared before the tapped entry is set, so a click leaves exactly
                // that one entry selected.
                for (DictEntity entity : list) {
                    entity.setSelected(false);
                }
                dictEntity.setSelected(true);
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }

    /**
     * 获取选中的字典项
     */
    public DictEntity getSelectedCategory() {
        // Returns the first entry whose flag is set, or null when nothing is selected.
        DictEntity dictEntity = (DictEntity) CollectionUtils.find(list, new Predicate() {

            @Override
            public boolean evaluate(Object object) {
                DictEntity dictEntity = (DictEntity) object;
                return dictEntity.isSelected();
            }
        });

        return dictEntity;
    }

    /**
     * Selects each entry whose value equals the given string and clears every other entry. A value
     * that matches nothing leaves no entry selected, and duplicate values leave several entries
     * selected.
     */
    public void setSelectedDict(String value) {
        for (DictEntity dictEntity : list) {
            if (dictEntity.getValue().equals(value)) {
               dictEntity.setSelected(true);
            } else {
               dictEntity.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }
}
