/*
 * Shows the attendance sign-in screen: a short map strip, today's sign-in list and a sign button.
 * On create, and again after each refresh, getSignList fetches the list, signListSuccess fills
 * SignAdapter, and setMapPointData turns the adapter's rows into map overlays via SignMapHelper.
 * The sign button passes the helper's current location to SignAddActivity (request 1011), and a
 * successful sign refreshes the list. The location-picking screen (request 1010) returns a chosen
 * point that is re-plotted. An EventBus "start_location" event marks location as permitted and
 * reloads everything.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.SignResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.SignAdapter;
import com.cytalin.unificationattendancemodule.ui.util.SignMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考勤签到
 *
 */
public class SignActivity extends CommonActivity implements View.OnClickListener {
    private MapView bmapView;
    private ListView listView;
    private SignAdapter signAdapter;
    private NetStatusView net_status_view;
    private View kaoqinNodata;
    private ActionBarView actionbar;
    private TextView date,tv_sign_no_data;
    /**
     * Server time from the last valid list response; it feeds the date header and is forwarded to
     * SignAddActivity, so it stays null until a list load succeeds.
     */
    private String systemDate;
    private TextView sharptuning, sign_btn;//签到，精准校准
    private ImageView iv_sign_location;
    private TextView locationText;
    /**
     * Decides in setMapPointData whether the helper locates the user or only shows the record
     * points; set from the coarse-location check and by the "start_location" event.
     */
    private boolean hasPermission = false;
    private SignMapHelper mapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first so the view fields exist before initView uses them.
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);
        initView();
        // Registration pairs with unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.attendanceSign"));
        sign_btn.setText(UserInfoUtils.getStringWithLang("attendance.attendanceSign"));
        tv_sign_no_data.setText(UserInfoUtils.getStringWithLang("attendance.noSignData"));
        sharptuning.setText(UserInfoUtils.getStringWithLang("attendance.attendanceLocation"));
        ViewUtils.changeImgColor(iv_sign_location,
                ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        sharptuning.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        TextView organName = (TextView) findViewById(R.id.organName);
        // 百度地图
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.15));
        lp.leftMargin = DisplayUtil.dip2px(this, 10);
        lp.rightMargin = DisplayUtil.dip2px(this, 10);
        bmapView.setLayoutParams(lp);
        //点击事件
        sharptuning.setOnClickListener(new ClickProxy(1000L, this, null));
        sign_btn.setOnClickListener(new ClickProxy(1000L, this, null));
        findViewById(R.id.dingwei).setOnClickListener(new ClickProxy(1000L, this, null));
        organName.setText(AttendanceApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
        //地图辅助类
        mapHelper = new SignMapHelper(false, bmapView, this);
        mapHelper.setLocationText(locationText);
        signAdapter = new SignAdapter(this, loginTokenInfo);
        listView.setAdapter(signAdapter);
        // Retry shows the loading state, then reruns the same request; signListSuccess replaces
        // the state with success or failure.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSignList();
            }
        });
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so ">= 0" means coarse location is
        // granted.
        hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) >= 0;
        // The list load also draws the map, because signListSuccess always ends in
        // setMapPointData.
        getSignList();
        List<ActionBarItem> items = new ArrayList<ActionBarItem>();
        ActionBarItem goTrajectory = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return null;
            }
        };
        goTrajectory.setIconResource(R.drawable.unification_attendance_module_footmarkicon);
        goTrajectory.setTabId("trace");
        items.add(goTrajectory);
        actionbar.setActionBarRightData(true, items);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                // Only the "back" id closes the screen; any other tab, including the "trace" item
                // added above, opens the group track screen with the same login token.
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                } else {
                    startActivity(new Intent(SignActivity.this, KaoQinGroupTrackMainActivity.class)
                            .putExtra("loginTokenInfo", loginTokenInfo));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dingwei) {//定位
            // Passing null re-plots the record points and, with permission, asks the helper to
            // locate again with no chosen point.
            setMapPointData(null);
        } else if (id == R.id.sharptuning) {//精准校准
            startActivityForResult(StartActivityTools.getActivityIntent(this, "LocationSharpTuningActivity"), 1010);
        } else if (id == R.id.sign_btn) {//签到
            MyOverLayInfo mMyOverLayInfo = mapHelper.getmCurentInfo();
            // Signing needs a current point with both a non-empty name and coordinates; otherwise
            // a toast is shown and a "check_permission2" event is posted so permission can be
            // checked again.
            if (mMyOverLayInfo != null && !TextUtils.isEmpty(mMyOverLayInfo.getPoiInfo().name) && mMyOverLayInfo.getPoiInfo().location != null) {
                Intent intent = new Intent();
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.setClass(SignActivity.this, SignAddActivity.class);
                intent.putExtra("systemDate", systemDate);
                intent.putExtra("locationName", mMyOverLayInfo.getPoiInfo().name);
                intent.putExtra("locationAddr", mMyOverLayInfo.getPoiInfo().address);
                // Latitude travels as "locationX" and longitude as "locationY", both as strings,
                // e.g. 31.23 becomes "31.23"; SignAddActivity sends them on as locationLat and
                // locationLon.
                intent.putExtra("locationX", mMyOverLayInfo.getPoiInfo().location.latitude + "");
                intent.putExtra("locationY", mMyOverLayInfo.getPoiInfo().location.longitude + "");
                startActivityForResult(intent, 1011);
            } else {
                ToastUtil.showToast(this, "地理位置信息未获取到，无法签到");
                // 再次检查是否赋予权限
                EventBus.getDefault().post(new EventBusObject("check_permission2"));
            }
        }
    }

    /**
     * 查询签到列表
     */
    private void getSignList() {
        // Adds the login token as the Authorization header to the map returned by getHeader before
        // sending.
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        headers.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        AttendanceRequestApi.getAttendanceSignList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request goes to the business URL tied to this screen's login token rather
                // than a fixed host.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, new RequestListener<SignResponse>() {
            @Override
            public void requestCallBack(SignResponse signResponse) {
                signListSuccess(signResponse);
            }
        });
    }

    /**
     * 签到列表
     *
     * @param signResponse
     */
    private void signListSuccess(SignResponse signResponse) {
        // A null or invalid response shows the failure state and leaves the adapter as it was, so
        // the map is still redrawn from the previous rows.
        if (signResponse != null) {
            if (signResponse.isVaild()) {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                systemDate = signResponse.getData().systemTime;
                date.setText(CalendarUtil.stringByDate(systemDate));
                // Old rows are cleared before new ones are added, so a refresh never duplicates
                // entries.
                signAdapter.clear();
                if (signResponse.getData().signinList != null && signResponse.getData().signinList.size() > 0) {
                    kaoqinNodata.setVisibility(View.GONE);
                    signAdapter.addData(signResponse.getData().signinList);
                } else {
                    signAdapter.clear();
                    kaoqinNodata.setVisibility(View.VISIBLE);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
        setMapPointData(null);//地图标注
    }

    /**
     * 地图标注点
     */
    private void setMapPointData(MyOverLayInfo myOverLayInfo) {
        // Builds one overlay per sign record that has both coordinates; rows missing either are
        // skipped rather than placed at zero.
        List<MyOverLayInfo> disPlayInfos = new ArrayList<MyOverLayInfo>();
        double locationX;
        double locationY;
        for (SignDataEntity.OutsideInfoList list : signAdapter.getList()) {
            String strLocationX = list.locationLat;
            String strLocationY = list.locationLon;
            if (!StringUtils.isEmpty(strLocationY) && !StringUtils.isEmpty(strLocationX)) {
                // Lat and lon strings become a LatLng, e.g. "31.23" and "121.47" give
                // LatLng(31.23, 121.47).
                locationX = Double.parseDouble(strLocationX);
                locationY = Double.parseDouble(strLocationY);
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.location = new LatLng(locationX, locationY);
                // Record points use type "2", while a point picked on the location screen uses "1"
                // in onActivityResult.
                MyOverLayInfo mMyOverLayInfo=new MyOverLayInfo(poiInfo, "2");
                mMyOverLayInfo.setImgUrl(UserInfoUtils.getAvatarUrl(list.memberPhoto));
                disPlayInfos.add(mMyOverLayInfo);
            }
        }
        // The overlay list is replaced each call, then either located around myOverLayInfo
        // (permission granted) or just shown as is.
        mapHelper.setOverlayList(disPlayInfos);
        if (hasPermission) {
            mapHelper.dingWei(myOverLayInfo);
        } else {
            mapHelper.showPointsInMap();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the map view it was built on is destroyed.
        mapHelper.onDestroy();
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        bmapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        bmapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is used; the returned PoiInfo is wrapped as type "1" and
        // becomes the point the helper locates around.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                MyOverLayInfo mMyOverLayInfo = new MyOverLayInfo(poiInfo, "1");
                setMapPointData(mMyOverLayInfo);
            }
        } else if (requestCode == 1011 && resultCode == RESULT_OK) {//签到返回刷新
            // After a successful sign the list jumps to the top and reloads so the new entry
            // appears.
            listView.setSelection(0);
            getSignList();
        }
    }

    /**
     * EventBus calls this on the main thread; "start_location" grants the location flag and
     * reloads, which also re-runs map location.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("start_location".equals(eventBusObject.getType())) {
            hasPermission = true;
            getSignList();
        }
    }
}
