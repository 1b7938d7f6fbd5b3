/*
 * Shows the user's bound attendance device: onCreate sets up the action bar, wires the back tab
 * and the administrator link, then asks the attendance API for the bound device. The response
 * callback switches between two panels. If data came back, it shows the device name and a masked
 * device id; if there is no data, an invalid response or a null response, it shows the no-device
 * panel. Both the request headers and the server URL come from the inherited loginTokenInfo.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendAdminListDialog;

import java.util.Map;

/**
 * @Description: 手机绑定
 */
public class AttendanceMyDeviceActivity extends CommonActivity {

    private ActionBarView actionbar;
    private LinearLayout linear_has_mobile;
    private TextView tv_device_name, tv_device_id, tv_admin;
    private LinearLayout linear_no_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing this key keeps the saved support-fragment state from reaching
            // super.onCreate, so those fragments are not restored from the bundle.
            savedInstanceState.remove("android:support:fragments");
        }
        this.setContentView(R.layout.activity_kaoqin_my_device);
        // The layout is set before super.onCreate, and initView, setListener and setData all run
        // after it, so the view fields are used only once the base class has been created.
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        setData();
    }

    private void setData() {
        Map<String, String> headersMap = AttendanceApplication.getAppImp().getHeader();
        // The request authorizes with the token read from the inherited loginTokenInfo;
        // nullToString is applied to the token before it goes in the header.
        headersMap.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        AttendanceRequestApi.getAttendBindDeviceInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The gateway URL is read from loginTokenInfo each time the request asks for it,
                // not once when the activity is created.
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, headersMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> data = response.getData();
                        // An empty map is treated the same as no binding, so the no-device panel
                        // is shown.
                        if (data != null && !data.isEmpty()) {
                            linear_has_mobile.setVisibility(View.VISIBLE);
                            linear_no_mobile.setVisibility(View.GONE);
                            tv_device_name.setText(StringUtils.nullToString(data.get("deviceName")));
                            String deviceId = StringUtils.nullToString(data.get("deviceId"));
                            // Only the last four characters of a long id are shown. For example,
                            // the nine-character "ABCDEF123" gives substring(5) = "F123" and
                            // displays "xxxF123"; an id of four characters or fewer is shown in
                            // full.
                            if (deviceId.length() > 4) {
                                tv_device_id.setText("xxx" + StringUtils.nullToString(deviceId.substring(deviceId.length() - 4)));
                            } else {
                                tv_device_id.setText(deviceId);
                            }
                        } else {
                            linear_has_mobile.setVisibility(View.GONE);
                            linear_no_mobile.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linear_has_mobile.setVisibility(View.GONE);
                        linear_no_mobile.setVisibility(View.VISIBLE);
                    }
                } else {
                    linear_has_mobile.setVisibility(View.GONE);
                    linear_no_mobile.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 1.完成控件初始化
     *
     * @Description: 完成控件初始化
     */
    private void initView() {
        //设置状态栏颜色
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("我的");
    }

    /**
     * 2.完成控件点击事件
     *
     * @Description: 完成控件点击事件
     */
    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                finish();
            }
        });

        //管理员
        tv_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets loginTokenInfo so it can run its own request in the same login
                // context.
                new AttendAdminListDialog(AttendanceMyDeviceActivity.this, loginTokenInfo).tipShow();
            }
        });
    }
}
