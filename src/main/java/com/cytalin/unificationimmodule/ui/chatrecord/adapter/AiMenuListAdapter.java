/*
 * Renders menu entries, each a string map, as rows showing an icon loaded from the business
 * server, the menu name, and the name of the application the menu belongs to. The login info given
 * at construction decides which server the icons come from.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class AiMenuListAdapter extends MyBaseAdapter<Map<String,String>> {

    /**
     * Login token info from which the business base URL for icon downloads is derived.
     */
    private String loginInfo;


    public AiMenuListAdapter(Context context, String loginInfo) {
        super(context);
        this.loginInfo = loginInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.ai_menu_item_layout, null);
        RoundImageView menuIconImg = convertView.findViewById(R.id.iv_menu_icon);
        TextView menuNameText = convertView.findViewById(R.id.tv_menu_name);
        TextView infoText = convertView.findViewById(R.id.tv_menu_info);
        View lineView = convertView.findViewById(R.id.view_line);
        Map<String, String> menuMap = getItem(position);
        // The icon URL is the business base URL, then /basic/unauth/downloadImage/, then the
        // menuIcon value; for example, a menuIcon of abc gives
        // <base>/basic/unauth/downloadImage/abc.
        ImageLoader.getInstance().displayImage(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginInfo) + "/basic/unauth/downloadImage/" + menuMap.get("menuIcon"), menuIconImg);
        menuNameText.setText(StringUtils.nullToString(menuMap.get("menuName")));
        infoText.setText("来自应用："+ StringUtils.nullToString(menuMap.get("applicationName")));

        // The divider goes under every row but the last.
        if (position != getCount() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }


        return convertView;
    }
}
