/*
 * Builds a five-row SwipeMenuListView with two 100px buttons per row. Every menu-button click and
 * row click is recorded as a string in clicks, so each test checks the order and content of what
 * the listeners received. Gestures are synthesized as MotionEvents dispatched to the list. Each is
 * followed by idle(), which advances the main looper by 500ms so open/close scrolling has settled
 * before positions and open state are read.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
public class SwipeMenuListViewTest {
    private Activity activity;
    private SwipeMenuListView listView;
    /**
     * Holds "position:title" for menu clicks and "row item" for row clicks, in the order they
     * arrive.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new SwipeMenuListView(activity);
        // Two buttons on every row; the creator relabels the first one per row, as the app's
        // "置顶/取消置顶" menus do.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                menu.addMenuItem(item("置顶"));
                menu.addMenuItem(item("删除"));
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // getView runs per row. Even positions keep 置顶 and odd ones get 取消置顶, so row 3
                // shows 取消置顶 and row 2 shows 置顶.
                menu.getMenuItem(0).setTitle(position % 2 == 0 ? "置顶" : "取消置顶");
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The title is read at click time, so it reflects the per-row relabel.
                clicks.add(position + ":" + menu.getMenuItem(index).getTitle());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks.add("row " + parent.getAdapter().getItem(position));
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rows.add("r" + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // The list gets 480×800px, and setUp idles afterwards so the rows are laid out before any
        // test reads them.
        activity.setContentView(listView, new ViewGroup.LayoutParams(480, 800));
        idle();
    }

    private SwipeMenuItem item(String title) {
        SwipeMenuItem item = new SwipeMenuItem(activity);
        item.setTitle(title);
        // Two 100px buttons make each menu 200px wide, which is why an open row's content sits at
        // -200.
        item.setWidth(100);
        item.setBackground(new ColorDrawable(0xffff0000));
        item.setTitleColor(0xffffffff);
        item.setTitleSize(15);
        return item;
    }

    private void idle() {
        // Advances the main looper clock by 500ms, running everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SwipeMenuLayout row(int position) {
        // The list holds views only for visible rows, so the adapter position is offset by the
        // first visible one. With every row on screen, row(3) is child 3.
        return (SwipeMenuLayout) listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private void swipe(float fromX, float toX, float y) {
        // All events of a gesture share this down time as their start.
        long down = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves in equal steps 40ms apart; for 400→150 each step moves 25px left.
            float x = fromX + (toX - fromX) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 40, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at toX 500ms after the down, then the looper is idled so the row
        // settles.
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void menuButtonClickReportsRowPositionAndButtonIndex() {
        SwipeMenuView menuView = row(3).getMenuView();
        // getView relabelled row 3's first button.
        assertEquals("取消置顶", ((TextView) ((ViewGroup) menuView.getChildAt(0)).getChildAt(0)).getText().toString());

        // Clicks row 3's 删除, then row 3's relabelled first button, then row 2's first button.
        menuView.getChildAt(1).performClick();
        menuView.getChildAt(0).performClick();
        row(2).getMenuView().getChildAt(0).performClick();
        // Menu clicks report the row position and the title of the button clicked, in order.
        assertEquals("[3:删除, 3:取消置顶, 2:置顶]", clicks.toString());
    }

    @Test
    public void swipingLeftOpensTheMenuAndATapOnTheRowClosesItWithoutClicking() {
        SwipeMenuLayout row = row(1);
        // Every touch lands at the vertical middle of row 1.
        float y = row.getTop() + row.getHeight() / 2f;

        // Less than half of the 200px menu: it closes again.
        swipe(400, 330, y);
        // A 70px drag (400→330) is under 100px, half the menu, so the row snaps back shut.
        assertFalse(row.isOpen());
        assertEquals(0, row.getContentView().getLeft());

        // A 250px drag is past half the menu, so the row opens; it stops at the menu's full width.
        swipe(400, 150, y);
        assertTrue(row.isOpen());
        // Hosts ask getBool() whether a touch belonged to the menus before handling a row tap.
        assertTrue(listView.getBool());
        assertEquals(-200, row.getContentView().getLeft());

        // A tap on the open row's content closes the menu; it is not a row click.
        long down = SystemClock.uptimeMillis();
        // While the menu is open, the content spans -200..280px, so x=50 lands on the content, not
        // on a button.
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, y, 0));
        idle();
        assertFalse(row.isOpen());
        assertEquals(0, row.getContentView().getLeft());
        assertTrue(clicks.isEmpty());
        // getBool stays true after the closing tap, since that tap went to the menu.
        assertTrue(listView.getBool());

        // With the menu closed the same tap clicks the row.
        down = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, y, 0));
        idle();
        assertEquals("[row r1]", clicks.toString());
        // After a plain row click, getBool reports false.
        assertFalse(listView.getBool());
    }
}
