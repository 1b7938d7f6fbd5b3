/*
 * Shows a personal attendance menu with two entries, whose titles are looked up by key through
 * UserInfoUtils.getStringWithLang. The face entry opens the activity resolved by the name
 * "MyWebViewActivity" with an H5 asset URL, display flags and the login token. The device entry
 * starts the activity resolved by the name "AttendanceMyDeviceActivity". Any action-bar click
 * closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

public class AttendanceMyActivity extends CommonActivity {
    private NewTitleView face;
    private NewTitleView my_device;
    private ActionBarView actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved support-fragment state before super.onCreate keeps the support
        // library from restoring old fragments when the activity is recreated.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // The layout is set before super.onCreate, so it is in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_kaoqin_my);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("common.mine"));
        face.setTitle(UserInfoUtils.getStringWithLang("attendance.attendanceFaceManager"));
        my_device.setTitle(UserInfoUtils.getStringWithLang("attendance.attendanceDeviceManager"));
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                // Every action-bar tab finishes the screen, since the tab id is not checked.
                finish();
            }
        });
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(AttendanceMyActivity.this, "MyWebViewActivity");
                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobileAttendance", "/faceManager"));
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                // loginTokenInfo is not declared in this class, so it comes from CommonActivity or
                // one of its ancestors.
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                startActivity(intent);
            }
        });
        my_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is resolved by its name string rather than by a class reference.
                StartActivityTools.startActivity(AttendanceMyActivity.this, "AttendanceMyDeviceActivity");
            }
        });
    }
}
