/*
 * Displays a position on a Baidu TextureMapView and can follow the device's own location. The
 * constructor runs initMap, which hides one map child view, zooms to level 17 and builds a
 * LocationClient that reports bd09ll coordinates with address details. When isNeedLocate is true,
 * it then calls dingWei to register MyBDLocationListner and start locating. Each fix goes to
 * showMap, which pans the map and swaps the marker, and then to the optional SimpleMapListener.
 * onDestroy stops locating, and showMap can also be called on its own to mark given coordinates.
 */
package com.cytalin.commonunification.utils;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.resourcelibrary.R;

/**
 * 地图帮助类
 * <p/>
 * 1)地图发送，经纬度获取****
 * 2)地图中，经纬度显示****
 */
public class ChatMapHelper {
    /**
     * 地图类
     **/
    private TextureMapView mapView;

    private BaiduMap mBaiduMap;

    /**
     * This is null until the first showMap; after that it holds the marker this class added most
     * recently.
     */
    private Overlay mLocationOverlay;

    //**声明百度地图客户端类*/
    private LocationClient mLocationClient = null;
    //**声明百度地图定位监听**/
    private MyBDLocationListner mListner = null;
    private Context mContext;

    public interface SimpleMapListener{
        /**
         * 获取地址,并显示完地图覆盖物之后，返回此百度地图定位物
         * @param mLocation
         */
        public void resultSuccess(BDLocation mLocation);
    }

    /**
     * This is optional: when it is null, fixes still move the map but no one is told.
     */
    private SimpleMapListener signMapListener;

    public void setSignMapListener(SimpleMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * 百度地图定位客户端监听类
     */
    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is dropped before any map work or callback.
            if (location == null || mapView == null)
                return;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            showMap(latitude, longitude);
            // With a 1000 ms scan span this fires about once a second until stopDingWei runs,
            // moving the location marker each time.
            if(signMapListener!=null)
                signMapListener.resultSuccess(location);
        }

    }

    public ChatMapHelper(boolean isNeedLocate,TextureMapView mapView, Context mContext) {

        this.mapView = mapView;
        this.mContext = mContext;

        initMap();

        if (isNeedLocate) {
            dingWei();
        }

    }

    private void initMap() {

        // Only the child at index 1 is checked, and it is hidden only if it is an ImageView or
        // ZoomControls; INVISIBLE keeps the space it takes in the layout.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }

        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        // The zoom is set once here, before any position is known; showMap later pans with
        // newLatLng, which keeps this zoom level.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(msu);

        mBaiduMap.setMyLocationEnabled(true);

        mListner = new MyBDLocationListner();
        // 定位初始化
        LocationClientOption option = new LocationClientOption();

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);

        //返回全部地址信息
        option.setAddrType("all");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        // Privacy consent is given before the client is built. If construction throws, the stack
        // trace is printed and mLocationClient stays null, so dingWei and stopDingWei then do
        // nothing.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext);

            /**
             * 设置地图客户端定位器
             */
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dingWei() {

        mBaiduMap.setMyLocationEnabled(true);
        if (mLocationClient != null) {
            //注册自定义地图定位监听类--->并自动开启定位
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
        }
    }

    private void stopDingWei(){
        // The isStarted check makes this a no-op when locating was never started, for example when
        // isNeedLocate was false.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mBaiduMap.setMyLocationEnabled(false);
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    /**
     * Every call replaces the previous location marker overlay with a new one.
     */
    public void showMap(double llat, double llong) {

        LatLng ll = new LatLng(llat, llong);

        // Anchoring at 0.5, 0.5 centres the icon on the point instead of placing its corner there.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.unification_resource_module_me_location);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);

        MarkerOptions options = new MarkerOptions().position(ll).icon(bd).anchor(0.5f, 0.5F);
        if (mLocationOverlay != null) {
            mLocationOverlay.remove();
        }
        mLocationOverlay = mBaiduMap.addOverlay(options);

    }

    /**
     * This only stops locating and unregisters the listener; the mapView passed in is not touched.
     */
    public void onDestroy() {
        stopDingWei();
    }
}
