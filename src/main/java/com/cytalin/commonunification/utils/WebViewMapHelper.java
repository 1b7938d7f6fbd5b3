/*
 * Starts Baidu location updates, turns each fix into a PoiInfo and reverse-geocodes it, then hands
 * the result to the caller's DingweiListener. The constructor only configures the client. dingWei
 * must be called to register the location listener and start receiving fixes. Each fix stores
 * mCurentInfo, which the geocode callback later completes and reports. onDestroy stops updates and
 * releases the GeoCoder.
 */
package com.cytalin.commonunification.utils;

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

public class WebViewMapHelper {

    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder;
    private PoiInfo mCurentInfo;
    private Context mContext;
    private DingweiListener dingweiListener;

    /**
     * The client is built at once; if its creation throws, mLocationClient stays null and both
     * dingWei and onDestroy's client branch do nothing.
     */
    public WebViewMapHelper(Context context, DingweiListener listener) {
        this.mContext = context;
        this.dingweiListener = listener;
        initMap();
    }

    private void initMap() {
        mListner = new MyBDLocationListner();
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);  //打开GPS
        option.setPriority(1);
        option.setCoorType("bd09ll");
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        // Because updates repeat, every periodic fix starts its own reverse-geocode request and so
        // its own callback to the caller.
        option.setScanSpan(1500); //设置定时定位的时间间隔。单位ms
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setOpenAutoNotifyMode(1000, 1, 1);
        LocationClient.setAgreePrivacy(true);
        try {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On top of the periodic updates that start brings, requestLocation asks for an immediate fix.
     */
    public void dingWei() {
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is reported as null and starts no reverse geocode.
            if (bdLocation == null) {
                if (dingweiListener != null) {
                    dingweiListener.dingweiInfo(null);
                }
                return;
            }
            double lat = bdLocation.getLatitude();
            double lon = bdLocation.getLongitude();
            LatLng latLng = new LatLng(lat, lon);
            // A fresh PoiInfo per fix; the geocode callback completes whichever object is stored
            // here when it returns, so a quicker later fix can receive an earlier request's
            // address.
            mCurentInfo = new PoiInfo();
            mCurentInfo.location = latLng;
            mCurentInfo.address = bdLocation.getAddrStr();
            turnBack(latLng);
        }
    }

    private void turnBack(LatLng latLng) {
        // One GeoCoder is made on first use and reused for later fixes; onDestroy releases it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(latLng);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Only reverse geocoding is requested, so the forward-geocode callback is left empty.
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On a null or failed result the fix is still reported, keeping the location service's
            // address and no name.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mCurentInfo.address = result.getAddress();
                mCurentInfo.name = result.getSematicDescription();
            }
            if (dingweiListener != null) {
                dingweiListener.dingweiInfo(mCurentInfo);
            }
        }
    };

    /**
     * Receives null for a null fix, otherwise the PoiInfo holding coordinates, address and, after
     * a successful reverse geocode, a semantic name.
     */
    public interface DingweiListener {
        void dingweiInfo(PoiInfo info);
    }

    //停止定位
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
        // Nulling the field lets turnBack build a new GeoCoder if fixes arrive after this.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

}
