/*
 * Shows a side-menu dialog that enters from the left, spans three quarters of the screen width and
 * the full height, and holds the current user's avatar, name and mobile number above rows that
 * open other screens. The constructor loads the current user from the local user database.
 * initView binds the layout's views to the fields, then setListener fills the header and wires
 * each row. Every row listener is wrapped in ClickProxy with the same arguments. Screens without a
 * direct class reference are opened by name through StartActivityTools.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.activity.NewMySettingActivity;
import com.cytalin.unification.usermanagement.ui.setting.activity.SettingActiviy;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyMenuDialog extends BaseDialog {

    private LinearLayout linear_user_info;
    private LinearLayout linear_mycard;
    private LinearLayout linear_join_company;
    private LinearLayout linear_share;
    private LinearLayout linear_systemset;
    private LinearLayout linear_user_privilege;//用户权限规则
    private ImageView left_riv_tou;
    private TextView tv_name, tv_organ;
    /**
     * The current user is read once in the constructor and is null when no record matches. In that
     * case the header keeps its layout defaults and the privilege row only shows a toast.
     */
    private DbUser user;

    public MyMenuDialog(Context context) {
        super(context, R.layout.mymenu_dialog_layout, R.style.unification_uilibrary_module_dialog_left_in, Gravity.LEFT, true, true);
        user = DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getUserId());
    }

    @Override
    public void initView(View view) {
        // Views must be bound before setListener runs, because setListener dereferences every view
        // field.
        ViewBindUtil.bindViews(this, view);
        setListener();
    }

    private void setListener() {
        if (user != null) {
            tv_organ.setText(user.getUserMobile());
            tv_name.setText(user.getUserRealName());
            // The avatar URL is built from the stored avatar value and loaded with the shared
            // display options defined on the application class.
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()), left_riv_tou, UnificationUserManagementApp.userLogoDisplayImgOption);

        }
        linear_share.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedMap from Commons Collections implements Serializable, which lets the cast
                // on the intent extra below succeed. The map carries only the current app key.
                Map<String, String> shareMap = new LinkedMap();
                shareMap.put("appKey", UnificationUserManagementApp.getAppImp().getCurrentAppKey());
                Intent intent = StartActivityTools.getActivityIntent(mContext, "WXShareActivity");
                // One app key gets a tip inviting classmates and every other key gets one inviting
                // colleagues. Both tips end with the application name followed by APP.
                if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())){
                    intent.putExtra("shareTip", "选择以下方式邀请你的同学，共同使用" + UnificationUserManagementApp.getAppImp().getApplicationName() + "APP");
                } else {
                    intent.putExtra("shareTip", "选择以下方式邀请你的同事，共同使用" + UnificationUserManagementApp.getAppImp().getApplicationName() + "APP");
                }
                // Share type "0" and the share map are passed as extras alongside the tip for the
                // share screen to read.
                intent.putExtra("shareType", "0");
                intent.putExtra("shareMap", (Serializable) shareMap);
                mContext.startActivity(intent);

            }
        }, null));

        linear_systemset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings and the user-info screen are opened by class, unlike the share,
                // privilege and join screens, which are looked up by name.
                mContext.startActivity(new Intent(mContext, SettingActiviy.class));
            }
        }, null));

        linear_user_info.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewMySettingActivity.class));
            }
        }, null));
        linear_user_privilege.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a loaded user whose isPersonalCenter flag is false may open the privilege
                // screen. A missing user or a personal-center user gets a toast asking them to
                // join a unit first.
                if (user != null && !user.isPersonalCenter()) {
                    StartActivityTools.startActivity(mContext, "UserPrivilegeActivity");
                } else {
                    ToastUtil.showToast(mContext, "请先加入单位再来设置");
                }
            }
        }, null));
        linear_mycard.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null));

        linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for every user, with no check on the loaded user.
                StartActivityTools.startActivity(mContext, "NoCompanyActivity");

            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // The dialog's own window attributes are changed in place and returned.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 75% of DisplayUtil.widthPixels, truncated to an int; for example, a
        // 1080-pixel-wide screen gives 810 pixels.
        int dialogWidth = (int) (DisplayUtil.widthPixels * 0.75);// 对话框screenWidth*0.75
        params.width = dialogWidth;
        // -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the dialog fills the window
        // height.
        params.height = -1;
        return params;
    }

}
