/*
 * Renders contacts for a pick-user list used when creating a session and keeps the selection in
 * the static maps of PickUserListForCreateSessionActivity. Users in disableMap show a tinted
 * unchecked icon and ignore taps. Other rows toggle their user id in userNormalMap, post the
 * "notification_pick_user_select_count" event and redraw, so every icon follows the map.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserInContractForCreateSessionAdapter extends MyBaseAdapter<ImContactEntity> {
    private boolean singleSelect;
    private String bussinessType;
    private String operType;

    public PickUserInContractForCreateSessionAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and caches the widgets only for a new view; recycled views reuse the tagged
        // ViewHolder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_user_from_contract_for_create_session_item, null);
            holder.linear_select_click = (LinearLayout) convertView.findViewById(R.id.linear_select_click);
            holder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            holder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImContactEntity contactEntity = getItem(position);
        holder.tv_contract_name.setText(contactEntity.getIdentityName());
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(contactEntity.getIdentityPhoto()), holder.iv_user_avator, CommonApplication.userLogoDisplayImgOption);


        // A disabled user gets the disable tint regardless of selection; otherwise selected state
        // is just map membership, and only a selected icon gets the primary tint.
        if (PickUserListForCreateSessionActivity.disableMap.containsKey(contactEntity.getUserId())) {
            holder.iv_select_icon.setImageResource(R.drawable.un_checked);//图标
            ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_disable")));
        } else {
            holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);//图标
            holder.iv_select_icon.setSelected(PickUserListForCreateSessionActivity.userNormalMap.containsKey(contactEntity.getUserId()));
            if (holder.iv_select_icon.isSelected()) {
                ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            }
        }

        holder.iv_select_icon.setVisibility(View.VISIBLE);
        // The listener is set again each bind so its closure holds this position's contact.
        holder.linear_select_click.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PickUserListForCreateSessionActivity.disableMap.containsKey(contactEntity.getUserId())) {
                    return;
                }

                // Clearing first means the toggle below always adds in single-select mode, so
                // tapping the selected user keeps them selected.
                if (singleSelect) {
                    PickUserListForCreateSessionActivity.userNormalMap.clear();
                }

                if (PickUserListForCreateSessionActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                    PickUserListForCreateSessionActivity.userNormalMap.remove(contactEntity.getUserId());
                } else {
                    // Each selected user is stored as an ordered map of name, photo, user id and
                    // identity id, keyed by user id.
                    Map<String, String> userMap = new LinkedMap();
                    userMap.put("userName", contactEntity.getIdentityName());
                    userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                    userMap.put("userId", contactEntity.getUserId());
                    userMap.put("identityId", contactEntity.getIdentityId());
                    PickUserListForCreateSessionActivity.userNormalMap.put(contactEntity.getUserId(), userMap);
                }

                // Posts the count-change event, then redraws so the icons match the updated map.
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                notifyDataSetChanged();
            }
        }, null));

        return convertView;
    }

    private final class ViewHolder {
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
        RoundImageView iv_user_avator;
        TextView tv_contract_name;
    }
}
