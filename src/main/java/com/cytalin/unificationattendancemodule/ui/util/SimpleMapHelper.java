/*
 * Shows the device's position on a Baidu TextureMapView. initMap hides the zoom controls, zooms to
 * 17 and sets up a LocationClient that asks for GPS fixes in bd09ll coordinates every 1000 ms.
 * dingWei registers the inner listener and starts the client. Each valid fix animates the map to
 * that point, adds a centred marker, hands the BDLocation to the SimpleMapListener and then stops
 * the client, so normally only one fix is handled per dingWei call.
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
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.instantmessage.library.R;

public class SimpleMapHelper {

    private BaiduMap mBaiduMap;
    private Context mContext;
    private TextureMapView mapView;
    /**
     * Stays null if building the client throws; dingWei then only turns on the location layer.
     */
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;

    public SimpleMapHelper(boolean needLocate, TextureMapView mapView, Context mContext) {
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (needLocate) {
            dingWei();
        }
    }

    private void initMap() {
        //隐藏放大和缩小按钮
        View child = mapView.getChildAt(1);
        if (child != null &&
                (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);//默认显示zoom
        mBaiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Fixes repeat every 1000 ms until stopDingWei runs; the listener calls it after the first
        // valid fix.
        option.setScanSpan(1000);
        option.setAddrType("all");
        option.setIgnoreKillProcess(false);
        LocationClient.setAgreePrivacy(true);
        // Any exception during construction is printed and swallowed, which leaves mLocationClient
        // null for the rest of this helper's life.
        try {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dingWei(){
        //展示定位图标
        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            // stopDingWei unregisters the listener, so it is registered again on every call to let
            // a later dingWei receive fixes.
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
        }
    }

    private void stopDingWei() {
        //关闭定位图层
        if( mLocationClient != null && mLocationClient.isStarted()){
            // This runs only when the client is started, so after the listener has already stopped
            // it, onDestroy changes nothing.
            mBaiduMap.setMyLocationEnabled(false);
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    /**
     * Each call adds one more marker without clearing earlier ones. The 0.5, 0.5 anchor puts the
     * centre of the icon on the point.
     */
    public void showMap(double latitude,double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.
                fromResource(R.drawable.unification_resource_module_me_location);
        MapStatusUpdate mapstatusupdatecenter = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(mapstatusupdatecenter);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).anchor(.5f,.5f);
        mBaiduMap.addOverlay(markerOptions);
    }

    public void onDestroy(){
        stopDingWei();
    }

    private class MyBDLocationListner implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null){
                return;
            }
            // Baidu reports a failed fix as 4.9E-324 for both coordinates; the next fix is awaited.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            showMap(latitude,longitude);
            //执行成功回调
            if(signMapListener!=null){
                // The listener gets the raw BDLocation, including any fields the map does not
                // show.
                signMapListener.resultSuccess(location);
            }
            //只定位一次 如果需要连续定位可以去掉
            if( mLocationClient != null && mLocationClient.isStarted()){
                stopDingWei();
            }
        }
    }

    public void setSignMapListener(SimpleMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * Null means no callback, and fixes are only drawn.
     */
    private SimpleMapListener signMapListener;
    public interface SimpleMapListener {
        void resultSuccess(BDLocation location);
    }

}
