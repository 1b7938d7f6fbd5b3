/*
 * Fills one list row per ImUserOrganEntity with its enterprise, department and post names. A row
 * view is inflated only when the list offers none to reuse. All three texts are set on every bind,
 * so a recycled row never keeps the names of the entry it showed before.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;
import com.cytalin.unificationxietongmodule.R;

/**
 * 成员所在的企业、部门和职务，one row per identity of the member.
 */
public class BoardMemberOrganListAdapter extends MyBaseAdapter<ImUserOrganEntity> {

    public BoardMemberOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ImUserOrganEntity organ = getItem(position);
        // convertView is null only when the list has no row to recycle; otherwise the recycled row
        // is reused as it is.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.board_mem_organ_list_item, parent, false);
        }
        TextView tv_enterprise_name = ViewHolder.get(convertView, R.id.tv_enterprise_name);
        TextView tv_organ_name = ViewHolder.get(convertView, R.id.tv_organ_name);
        TextView tv_post_name = ViewHolder.get(convertView, R.id.tv_post_name);
        tv_enterprise_name.setText(organ.getEnterpriseName());
        tv_organ_name.setText(organ.getOrganName());
        tv_post_name.setText(organ.getPostName());
        return convertView;
    }
}
