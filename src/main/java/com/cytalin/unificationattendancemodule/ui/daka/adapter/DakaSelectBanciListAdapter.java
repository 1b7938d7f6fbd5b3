/*
 * Displays a single-choice list of SelectBanciEntity rows, each showing a name, an attendance time
 * and a selected marker bound through data binding. The selection state lives in each entity's
 * selected flag. Tapping a row clears every flag in the list and sets the tapped one.
 * setSelectedBanci marks the entry whose workrank id matches a given entity, and getSelectRankId
 * reads back the first flagged entry. Each change ends with notifyDataSetChanged so visible rows
 * redraw from the flags.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.SelectBanciEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.databinding.DakaSelectBanciItemLayoutBinding;

public class DakaSelectBanciListAdapter extends MyBaseAdapter<SelectBanciEntity> {
    public DakaSelectBanciListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        DakaSelectBanciItemLayoutBinding itemLayoutBinding;
        View view;
        if (convertView == null) {
            itemLayoutBinding = (DakaSelectBanciItemLayoutBinding) DataBindingUtil.inflate(mInflater, R.layout.daka_select_banci_item_layout, parent, false);
            view = itemLayoutBinding.getRoot();
            // The binding is kept in the view tag so a recycled convertView can reuse it instead
            // of inflating the layout again.
            view.setTag(itemLayoutBinding);
        } else {
            itemLayoutBinding = (DakaSelectBanciItemLayoutBinding) convertView.getTag();
            view = convertView;
        }
        final SelectBanciEntity banciEntity = getItem(position);
        itemLayoutBinding.tvBanciName.setText(banciEntity.getWorkrankName());
        itemLayoutBinding.tvBanciTime.setText(banciEntity.getAttendanceTime());
        itemLayoutBinding.ivSelected.setSelected(banciEntity.isSelected());
        // The divider is hidden only under the last row. The else branch is needed because a
        // recycled view may arrive with its divider already hidden.
        if (position == getCount() - 1) {
            itemLayoutBinding.viewlineSelect.setVisibility(View.GONE);
        } else {
            itemLayoutBinding.viewlineSelect.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single selection: clear all, then select the clicked one
                for (SelectBanciEntity entity : list) {
                    entity.setSelected(false);
                }
                banciEntity.setSelected(true);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public void setSelectedBanci(SelectBanciEntity selectBanciEntity) {
        if (selectBanciEntity != null) {
            for (SelectBanciEntity entity : list) {
                // An entity is selected only when the given id is non-blank and equal to its own
                // id. For example, given id "A" and entries "A" and "B", only "A" ends selected. A
                // blank id deselects all. A null argument leaves the flags as they were but still
                // refreshes.
                entity.setSelected(!(StringUtils.isBlank(selectBanciEntity.getWorkrankId()) || !selectBanciEntity.getWorkrankId().equals(entity.getWorkrankId())));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first entity whose flag is set, or null when none is selected or the list is
     * empty.
     */
    public SelectBanciEntity getSelectRankId() {
        for (SelectBanciEntity entity : list) {
            if (entity.isSelected())
                return entity;
        }
        return null;
    }
}
