/*
 * Lets the user pick a sign-in place within 500 metres of the device's current position and hands
 * it back to the calling screen. onCreate builds the action bar, search box and place list, then
 * sets up the map and a Baidu LocationClient, and starts the client. The first usable fix is shown
 * as the user's location and reverse geocoded, and then the client is stopped. Reverse geocode
 * results, map drags, list taps and keyword searches are all measured against the map's location
 * data. An accepted place is kept in savePoiInfo and centred on the map, and the confirm tab
 * returns it under "poiInfo" with RESULT_OK.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.PlaceListAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * @功能作用：签到地点微调 活动
 */
public class LocationSharpTuningActivity extends CommonActivity implements
        OnGetPoiSearchResultListener, View.OnClickListener {
    private ActionBarView actionbar;
    private TextureMapView bmapView;
    private BaiduMap mBaiduMap;
    private EditText query;
    
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    
    private GeoCoder mGeoCoder = null;
    /**
     * The current accepted place and the only value the confirm tab returns; null until a reverse
     * geocode or list tap succeeds, and reset to null when a reverse geocode fails.
     */
    private PoiInfo savePoiInfo;
    /**
     * City from the last location fix, used as the city for keyword search; it stays null until
     * the first fix arrives.
     */
    private String city;
    
    private PlaceListAdapter mAdapter;
    
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }
        
        @Override
        public void onGetReverseGeoCodeResult(
                ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // This local shadows the field, so the field changes only when the point passes
                // the distance check in the else branch.
                PoiInfo savePoiInfo = new PoiInfo();
                savePoiInfo.address = reverseGeoCodeResult.getAddress();
                savePoiInfo.location = reverseGeoCodeResult.getLocation();
                savePoiInfo.name = reverseGeoCodeResult.getSematicDescription();
                // DistanceUtil returns metres, so a geocoded point 620 m from the reported
                // position is refused and one 480 m away is accepted.
                if (DistanceUtil.getDistance(reverseGeoCodeResult.getLocation(), new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude)) > 500) {
                    ToastUtil.showToast(LocationSharpTuningActivity.this, "选择的位置不在范围内");
                    // The refused branch reuses the current selection. If no point was ever
                    // accepted, that selection is null, and the map is left where it is.
                    if (LocationSharpTuningActivity.this.savePoiInfo != null) {
                        setPoiInfo(LocationSharpTuningActivity.this.savePoiInfo);
                    }
                } else {
                    setPoiInfo(savePoiInfo);
                    LocationSharpTuningActivity.this.savePoiInfo = savePoiInfo;

                    // The list is rebuilt with the accepted point first, followed by only those
                    // nearby POIs that filterData keeps.
                    mAdapter.clear();
                    mAdapter.addData(savePoiInfo);
                    if (reverseGeoCodeResult.getPoiList() != null) {
                        mAdapter.addData(filterData(reverseGeoCodeResult.getPoiList()));
                    }
                }
            } else {
                // A failed reverse geocode clears the selection, so the confirm tab refuses to
                // return a result until another point is accepted.
                LocationSharpTuningActivity.this.savePoiInfo = null;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_sharp_tuning);
        super.onCreate(savedInstanceState);

        // The window format is set after the layout and before the map is set up.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initView();
        initMap();

        dingWei();
    }
    
    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("地点微调");
        List<ActionBarItem> itemList = new ArrayList<ActionBarItem>();
        ActionBarItem item1 = new ActionBarItem() {
            
            @Override
            public String getTabTitle() {
                return "确定";
            }
        };
        item1.setIconResource(R.drawable.settings_normal);
        item1.setTabId("ok");
        itemList.add(item1);
        actionbar.setActionBarRightData(true, itemList);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            
            @Override
            public void onActionBarClick(View view, CustomTabEntity action) {
                if ("back".equals(action.getTabId())) {
                    finish();
                } else {
                    // A selection is returned only when it has both a non-empty name and a
                    // location; for reverse geocoded points the name is the semantic description.
                    if (savePoiInfo == null || TextUtils.isEmpty(savePoiInfo.name)
                            || savePoiInfo.location == null) {
                        ToastUtil.showToast(LocationSharpTuningActivity.this, "地理位置信息未获取到，无法保存");
                        return;
                    }
                    Intent data = new Intent();
                    
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("poiInfo", savePoiInfo);
                    data.putExtras(bundle);
                    
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        
        // The locate button restarts positioning; its click reaches onClick below.
        findViewById(R.id.dingwei).setOnClickListener(new ClickProxy(1000L, this, null));
        
        TextView searchBtn = (TextView) findViewById(R.id.text_search);
        
        ((GradientDrawable) searchBtn.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new OnItemClickProxy(1000L, itemClickListener, null));
        listview.setAdapter(mAdapter = new PlaceListAdapter(this));
        
        searchBtn.setOnClickListener(new ClickProxy(1000L, this, null));
    }

    private void initMap() {
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        
        /*
         * 设置地图可视范围
         */
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16.0F);
        mBaiduMap.setMapStatus(update);
        mBaiduMap.setOnMapTouchListener(touchListener);
        
        // Only the map view's child at index 1 is hidden, and only when it is an ImageView or
        // ZoomControls, so any other kind of view at that index stays visible.
        View zoom = bmapView.getChildAt(1);
        if (zoom != null && (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
            zoom.setVisibility(View.INVISIBLE);
        }
        
        /*
         * 定位服务
         */
        mBaiduMap.setMyLocationEnabled(true);
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        option.setNeedDeviceDirect(true);//必须设置 true，才能获取方向信息
        option.setIsNeedAddress(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //根据需求适当的设置扫描频率
        option.setScanSpan(1000);
        // The privacy flag is set before the client is constructed. If construction throws,
        // mLocationClient stays null, and dingWei and stopDingWei then do nothing.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(this);
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void dingWei() {
        // The listener is registered here instead of in initMap because stopDingWei unregisters it
        // after each fix, and the locate button calls this again.
        if(mLocationClient!=null) {
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
        }
    }
    
    
    /**
     * 功能作用：停止定位
     *
     */
    private void stopDingWei() {
        // Runs only while the client is started, so calling it twice, or after a failed
        // construction, has no effect.
        if(mLocationClient!=null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }
    
    // 百度定位监听
    private class MyBDLocationListner implements BDLocationListener {
        
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || bmapView == null) {
                return;
            }
            // Baidu reports a failed fix as 4.9E-324 for both coordinates; the next fix is awaited.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            // Reached only for a fix that has real coordinates; the city is also refreshed here
            // for later searches.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            city = location.getCity();
            //当前位置经纬度
            LatLng latLng = new LatLng(latitude, longitude);
            //构建定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(500)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(latitude)
                    .longitude(longitude).build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // Each start of the client uses one fix: it triggers a reverse geocode and then stops
            // the client, even though the scan span asks for a fix every 1000 ms.
            turnBack(latLng);
            if (mLocationClient != null && mLocationClient.isStarted()) {
                stopDingWei();
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A search runs only for a non-empty keyword, inside the city from the last fix. Results
        // arrive in onGetPoiResult.
        if (viewId == R.id.text_search) {
            PoiSearch mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
            if (!TextUtils.isEmpty(query.getText().toString())) {
                PoiCitySearchOption option=new PoiCitySearchOption();
                option.city(city).keyword(query.getText().toString());
                mPoiSearch.searchInCity(option);
            }
        } else if (viewId == R.id.dingwei) {
            mAdapter.setNotifyTip(0);
            dingWei();
            // Pressing locate sets the button to location_click; dragging the map sets it back to
            // location_pre.
            findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_click);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopDingWei runs after the GeoCoder is destroyed, and it only stops a client that is
        // still started.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        stopDingWei();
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
    
    /**
     * Creates a new GeoCoder for each fix and keeps it in mGeoCoder, which the map touch listener
     * reuses for later reverse geocodes.
     */
    private void turnBack(LatLng mCurLatLng) {
        // 逆地理编码
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCurLatLng));
    }
    
    /**
     * Only moves the camera to the place; callers that accept a place must store savePoiInfo
     * themselves.
     */
    public void setPoiInfo(PoiInfo info) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(info.location);
        mBaiduMap.animateMapStatus(update);
    }
    
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        
    }
    
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        
    }
    
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
        
    }
    
    @Override
    public void onGetPoiResult(PoiResult poi) {
        // The location client is stopped so that a fix arriving later cannot start a reverse
        // geocode that would clear these search results.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mAdapter.clear();
        // A null result or RESULT_NOT_FOUND shows a toast. Any other error code leaves the list
        // empty without a message.
        if (poi == null || poi.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(LocationSharpTuningActivity.this, "定位失败", Toast.LENGTH_LONG).show();
            return;
        }
        
        if (poi.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poi.getAllPoi() == null || poi.getAllPoi().size() <= 0) {
                return;
            }
            
            mAdapter.addData(filterData(poi.getAllPoi()));
            
            // The first place kept by the filter is highlighted and centred, but savePoiInfo is
            // not changed; the user must tap an entry to select it.
            if (mAdapter.getCount() > 0) {
                PoiInfo info = mAdapter.getItem(0);
                mAdapter.setNotifyTip(0);
                setPoiInfo(info);
            }
        }
    }
    
    private BaiduMap.OnMapTouchListener touchListener=new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // When the finger lifts, the map's target screen point is converted to coordinates and
            // reverse geocoded. Before the first fix mGeoCoder is null, so only the tip and icon
            // are reset.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mAdapter.setNotifyTip(0);

                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_pre);
                Point p = mBaiduMap.getMapStatus().targetScreen;
                if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
                    LatLng point = mBaiduMap.getProjection().fromScreenLocation(p);
                    if (mGeoCoder != null) {
                        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                    }
                }
            }
        }
    };
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            PoiInfo info = mAdapter.getItem(position);
            // A tapped place further than 500 m from the reported position is refused and leaves
            // the selection as it was. A closer place becomes the selection after the map overlays
            // are cleared.
            if (DistanceUtil.getDistance(info.location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude)) > 500) {
                ToastUtil.showToast(LocationSharpTuningActivity.this, "选择的位置不在范围内");
            } else {
                mAdapter.setNotifyTip(position);
                mBaiduMap.clear();
                setPoiInfo(info);
                LocationSharpTuningActivity.this.savePoiInfo = info;
            }
        }
    };

    /**
     * Keeps only the places whose distance from the map's current location data is not above 500
     * m, so a place at exactly 500.0 m passes and one at 500.1 m is dropped.
     */
    private Collection<PoiInfo> filterData(List<PoiInfo> infos) {
        return ObjectUtils.checkList(infos, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                if (DistanceUtil.getDistance(((PoiInfo) o).location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude)) > 500) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }
}
