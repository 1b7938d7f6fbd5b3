/*
 * Plots one member's sign-ins for a single date on a map, one marker per record with the member's
 * avatar. onCreate reads markDate, memberId and name, sets the title, creates the map helper and
 * wires the back and reload actions, then sends the request. getfootmarkDistribution also runs
 * again from the reload button. footmarkDistributionSuccess clears the map on any valid or invalid
 * response, draws each record that has coordinates through the helper, and sets the NetStatusView
 * state.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.util.PersonTrackLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 我的足迹
 * 个人轨迹图 地图定位
 */
public class PersonTrackLoactionMapActivity extends CommonActivity {
    /**
     * Date sent as strDate; it comes from the markDate extra, which the month track screen fills
     * with its currentDay.
     */
    private String markDate;
    private String memberId;
    /**
     * Shown as the title, followed by the localized common.mine text.
     */
    private String name;
    private PersonTrackLocationMapHelper mapHelper;
    private TextureMapView mMapView;
    private NetStatusView net_status_view;
    private ActionBarView actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the month screen, the layout is set before super.onCreate, and the views are used
        // only after it.
        setContentView(R.layout.footmark_distribution_activity);
        super.onCreate(savedInstanceState);
        markDate = getIntent().getStringExtra("markDate");
        memberId = getIntent().getStringExtra("memberId");
        name = getIntent().getStringExtra("name");

        initView();
        // The helper must exist before getfootmarkDistribution runs, because the response handler
        // reads mapHelper.mBaiduMap.
        initMapView();
        setListener();
        getfootmarkDistribution();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(name + UserInfoUtils.getStringWithLang("common.mine"));
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabData) {
                finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getfootmarkDistribution();
            }
        });

    }

    private void initMapView() {
        mapHelper = new PersonTrackLocationMapHelper(false, mMapView, this);
    }

    private void getfootmarkDistribution() {
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        headers.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map params = new LinkedMap();
        // Both parameters are always put, even when null; unlike the month screen, memberId is not
        // left out when blank.
        params.put("strDate", markDate);
        params.put("memberId", memberId);
        AttendanceRequestApi.getMemberSignFootMarkList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<TrackByTeamResponse>() {
            @Override
            public void requestCallBack(TrackByTeamResponse obj) {
                footmarkDistributionSuccess(obj);
            }
        });
    }

    /**
     * A null response gives NET_FAILD without touching the map, while an invalid one clears the
     * map first. A valid response clears the existing markers before plotting, so markers from an
     * earlier response are removed before new ones are added.
     */
    private void footmarkDistributionSuccess(TrackByTeamResponse obj) {
        if (obj != null) {
            if (obj.isVaild()) {
                // mBaiduMap is read directly from the helper and may be null, in which case
                // nothing is cleared.
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }
                TrackByTeamDataEntity dataEntity = obj.getData();
                if (dataEntity != null) {
                    if (dataEntity.signinList != null && dataEntity.signinList.size() > 0) {//有签到数据 进行地图标点
                        for (int i = 0, len = dataEntity.signinList.size(); i < len; i++) {
                            TrackByTeamDataEntity.SigninList signinList = dataEntity.signinList.get(i);
                            String strLat = signinList.locationLat;
                            String strLon = signinList.locationLon;
                            // Records without both coordinates are skipped. A coordinate that
                            // fails to parse is caught and logged, and the loop moves on to the
                            // next record.
                            if (!StringUtils.isEmpty(strLon) && !StringUtils.isEmpty(strLat)) {
                                try {
                                    double lat = Double.parseDouble(strLat); // 纬度
                                    double lng = Double.parseDouble(strLon); // 经度
                                    String memberPhoto = UserInfoUtils.getAvatarUrl(signinList.memberPhoto);
                                    // Each record calls showMap separately with its own latitude,
                                    // longitude and avatar URL.
                                    mapHelper.showMap(lat,lng,memberPhoto);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // NET_SUCCESS_HAS_DATA is set even if no record had usable coordinates.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the helper is released after super.onDestroy, the reverse of the month screen's
        // order.
        mapHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
