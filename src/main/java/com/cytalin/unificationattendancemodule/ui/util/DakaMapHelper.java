/*
 * Gets the device's current position and reports it as an address to a DingweiListener. dingWei
 * registers MyBDLocationListner, starts the client and asks for a fix. Each fix is stored in
 * mCurentInfo and sent to a lazily made GeoCoder. The geocoder's answer replaces mCurentInfo and
 * is passed to the listener, or null is passed when the lookup fails. Location stops only in
 * onDestroy, which also frees the GeoCoder, so fixes and callbacks keep repeating until then.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class DakaMapHelper {
    private Context mContext;

    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    /**
     * 定位监听
     *
     */
    private class MyBDLocationListner implements BDLocationListener {
        public void onReceiveLocation(BDLocation location) {

            // A null fix is reported as null at once, with no geocoding.
            if (location == null) {
                if (dingweiListener!=null){
                    dingweiListener.dingweiInfo(null);
                }
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            LatLng latLng = new LatLng(latitude, longitude);
            // This value, with the client's own address string, lasts only until the geocoder
            // answers, which overwrites it.
            mCurentInfo = new PoiInfo();
            mCurentInfo.location = latLng;
            mCurentInfo.address = location.getAddrStr();
            turnBack(latLng);
        }
    }

    private void turnBack(LatLng latLng) {
        // Created on the first fix and reused for later ones until onDestroy destroys it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption option2 = new ReverseGeoCodeOption().location(latLng);
        mGeoCoder.reverseGeoCode(option2);
    }
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = result.getSematicDescription();
            }else {
                // Any failed or empty result clears the stored info, so the listener gets null,
                // the same as for a null fix.
                mCurentInfo=null;
            }
            if (dingweiListener!=null){
                dingweiListener.dingweiInfo(mCurentInfo);
            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

    };

    private PoiInfo mCurentInfo;

    /**
     * Nothing is located until dingWei is called.
     */
    public DakaMapHelper(Context context, DingweiListener dingweiListener) {
        this.mContext = context;
        this.dingweiListener=dingweiListener;
        initMap();
    }

    private DingweiListener dingweiListener;
    private GeoCoder mGeoCoder;

    private void initMap() {

        mListner = new MyBDLocationListner();
        LocationClientOption mOption = new LocationClientOption();
        // 打开gps
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setPriority(3);
        mOption.setCoorType("bd09ll"); // 设置坐标类型
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(true);
        // Fixes repeat every 1500 ms while started, and each one triggers a reverse geocode and a
        // listener callback.
        mOption.setScanSpan(1500);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setLocationNotify(true);
        mOption.setOpenAutoNotifyMode(1000, 1, 1);
        {
            LocationClient.setAgreePrivacy(true);
            try {
                // The given context is passed as is, not its application context.
                mLocationClient = new LocationClient(mContext);
                mLocationClient.setLocOption(mOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定位
     *
     */
    public void dingWei() {
        // requestLocation asks for an immediate fix on top of the periodic ones. Does nothing if
        // building the client failed.
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }
    /**
     * 重新启动定位
     */
    public void reDingWei() {
        // Does not register the listener, so results arrive only if dingWei ran earlier.
        if (mLocationClient != null) {
            mLocationClient.restart();
            mLocationClient.requestLocation();
        }
    }
    /**
     * 生命周期
     */
    public void onDestroy() {
        // Unregisters and stops even if the client was never started.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();

        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }
    public interface DingweiListener{
        void dingweiInfo(PoiInfo poiInfo);
    }
}
