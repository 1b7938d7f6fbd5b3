/*
 * Shows one point or a growing track on a Baidu map, and can start from the device's own position.
 * The constructor sets up the map and a location client. dingWei(null) starts location updates.
 * Each fix is reverse geocoded by one shared GeoCoder, wrapped in a MyOverLayInfo, appended to
 * list and redrawn by showPointsLineInMap. That redraw centres on the first entry and draws a red
 * polyline once there are two or more entries. Unless circleFlag is true, the first usable fix
 * stops updates. setSignMapListener's listener receives each geocoded point, and onDestroy stops
 * location and frees the GeoCoder.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图相关，包括定位
 */
public class AdminCheckTrackMapHelper {

    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;
    private TextureMapView mapView;
    private BaiduMap mBaiduMap;
    private MyOverLayInfo mCurentInfo;
    private SignMapListener signMapListener;
    /**
     * Points drawn by showPointsLineInMap: setPoiInfo appends to it and setOverlayList replaces
     * it. clearAllPoint leaves it untouched, so the next redraw brings earlier points back.
     */
    private List<MyOverLayInfo> list = new ArrayList<>();

    /**
     * When true, location keeps running after the first fix, so each later fix adds another point
     * to the track. When false, the first usable fix stops the client.
     */
    private boolean circleFlag = false;

    /**
     * flag true starts locating at once through dingWei(null). mapView and mContext must be
     * assigned before initMap, which reads both.
     */
    public AdminCheckTrackMapHelper(boolean flag, boolean circleFlag, TextureMapView mapView, Context mContext) {
        this.mContext = mContext;
        this.mapView = mapView;
        this.circleFlag=circleFlag;
        initMap();
        if (flag) {
            dingWei(null);
        }
    }

    private void initMap() {
        //去掉缩放控件
        View child = this.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        this.mapView.showZoomControls(false);
        this.mBaiduMap = this.mapView.getMap();
        // The map starts at zoom level 17.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build());
        this.mBaiduMap.setMapStatus(msu);
        this.mListner = new MyBDLocationListner();
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setCoorType("bd09ll"); // 设置坐标类型
        // A fix every 1000 ms while started; this matters only when circleFlag keeps the client
        // running.
        mOption.setScanSpan(1000);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIsNeedAddress(true);
        mOption.setIgnoreKillProcess(false);
        mOption.setIsNeedAltitude(true);
        {
            // If building the client throws, the exception is printed and mLocationClient stays
            // null, so dingWei and stopDingWei skip all location work.
            LocationClient.setAgreePrivacy(true);
            try {
                mLocationClient = new LocationClient(mContext.getApplicationContext());
                mLocationClient.setLocOption(mOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 定位
     *
     * @param myOverLayInfo
     */
    public void dingWei(MyOverLayInfo myOverLayInfo) {
        // Removes every overlay but keeps list, so a given info is appended to the earlier points
        // and the whole track is redrawn. With null, the result comes later through
        // MyBDLocationListner.
        clearAllPoint();
        if (myOverLayInfo == null) {
            mBaiduMap.setMyLocationEnabled(true);
            if (mLocationClient != null) {
                mLocationClient.registerLocationListener(mListner);
                mLocationClient.start();
            }
        } else {
            setPoiInfo(myOverLayInfo);
        }
    }
    /**
     * 停止定位
     */
    public void stopDingWei() {
        // Does nothing when the client was never built or is not running, so a second call is a
        // no-op.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            // Baidu reports a failed fix as 4.9E-324 for both coordinates; the next fix is awaited.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            // The lookup is asynchronous; the point is added only when geoListener gets a result.
            turnBack(latLng);
            // Skipped when circleFlag is set, so the 1000 ms updates continue.
            if (mLocationClient != null && mLocationClient.isStarted()&&!circleFlag) {
                stopDingWei();
            }
        }
    }
    private void turnBack(LatLng latLng) {
        // One GeoCoder is made on the first fix and reused for later ones; onDestroy frees it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(latLng);
        mGeoCoder.reverseGeoCode(option);
    }
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed or empty lookup is dropped: no point is added and signMapListener is not
            // called.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo info = new PoiInfo();
                info.address = result.getAddress();
                info.location = result.getLocation();
                info.name = result.getSematicDescription();
                // The geocoder's returned location, not the raw fix, becomes the point.
                MyOverLayInfo myOverLayInfo2 = new MyOverLayInfo(info, "1");
                setPoiInfo(myOverLayInfo2);
                if (signMapListener != null) {
                    signMapListener.resultSuccess(myOverLayInfo2);
                }
            }
        }
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

    };

    /**
     * 设置poi 数据加入到地图中去
     *
     * @param info
     */
    public void setPoiInfo(MyOverLayInfo info) {
        // Sets poi type "1" on the caller's object itself, then appends it; passing the same
        // object twice puts it in the track twice.
        this.mCurentInfo = info;
        this.mCurentInfo.setPoiType("1");
        list.add(mCurentInfo);
        showPointsLineInMap();
    }
    /**
     * 生命周期处理
     */
    public void onDestroy() {
        stopDingWei();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    public void setSignMapListener(SignMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    public interface SignMapListener {
        void resultSuccess(MyOverLayInfo resultInfo);
    }

    /**
     * 清除所有的点
     */
    public void clearAllPoint() {
        // Removes every overlay on the map; list is kept.
        mBaiduMap.clear();
    }

    /**
     * Copies the entries into the helper's own list, so later adds or removes on the caller's list
     * have no effect. Nothing is redrawn until showPointsLineInMap.
     */
    public void setOverlayList(List<MyOverLayInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * Adds overlays without clearing first, so a second call without clearAllPoint draws another
     * line over the first. No marker is drawn for any point.
     */
    public void showPointsLineInMap() {
        setFirstPos();
        List<LatLng> points = new ArrayList<LatLng>();
        for (MyOverLayInfo info : list) {
            // Every entry needs a PoiInfo with a location.
            points.add(info.getPoiInfo().location);
        }
        // A polyline needs at least two points; with one entry only the camera moves.
        if (points.size() > 1) {
            PolylineOptions ooPolyline = new PolylineOptions().width(10).color(ColorUtil.convertToColorInt("#D83A3B")).points(points).zIndex(7);
            mBaiduMap.addOverlay(ooPolyline);
        }
    }


    public void setFirstPos() {
        if (list.size() > 0) {
            MyOverLayInfo info = list.get(0);
            // The bounds hold a single point, so the camera centres on the first entry. The view's
            // current width and height are used, which may be zero before layout.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(info.getPoiInfo().location).build(), mapView.getWidth(), mapView.getHeight());
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * The last info passed to setPoiInfo, or null if none was.
     */
    public MyOverLayInfo getmCurentInfo() {
        return mCurentInfo;
    }
}
