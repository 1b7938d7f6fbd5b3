/*
 * Renders identity entries as rows, each backed by a map holding an "identityName". Each row shows
 * that name with a fixed suffix. The divider line is hidden under the last row only. Rows are
 * recycled through a tag-stored holder, so each visibility is set explicitly on every bind.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

public class IdentityMoreListAdapter extends MyBaseAdapter<Map<String, Object>> {
    private int curIndex = -1;

    public IdentityMoreListAdapter(Context context) {
        super(context);
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        IdentityHolder mHolder = null;
        if (convertView == null) {
            mHolder = new IdentityHolder();
            convertView = mInflater.inflate(R.layout.identity_more_item_layout, parent, false);
            mHolder.tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
            mHolder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            mHolder.line_identity = convertView.findViewById(R.id.line_identity);
            convertView.setTag(mHolder);
        } else {
            mHolder = (IdentityHolder) convertView.getTag();
        }

        Map<String, Object> map = getItem(position);
        // A missing name becomes an empty string through nullToString, so the row still shows the
        // suffix.
        mHolder.tv_identity.setText(StringUtils.nullToString(map.get("identityName")) + "身份");

        // Both branches set the divider visibility, because a recycled view may carry the state of
        // another position. With 4 items, only position 3 hides the line.
        if (position == getCount() - 1) {
            mHolder.line_identity.setVisibility(View.GONE);
        } else {
            mHolder.line_identity.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static final class IdentityHolder {
        TextView tv_identity;
        ImageView iv_select_status;
        View line_identity;
    }
}
