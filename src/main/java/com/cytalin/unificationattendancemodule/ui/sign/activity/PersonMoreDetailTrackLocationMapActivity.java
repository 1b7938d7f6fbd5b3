/*
 * Shows one person's sign-in record, fetched by the keyId extra, both as a single card in a
 * horizontal list and on a map. onCreate reads the keyId and signFrom extras, picks the title from
 * signFrom, creates the list adapter and map helper, wires the back and reload listeners, and
 * sends the request. The response handler sets the NetStatusView state. When the record has
 * coordinates that parse, it passes them to PersonTrackLocationMapHelper along with the member's
 * avatar URL. Reload puts the status view into its loading state and sends the same request again.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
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
import com.cytalin.unificationattendancemodule.ui.sign.adapter.KaoQinGroupMoreTrackLocationMapAdapter;
import com.cytalin.unificationattendancemodule.ui.util.PersonTrackLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 *
 * 功能作用：统一考勤签到个人版 个人详情
 */
public class PersonMoreDetailTrackLocationMapActivity extends CommonActivity {
    private NetStatusView net_status_view;
    private ActionBarView actionbar;
    private KaoQinGroupMoreTrackLocationMapAdapter adapter;
    private String keyId;
    private TextureMapView bmapView;
    private PersonTrackLocationMapHelper mapHelper;
    private View container;
    
    /**签到还是足迹(attendAxis为签到,其余为足迹)*/
    private String signFrom;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_more_detail_footmark_distribution);
        super.onCreate(savedInstanceState);
        // Both extras may be null. A null signFrom gives the footprint title, and a null keyId is
        // sent as the id parameter as it is.
        keyId = getIntent().getStringExtra("keyId");
        signFrom = getIntent().getStringExtra("signFrom");
        initView();
        
        initMapView();
        
        setListener();
        
        getPersonMoreFootRemarkDetail();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        if ("attendAxis".equals(signFrom)) {
            actionbar.setActionBarTitle("签到详情");
        } else {
            actionbar.setActionBarTitle("足迹分布");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layout);
        adapter = new KaoQinGroupMoreTrackLocationMapAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity action) {
                // Any action bar click closes the screen, because the tab id is never checked.
                finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getPersonMoreFootRemarkDetail();
            }
        });
    }
    
    /**
     * 功能作用：初始化地图
     *
     */
    private void initMapView() {
        mapHelper = new PersonTrackLocationMapHelper(false, bmapView, this);
    }
    
    private void getPersonMoreFootRemarkDetail() {
        Map<String, String> heads = AttendanceApplication.getAppImp().getHeader();
        // The Authorization header is added to the map returned by getHeader before the request is
        // sent.
        heads.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        
        // LinkedMap keeps insertion order; the only parameter is the record id.
        Map<String, String> params = new LinkedMap();
        
        params.put("id", keyId);
        
        // The request goes to the business URL from the login token info, and the response is
        // passed on to kaoqinTrackDistributionSuccess.
        AttendanceRequestApi.getSignInfo(new ConfigServer() {
            
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, heads, params, new RequestListener<TrackByTeamResponse>() {
            
            @Override
            public void requestCallBack(TrackByTeamResponse object) {
                
                kaoqinTrackDistributionSuccess(object);
            }
        });
        
    }

    private void kaoqinTrackDistributionSuccess(TrackByTeamResponse response) {
        if (response != null) {
            // The container is shown for any non-null response, even one that then reports a
            // failure state.
            container.setVisibility(View.VISIBLE);
            if (response.isVaild()) {
                TrackByTeamDataEntity data = response.getData();
                if (data != null) {
                    if (data.signinInfo != null) {
                        // The single signinInfo record is wrapped in a one-element list, because
                        // the adapter takes a list.
                        List<TrackByTeamDataEntity.SigninList> list=new ArrayList<>();
                        TrackByTeamDataEntity.SigninList l=data.signinInfo;
                        list.add(l);
                        adapter.setDatas(list);

                        String lat = l.locationLat;
                        String lon = l.locationLon;
                        
                        // 设置唯一定位
                        if (!StringUtils.isEmpty(lon) && !StringUtils.isEmpty(lat)) {
                            // Coordinates that do not parse, such as "abc", throw
                            // NumberFormatException, which is caught here. The card still shows,
                            // but the map is not updated.
                            try {
                                double latD = Double.parseDouble(lat);
                                double lonD = Double.parseDouble(lon);
                                LatLng latLng = new LatLng(latD, lonD);
                                mapHelper.showMap(latLng, UserInfoUtils.getAvatarUrl(l.memberPhoto));
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else {
                        adapter.setDatas(null);
                    }

                    // The status follows the adapter's item count, so one record gives
                    // NET_SUCCESS_HAS_DATA and an empty adapter gives NET_SUCCESS_NO_DATA.
                    if (adapter.getItemCount()>0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            // A null response hides the list and map container and shows the failure view, whose
            // reload listener repeats the request.
            container.setVisibility(View.GONE);
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map helper is released after the base class's onDestroy, while bmapView itself only
        // receives the resume and pause calls below.
        mapHelper.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }
}
