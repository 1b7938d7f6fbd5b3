/*
 * Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK, which no Maven registry serves. Written from its callers: a
 * view holding the map (getMap) as its first child, the map logo as its second (callers hide it)
 * and the zoom buttons as its third (showZoomControls). It follows the screen's life through
 * onResume, onPause and onDestroy.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.standin.Geocoding;

public class MapView extends FrameLayout {
    private MapSurface surface;
    private ZoomControls zoomControls;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        Geocoding.setContext(context);
        surface = new MapSurface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The logo child is an ImageView with no picture, so it shows nothing, whereas the SDK's
        // MapView shows the Baidu logo in this second child.
        ImageView logo = new ImageView(context);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                surface.map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                surface.map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return surface.map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        if (!destroyed) {
            surface.map.redraw();
        }
    }

    /** Nothing to pause: the stand-in draws only when the map changes. */
    public void onPause() {
    }

    /** Frees the map: its overlays are taken off and it is drawn no more. */
    public void onDestroy() {
        destroyed = true;
        surface.map.clear();
        surface.setVisibility(View.GONE);
    }
}
