/*
 * Binds MobileContactEntity items into contact rows that are grouped under letter headers. Each
 * row shows the full real name, a short avatar label and a catalog header on the first row of its
 * group. A group is keyed by the first character of getSortLetters(). getSectionForPosition gives
 * a row's key, and getPositionForSection scans for the first row with that key, so the header
 * shows once per group only when rows with equal keys are adjacent. The add-friend button only
 * opens a hint dialog.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;
import com.cytalin.unificationimmodule.R;

public class MobileContactListAdapter extends MyBaseAdapter<MobileContactEntity> implements SectionIndexer {

    public MobileContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mobile_contact_item,
                    null);
            holder.tv_user_name = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.tv_add_friend = (TextView) convertView.findViewById(R.id.tv_add_friend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MobileContactEntity contactsList = getItem(position);

        holder.contact_name.setText(contactsList.getRealName());
        // Blank names skip the avatar label. Names of three or more characters are cut to their
        // first two, so "Alexa" shows "Al". A two-character name is shown whole.
        if (!StringUtils.isBlank(contactsList.getRealName())) {
            if (contactsList.getRealName().length() >= 3) {
                holder.tv_user_name.setText(contactsList.getRealName().substring(0, 2));
            } else {
                holder.tv_user_name.setText(contactsList.getRealName());
            }
        }

        // Section keys are character codes. Given sort letters A, A, B: row 1 has key 65, the
        // first row with 65 is 0, and 0 is not 1, so its header is hidden. Row 2 has key 66, found
        // first at 2, so its header is shown.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(contactsList.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled view always carries a handler for its
        // current row.
        holder.tv_add_friend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(mContext, "功能暂未开放", false).tipShow();
            }
        }, null));

        return convertView;
    }

    private final class ViewHolder {
        TextView tv_user_name;
        TextView catalog;
        TextView contact_name;
        TextView tv_add_friend;
    }


    /**
     * Linear scan that returns the first matching index, or -1 when no row matches. Each row is
     * upper-cased before the compare, and each call costs up to one pass over the whole list.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            MobileContactEntity contactsList = getItem(i);
            String sortStr = contactsList.getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        MobileContactEntity contactsList = getItem(position);
        // Returns the code of the first sort character unchanged. An empty sort-letters string
        // makes charAt(0) throw.
        return contactsList.getSortLetters().charAt(0);
    }

    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }
}
