/*
 * Shows contacts as rows with a checkbox, grouped under letter headers, for picking contacts. Each
 * item is a map read through the keys "name", "sortLetters" and "select". Selection lives in the
 * item maps themselves: a checkbox click flips "select" in place and calls notifyDataSetChanged,
 * bind time draws the matching icon, and getSelectedList later gathers the chosen maps. Headers
 * follow the same first-row-of-group rule as the non-selecting contact adapter, so rows with equal
 * sort keys must be adjacent.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMobileContactListAdapter extends MyBaseAdapter<Map<String, Object>> implements SectionIndexer {

    public SelectMobileContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_mobile_contact_item,
                    null);
            holder.tv_user_name = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Map<String, Object> contactsList = getItem(position);

        // Each read goes through nullToString, so a missing "name" key shows as the converted
        // value and does not throw.
        holder.contact_name.setText(StringUtils.nullToString(contactsList.get("name")));
        // Names of three or more characters show their first two as the avatar label. Shorter
        // non-blank names show whole, and blank names leave the label untouched.
        if (!StringUtils.isBlank(StringUtils.nullToString(contactsList.get("name")))) {
            if (StringUtils.nullToString(contactsList.get("name")).length() >= 3) {
                holder.tv_user_name.setText(StringUtils.nullToString(contactsList.get("name")).substring(0, 2));
            } else {
                holder.tv_user_name.setText(StringUtils.nullToString(contactsList.get("name")));
            }
        }

        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(StringUtils.nullToString(contactsList.get("sortLetters")));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }

        // Only the exact string "1" counts as selected. A missing key, an empty string or any
        // other value draws the unchecked icon.
        if ("1".equals(contactsList.get("select"))) {
            holder.iv_select.setImageResource(com.cytalin.commonunification.R.drawable.check_selected_new);
        } else {
            holder.iv_select.setImageResource(com.cytalin.commonunification.R.drawable.check_normal_new);
        }

        // The toggle writes into the item map shared with the adapter's list, so the choice
        // survives view recycling and is what getSelectedList reads.
        holder.iv_select.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(contactsList.get("select"))) {
                    // Deselecting stores an empty string rather than removing the key. This still
                    // fails the "1" test.
                    contactsList.put("select", "");
                } else {
                    contactsList.put("select", "1");
                }

                // Rebinds the visible rows so the icon matches the new "select" value.
                notifyDataSetChanged();
            }
        }, null));


        return convertView;
    }

    private final class ViewHolder {
        TextView tv_user_name;
        TextView catalog;
        TextView contact_name;
        ImageView iv_select;
    }


    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            Map<String, Object> contactsList = getItem(i);
            // A null or missing "sortLetters" value passes through nullToString before charAt(0).
            // An empty result makes charAt(0) throw.
            String sortStr = StringUtils.nullToString(contactsList.get("sortLetters"));
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        Map<String, Object> contactsList = getItem(position);
        // Returns the raw first character as the section key, so its case must match the
        // upper-cased compare in getPositionForSection.
        return StringUtils.nullToString(contactsList.get("sortLetters")).charAt(0);
    }

    /**
     * Returns the same map instances, in list order and not copies, so later edits to them also
     * change the adapter's rows.
     */
    public List<Map<String, Object>> getSelectedList() {
        List<Map<String, Object>> selectedList = new ArrayList<>();

        for (Map<String, Object> map : list) {
            if ("1".equals(map.get("select"))) {
                selectedList.add(map);
            }
        }

        return selectedList;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
