/*
 * Lays out a ListViewForScrollView holding 30 rows inside a vertical LinearLayout within a
 * 300px-high ScrollView, on a bare Activity with a plain Application. It checks that the list
 * measures to its full content, with a view for every row, instead of a short scrolling window.
 */
package com.cytalin.unificationmanagement.library.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListViewForScrollViewTest {

    @Test
    public void insideAScrollViewEveryRowIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        ListViewForScrollView list = new ListViewForScrollView(activity);
        // simple_list_item_1 rows all have the same height, so the list's height can be checked
        // against a single row's.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // With no divider, the list's height is exactly 30 times one row's; any divider would add
        // pixels between rows.
        list.setDividerHeight(0);
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(content);
        // The scroll view is 480px wide and 300px high.
        activity.setContentView(scrollView, new ViewGroup.LayoutParams(480, 300));
        // Idling the main looper runs the measure and layout passes before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        // All 30 rows exist at once and the list is as tall as they are together, far taller
        // than the 300px scroll view around it.
        assertEquals(30, list.getChildCount());
        View first = list.getChildAt(0);
        // For example, if a row were 48px tall the list would have to be 1440px tall.
        assertEquals(first.getHeight() * 30, list.getHeight());
        // The last visible position is 29, the last of the 30 rows.
        assertEquals(29, list.getLastVisiblePosition());
    }
}
