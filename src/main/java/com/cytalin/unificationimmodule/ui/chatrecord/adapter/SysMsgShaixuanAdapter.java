/*
 * Builds plain TextView rows for a TosGallery, each showing one AppEntity's application name in
 * centered gray text.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class SysMsgShaixuanAdapter extends MyBaseAdapter<AppEntity> {
    public SysMsgShaixuanAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        TextView tv = null;
        View view;
        if (convertView == null) {
            tv = new TextView(mContext);

            // Each row is one third of the parent's current height, so three rows fill it; a 300
            // px parent gives 100 px rows. The height is read only when a row is created, and a
            // parent that has not been laid out yet reports 0.
            int height = parent.getHeight() / 3;
            tv.setLayoutParams(new TosGallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            tv.setTextColor(Color.parseColor("#666666"));
            view = tv;
        } else {
            view = convertView;
            // Recycled views are the rows built above, which are TextViews themselves, so the row
            // is cast directly instead of using a holder.
            tv = (TextView) view;
        }
        AppEntity appEntity = getItem(position);

        tv.setText(appEntity.getApplicationName());
        return view;
    }
}
