/*
 * Lets the user pick a place on a Baidu map. A location fix, a finger lift after panning the map,
 * or a keyword typed into the search box each lead to a POI search, and the hits fill the list
 * adapter. The latitude, longitude and city fields are shared state: the location listener and the
 * touch listener write them, and the searches read them. onGetPoiResult stops the location client
 * once results arrive, and the next touch-up or onResume starts it again. The confirm button posts
 * the adapter's current PoiInfo over EventBus as "set_location_list" and closes the screen.
 */
package com.cytalin.commonunification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectLocationAdapter;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class SelectLocationActivity extends CommonActivity implements OnGetPoiSearchResultListener {

    private MapView bmapView = null;

    private ClearEditText et_search_record;
    private ListView listview;

    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();

    private BaiduMap mBaiduMap;
    /**
     * Holds the latest fix so the listener can drop a new fix with exactly the same coordinates;
     * onPause resets it to null.
     */
    private BDLocation lastLocation = null;
    /**
     * The map centre in screen coordinates. It stays null until the end of onCreate, and the touch
     * listener ignores touches while it is null.
     */
    private Point mCenterPoint = null;

    private BaiduSDKReceiver mBaiduReceiver;

    private SelectLocationAdapter adapter;

    /**
     * The point that searchNeayBy searches around; both the location listener and the touch
     * listener overwrite it.
     */
    private double longitude;
    private double latitude;
    /**
     * Set only from a location fix, and required before a keyword search can run.
     */
    private String city;
    private PoiSearch mPoiSearch;
    private PoiCitySearchOption poiCitySearchOption;
    /**
     * Marks that the pending result comes from a keyword search, so onGetPoiResult pans the map to
     * the first hit and then resets the flag.
     */
    private boolean clickSearchBtn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_location_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle("位置信息", R.id.title);
        setActionbarIcon(com.cytalin.resourcelibrary.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's selection is either the first row after each search or the row the
                // user last tapped.
                PoiInfo poiInfo = adapter.getCurPoiInfo();
                EventBusObject mBusObject = new EventBusObject("set_location_list", poiInfo);
                EventBus.getDefault().post(mBusObject);
                finish();
            }
        });
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // city is set only in the location listener, which then calls searchNeayBy, so
                    // once this check passes mPoiSearch exists and its results reach
                    // onGetPoiResult. With no fix yet or an empty box nothing is searched, but the
                    // search action is still consumed by returning true.
                    if (!StringUtils.isEmpty(city) && !StringUtils.isEmpty(et_search_record.getText().toString())) {
                        clickSearchBtn = true;
                        poiCitySearchOption = new PoiCitySearchOption();
                        poiCitySearchOption.city(city).keyword(et_search_record.getText().toString());
                        mPoiSearch.searchInCity(poiCitySearchOption);
                    }
                    return true;
                }
                return false;
            }
        });

        listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only moves the adapter's selection; the map does not move.
                adapter.setNotifyTip(position);
            }
        }, null));

        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mBaiduMap = bmapView.getMap();

        adapter = new SelectLocationAdapter(this);
        listview.setAdapter(adapter);

        // Zoom 15 is only the starting level; each new location fix later animates to 17.
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(zoom);

        mBaiduMap.setOnMapTouchListener(touchListener);

        initMapView();

        //定位图标的设置
        MyLocationConfiguration configuration = new MyLocationConfiguration(mCurrentMode, true, null);
        mBaiduMap.setMyLocationConfigeration(configuration);
        //定位
        showMapWithLocationClient();

        //记录中心点的屏幕坐标
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;

        // 注册广播接收者，监听网络事件
        IntentFilter iFilter = new IntentFilter();
        // These action strings must match the ones BaiduSDKReceiver compares in onReceive; the
        // receiver stays registered until onDestroy.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
    }

    /**
     * 手势操作地图，设置地图状态等操作导致地图移动事件
     */
    private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            //手指抬起
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Touches that end before onCreate has recorded the centre point are ignored.
                if (mCenterPoint == null) { //没有记录地图中心点
                    return;
                }
                // Restarting the client resumes the periodic fixes that onGetPoiResult stopped.
                if (mLocClient != null) {
                    mLocClient.start();
                }
                //记录中心点的屏幕坐标
                mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                if (mBaiduMap != null) {
                    //将中心点的屏幕坐标转换成地理坐标
                    LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    // The dragged map centre replaces the stored point, so the nearby search runs
                    // around where the user moved the map rather than around the device.
                    longitude = latLng.longitude;
                    latitude = latLng.latitude;
                    searchNeayBy();
                }
            }
        }
    };

    private void showMapWithLocationClient() {
        LocationClientOption option = new LocationClientOption();// 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        option.setOpenGps(true);//打开gps
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(30 * 1000);//定位间隔30秒
        option.setAddrType("all");
        // Privacy consent is set on the LocationClient class before any client is built.
        LocationClient.setAgreePrivacy(true);
        // If building or starting the client throws, the exception is only printed and mLocClient
        // may stay null, which is why each later use checks it.
        try {
            mLocClient = new LocationClient(this);// 注册监听函数
            mLocClient.registerLocationListener(myListener);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
        // Clearing the last fix means the first fix after a resume is handled even when the
        // position has not changed.
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        bmapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        bmapView.onDestroy();
        // 取消监听 SDK 广播
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // An exact repeat of the previous latitude and longitude is ignored, so a still device
            // does not re-run the search on every 30-second fix.
            if (lastLocation != null && lastLocation.getLatitude() == location
                    .getLatitude() && lastLocation.getLongitude() == location
                    .getLongitude()) {
                return;
            }

            lastLocation = location;
            mBaiduMap.clear();
            LatLng ll = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // The city comes from the address data requested with setIsNeedAddress(true).
            city = location.getCity();
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(ll);
            converter.from(CoordinateConverter.CoordType.COMMON);
            LatLng point = new LatLng(latitude, longitude);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(com.cytalin.resourcelibrary.R.drawable.icon_marka))
                    .zIndex(4)
                    .draggable(true);
            mBaiduMap.addOverlay(markerOptions);
            // Centres the map on the fix at zoom 17, which is closer than the starting level of
            // 15.
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLngZoom(point, 17.0f);
            mBaiduMap.animateMapStatus(u2);
            mBaiduMap.clear();
            // The nearby search runs around the fix's coordinates, which were just stored in
            // latitude and longitude.
            searchNeayBy();
        }
    }

    private void initMapView() {
        bmapView.setLongClickable(true);
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        /**
         * Only the two registered actions show a toast; any other action does nothing.
         */
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                Toast.makeText(SelectLocationActivity.this, "无法定位", Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(SelectLocationActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void searchNeayBy() {
        // Each call builds a new PoiSearch with this activity as its listener, and the keyword
        // search then reuses that instance.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("企业公司");
        option.location(new LatLng(latitude, longitude));
        // For example, the search asks for at most 20 POIs matching the keyword within 1000 metres
        // of the stored point.
        option.radius(1000);
        option.pageCapacity(20);
        mPoiSearch.searchNearby(option);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Stopping the client after any result keeps later 30-second fixes from re-centring the
        // map and replacing the list.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The list is cleared before the result is checked, so a failed search leaves it empty.
        adapter.clear();
        // A null result or RESULT_NOT_FOUND shows a toast. Other error codes fall through without
        // a message and leave the list empty.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                adapter.addData(poiResult.getAllPoi());
                PoiInfo targetPoiInfo = adapter.getItem(0);
                // Row 0 is selected so the confirm button has a value straight after a search.
                adapter.setNotifyTip(0);
                // Only a keyword search pans the map, because nearby results already lie around
                // the current point.
                if (clickSearchBtn){
                    MapStatusUpdate mUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(targetPoiInfo.location.latitude, targetPoiInfo.location.longitude));
                    mBaiduMap.animateMapStatus(mUpdate);
                    clickSearchBtn = false;
                }
            }
            return;
        }
    }

    /**
     * Detail and indoor results are not used; these empty bodies only satisfy the listener
     * interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
