/*
 * Shows each key/value entity as a single TextView reading "key:value". The key and colon are
 * tinted gray_99 and the value common_text_black through two foreground spans. The views are built
 * in code rather than inflated.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;

public class ApprovalContentListAdapter extends MyBaseAdapter<SystemMsgBusinessEntity> {
    public ApprovalContentListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        View obtainView;
        if (convertView == null) {
            // Gravity and text size are applied only when the view is created. Recycled views keep
            // them, and only the spanned text is replaced for each item.
            obtainView = new TextView(this.mContext);
            ((TextView) obtainView).setGravity(Gravity.LEFT);
            ((TextView) obtainView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            obtainView = convertView;
        }
        TextView tv = (TextView) obtainView;
        SystemMsgBusinessEntity entity = this.getItem(position);
        // With key "Reason" and value "Sick" the text is "Reason:Sick". The first span covers 0 to
        // 7 ("Reason:") and the second covers 7 to 11. A null key or value appears as "null"
        // through string concatenation.
        SpannableStringBuilder builder = new SpannableStringBuilder(entity.getKey() + ":" + entity.getValue());
        builder.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext
                , R.color.unification_resource_module_gray_99)), 0, (entity.getKey() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ColorUtil.getColorById(mContext
                , R.color.unification_resource_module_common_text_black)), (entity.getKey() + ":").length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        return obtainView;
    }
}
