/*
 * Shows one member's attendance statistics. It reads the member id, the type and the attendance
 * group id from the intent, and places a single MyAttendanceFragment built from them into the
 * attendance frame under the fixed title "个人统计". Clicking the action bar closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;

public class MemberAttendanceActivity extends CommonActivity {
    private ActionBarView actionbar;//actionbar
    private String memberId;
    private String type;
    private String attendGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.member_attendance_layout);
        super.onCreate(savedInstanceState);
        // Callers such as MonthStaticInfoActivity supply memberId, type and attendGroupId; any
        // extra that is absent is read as null and passed to the fragment as null.
        type = getIntent().getStringExtra("type");
        memberId = getIntent().getStringExtra("memberId");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // actionbar is not assigned in this class, so it must already be non-null by the time
        // onCreate calls initView.
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("个人统计");
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }

        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyAttendanceFragment myAttendanceFragment = new MyAttendanceFragment("个人统计", memberId, type, attendGroupId);
        // replace removes any fragment already in attendance_frame rather than stacking a second
        // one on top of it.
        transaction.replace(R.id.attendance_frame, myAttendanceFragment);
        transaction.commit();
    }
}
