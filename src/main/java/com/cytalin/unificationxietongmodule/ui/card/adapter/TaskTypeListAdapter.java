/*
 * Supplies rows for a TosGallery wheel picker that lists task types by children name, using
 * centred grey TextViews built in code. Each row is a third of the parent's height, so three rows
 * fill the visible wheel.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.erp.entity.TaskTypeEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class TaskTypeListAdapter extends MyBaseAdapter<TaskTypeEntity> {

    public TaskTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView tvView = null;
        if (convertView == null) {
            tvView = new TextView(mContext);
            // Example: a 240 px parent gives 80 px rows, fixed when the view is created and kept
            // on reuse.
            int itemHeight = parent.getHeight() / 3;
            tvView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight));
            tvView.setGravity(Gravity.CENTER);
            // The dimension is already in pixels, so PX keeps it from being scaled twice.
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_size_16));
            tvView.setTextColor(Color.parseColor("#666666"));
            convertView = tvView;
        }

        // A reused row is assumed to be a TextView created by this adapter.
        if (tvView == null) {
            tvView = (TextView) convertView;
        }

        // Shows the task type's children name as the wheel label.
        tvView.setText(getItem(position).getChildrenName());
        return convertView;
    }
}
