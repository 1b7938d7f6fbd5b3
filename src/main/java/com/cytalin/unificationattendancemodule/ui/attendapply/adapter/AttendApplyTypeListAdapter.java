/*
 * Lists attendance apply types as rows with an icon and a name. When an item has a non-blank icon,
 * its image URL is built from the business URL tied to the stored login token plus the icon value,
 * and ImageLoader loads it into the row. Otherwise a bundled drawable, found by its resource name,
 * is shown.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttendApplyTypeListAdapter extends MyBaseAdapter<AttendApplyType> {
    /**
     * The token is supplied by the caller and used here only to resolve the business URL for icon
     * requests.
     */
    private String loginTokenInfo;
    public AttendApplyTypeListAdapter(Context mContext, String loginTokenInfo) {
        super(mContext);
        this.loginTokenInfo=loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.applytype_item_layout, parent, false);
        }
        RelativeLayout relatApp = ViewHolder.get(convertView, R.id.relat_app);
        AttendApplyType entity = getItem(position);
        ImageView iv_app_icon = ViewHolder.get(convertView, R.id.iv_app_icon);
        TextView tv_app_name = ViewHolder.get(convertView, R.id.tv_app_name);
        tv_app_name.setText(entity.getDefinitionName());
        // Both branches set the image, so a recycled row never keeps the previous item's icon once
        // this runs. StringUtils.isBlank sends empty or whitespace-only icons to the local
        // drawable.
        if (!StringUtils.isBlank(entity.getIcon())) {
            // The URL is produced by AttendanceRequestApi.getAttendShowImg from the token's
            // business URL and the icon value, and the image is loaded with the shared
            // userLogoDisplayImgOption.
            ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), entity.getIcon()), iv_app_icon, AttendanceApplication.userLogoDisplayImgOption);
        } else {
            iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "unification_resource_module_signin_local_gallry"));
        }
        return convertView;
    }
}
