/*
 * Centres a Baidu map on the device and places markers at given coordinates. Both constructors
 * prepare the map at zoom 16 with the my-location layer on and build a location client. The first
 * constructor always starts locating, the second only when flag is true. The first usable fix pans
 * the map to it and stops the client. Each showMap overload pans to a point and adds a marker:
 * with the photo overload's icon, a fixed drawable, or a given drawable whose markers open a popup
 * with the title.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 地图设置
 */
public class KaoQinGroupLocationMapHelper {

    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private TextureMapView mapView;
    private Context mContext;
    /**
     * Public, so callers can add overlays or listeners to the map directly.
     */
    public BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    /**
     * Same as the other constructor with flag true: locating starts at once.
     */
    public KaoQinGroupLocationMapHelper(TextureMapView mapView, Context mContext) {
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        dingWei();
    }

    public KaoQinGroupLocationMapHelper(boolean flag, TextureMapView mapView, Context mContext) {
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (flag) {
            dingWei();
        }
    }

    private void initMap() {
        //去掉缩放控件
        View child = mapView.getChildAt(1);
        // Only the child at index 1 is checked, and it is hidden only if it is an ImageView or
        // ZoomControls.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory
                .zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        // 设置定位数据
        mBaiduMap.setMyLocationEnabled(true);

        mListner = new MyBDLocationListner();
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setCoorType("bd09ll"); // 设置坐标类型
        // The client asks for a fix every 1000 ms, but the listener stops it after the first
        // usable one.
        mOption.setScanSpan(1000);

        {
            LocationClient.setAgreePrivacy(true);
            try {
                // If this throws, mLocationClient stays null and dingWei and stopDingWei skip
                // location work.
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
     */
    public void dingWei() {
        if (mLocationClient != null) {
            mLocationClient.registerLocationListener(mListner);
            mLocationClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void stopDingWei() {
        // A no-op when the client was never built or is already stopped.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }
    /**
     * Does nothing if the map is null. The map moves and the marker appears only after the photo
     * loads. If loading fails or is cancelled, nothing is shown.
     */
    public void showMap(double latitude, double logitude, String title, String photoPath) {
        if (mBaiduMap != null) {
            final LatLng convertLatLng = new LatLng(latitude, logitude);
            final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
            viewTuding.setPhotoPath(photoPath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // The marker icon is made from viewTuding here, once loading has completed.
                    final BitmapDescriptor cameraBitmap = BitmapDescriptorFactory.fromView(viewTuding);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
                    mBaiduMap.animateMapStatus(u);
                    // zIndex 4 and draggable, as in the other overloads.
                    MarkerOptions ooA = new MarkerOptions().position(convertLatLng)
                            .icon(cameraBitmap).zIndex(4).draggable(true);
                    mBaiduMap.addOverlay(ooA);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
    /**
     * The title is stored under "info" on the marker. It is shown only if the resId overload's
     * click listener is installed on this map.
     */
    public void showMap(double latitude, double logitude, String title) {
        LatLng convertLatLng = new LatLng(latitude, logitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
        mBaiduMap.animateMapStatus(u);
        MarkerOptions options = new MarkerOptions().position(convertLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_company)).zIndex(4).draggable(true);
        // The marker carries the title in its extra info.
        final Marker marker = (Marker)mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", title);
        marker.setExtraInfo(bundle);
    }
    public void showMap(double latitude, double logitude, String title, int resId) {
        LatLng convertLatLng = new LatLng(latitude, logitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(convertLatLng);
        mBaiduMap.animateMapStatus(u);
        MarkerOptions options = new MarkerOptions().position(convertLatLng)
                .icon(BitmapDescriptorFactory.fromResource(resId)).zIndex(4).draggable(true);
        final Marker marker = (Marker)mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", title);
        marker.setExtraInfo(bundle);
        // A map-wide listener that replaces any earlier one and serves every marker, including
        // those from the other overloads. Each call installs it anew.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                textView.setLayoutParams(params);
                textView.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.popup);
                // The text comes from the clicked marker's bundle, not from this call's title.
                textView.setText((String) marker.getExtraInfo().get("info"));
                textView.setTextColor(Color.BLACK);
                textView.setWidth(300);

                InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {
                    // Tapping the popup moves the clicked marker 0.005 degrees north and east,
                    // then hides the popup. For example, 39.900, 116.400 becomes 39.905, 116.405.
                    public void onInfoWindowClick() {
                        LatLng ll = marker.getPosition();
                        LatLng llNew = new LatLng(ll.latitude + 0.005,
                                ll.longitude + 0.005);
                        marker.setPosition(llNew);
                        mBaiduMap.hideInfoWindow();
                    }
                };
                LatLng ll = marker.getPosition();
                // The y offset of -47 places the popup above the marker's position rather than on
                // it.
                mInfoWindow = new InfoWindow(
                       BitmapDescriptorFactory.fromView(textView), ll, -47,
                        infoWindowClickListener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
    /**
     * 生命周期任务处理
     */
    public void onDestroy() {
        // Only stops location; markers and the click listener stay on the map.
        stopDingWei();
    }
    /**
     * 清除所有定位点
     */
    public void clearMapAllPoint() {
        // Removes every overlay, including markers added by showMap.
        mBaiduMap.clear();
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
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
            // Pans without changing zoom; no marker is placed at the device's position.
            mBaiduMap.animateMapStatus(u);
            // After the first usable fix, dingWei must be called again to get another.
            if (mLocationClient != null && mLocationClient.isStarted()) {
                stopDingWei();
            }
        }
    }
}
