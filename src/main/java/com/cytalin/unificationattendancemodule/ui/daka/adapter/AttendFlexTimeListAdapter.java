/*
 * Feeds a TosGallery wheel with plain text rows, one per SelectType, each showing its label name,
 * and keeps one selected SelectType for the caller. Rows are TextViews built in code and reused as
 * they are.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class AttendFlexTimeListAdapter extends MyBaseAdapter<SelectType> {
    private SelectType selectItem;

    public AttendFlexTimeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView holder = null;
        if (convertView == null) {
            holder = new TextView(mContext);
            // Each row is a third of the parent's height, so three rows fill the wheel; for
            // example, a 300 px parent gives 100 px rows. A reused view keeps the height it was
            // created with.
            int padding = parent.getHeight() / 3;
            holder.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    padding));
            convertView = holder;
            holder.setGravity(Gravity.CENTER);
            // getDimension already returns pixels for the current density, so the size is set in
            // pixel units to avoid scaling it twice.
            holder.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_size_16));
            holder.setTextColor(Color.parseColor("#666666"));
        }

        // On reuse, the row view is itself the TextView, so it is cast back directly.
        if (holder == null) {
            holder = (TextView) convertView;
        }

        holder.setText((getItem(position)).getLabelName());

        return convertView;
    }

    /**
     * Stores the choice and calls notifyDataSetChanged so attached rows are rebound. getSelectItem
     * returns null until this has been called.
     */
    public void setSelectItem(SelectType selectBanci) {
        this.selectItem = selectBanci;
        notifyDataSetChanged();
    }

    public SelectType getSelectItem() {
        return selectItem;
    }
}
