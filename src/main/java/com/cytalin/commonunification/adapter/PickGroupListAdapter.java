/*
 * Shows group chat sessions as rows, each with a session name and an avatar loaded through the
 * shared image loader using the app's user-logo display options. Child views are looked up with
 * ViewHolder.get on every bind, and an existing row view is reused when one is passed in.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PickGroupListAdapter extends MyBaseAdapter<NewImRecord> {

    public PickGroupListAdapter(Context mContext) {
        super(mContext);
    }

    public View convertToView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pick_group_list_item, null);
        }
        View line = ViewHolder.get(convertView, R.id.line);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.iv_group_avatar);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
        TextView tv_txt = (TextView) ViewHolder.get(convertView, R.id.tv_group_count);
        LinearLayout linear_group = (LinearLayout) ViewHolder.get(convertView, R.id.linear_group);

        // The divider and group block are set visible and the count text is hidden on every bind,
        // so a recycled row looks the same as a freshly inflated one.
        line.setVisibility(View.VISIBLE);
        linear_group.setVisibility(View.VISIBLE);

        tv_txt.setVisibility(View.GONE);

        // Items must be non-null because the name is read from the item without a check.
        NewImRecord imRecord = getItem(position);

        tv_name.setText(imRecord.getSessionName());

        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(imRecord.getSessionPhoto()), icon, CommonApplication.userLogoDisplayImgOption);
        return convertView;
    }
}
