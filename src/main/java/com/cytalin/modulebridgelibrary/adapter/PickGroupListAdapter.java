/*
 * Shows group sessions from ImRecord items, one row per item, with the session name and an avatar
 * loaded from the session photo.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选择群组列表适配器
 */
public class PickGroupListAdapter extends MyBaseAdapter<ImRecord> {

    public PickGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, final ViewGroup parent) {
        getItemViewType(position);
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.pick_group_list_item, null);
        }
        // Child views are looked up on the row through ViewHolder.get, keyed by view id.
        View line = ViewHolder.get(convertView, R.id.line);
        ImageView ivGroupAvatar = (ImageView) ViewHolder.get(convertView,R.id.iv_group_avatar);
        TextView tvGroupName = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
        TextView tvGroupCount = (TextView) ViewHolder.get(convertView, R.id.tv_group_count);
        LinearLayout linearLayout = (LinearLayout) ViewHolder.get(convertView, R.id.linear_group);
        // The divider and group block are shown and the count is hidden on every bind, so recycled
        // rows always look the same.
        line.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        tvGroupCount.setVisibility(View.GONE);
        ImRecord imRecord = getItem(position);
        tvGroupName.setText(imRecord.getSessionName());
        // The avatar address comes from RegisterRequestApi.getUserAvatorUrl applied to the session
        // photo, and is loaded with the shared user-logo display options.
        ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(imRecord.getSessionPhoto()), ivGroupAvatar,  ModuleBridgeAppImp.userLogoDisplayImgOption);
        return convertView;
    }

}
