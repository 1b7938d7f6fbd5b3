/*
 * Shows a centred confirmation card before sharing content into a chat session, filled from a
 * caller-supplied map. The map supplies the session name, member count and photos and the share
 * title and description, read under the keys sessionName, sessionCount, sessionPhoto, shareTitle
 * and shareDesc. initView binds the views, fills them from the map, then attaches the buttons.
 * Send closes and returns the string "send"; cancel closes without a value.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.nineimage.NineImageLoading;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.List;
import java.util.Map;

public class ShareInAppDialog extends BaseDialog {
    /**
     * Supplied by the caller and only read here. Text entries pass through
     * StringUtils.nullToString before display.
     */
    private Map<String, Object> dialogMap;
    private RoundImageView iv_group_avator;
    private RoundImageView iv_share_photo;
    private TextView tv_cancel;
    private TextView tv_send;
    private TextView tv_group_name;
    private TextView tv_group_user_count;

    private TextView tv_share_title;
    private TextView tv_share_desc;
    private TextView tv_share_from;

    public ShareInAppDialog(Context context, Map<String, Object> dialogMap) {
        super(context, R.layout.share_in_app_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, false);
        this.dialogMap = dialogMap;

    }

    @Override
    public void initView(View view) {
        // Must run before showData and setListener, both of which use the bound view fields.
        ViewBindUtil.bindViews(this, view);

        showData();

        setListener();
    }

    private void showData() {
        tv_group_name.setText(StringUtils.nullToString(dialogMap.get("sessionName")));

        // The member count is hidden when blank. Otherwise sessionCount 12 shows as "(12人)", that
        // is "(12 people)".
        if (StringUtils.isBlank(StringUtils.nullToString(dialogMap.get("sessionCount")))) {
            tv_group_user_count.setVisibility(View.GONE);
        } else {
            tv_group_user_count.setText("(" + dialogMap.get("sessionCount") + "人)");
            tv_group_user_count.setVisibility(View.VISIBLE);
        }

        // A sessionPhoto value that is not a List throws ClassCastException here. The list is
        // handed to NineImageLoading to draw the group avatar.
        List userInfoEntityList = (List) dialogMap.get("sessionPhoto");

        new NineImageLoading(iv_group_avator, userInfoEntityList);

        tv_share_title.setText(StringUtils.nullToString(dialogMap.get("shareTitle")));

        tv_share_desc.setText(StringUtils.nullToString(dialogMap.get("shareDesc")));

        // The app key "QHXYL" selects the alternate logo resource; every other key gets the
        // default logo.
        if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            iv_share_photo.setImageResource(com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo);
        } else {
            iv_share_photo.setImageResource(com.cytalin.instantmessage.library.R.drawable.logo);
        }

        // The footer reads "来自" ("from") followed by the application name.
        tv_share_from.setText("来自" + CommonApplication.getAppImp().getApplicationName());
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipClose();
            }

        }, null));

        tv_send.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The caller receives "send" as the signal to perform the share.
                tipCloseAndReturn("send");
            }

        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 75% of the screen width, e.g. 1080 px gives 810 px.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
