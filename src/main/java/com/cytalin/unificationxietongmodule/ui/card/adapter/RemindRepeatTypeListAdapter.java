/*
 * Supplies rows for a TosGallery wheel picker that lists repeat types by label name. Each row is a
 * centred grey TextView built in code rather than inflated from a layout. Row height is a third of
 * the parent's height, so three rows fill the wheel's visible area.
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
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class RemindRepeatTypeListAdapter extends MyBaseAdapter<SelectType> {

    public RemindRepeatTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView tvView = null;
        if (convertView == null) {
            tvView = new TextView(mContext);
            // Example: a parent 300 px tall gives 100 px rows. The height is set only when a view
            // is created, so reused views keep the height from that moment.
            int itemHeight = parent.getHeight() / 3;
            tvView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight));
            tvView.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is applied in PX to avoid scaling
            // it a second time.
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_size_16));
            tvView.setTextColor(Color.parseColor("#666666"));
            convertView = tvView;
        }

        // On reuse, convertView must be one of the TextViews created above for this cast to hold.
        if (tvView == null) {
            tvView = (TextView) convertView;
        }

        tvView.setText(getItem(position).getLabelName());
        return convertView;
    }
}
