/*
 * Supplies plain TextViews as rows for a TosGallery wheel picker of dictionary entries. Each row
 * is centered gray text, a third of the parent's height, so three rows fill the visible area.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class CompanyTypeListAdapter  extends MyBaseAdapter<DictEntity>{

    public CompanyTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        TextView textView = null;
        if (view == null) {
            textView = new TextView(mContext);
            // Height is a third of the parent's height when the view is created; a 300 px parent
            // gives 100 px rows. A parent not yet laid out gives 0, and recycled views keep
            // whatever height they got first.
            int w = parent.getHeight()/3;
            textView.setLayoutParams(new TosGallery.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w));
            //设置文本居中
            textView.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            view = textView;
        }

        // A reused view is the TextView itself, so it is only cast.
        if(textView == null){
            textView = (TextView)view;
        }

        textView.setText(getItem(position).getLabel());
        return view;
    }
}
