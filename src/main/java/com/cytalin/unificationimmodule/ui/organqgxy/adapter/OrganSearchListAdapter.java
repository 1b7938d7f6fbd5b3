/*
 * Shows organization search results as rows with an avatar and a name, and opens the user profile
 * screen when a row is tapped. Each bind loads an avatar URL built from the entity's photo through
 * the shared ImageLoader, using the application's user-logo display options. The click passes the
 * entity's user id, its own id and its business gateway as the server URL.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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
        ViewHolder vh = null;

        if (convertView == null) {
            // With a null parent, the layout_* attributes on the layout's root are not applied to
            // the row.
            convertView = mInflater.inflate(
                    R.layout.organ_search_list_item, null);
            vh = new ViewHolder();
            vh.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            vh.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final OrganEntity  organEntity = getItem(position);

        // Set on every bind, so a recycled row always shows the image view before the new avatar
        // loads into it.
        vh.iv_view.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(organEntity.getPhoto()), vh.iv_view, ImApplication.userLogoDisplayImgOption);
        vh.label.setText(organEntity.getName());

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserProfileActivity is resolved by name. The entity's own id goes in as
                // identityId, separately from its userId.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                intent.putExtra("userId", organEntity.getUserId());
                intent.putExtra("identityId", organEntity.getId());
                intent.putExtra("serverUrl", organEntity.getBusinessDomainGateway());
                mContext.startActivity(intent);
            }
        },null));

        return convertView;
    }


    /**
     * Caches the row's two views on its tag for reuse when the row is recycled.
     */
    private final class ViewHolder {
        ImageView iv_view;
        TextView label;
    }

}
