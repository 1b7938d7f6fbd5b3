/*
 * Feeds a TosGallery wheel with plain text rows showing each UserPostEntity's post name. Rows are
 * built in code rather than inflated. They are centred and grey, and sized so that three rows fill
 * the parent's height.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.register.entity.UserPostEntity;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class SelectUserPostListAdapter extends MyBaseAdapter<UserPostEntity> {

    public SelectUserPostListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = new TextView(
                    mContext);
            // The height is a third of the parent's current height, so a 300 pixel parent gives
            // 100 pixel rows. It is set only when a row is created, and a parent not yet laid out
            // gives 0.
            int height = (parent.getHeight() / 3);
            convertView.setLayoutParams(new TosGallery.LayoutParams(
                    TosGallery.LayoutParams.MATCH_PARENT, height));
            TextView textView = (TextView) convertView;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
        }
        // New and recycled rows are both bare TextViews, so this cast holds on every bind.
        TextView textview = (TextView) convertView;
        textview.setText(getItem(position).getPostName());
        return convertView;
    }


}
