/*
 * Draws each apply type as a selectable chip and keeps one selection flag on the items of the
 * inherited list. The chip's fill and text color come from the item's selected flag. A tap moves
 * the selection to the tapped item alone, setSelectedDict does the same by definition id, and
 * getSelectedDict reads the flag back. Every path that changes flags ends with
 * notifyDataSetChanged, so all visible chips are redrawn with their new colors.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationattendancemodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class ApplyCategoryListAdapter extends MyBaseAdapter<AttendApplyType> {
    public ApplyCategoryListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.approvalsearch_gridview_item, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, R.id.text_name);
        // The text_name background in approvalsearch_gridview_item must be a GradientDrawable or
        // this cast throws; recoloring it changes the fill while keeping the drawable's shape.
        final GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
        final AttendApplyType applyType = getItem(position);
        textView.setText(applyType.getDefinitionName());
        myGrad.setColor(ColorUtil.getColorById(mContext
                , com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
        // Both branches set the fill and the text color, because a recycled view still carries the
        // colors of the item it showed before. Selected items get a fixed hex fill and the green
        // text color; other items get the gray_f5 fill and a fixed hex text color.
        if (applyType.isSelected()) {
            myGrad.setColor(ColorUtil.convertToColorInt("#DCF5EF"));
            textView.setTextColor(ColorUtil.getColorById(mContext
                    , com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext
                    , com.cytalin.instantmessage.library.R.color.unification_resource_module_gray_f5));
            textView.setTextColor(ColorUtil.convertToColorInt("#7D7D7D"));
        }
        textView.setBackgroundDrawable(myGrad);
        // The tap first clears every flag and then sets this one, which leaves exactly one item
        // selected. The final applyType makes the listener act on the item bound at this position.
        textView.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (AttendApplyType dictEntity : list) {
                    dictEntity.setSelected(false);
                }
                applyType.setSelected(true);
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }

    /**
     * Selects each item whose definition id equals value and clears all others. For example, ids
     * "1", "2" and "3" with value "2" leave only the second item selected. A value that matches no
     * id clears every selection.
     */
    public void setSelectedDict(String value) {

        for (AttendApplyType dictEntity : list) {
            if (dictEntity.getDefinitionId().equals(value)) {
                dictEntity.setSelected(true);
            } else {
                dictEntity.setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first item whose flag is set, or null when none is, since CollectionUtils.find
     * yields null when nothing matches.
     */
    public AttendApplyType getSelectedDict() {
        return (AttendApplyType) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((AttendApplyType) o).isSelected();
            }
        });
    }
}
