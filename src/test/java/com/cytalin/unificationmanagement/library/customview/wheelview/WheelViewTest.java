/*
 * Exercises WheelView, which takes TosGallery layout params and an end-fling listener, by laying
 * it out three rows tall and dragging it with synthetic touch events. setUp installs a ten-item
 * adapter whose rows are a third of the parent's height, records the selected position on every
 * end of a fling, and selects item 3 before layout. drag moves slowly from the centre line by a
 * given distance, then idles two seconds so the wheel settles. middleRowText finds the child that
 * crosses the centre line, which confirms the row shown in the middle.
 */
package com.cytalin.unificationmanagement.library.customview.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    /**
     * Row height in pixels. The wheel is laid out ROW * 3 = 150 tall, so each row is 50 and the
     * centre line is at 75.
     */
    private static final int ROW = 50;
    private WheelView wheel;
    private final List<Integer> ends = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        // Rows as the app's wheel adapters make them: a third of the wheel's height each.
        wheel.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return "item" + position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) convertView;
                if (view == null) {
                    view = new TextView(parent.getContext());
                    // parent.getHeight() / 3 needs the wheel already measured; at 150 pixels tall
                    // each row is 50, matching ROW. Only new views get layout params, and recycled
                    // views keep theirs.
                    view.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() / 3));
                }
                view.setText("item" + position);
                return view;
            }
        });
        wheel.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                ends.add(v.getSelectedItemPosition());
            }
        });
        // Selected before the wheel has a size: applied once it is laid out.
        wheel.setSelection(3);
        // Layout at 300 by 150 happens here, and the selection made before it takes effect once
        // the wheel has a size, as the first test checks.
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, ROW * 3));
        idle();
    }

    private void idle() {
        // Two seconds of looper time lets the settle animation run to its end before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A slow drag (no fling) by dy pixels, then lifted.
     */
    private void drag(float dy) {
        long down = SystemClock.uptimeMillis();
        // Touches start on the centre line, 1.5 rows or 75 pixels down.
        float y = ROW * 1.5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Twenty moves, 100 ms apart, spread the distance over two seconds, slow enough that no
        // fling builds up.
        for (int i = 1; i <= 20; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 100, y + dy * i / 20, 0));
        }
        // The up comes 500 ms after the last move, at the final point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 100, y + dy, 0));
        idle();
    }

    private String middleRowText() {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View child = wheel.getChildAt(i);
            // The child whose top and bottom straddle y = 75 is the row drawn in the middle. The
            // method returns null if no child spans that line.
            if (child.getTop() <= ROW * 1.5f && child.getBottom() >= ROW * 1.5f) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void dragSettlesOnTheMiddleRowAndReportsTheSelection() {
        assertEquals(3, wheel.getSelectedItemPosition());
        assertEquals("item3", wheel.getSelectedItem());
        assertEquals("item3", middleRowText());

        // Two rows and a bit up: it comes to rest on row 5 and tells the listener.
        drag(-(ROW * 2 + 10));
        // The drag is -(100 + 10) = -110 pixels, two full rows up plus 10. The wheel settles on
        // the nearest row, so 3 + 2 = 5.
        assertEquals(5, wheel.getSelectedItemPosition());
        assertEquals("item5", wheel.getSelectedItem());
        assertEquals("item5", middleRowText());
        // One drag produces exactly one end callback, which carries the new position.
        assertEquals("[5]", ends.toString());

        // setSelection moves the wheel without calling the listener.
        wheel.setSelection(8);
        assertEquals("item8", middleRowText());
        assertEquals(1, ends.size());
    }

    @Test
    public void endsStopTheWheelUnlessItCycles() {
        wheel.setSelection(1);
        // From row 1, a 200-pixel pull down would go three rows past row 0. Without cycling the
        // wheel stops at 0.
        drag(ROW * 4);
        assertEquals(0, wheel.getSelectedItemPosition());

        // Cycling, pulling down past the first row comes round to the last ones.
        wheel.setScrollCycle(true);
        wheel.setSelection(1);
        // From row 1, a 100-pixel pull down goes back two rows. Past 0 it wraps to 9, the last of
        // ten items.
        drag(ROW * 2);
        assertEquals(9, wheel.getSelectedItemPosition());
        assertEquals("item9", middleRowText());
    }
}
