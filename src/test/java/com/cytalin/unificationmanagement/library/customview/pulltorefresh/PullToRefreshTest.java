/*
 * Drives PullToRefreshListView and PullToRefreshScrollView with synthetic finger drags to check
 * when a pull reaches the refresh listener. setUp puts a 40-row list in a 480 by 800 frame so the
 * list can scroll. drag sends a down, twenty moves, a still pause and an up, then idles so any
 * spring-back or refresh animation finishes. Each test sets a mode and a listener, then asserts on
 * the shared calls list, isRefreshing and the scroll offset.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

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
public class PullToRefreshTest {
    private Activity activity;
    private PullToRefreshListView listView;
    /**
     * Written by the listeners and read by the assertions. JUnit builds a new test object for each
     * test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<>();
        // Forty rows give the list more content than its box, so it has an end that setSelection
        // can move to in the pull-up case.
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        FrameLayout root = new FrameLayout(activity);
        root.addView(listView, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        idle();
    }

    private void idle() {
        // Advances the main looper by 500 ms of virtual time instead of only draining it, so
        // delayed posts such as scroll animations also run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A finger drag on the view from fromY to toY in small steps, held still a moment (so nothing
     * flings), then lifted.
     */
    private void drag(View view, float fromY, float toY) {
        // Every event shares this down time, and each later event time is an offset from it, so
        // the view sees real intervals between moves.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            // Linear steps: with fromY 100 and toY 600, step 1 is at 125 and step 20 lands exactly
            // on 600.
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        // Five more moves at toY, 50 ms apart, hold the finger still for 250 ms, so the speed at
        // lift is near zero and no fling follows.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + i * 50, MotionEvent.ACTION_MOVE, 200, toY, 0));
        }
        // The up comes 300 ms after the last stepped move, at the final position.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 300, MotionEvent.ACTION_UP, 200, toY, 0));
        idle();
    }

    @Test
    public void pullingDownPastTheHeaderCallsTheRefreshListenerUntilComplete() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("refresh");
            }
        });

        // A short pull (less than the header's height) springs back without a refresh.
        drag(listView, 100, 140);
        assertTrue(calls.isEmpty());
        assertFalse(listView.isRefreshing());

        // A pull of 500 pixels goes past the header height. The listener fires once, and the view
        // stays scrolled by a negative offset while refreshing.
        drag(listView, 100, 600);
        assertEquals(1, calls.size());
        assertTrue(listView.isRefreshing());
        assertTrue(listView.getScrollY() < 0);

        // While refreshing another pull starts nothing.
        drag(listView, 100, 600);
        assertEquals(1, calls.size());

        // onRefreshComplete ends the refreshing state, and the idle after it lets the view scroll
        // back so getScrollY returns to 0.
        listView.onRefreshComplete();
        idle();
        assertFalse(listView.isRefreshing());
        assertEquals(0, listView.getScrollY());

        // Pulling up at the top of the list is not a refresh in this mode.
        drag(listView, 600, 100);
        assertEquals(1, calls.size());
    }

    @Test
    public void bothModeTellsPullDownFromPullUpAndDisabledDoesNothing() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // OnRefreshListener2 has a separate callback for each direction, which lets BOTH mode
        // record down and up apart.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // The first pull must be completed before the next, because a pull made while refreshing
        // starts nothing.
        drag(listView, 100, 600);
        listView.onRefreshComplete();
        idle();

        // Scroll to the last row, then pull up from there.
        ListView list = listView.getRefreshableView();
        // Selecting the last row puts the list at its end, where a drag from 600 to 100 counts as
        // a pull from the end.
        list.setSelection(list.getCount() - 1);
        idle();
        drag(listView, 600, 100);
        listView.onRefreshComplete();
        idle();
        assertEquals("[down, up]", calls.toString());

        // Once DISABLED, even a full pull from the top adds no call and leaves isRefreshing false.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        list.setSelection(0);
        idle();
        drag(listView, 100, 600);
        assertEquals(2, calls.size());
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void scrollViewTakesLayoutChildrenAndRefreshesAtTheTop() {
        // Uses the shared activity but sets its own content view later, which replaces the list
        // frame from setUp.
        PullToRefreshScrollView scrollView = new PullToRefreshScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(2000);
        // 2000 pixels of content in an 800-pixel box leaves the inner scroll view room to scroll
        // down to 1000.
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));
        // The content goes into the inner scroll view, not next to it.
        assertEquals(scrollView.getRefreshableView(), content.getParent());
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                calls.add("refresh");
            }
        });
        activity.setContentView(scrollView, new ViewGroup.LayoutParams(480, 800));
        idle();

        // Scrolled away from the top, pulling down scrolls the content instead.
        scrollView.getRefreshableView().scrollTo(0, 1000);
        // At scroll position 1000 the same 500-pixel drag moves the content, so calls stays empty.
        drag(scrollView, 100, 600);
        assertTrue(calls.isEmpty());

        // Back at the top, the pull refreshes.
        scrollView.getRefreshableView().scrollTo(0, 0);
        drag(scrollView, 100, 600);
        assertEquals(1, calls.size());
    }
}
