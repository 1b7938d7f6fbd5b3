/*
 * Shows dictionary entries as a single line of text. It uses the entity's enterprise name when
 * that is not blank and falls back to its organ name otherwise. Rows are reused through a holder
 * kept in the view tag.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

public class PickShequJiedaoAdapter extends MyBaseAdapter<DictEntity> {

    public PickShequJiedaoAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_address_item, parent, false);
            holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DictEntity item = getItem(position);

        // For example, an entry with a null enterprise name and organ name "X" shows "X", and an
        // entry that has both names shows the enterprise name.
        if(!StringUtils.isBlank(item.getEnterpriseName())){
            holder.tv_location_name.setText(item.getEnterpriseName());
        }else {
            holder.tv_location_name.setText(item.getOrganName());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
    }

}
