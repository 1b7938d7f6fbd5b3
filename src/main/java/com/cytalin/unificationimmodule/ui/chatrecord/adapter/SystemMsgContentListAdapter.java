/*
 * Shows each SystemMsgBusinessEntity as one plain TextView reading "key:value", with the key and
 * colon in a lighter grey and the value in a darker grey. Rows for three fixed keys are kept in
 * the list but hidden, and row views are built in code and reused through convertView.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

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
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;

public class SystemMsgContentListAdapter extends MyBaseAdapter<SystemMsgBusinessEntity> {

    public SystemMsgContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // textView stays null for a reused row, so the check below falls back to casting the
        // recycled view; only fresh views get the styling, which a reused view already carries.
        TextView textView = null;
        if (convertView == null) {
            textView = new TextView(mContext);
            convertView = textView;
            textView.setGravity(Gravity.LEFT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Padding is given in raw pixels, not dp, so the top gap shrinks visually on denser
            // screens.
            textView.setPadding(0, 8, 0, 0);
        }
        if (null == textView) {
            textView = (TextView) convertView;
        }
        SystemMsgBusinessEntity entity = getItem(position);
        String key = entity.getKey();
        String status = entity.getStatus();
        // Hidden rows still count toward the adapter's size and positions; GONE only removes them
        // from layout.
        if ("messageType".equals(key) || "enrollType".equals(key) || "auditStatus".equals(key)) {
            convertView.setVisibility(View.GONE);
        } else {
            // Needed because views are recycled: a view last used for a hidden key would otherwise
            // stay GONE when reused for a visible row.
            convertView.setVisibility(View.VISIBLE);
        }
        // Every status value leads to the same text and colours. Java string concatenation turns a
        // null key or value into "null", so the text never throws.
        if ("1".equals(status)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(entity.getKey() + ":" + entity.getValue());
            ForegroundColorSpan v1span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#666666"));
            // The first span ends right after the colon: key "Name" and value "Tom" give
            // "Name:Tom", grey over 0–5 and dark over 5–8.
            builder.setSpan(v1span, 0, (entity.getKey() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan v2span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#333333"));
            builder.setSpan(v2span, (entity.getKey() + ":").length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);

        } else if ("2".equals(status)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(entity.getKey() + ":" + entity.getValue());
            ForegroundColorSpan v1span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#666666"));
            builder.setSpan(v1span, 0, (entity.getKey() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan v2span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#333333"));
            builder.setSpan(v2span, (entity.getKey() + ":").length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(entity.getKey() + ":" + entity.getValue());
            ForegroundColorSpan v1span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#666666"));
            builder.setSpan(v1span, 0, (entity.getKey() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan v2span = new ForegroundColorSpan(ColorUtil.convertToColorInt("#333333"));
            builder.setSpan(v2span, (entity.getKey() + ":").length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }

        return convertView;
    }

}
