/*
 * Shows people found by a search as rows with an avatar and a name, and opens a user profile
 * screen when a row is tapped.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganSearchListAdapter extends MyBaseAdapter<OrganEntity> {

    public OrganSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent; the holder with the label and avatar views is kept in the
            // view tag so that recycled rows reuse it.
            convertView = this.mInflater.inflate(R.layout.organ_search_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrganEntity organEntity = getItem(position);
        // The avatar is set visible on every bind, and its URL is built from the entity's photo
        // value by UserInfoUtils before ImageLoader loads it with the app-wide user logo display
        // options.
        viewHolder.iv_view.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(organEntity.getPhoto()), viewHolder.iv_view, ImApplication.userLogoDisplayImgOption);
        viewHolder.label.setText(organEntity.getName());

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three extras come from the same entity: its user id, its own id as the
                // identity id, and its business domain gateway as the server URL.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                intent.putExtra("userId", organEntity.getUserId());
                intent.putExtra("identityId", organEntity.getId());
                intent.putExtra("serverUrl", organEntity.getBusinessDomainGateway());

                mContext.startActivity(intent);

            }
        }, null));

        return convertView;
    }

    private final class ViewHolder {

        ImageView iv_view;
        TextView label;
    }
}
