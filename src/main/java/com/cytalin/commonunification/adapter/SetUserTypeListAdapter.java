/*
 * Supplies the rows of a wheel picker built on TosGallery, one centred grey TextView per
 * DictEntity, each showing its label. A TextView is created only when no view is recycled; reused
 * views just get new text.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class SetUserTypeListAdapter extends MyBaseAdapter<DictEntity> {

    public SetUserTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup group) {
        TextView userTypeView = null;

        if (view == null) {
            userTypeView = new TextView(mContext);

            // three rows fit into the visible wheel height
            int widthPixels = group.getHeight() / 3;
            // The value named widthPixels is used as the row height, so a 450 px tall wheel gives
            // 150 px rows. If the parent has not been measured yet, its height is 0 and so is each
            // row's.
            TosGallery.LayoutParams layoutParams = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthPixels);
            userTypeView.setLayoutParams(layoutParams);
            view = userTypeView;
            userTypeView.setGravity(Gravity.CENTER);
            userTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            userTypeView.setTextColor(Color.parseColor("#666666"));
        } else {
            userTypeView = (TextView) view;
        }

        // Each item must be non-null, as its label is read directly.
        userTypeView.setText(getItem(position).getLabel());

        return view;
    }
}
