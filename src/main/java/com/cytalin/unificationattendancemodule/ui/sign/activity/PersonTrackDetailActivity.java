/*
 * Shows one member's sign-ins for a month: a header with name, enterprise and count, a map of
 * sign-in points, and a list grouped by date. onCreate reads the intent extras, builds the views
 * and listeners, then calls getPersonSignHistoryList, whose callback personSignHistorySuccess
 * fills the count, the adapter, the map overlays and the NetStatusView state. The same request
 * runs again from the reload button and after a month is picked in the dialog, and both read the
 * shared markMonth and memberId fields. Taps open either the day track map for currentDay or a
 * single sign-in's detail screen by keyId.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.TrackDetailListAdapter;
import com.cytalin.unificationattendancemodule.ui.util.SignMapHelper;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PersonTrackDetailActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Optional; when blank, the request is sent without a memberId parameter.
     */
    private String memberId;
    /**
     * Month sent as strMonth; it starts from the intent extra and is replaced by the value chosen
     * in the month dialog.
     */
    private String markMonth;
    /**
     * Used as the action bar title and the month dialog's title, and passed as name to the day
     * track map.
     */
    private String title;
    /**
     * Sent to the day track map as markDate; it is never changed here, so picking another month
     * does not change it.
     */
    private String currentDay;
    private MapView bmapView;
    private TextView tv_mem_name;
    private TextView organ_text;
    private TextView tv_sign_count;
    private TextView tv_track;
    private TextView tv_select_time;
    private SignMapHelper mapHelper;
    private TrackDetailListAdapter trackDetailListAdapter;
    private RoundImageView iv_sign_avator;
    private NetStatusView net_status_view;
    private ActionBarView actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate runs; initView and setListener come after it
        // because they dereference the view fields.
        setContentView(R.layout.track_detail_activity);
        super.onCreate(savedInstanceState);
        memberId = getIntent().getStringExtra("memberId");
        markMonth = getIntent().getStringExtra("markMonth");
        title = getIntent().getStringExtra("title");
        currentDay = getIntent().getStringExtra("currentDay");
        final String memberName = getIntent().getStringExtra("memberName");
        final String memberPhoto = getIntent().getStringExtra("memberPhoto");
        initView();
        setListener();
        // The request starts before the header is filled, so the count reads zero until
        // personSignHistorySuccess replaces it.
        getPersonSignHistoryList();

        String enterName = AttendanceApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo);

        tv_mem_name.setText(memberName);
        organ_text.setText(enterName);
        tv_sign_count.setText("本月签到0次");
        // With no photo, the avatar view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(memberPhoto)) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(memberPhoto), iv_sign_avator, AttendanceApplication.userLogoDisplayImgOption);
        }
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(title);
        // The map height is 40% of the screen height, e.g. a 2000 px tall screen gives an 800 px
        // map, with the width filling the parent.
        bmapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.4)));
        ListView listView_track = (ListView) findViewById(R.id.ListView_track);
        trackDetailListAdapter = new TrackDetailListAdapter(context);
        listView_track.setAdapter(trackDetailListAdapter);

        tv_select_time.setText(markMonth);
        // Item taps reach onItemClick through OnItemClickProxy, built with 1000 and this activity.
        listView_track.setOnItemClickListener(new OnItemClickProxy(1000, this, null));
    }

    private void setListener() {
        // The map helper is created before the first request because both the response handler and
        // onDestroy use it.
        mapHelper = new SignMapHelper(false, bmapView, this);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Puts the status view back into its loading state, then repeats the request with
                // the current memberId and markMonth.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getPersonSignHistoryList();
            }
        });
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabData) {
                finish();
            }
        });
        tv_track.setOnClickListener(new ClickProxy(1000, this, null));
        tv_select_time.setOnClickListener(new ClickProxy(1000, this, null));
    }

    private void getPersonSignHistoryList() {
        // The Authorization entry carries the token from loginTokenInfo and is put into the map
        // returned by getHeader.
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        headers.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map params = new LinkedMap();
        if (!StringUtils.isBlank(memberId)) {
            params.put("memberId", memberId);
        }
        // strMonth is always put, even when markMonth is null; the LinkedMap keeps memberId before
        // strMonth in insertion order.
        params.put("strMonth", markMonth);
        AttendanceRequestApi.getMySignHistoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The base URL is read from loginTokenInfo each time the request asks for it.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<TrackByTeamResponse>() {
            @Override
            public void requestCallBack(TrackByTeamResponse obj) {
                personSignHistorySuccess(obj);
            }
        });
    }

    /**
     * Chooses the status view state from the response. A null or invalid response gives NET_FAILD,
     * missing data or an empty list gives NET_SUCCESS_NO_DATA, and a non-empty list gives
     * NET_SUCCESS_HAS_DATA after the count, list and map are refreshed. On failure the count and
     * list keep their previous content.
     */
    private void personSignHistorySuccess(TrackByTeamResponse obj) {
        if (obj != null) {
            if (obj.isVaild()) {
                TrackByTeamDataEntity dataEntity = obj.getData();
                if (dataEntity != null) {
                    if (dataEntity.signinList != null && dataEntity.signinList.size() > 0) {

                        // The count is the number of records, e.g. three records give 本月签到3次.
                        tv_sign_count.setText("本月签到" + dataEntity.signinList.size() + "次");
                        //表示有数据
                        trackDetailListAdapter.clear();
                        List<MyOverLayInfo> overlayInfoList = new ArrayList<>();
                        String currentDate = "";
                        // Marks the first record of each run of equal signinDate so the list shows
                        // a date header there; dates A, A, B, A give the flags true, false, true,
                        // true. The flag is only ever set to true here, so other records keep the
                        // value they arrived with.
                        for (int i = 0, len = dataEntity.signinList.size(); i < len; i++) {
                            TrackByTeamDataEntity.SigninList signinList = dataEntity.signinList.get(i);
                            if (TextUtils.isEmpty(currentDate)) {
                                currentDate = signinList.signinDate;
                                signinList.showDateText = true;
                            } else {
                                if (!currentDate.equals(signinList.signinDate)) {//时间和之前不同 当前的时间还是保存起来,下次比较
                                    currentDate = signinList.signinDate;
                                    signinList.showDateText = true;
                                }
                            }
                            String strLat = signinList.locationLat;
                            String strLon = signinList.locationLon;
                            // Records missing either coordinate still go into the list but get no
                            // map marker.
                            if (!StringUtils.isEmpty(strLon) && !StringUtils.isEmpty(strLat)) {
                                double lat = Double.parseDouble(strLat); // 纬度
                                double lng = Double.parseDouble(strLon); // 经度

                                // The parsed latitude and longitude are wrapped in a PoiInfo, then
                                // in an overlay that carries the member's avatar URL.
                                PoiInfo poiInfo = new PoiInfo();
                                poiInfo.location = new LatLng(lat, lng);
                                MyOverLayInfo overlayInfo = new MyOverLayInfo(poiInfo, "2");
                                overlayInfo.setImgUrl(UserInfoUtils.getAvatarUrl(signinList.memberPhoto));
                                overlayInfoList.add(overlayInfo);
                            }
                        }

                        // The list is handed to the helper first, and then showPointsInMap is
                        // called for it.
                        mapHelper.setOverlayList(overlayInfoList);
                        mapHelper.showPointsInMap();
                        // The adapter gets the whole signinList after the clear() above, including
                        // records without coordinates.
                        trackDetailListAdapter.addData(dataEntity.signinList);
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

                    } else {
                        // An empty list resets the count and clears the adapter.
                        tv_sign_count.setText("本月签到0次");
                        trackDetailListAdapter.clear();
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the day track map for currentDay; the keys markDate, memberId and name match what
        // PersonTrackLoactionMapActivity reads.
        if (id == R.id.tv_track) {
            Intent intent = new Intent(this, PersonTrackLoactionMapActivity.class);
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("markDate", currentDay);
            intent.putExtra("memberId", memberId);
            intent.putExtra("name", title);
            startActivity(intent);
        } else if (id == R.id.tv_select_time) {
            SelectYearMonthDateDialog selectYearMonthDateDialog = new SelectYearMonthDateDialog(context, title);
            selectYearMonthDateDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    // The dialog result is cast to String and becomes the new month; the old list
                    // stays until the new response clears it.
                    markMonth = (String) obj;
                    tv_select_time.setText(markMonth);
                    getPersonSignHistoryList();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The map helper is released before the superclass teardown.
        mapHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle through onResume and onPause.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter directly; only the record's keyId is sent, with
        // loginTokenInfo, to the screen resolved by name.
        TrackByTeamDataEntity.SigninList signinList = trackDetailListAdapter.getItem(position);

        Intent intent = StartActivityTools.getActivityIntent(this, "PersonMoreDetailTrackLocationMapActivity");
        intent.putExtra("keyId", signinList.keyId);
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        startActivity(intent);
    }
}
