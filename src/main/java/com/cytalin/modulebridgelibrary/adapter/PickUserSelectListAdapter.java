/*
 * Lists the users currently picked, one row per key into PickUserListActivity.userNormalMap. Each
 * row looks up its map entry, fetches the user record by identity id to fill the name and avatar,
 * and shows the identity label only for business types that use it. A delete button, hidden for
 * keys in disableMap, removes the key from this adapter's data and from the shared map.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class PickUserSelectListAdapter extends MyBaseAdapter<String> {

    /**
     * Stored with the business type; the code below reads only the business type.
     */
    private String operType;

    /**
     * Decides whether the identity label is shown; the listed types hide it.
     */
    private String bussinessType;

    public PickUserSelectListAdapter(Context context, String oType, String bType) {
        super(context);
        this.operType = oType;
        this.bussinessType = bType;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        // Rows are recycled through the holder, so visibility and text are set on every bind.
        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_user_select_item, null);
            holder.iv_select_user_avator = (RoundImageView)
                    convertView.findViewById(R.id.iv_select_user_avator);
            holder.iv_select_del = (ImageView)
                    convertView.findViewById(R.id.iv_select_del);
            holder.tv_select_name = (TextView)
                    convertView.findViewById(R.id.tv_select_name);

            holder.tv_user_identity = (TextView)
                    convertView.findViewById(R.id.tv_user_identity);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String key = getItem(position);
        // A key with no entry in the shared map gets no lookup and no identity text, so it keeps
        // whatever the recycled row showed.
        Map<String, String> map = PickUserListActivity.userNormalMap.get(key);
        if (map != null) {
            final ViewHolder viewHolder = holder;
            // Name and avatar come from the record fetched by identity id, not from the userName
            // and userPhoto stored in the entry; a null record leaves both fields unchanged.
            UserInfoUtils.getUserInfoByIdentityId(map.get("identityId"), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    DbUser dbUser = (DbUser) obj;
                    if (dbUser != null) {
                        viewHolder.tv_select_name.setText(dbUser.getUserRealName());
                        ImageLoader.getInstance().displayImage(
                                RegisterRequestApi.getUserAvatorUrl(dbUser.getUserAvator()),
                                viewHolder.iv_select_user_avator,
                                ModuleBridgeAppImp.userLogoDisplayImgOption);
                    }
                }
            });
        }

        // Each listed business type hides the identity label; every other type shows it, using the
        // stored "user_type_name" or the fixed default label when "user_type" is unset.
        if ("business_add_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("board_detail_add_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("attend_group_add_join_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("attend_group_add_no_join_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("beiwanglu_add_user".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("create_group_chat".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("group_chat_add_mem".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("create_card_group_chat".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("task_forward".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("share_business_in_app".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("share_business_create_data_in_app".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else if ("share_task_in_app".equals(bussinessType)) {
            holder.tv_user_identity.setVisibility(View.GONE);
        } else {
            holder.tv_user_identity.setVisibility(View.VISIBLE);
            if (map != null) {
                if (map.get("user_type") != null) {
                    holder.tv_user_identity.setText(map.get("user_type_name"));
                } else {
                    holder.tv_user_identity.setText("执行者");
                }
            }
        }

        // Keys in disableMap get no delete button, so those users can't be removed from this list.
        if(PickUserListActivity.disableMap.containsKey(key)){
            holder.iv_select_del.setVisibility(View.GONE);
        }else{
            holder.iv_select_del.setVisibility(View.VISIBLE);
        }

        // Removes the key from this adapter's data through deleteObj, then drops the shared entry.
        // The tree adapter shows the user as unselected on its next bind, but no count event is
        // posted here.
        holder.iv_select_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PickUserSelectListAdapter.this.deleteObj(key);
                PickUserListActivity.userNormalMap.remove(key);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's avatar, delete button, name and identity views.
     */
    private final class ViewHolder {
        RoundImageView iv_select_user_avator;
        ImageView iv_select_del;
        TextView tv_select_name;
        TextView tv_user_identity;
    }
}
