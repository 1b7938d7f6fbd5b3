/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK, which no Maven registry serves.
 * Written from its callers: the map of a MapView or TextureMapView. Baidu draws its map tiles
 * from its servers; this stand-in has no tiles, so it draws a plain ground with the tile grid and,
 * over it, what the app puts on the map: lines, markers, the user's position (a dot with its
 * accuracy circle, or the configured marker) and the info window, all placed by the map's status
 * (target and zoom). A drag pans the map, a tap on a marker or the info window tells its
 * listener, and every touch goes to the OnMapTouchListener first.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    private static final int GROUND_COLOR = 0xFFF2EFE9;
    private static final int GRID_COLOR = 0xFFDDD8CC;
    private static final int LOCATION_COLOR = 0xFF3385FF;
    private static final int MARKER_COLOR = 0xFFE84B3C;

    private final View view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, null);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    private InfoWindow infoWindow;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    BaiduMap(View view) {
        this.view = view;
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        /** @return true when the click was handled */
        boolean onMarkerClick(Marker marker);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.apply(status, getProjection());
            redraw();
        }
    }

    /** Moves the map as setMapStatus does; the stand-in does not animate the move. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(status.target, status.zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus(), view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        redraw();
        return overlay;
    }

    /** Takes every overlay and the info window off the map. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (data != null && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            status = new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom, null);
        }
        redraw();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        if (configuration != null) {
            locationConfiguration = configuration;
            redraw();
        }
    }

    /** The SDK's earlier spelling of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        redraw();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void redraw() {
        view.invalidate();
    }

    void zoomBy(float delta) {
        // The zoom is not held to a range here, so repeated calls can go past any level. The SDK
        // keeps the zoom between its minimum and maximum levels.
        status = new MapStatus(status.target, status.zoom + delta, null);
        redraw();
    }

    /** The map view's touch handling. */
    boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(lastX - event.getX(), lastY - event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void panBy(float dx, float dy) {
        Point center = new Point(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy));
        status = new MapStatus(getProjection().fromScreenLocation(center), status.zoom, null);
        redraw();
    }

    private void tap(float x, float y) {
        Context context = view.getContext();
        Projection projection = getProjection();
        if (infoWindow != null) {
            RectF bounds = infoWindowBounds(infoWindow, projection, context);
            if (bounds != null && bounds.contains(x, y)) {
                if (infoWindow.listener != null) {
                    infoWindow.listener.onInfoWindowClick();
                }
                return;
            }
        }
        if (markerClickListener == null) {
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && markerBounds((Marker) overlay, projection, context).contains(x, y)) {
                if (markerClickListener.onMarkerClick((Marker) overlay)) {
                    return;
                }
            }
        }
    }

    private RectF markerBounds(Marker marker, Projection projection, Context context) {
        double[] p = projection.toScreen(marker.position);
        Bitmap icon = marker.icon == null ? null : marker.icon.bitmap(context);
        float density = context.getResources().getDisplayMetrics().density;
        float width = icon == null ? 20 * density : icon.getWidth();
        float height = icon == null ? 28 * density : icon.getHeight();
        float left = (float) p[0] - marker.anchorX * width;
        float top = (float) p[1] - marker.anchorY * height;
        return new RectF(left, top, left + width, top + height);
    }

    private RectF infoWindowBounds(InfoWindow window, Projection projection, Context context) {
        Bitmap bitmap = window.bitmap == null ? null : window.bitmap.bitmap(context);
        if (bitmap == null || window.position == null) {
            return null;
        }
        double[] p = projection.toScreen(window.position);
        float left = (float) p[0] - bitmap.getWidth() / 2f;
        float bottom = (float) p[1] + window.yOffset;
        return new RectF(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }

    /** Draws the map into the map view's canvas. */
    void draw(Canvas canvas) {
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        canvas.drawColor(GROUND_COLOR);
        drawGrid(canvas, projection, density);
        for (Overlay overlay : new ArrayList<>(overlays)) {
            // Only polylines and markers are drawn. Any other overlay stays in the list but is
            // never shown, while the SDK draws every overlay kind it offers.
            if (overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay, projection);
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, projection, context, density);
            }
        }
        if (myLocationEnabled && locationData != null) {
            drawMyLocation(canvas, projection, context, density);
        }
        if (infoWindow != null) {
            RectF bounds = infoWindowBounds(infoWindow, projection, context);
            if (bounds != null) {
                canvas.drawBitmap(infoWindow.bitmap.bitmap(context), bounds.left, bounds.top, null);
            }
        }
    }

    private void drawGrid(Canvas canvas, Projection projection, float density) {
        double tile = 256.0 * density;
        double[] origin = projection.toScreen(new LatLng(85.05112878, -180));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(GRID_COLOR);
        double startX = origin[0] - Math.floor(origin[0] / tile) * tile;
        double startY = origin[1] - Math.floor(origin[1] / tile) * tile;
        for (double x = startX; x < view.getWidth(); x += tile) {
            canvas.drawLine((float) x, 0, (float) x, view.getHeight(), paint);
        }
        for (double y = startY; y < view.getHeight(); y += tile) {
            canvas.drawLine(0, (float) y, view.getWidth(), (float) y, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline polyline, Projection projection) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : polyline.points) {
            double[] p = projection.toScreen(point);
            if (first) {
                path.moveTo((float) p[0], (float) p[1]);
                first = false;
            } else {
                path.lineTo((float) p[0], (float) p[1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(polyline.width);
        paint.setColor(polyline.color);
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker, Projection projection, Context context, float density) {
        RectF bounds = markerBounds(marker, projection, context);
        Bitmap icon = marker.icon == null ? null : marker.icon.bitmap(context);
        if (icon != null) {
            canvas.drawBitmap(icon, bounds.left, bounds.top, null);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MARKER_COLOR);
        float radius = bounds.width() / 2;
        canvas.drawCircle(bounds.centerX(), bounds.top + radius, radius, paint);
        Path tip = new Path();
        tip.moveTo(bounds.left + radius * 0.3f, bounds.top + radius * 1.6f);
        tip.lineTo(bounds.right - radius * 0.3f, bounds.top + radius * 1.6f);
        tip.lineTo(bounds.centerX(), bounds.bottom);
        tip.close();
        canvas.drawPath(tip, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(bounds.centerX(), bounds.top + radius, radius * 0.4f, paint);
    }

    private void drawMyLocation(Canvas canvas, Projection projection, Context context, float density) {
        double[] p = projection.toScreen(new LatLng(locationData.latitude, locationData.longitude));
        float x = (float) p[0];
        float y = (float) p[1];
        Bitmap custom = locationConfiguration.customMarker == null ? null : locationConfiguration.customMarker.bitmap(context);
        if (custom != null) {
            canvas.drawBitmap(custom, x - custom.getWidth() / 2f, y - custom.getHeight() / 2f, null);
            return;
        }
        float accuracy = (float) (locationData.accuracy / projection.metersPerPixel());
        if (accuracy > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x333385FF);
            canvas.drawCircle(x, y, accuracy, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(LOCATION_COLOR);
        canvas.drawCircle(x, y, 6 * density, paint);
        if (locationConfiguration.enableDirection) {
            double angle = Math.toRadians(locationData.direction);
            float tipX = x + (float) (Math.sin(angle) * 14 * density);
            float tipY = y - (float) (Math.cos(angle) * 14 * density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            canvas.drawLine(x, y, tipX, tipY, paint);
        }
    }
}
