/*
 * Static plane-geometry helpers for touch handling: the distance and midpoint between two points
 * or between the first two pointers of a MotionEvent, the angle of the line between two points,
 * and rotating a point about a pivot.
 */
package com.cytalin.unificationmanagement.library.customview.scaleImageView;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MathUtils {

    /**
     * Reads pointer indexes 0 and 1, so the event must carry at least two pointers, as during a
     * pinch.
     */
    public static float distance(MotionEvent event) {
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    public static float distance(PointF point0, PointF point1) {
        return distance(point0.x, point0.y, point1.x, point1.y);
    }

    /**
     * Euclidean distance; for example (0,0) and (3,4) give sqrt(9 + 16) = 5.
     */
    public static float distance(float x0, float y0, float x1, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Writes into the caller's PointF rather than returning a new one, so one point object can be
     * reused across events.
     */
    public static void midpoint(MotionEvent event, PointF point) {
        midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), point);
    }

    public static void midpoint(float x0, float y0, float x1, float y1, PointF point) {
        point.x = (x0 + x1) / 2;
        point.y = (y0 + y1) / 2;
    }

    /**
     * Rotates the point in place; the angle goes straight into Math.cos and Math.sin, so it is in
     * radians, and (1,0) turned about (0,0) by π/2 lands near (0,1).
     */
    public void rotate(PointF point, PointF pivot, float degrees) {
        float x = point.x;
        float y = point.y;

        float cx = pivot.x;
        float cy = pivot.y;

        //点 绕着（cx,cy）点旋转degrees角度（弧度）
        point.x = (float) (cx + (Math.cos(degrees) * (x - cx) - Math.sin(degrees) * (y - cy)));
        point.y = (float) (cy + (Math.sin(degrees) * (x - cx) + Math.cos(degrees) * (y - cy)));
    }

    /**
     * @param start
     * @param end
     * @return 互相点之间的弧度
     */
    public static float angle(PointF start, PointF end) {
        return angle(start.x, start.y, end.x, end.y);
    }

    /**
     * atan2(dy, dx) yields radians in [-π, π]; from (0,0) to (0,1) gives π/2.
     */
    public static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.atan2(y1 - y0, x1 - x0);
    }
}
