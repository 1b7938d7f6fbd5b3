/*
 * Shows the users already picked for a new session. Names and avatars come from
 * PickUserListForCreateSessionActivity.userNormalMap, the same map the organization tree reads for
 * its check icons, so a delete here shows as unchecked there on its next redraw. The identity
 * label is always hidden. The delete icon is hidden for keys in PickUserListActivity.disableMap
 * and for the logged-in user's own id.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class PickUserSelectListForCreateSessionAdapter extends MyBaseAdapter<String> {
    private String bussinessType;
    private String operType;

    /**
     * operType and bussinessType are stored but not read in this class.
     */
    public PickUserSelectListForCreateSessionAdapter(Context context, String operType, String bussinessType) {
        super(context);
        this.operType = operType;
        this.bussinessType = bussinessType;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.pick_user_select_item, null);

            viewHolder.iv_select_user_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_select_user_avator);
            viewHolder.iv_select_del = (ImageView) convertView
                    .findViewById(R.id.iv_select_del);
            viewHolder.tv_select_name = (TextView) convertView
                    .findViewById(R.id.tv_select_name);
            viewHolder.tv_user_identity = (TextView) convertView
                    .findViewById(R.id.tv_user_identity);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String key = getItem(position);

        // A key with no map entry leaves the name and avatar unset on this bind.
        Map<String, String> map = PickUserListForCreateSessionActivity.userNormalMap.get(key);

        if (map != null) {
            viewHolder.tv_select_name.setText(map.get("userName"));
            ImageLoader.getInstance().displayImage(
                    UserInfoUtils.getAvatarUrl(map.get("userPhoto")), viewHolder.iv_select_user_avator,
                    CommonApplication.userLogoDisplayImgOption);
        }

        viewHolder.tv_user_identity.setVisibility(View.GONE);
        // The delete icon shows only when both checks pass. For example, with the logged-in user
        // id "u1", the row for key "u1" has no delete icon even when it is not disabled.
        if (PickUserListActivity.disableMap.containsKey(key)) {
            viewHolder.iv_select_del.setVisibility(View.GONE);
        } else {
            // 当前用户不允许删除
            if(CommonApplication.getAppImp().getUserId().equals(key)) {
                viewHolder.iv_select_del.setVisibility(View.GONE);
            }else {
                viewHolder.iv_select_del.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.iv_select_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the key from the shared map is what deselects the user for the session.
                deleteObj(key);
                PickUserListForCreateSessionActivity.userNormalMap.remove(key);
            }
        });
        return convertView;
    }

    private final class ViewHolder

    {
        RoundImageView iv_select_user_avator;
        ImageView iv_select_del;
        TextView tv_select_name;
        TextView tv_user_identity;
    }
}
