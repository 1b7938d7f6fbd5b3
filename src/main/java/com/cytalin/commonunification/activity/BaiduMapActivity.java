/*
 * Shows a Baidu map either at a point passed in or at the user's live position, and resolves that
 * point's address by reverse geocoding. onCreate picks the mode from the intent extras. The
 * location callback and the geocoder listener then share the fields point, name and address: each
 * new point starts a lookup, and only the answer for the current point is written to those fields
 * and to the two text views. sendLocation reads the fields back into the result intent. Map view
 * lifecycle calls are forwarded in onResume, onPause and onDestroy, where the helper and the
 * geocoder are released as well.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ChatMapHelper;
import com.cytalin.commonunification.utils.ClickProxy;

/**
 * 地图位置
 * <p/>
 * 1)聊天发送位置: opened for a result (ChatActivity, request 1019) without a point, it locates the
 * user, shows the spot and its address, and "发送" returns latitude, longitude (bd09ll), "name"
 * (the spot) and "address" (the full address; empty while it is not known, which the chat takes
 * as a failed location).
 * 2)查看位置: opened with the "latitude" and "longitude" of a received location message, it shows
 * the point with a marker and its address.
 */
public class BaiduMapActivity extends CommonActivity {

    /**
     * Bound by CommonActivity from the layout ids.
     */
    private TextureMapView bmapView;
    private TextView tv_location_name;
    private TextView tv_location_address;

    private ChatMapHelper mapHelper;
    private GeoCoder geoCoder;

    /**
     * The point shown (bd09ll) and its name and address once the geocoder has answered.
     */
    private LatLng point;
    /**
     * These start as "" rather than null, so "发送" before any geocoder answer still puts two
     * non-null strings in the result.
     */
    private String name = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before super.onCreate, because CommonActivity binds the
        // view fields from the decor view there.
        setContentView(R.layout.activity_baidumap);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle("位置信息", R.id.title);
        setActionbarIcon(com.cytalin.resourcelibrary.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener is attached before either branch below can call findAddress, so no answer
        // arrives unheard.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoListener);

        Intent intent = getIntent();
        // Both extras are needed. An intent with only one of them, or no intent at all, opens the
        // send mode.
        boolean showPoint = intent != null && intent.hasExtra("latitude") && intent.hasExtra("longitude");
        // Only the send mode locates the user; the view mode shows the given point.
        mapHelper = new ChatMapHelper(!showPoint, bmapView, this);
        if (showPoint) {
            point = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
            mapHelper.showMap(point.latitude, point.longitude);
            findAddress(point);
        } else {
            tv_location_name.setText("正在定位...");
            mapHelper.setSignMapListener(new ChatMapHelper.SimpleMapListener() {
                @Override
                public void resultSuccess(BDLocation mLocation) {
                    // Baidu reports a failed fix as 4.9E-324 for both coordinates.
                    if (mLocation.getLatitude() == Double.MIN_VALUE && mLocation.getLongitude() == Double.MIN_VALUE) {
                        return;
                    }
                    LatLng located = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    // Fixes repeat every second; the address is looked up again only when the
                    // position moved.
                    if (point == null || point.latitude != located.latitude || point.longitude != located.longitude) {
                        point = located;
                        findAddress(point);
                    }
                }
            });
            setTextViewVisibily("发送", R.id.right_text, new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLocation();
                }
            }, null));
        }
    }

    private void findAddress(LatLng latLng) {
        // The lookup is asynchronous: its answer comes back in geoListener, which checks it
        // against point at that time.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed lookup leaves the previous name and address, or the "正在定位..." text,
            // unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // An answer for a point the user has since moved away from is dropped.
            if (point == null || result.getLocation() == null
                    || result.getLocation().latitude != point.latitude
                    || result.getLocation().longitude != point.longitude) {
                return;
            }
            // A null address becomes "", and the name falls back to the address when the geocoder
            // gives no semantic description.
            address = result.getAddress() == null ? "" : result.getAddress();
            name = result.getSematicDescription() == null ? address : result.getSematicDescription();
            tv_location_name.setText(name);
            tv_location_address.setText(address);
        }
    };

    /**
     * Hands the located point back to the chat, which sends it as a location message.
     */
    private void sendLocation() {
        Intent data = new Intent();
        // Without a fix there are no coordinates in the result, only name and address, which are
        // both "" until an answer comes in.
        if (point != null) {
            data.putExtra("latitude", point.latitude);
            data.putExtra("longitude", point.longitude);
        }
        data.putExtra("name", name);
        data.putExtra("address", address);
        // RESULT_OK is set even without a point, so the receiver must check the extras itself.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        // The map view is resumed before the superclass and paused before it as well.
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        bmapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The helper and geocoder are released first, then the map view they draw on.
        mapHelper.onDestroy();
        geoCoder.destroy();
        bmapView.onDestroy();
        super.onDestroy();
    }
}
