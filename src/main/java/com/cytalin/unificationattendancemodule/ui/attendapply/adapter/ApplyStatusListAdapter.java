/*
 * Draws approval-status dictionary entries as selectable chips, with the selection kept as a flag
 * on each entry of the inherited list. Colors follow each entry's flag. A tap moves the selection
 * to that entry alone, setSelectedDict selects by dictionary value, and getSelectedDict returns
 * the flagged entry. Each path that changes flags calls notifyDataSetChanged, so every visible
 * chip is redrawn.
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
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationattendancemodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 审批状态
 */

public class ApplyStatusListAdapter extends MyBaseAdapter<DictEntity> {
    public ApplyStatusListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // The count is the size of the inherited list, which has to be populated before the
        // adapter is in use.
        return list.size();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.approvalsearch_gridview_item, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, R.id.text_name);
        final DictEntity dictEntity = getItem(position);
        textView.setText(dictEntity.getLabel());
        // The background of text_name in approvalsearch_gridview_item has to be a GradientDrawable
        // for this cast to succeed; only its fill color is changed.
        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
        textView.setText(dictEntity.getLabel());
        myGrad.setColor(ColorUtil.getColorById(mContext
                , com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
        // Selected entries get a fixed hex fill with the titlecolor text; the rest get the gray_f5
        // fill and a fixed hex text color. Both colors are set in each branch so a recycled view
        // drops the previous entry's look.
        if (dictEntity.isSelected()) {
            myGrad.setColor(ColorUtil.convertToColorInt("#E5F2FB"));
            textView.setTextColor(ColorUtil.getColorById(mContext
                    , com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        } else {
            myGrad.setColor(ColorUtil.getColorById(mContext
                    , com.cytalin.instantmessage.library.R.color.unification_resource_module_gray_f5));
            textView.setTextColor(ColorUtil.convertToColorInt("#7D7D7D"));
        }
        textView.setBackgroundDrawable(myGrad);
        // The inner loop variable shadows the captured entry. The final dictEntity set afterwards
        // is the one bound at this position, so after the tap only that entry carries the flag.
        textView.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (DictEntity dictEntity : list) {
                    dictEntity.setSelected(false);
                }
                dictEntity.setSelected(true);
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }


    /**
     * Matches on getValue, not on the label. With values "A", "B" and "C" and value "C", only the
     * third entry stays selected; a value with no match leaves nothing selected.
     */
    public void setSelectedDict(String value) {

        for (DictEntity dictEntity : list) {
            if (dictEntity.getValue().equals(value)) {
                dictEntity.setSelected(true);
            } else {
                dictEntity.setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Gives the first flagged entry, or null when no entry is flagged, following
     * CollectionUtils.find.
     */
    public DictEntity getSelectedDict() {
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((DictEntity) o).isSelected();
            }
        });
    }
}
