/*
 * Shows member maps in rows with a selection icon, and tracks which members are ticked in a map
 * keyed by "userId". Each tap on a row's icon adds or removes that member and redraws the list, so
 * every row's icon is rebuilt from the map. getDelUser hands the live map to the caller.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CreateGroupDelUserAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * LinkedMap keeps insertion order, so selected members come back in the order they were
     * ticked. A second member with the same userId replaces the first.
     */
    private Map<String, Map<String, String>> delUser = new LinkedMap();

    public CreateGroupDelUserAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No view holder is kept, so the child views are looked up again on every bind.
            convertView = mInflater.inflate(R.layout.row_contact_with_checkbox, null);
        }
        Map<String, String> memEntity = getItem(position);

        ImageView iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);

        TextView userName = (TextView) convertView.findViewById(R.id.name);

        userName.setText(memEntity.get("userName"));
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(memEntity.get("userId")), avatar, ImApplication.userLogoDisplayImgOption);

        // The selected state and the icon image are both taken from membership in delUser, so a
        // recycled row never keeps another member's tick.
        iv_selected.setSelected(delUser.containsKey(memEntity.get("userId")));

        if (delUser.containsKey(memEntity.get("userId"))) {
            iv_selected.setImageResource(com.cytalin.commonunification.R.drawable.common_selected_selected);
        } else {
            iv_selected.setImageResource(com.cytalin.commonunification.R.drawable.common_selected_normal);
        }

        iv_selected.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles selection by userId; the row's whole map is stored as the value.
                if (delUser.containsKey(memEntity.get("userId"))) {
                    delUser.remove(memEntity.get("userId"));
                } else {
                    delUser.put(memEntity.get("userId"), memEntity);
                }

                // Redraws all rows so the icons match the updated map.
                notifyDataSetChanged();
            }
        }, null));


        return convertView;
    }

    /**
     * Returns the live map, so later taps still change what the caller holds.
     */
    public Map<String, Map<String, String>> getDelUser() {
        return delUser;
    }

}
