/*
 * Supplies the rows of a TosGallery wheel picker for dictionary entries. Each row is a centered
 * grey TextView showing the entry's label, built in code rather than from a layout.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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

public class CompanyTypeListAdapter extends MyBaseAdapter<DictEntity> {
    public CompanyTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            textView = new TextView(mContext);
            // Each row is a third of the parent's height, so three rows fill the wheel; a 300px
            // parent gives 100px rows. The height is read only when a view is first created, and
            // reused views keep it.
            int height = parent.getHeight();
            textView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, height / 3));
            TextView texttextViewvname = (TextView) textView;
            textView.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is applied in px units to avoid
            // scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        DictEntity dictEntity = getItem(position);
        textView.setText(dictEntity.getLabel());
        return convertView;
    }
}
