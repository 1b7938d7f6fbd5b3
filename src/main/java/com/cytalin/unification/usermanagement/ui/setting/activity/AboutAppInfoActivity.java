/*
 * Shows the About screen with the app name, the version and a logo resolved from the config file.
 * It also has entries that open the bundled about page, the service agreement and the privacy
 * policy in activities looked up by name through StartActivityTools. The version-check entry shows
 * a loading dialog and posts the device type and current app key to checkAppVersion. On reply it
 * either opens UpdateAppDialog with the release file id and size, or shows the up-to-date toast.
 * All setup runs once in onCreate, with initView filling the views before setListener attaches
 * their handlers.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.UpdateAppDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.app.BaseApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * LinkedMap from commons-collections is a raw, non-generic Map, so assigning it to typed maps
 * below needs these suppressions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AboutAppInfoActivity extends CommonActivity {
    private NewTitleView newtitleview_about_app;
    private NewTitleView newtitleview_about_check_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about_app_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setListener();
    }

    private void initView() {
        // The title joins the fixed prefix with the application name, so a name of X gives 关于X.
        setActionBarTitle("关于" + UnificationUserManagementApp.getAppImp().getApplicationName(), R.id.title);

        ImageView iv_app_logo = (ImageView) findViewById(R.id.iv_app_logo);
        TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        TextView tv_app_current_ver = (TextView) findViewById(R.id.tv_app_current_ver);

        // The logo's drawable name is read from the app_logo key of the properties file at
        // BaseApplication.config_file_path and then resolved to an id in R.drawable, so the
        // configured name decides which logo appears.
        int logoId = ResourceUtil.getResourceIdByName(R.drawable.class, PropertiesUtil.readData(this, "app_logo", BaseApplication.config_file_path));
        iv_app_logo.setImageResource(logoId);
        // The shown version comes from getVersionName, the same value checkAppVersion compares
        // against the server's release.
        tv_app_current_ver.setText("Version " + UnificationUserManagementApp.getAppImp().getVersionName());
        tv_app_name.setText(UnificationUserManagementApp.getAppImp().getApplicationName());
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the web-view activity on the bundled asset about/about.html. Most flags are put in
        // as the string "1" but supportZoom as a boolean, so the receiver must read each with the
        // matching getter.
        newtitleview_about_app.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(AboutAppInfoActivity.this,"MyWebViewActivity");
                intent.putExtra("url", "file:///android_asset/about/about.html");
                intent.putExtra("showNativeActionbar", "1");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("nativeTitle", "关于我们");
                intent.putExtra("supportZoom", true);
                startActivity(intent);
            }
        }, null));

        // Each press starts a new network request; see checkAppVersion.
        newtitleview_about_check_version.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAppVersion();
            }
        }, null));


        findViewById(R.id.tv_xieyi).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The agreement and privacy entries share UserAgreementActivity and differ only in
                // the properties key for the URL and in the native title.
                Intent intent = StartActivityTools.getActivityIntent(AboutAppInfoActivity.this,"UserAgreementActivity");
                intent.putExtra("url", UnificationUserManagementApp.getAppImp().getValueByKeyFromProperties("agreementUrl"));
                intent.putExtra("nativeTitle", "服务协议");
                startActivity(intent);

            }
        }, null));


        findViewById(R.id.tv_zhengce).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = StartActivityTools.getActivityIntent(AboutAppInfoActivity.this,"UserAgreementActivity");
                intent.putExtra("url", UnificationUserManagementApp.getAppImp().getValueByKeyFromProperties("privacyUrl"));
                intent.putExtra("nativeTitle", "隐私政策");
                startActivity(intent);

            }
        }, null));

    }

    /**<p>effect : 检查版本</p>
     * @return void
     */
    private void checkAppVersion() {
        // reqParams stays empty; only the body carries mobileType and the current app key.
        Map<String, String> reqParams = new LinkedMap();
        Map reqBody = new LinkedMap();
        reqBody.put("mobileType", "ANDROID");
        reqBody.put("appKey", UnificationUserManagementApp.getAppImp().getCurrentAppKey());

        // The loading dialog is shown before the request and hidden first thing in the callback,
        // so it closes on every reply path, including a null response.
        UIHelper.showDialogForLoading(this, "正在检查新版本...", false);
        RegisterRequestApi.checkAppVersion(reqParams, reqBody, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> arg0) {
                UIHelper.hideDialogForLoading();
                if (arg0 != null) {
                    if (arg0.isVaild()) {
                        // The release map supplies releaseVersion, releaseFileSize and
                        // releaseFileId.
                        Map<String, Object> map = arg0.getData();
                        if (map != null) {
                            //检测有无新版本
                            String appSerVersion = UnificationUserManagementApp.getAppImp().getVersionName();
                            // A missing releaseVersion goes through nullToString; if the result is
                            // blank, the check below falls through to the up-to-date toast.
                            String appClientVersion = StringUtils.nullToString(map.get("releaseVersion"));
                            if (!StringUtils.isBlank(appClientVersion) && !StringUtils.isBlank(appSerVersion)) {
                                // The versions are compared part by part as numbers, so "1.10"
                                // counts as newer than "1.9".
                                boolean hasNewVersion = (RegisterHandler.compareVersion(appSerVersion, appClientVersion) < 0);
                                if (hasNewVersion) {
                                    //提示版本升级信息
                                    double fileSize = (Double) map.get("releaseFileSize");
                                    final UpdateAppDialog updateDialog = new UpdateAppDialog(AboutAppInfoActivity.this, StringUtils.nullToString(map.get("releaseFileId")), fileSize);
                                    // tipShow displays the update dialog; the callback passed here
                                    // ignores returnData.
                                    updateDialog.tipShow(new BaseDialog.TipCallBack() {
                                        @Override
                                        public void tipCallBack(Object returnData) {

                                        }
                                    });
                                } else {
                                    // This branch and every fallback branch below, including
                                    // invalid and null responses, show the same up-to-date toast
                                    // rather than an error.
                                    ToastUtil.showToast(AboutAppInfoActivity.this, "已是最新版本");
                                }
                            } else {
                                ToastUtil.showToast(AboutAppInfoActivity.this, "已是最新版本");
                            }
                        } else {
                            ToastUtil.showToast(AboutAppInfoActivity.this,"已是最新版本");
                        }
                    } else {
                        ToastUtil.showToast(AboutAppInfoActivity.this,"已是最新版本");
                    }
                } else {
                    ToastUtil.showToast(AboutAppInfoActivity.this,"已是最新版本");
                }
            }
        });
    }
}
