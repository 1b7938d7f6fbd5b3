/*
 * Shows community contact entries, each with an address name and a phone number, reusing row views
 * through a holder kept in the view tag.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.ShequContactEntity;
import com.cytalin.unificationappmodule.R;

public class ShequContactListAdapter extends MyBaseAdapter<ShequContactEntity> {

    public ShequContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ShequContactHolder holder = null;
        // A new row is inflated and its two text views are looked up once. A recycled row takes
        // them from the tag instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shequ_contact_item_layout, null);
            holder = new ShequContactHolder();
            holder.tv_shequ_name = (TextView) convertView.findViewById(R.id.tv_shequ_name);
            holder.tv_shequ_tel = (TextView) convertView.findViewById(R.id.tv_shequ_tel);
            convertView.setTag(holder);
        } else {
            holder = (ShequContactHolder) convertView.getTag();
        }
        ShequContactEntity entity = getItem(position);
        holder.tv_shequ_name.setText(entity.getAddressName());
        // The number gets a fixed "phone:" label in front. A null number shows as "null" because
        // of string concatenation.
        holder.tv_shequ_tel.setText("电话：" + entity.getPhoneNum());
        return convertView;
    }


    private static final class ShequContactHolder {
        TextView tv_shequ_name, tv_shequ_tel;
    }
}
