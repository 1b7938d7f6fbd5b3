/*
 * Hosts the attendance module's pages in a TabHost, built from parallel arrays in which index i
 * describes the same tab everywhere. onCreate adds the tabs in array order, wires each bottom-bar
 * layout to onClick, registers with EventBus and selects the daka tab. Clicks and "changeTab"
 * messages both go through setCurrentTab, which switches the tab and repaints the bar. Permission
 * messages go through checkLocationPermission, whose answer may arrive later in
 * onRequestPermissionsResult. onDestroy undoes the EventBus registration.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity.KaoQinStatisticsActivity;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.AttendApplyActivity;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.activity.AttendGrowthActivity;
import com.cytalin.unificationattendancemodule.ui.sign.activity.SignActivity;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 考勤首页：底部六个页签(打卡、签到、时间轴、统计、申请、我的)，每个页签是本模块的一个页面，
 * 都带上打开本页时的 "loginTokenInfo"。
 * 打卡和签到页面拿到数据后发 "check_permission1" / "check_permission2"，这里检查定位权限，
 * 有权限(或用户刚授权)时发 "start_location"，它们才开始定位；"changeTab" 切到 message 指定的页签。
 */
public class KaoQinHostActivity extends TabActivity implements View.OnClickListener {

    /**
     * The tag strings are both the TabHost tags and the values setCurrentTab accepts, e.g. as the
     * message of a "changeTab" event.
     */
    public static final String TAB_DAKA = "daka";
    public static final String TAB_SIGN = "sign";
    public static final String TAB_GROWTH = "growth";
    public static final String TAB_STATISTICS = "statistics";
    public static final String TAB_SHENQING = "shenqing";
    public static final String TAB_MY = "my";

    /**
     * Identifies the location request when its result comes back in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 1201;

    private TabHost mTabHost;
    private String loginTokenInfo;

    /**
     * All six arrays must keep the same length and order. For example, index 2 is "growth", which
     * means AttendGrowthActivity, the linear_attend_growth layout, the iv_attend_growth icon and
     * the kaoqin icons.
     */
    private final String[] tabTags = {TAB_DAKA, TAB_SIGN, TAB_GROWTH, TAB_STATISTICS, TAB_SHENQING, TAB_MY};
    private final Class<?>[] tabClasses = {NewDaKaActivity.class, SignActivity.class, AttendGrowthActivity.class,
            KaoQinStatisticsActivity.class, AttendApplyActivity.class, AttendanceMyActivity.class};
    private final int[] tabLayoutIds = {R.id.dakaLL, R.id.linear_sign, R.id.linear_attend_growth,
            R.id.linear_statistics, R.id.linear_shenqing, R.id.linear_my};
    private final int[] tabImgIds = {R.id.dakaImg, R.id.iv_sign, R.id.iv_attend_growth,
            R.id.iv_statistics, R.id.iv_shenqing, R.id.iv_my};
    private final int[] tabTextIds = {R.id.dakaText, R.id.tv_sign, R.id.tv_attend_growth,
            R.id.tv_statistics, R.id.tv_shenqing, R.id.tv_my};
    private final int[] normalIcons = {R.drawable.unification_attendance_module_daka_normal,
            R.drawable.unification_attendance_module_qiandao_normal, R.drawable.unification_attendance_module_kaoqin_normal,
            R.drawable.unification_attendance_module_tongji_normal, R.drawable.unification_attendance_module_shenqing_normal,
            R.drawable.unification_attendance_module_settings_normal};
    private final int[] selectedIcons = {R.drawable.unification_attendance_module_daka_pressed,
            R.drawable.unification_attendance_module_qiandao_pressed, R.drawable.unification_attendance_module_kaoqin_pressed,
            R.drawable.unification_attendance_module_tongji_pressed, R.drawable.unification_attendance_module_shenqing_pressed,
            R.drawable.unification_attendance_module_settings_selected};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_tab_host);
        // The token is passed through StringUtils.nullToString once, and every tab's intent gets
        // the same value.
        loginTokenInfo = StringUtils.nullToString(getIntent().getStringExtra("loginTokenInfo"));
        mTabHost = getTabHost();
        for (int i = 0; i < tabTags.length; i++) {
            TabHost.TabSpec spec = mTabHost.newTabSpec(tabTags[i]);
            spec.setIndicator(tabTags[i]);
            spec.setContent(new Intent(this, tabClasses[i]).putExtra("loginTokenInfo", loginTokenInfo));
            mTabHost.addTab(spec);
            // The bottom-bar layouts, not the TabHost indicators, take the user's clicks.
            findViewById(tabLayoutIds[i]).setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so events are received only while this
        // activity exists.
        EventBus.getDefault().register(this);
        // Goes through setCurrentTab rather than the TabHost, so the bar starts with daka
        // highlighted.
        setCurrentTab(TAB_DAKA);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked layout id to the tag at the same index; views whose ids are not in the
        // array are ignored.
        for (int i = 0; i < tabLayoutIds.length; i++) {
            if (v.getId() == tabLayoutIds[i]) {
                setCurrentTab(tabTags[i]);
                return;
            }
        }
    }

    /**
     * 切换页签并刷新底部栏的图标和文字颜色；未知的页签不切换
     */
    public void setCurrentTab(String tag) {
        // A linear search; -1 means the tag is unknown. A null tag also gives -1, because
        // tabTags[i].equals(null) is false.
        int index = -1;
        for (int i = 0; i < tabTags.length; i++) {
            if (tabTags[i].equals(tag)) {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }
        // Every icon and label is rewritten, so exactly one tab looks selected after each call.
        mTabHost.setCurrentTabByTag(tag);
        for (int i = 0; i < tabTags.length; i++) {
            boolean selected = i == index;
            ((ImageView) findViewById(tabImgIds[i])).setImageResource(selected ? selectedIcons[i] : normalIcons[i]);
            ((TextView) findViewById(tabTextIds[i])).setTextColor(getResources().getColor(
                    selected ? R.color.attend_blue : R.color.attend_text_gray));
        }
    }

    public String getCurrentTabTag() {
        return mTabHost.getCurrentTabTag();
    }

    /**
     * 有定位权限时通知各页面开始定位，没有时向用户申请
     */
    private void checkLocationPermission() {
        // Either fine or coarse permission is enough to start location.
        if (hasLocationPermission()) {
            EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_START_LOCATION));
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult, so nothing is
            // posted here when permission is missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Rechecks the real permission state instead of reading grantResults, so granting only
            // coarse location still starts location.
            if (hasLocationPermission()) {
                EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_START_LOCATION));
            } else {
                ToastUtil.showToast(this, "未获得定位权限，无法获取打卡位置");
            }
        }
    }

    public void onEventMainThread(EventBusObject event) {
        // Both permission events are handled the same way, even though one is compared by constant
        // and the other by its literal string.
        if (EventBusObject.TYPE_CHECK_PERMISSION1.equals(event.getType()) || "check_permission2".equals(event.getType())) {
            checkLocationPermission();
        } else if ("changeTab".equals(event.getType())) {
            // The event's message is used as the tab tag; unknown or null messages change nothing.
            setCurrentTab(event.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
