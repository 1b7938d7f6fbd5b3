/*
 * Gets device location fixes from the Baidu location SDK, turns each into an address by reverse
 * geocoding, and reports the result to a DingweiListener. The constructor configures a
 * LocationClient, and dingWei registers the inner listener and starts it. Each fix builds a new
 * mCurentInfo with the coordinates and the SDK address, then turnBack sends a reverse-geocode
 * request. That request's callback overwrites address and name on success and hands mCurentInfo to
 * the listener either way, so both callbacks share that field. onDestroy unregisters the listener,
 * stops the client and releases the GeoCoder.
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

public class DakaMapHelper {

    private Context mContext;
    /**
     * 定位
     */
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    /**
     * 当前的坐标
     */
    private PoiInfo mCurentInfo;

    private GeoCoder mGeoCoder;

    private DingweiListener dingweiListener;

    /**
     * initMap runs here, so the client is configured before dingWei can start it.
     */
    public DakaMapHelper(Context context, DingweiListener dingweiListener) {
        this.mContext = context;
        this.dingweiListener = dingweiListener;
        initMap();
    }

    private void initMap() {
        mListner = new MyBDLocationListner();
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setIsNeedAddress(true);    //同步获取当前地址
        clientOption.setOpenGps(true);//打开gps
        clientOption.setPriority(1);
        // 设置坐标类型
        clientOption.setCoorType("bd09ll");
        clientOption.setIgnoreKillProcess(false);
        clientOption.SetIgnoreCacheException(true);
        // 设置定位间隔，单位毫秒
        clientOption.setScanSpan(1500);
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        clientOption.setLocationNotify(true);

        clientOption.setOpenAutoNotifyMode(1000, 1, 1);

        // Privacy consent is set before the LocationClient is constructed just below.
        LocationClient.setAgreePrivacy(true);

        // If construction throws, mLocationClient stays null; dingWei and onDestroy then do
        // nothing with it, and no fix is ever delivered.
        try {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.setLocOption(clientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图的定位
     */
    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // A null fix is reported straight to the listener as null, with no geocode request.
            if (bdLocation == null) {
                if (dingweiListener != null) {
                    dingweiListener.dingweiInfo(null);
                }
                return;
            }
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();

            LatLng ll = new LatLng(latitude, longitude);
            // A fresh PoiInfo per fix; the geocode callback writes into whichever PoiInfo is
            // current when its answer arrives.
            mCurentInfo = new PoiInfo();
            mCurentInfo.location = ll;
            mCurentInfo.address = bdLocation.getAddrStr();
            turnBack(ll);
        }
    }

    /**
     * 启动定位
     */
    public void dingWei() {
        // Only acts if the client was built in initMap.
        if (null != mLocationClient) {
            //注册位置监听器
            mLocationClient.registerLocationListener(mListner);
            //调用LocationClient的start()方法，便可发起定位请求
            mLocationClient.start();
            //调用requestLocation()方法，异步发起定位请求
            mLocationClient.requestLocation();
        }
    }

    /**
     * Reverse-geocodes one coordinate; the answer comes back asynchronously in geoListener, not as
     * a return value.
     */
    private void turnBack(LatLng locl) {
        // One GeoCoder is made on first use and reused for later fixes; onDestroy releases it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            // 设置地理编码查询结果监听者
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        ReverseGeoCodeOption reverseGeoCodeOption1 = reverseGeoCodeOption
                .location(locl);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption1);
    }

    /**
     * 反geo搜索结果的回调接口
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        // On a null or failed result, the listener still receives mCurentInfo, with the SDK's own
        // address string and no name.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mCurentInfo.address = result.getAddress();
                mCurentInfo.name = result.getSematicDescription();
            }

            //将定位的地址返回给监听者
            if (dingweiListener != null) {
                dingweiListener.dingweiInfo(mCurentInfo);
            }
        }
    };

    /**
     * 销毁百度定位
     */
    public void onDestroy() {
        // Stops further fixes before the GeoCoder is destroyed, so a later fix does not reach a
        // released coder; the null reset lets turnBack build a new one.
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(mListner);// 注销掉监听
            mLocationClient.stop(); // 停止定位服务
        }

        if (null != mGeoCoder) {
            mGeoCoder.destroy(); // 销毁搜索
            mGeoCoder = null;
        }
    }

    /**
     * dingweiInfo receives null when the SDK gives no location, otherwise the PoiInfo for the
     * latest fix.
     */
    public interface DingweiListener {
        void dingweiInfo(PoiInfo info);
    }
}
