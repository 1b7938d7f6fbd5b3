/*
 * Renders the identity switcher rows, each backed by a map with "identityId" and "identityName"
 * keys, and marks one row as the current identity. The current row is chosen in one of two ways.
 * While no index has been set, a row counts as current when its identity id equals the login
 * token's identity id. Once an index is set, the row at that index is current. The current row
 * gets the localized "home.currentIdentity" prefix and a selection drawable. Every row's width is
 * then resized to the measured width of its text.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

public class IdentityListAdapter extends MyBaseAdapter<Map<String, Object>> {
    /**
     * Position of the row shown as current. The value -1 means no index was chosen, so the current
     * row is found by comparing identity ids with the login token.
     */
    private int curIndex = -1;

    public IdentityListAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect the next time rows are bound. This setter does not refresh the list, so the
     * caller has to trigger a redraw.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        IdentityHolder mHolder = null;
        if (convertView == null) {
            mHolder = new IdentityHolder();
            // Inflating against the parent without attaching gives the row layout params from the
            // parent. The width adjustment at the end of the method reads and changes those
            // params.
            convertView = mInflater.inflate(R.layout.identity_item_layout, parent, false);
            mHolder.tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
            mHolder.linear_ident = (LinearLayout) convertView.findViewById(R.id.linear_ident);
            mHolder.identity_root = (RelativeLayout) convertView.findViewById(R.id.identity_root);
            convertView.setTag(mHolder);
        } else {
            mHolder = (IdentityHolder) convertView.getTag();
        }

        Map<String, Object> map = getItem(position);

        // The token comparison runs only while curIndex is -1 and the row has a non-empty
        // identityId. A row with an empty id falls through to the later branches. Because -1 never
        // equals a position, such a row is rendered as a plain row.
        if (curIndex == -1 && !StringUtils.isEmpty(StringUtils.nullToString(map.get("identityId")))) {
            if (CommonApplication.getAppImp().getLoginTokenInfoIdentityId("").equals(map.get("identityId"))) {
                mHolder.tv_identity.setText(UserInfoUtils.getStringWithLang("home.currentIdentity") + "：" + StringUtils.nullToString(map.get("identityName")));
                // The first row uses its own selection drawable, identity_first_select, and every
                // later current row uses identity_select.
                if (position == 0) {
                    mHolder.linear_ident.setBackgroundResource(R.drawable.identity_first_select);
                    mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                } else {
                    mHolder.linear_ident.setBackgroundResource(R.drawable.identity_select);
                    if (position == getCount() - 1) {
                        mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                    } else {
                        mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                    }
                }
            } else {
                mHolder.tv_identity.setText(StringUtils.nullToString(map.get("identityName")));
                if (position == getCount() - 1) {
                    mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                }
                mHolder.linear_ident.setBackgroundResource(0);
            }
        } else if (curIndex == position) {//当前选择
            mHolder.tv_identity.setText(UserInfoUtils.getStringWithLang("home.currentIdentity") + "：" + StringUtils.nullToString(map.get("identityName")));
            if (position == 0) {
                mHolder.linear_ident.setBackgroundResource(R.drawable.identity_first_select);
                mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
            } else {
                mHolder.linear_ident.setBackgroundResource(R.drawable.identity_select);
                if (position == getCount() - 1) {
                    mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                } else {
                    mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
                }
            }
        } else {//其他
            mHolder.tv_identity.setText(StringUtils.nullToString(map.get("identityName")));
            if (position == getCount() - 1) {
                mHolder.identity_root.setBackgroundColor(ColorUtil.convertToColorInt("#f3f9ff"));
            }
            mHolder.linear_ident.setBackgroundResource(0);
        }

        // measureView returns the measured size of the label, and index 0 is used as the row
        // width. Each row is therefore only as wide as its own text.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        int[] scales = DisplayUtil.measureView(mHolder.tv_identity);
        layoutParams.width = scales[0];
        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    private static final class IdentityHolder {
        TextView tv_identity;
        LinearLayout linear_ident;
        RelativeLayout identity_root;
    }
}
