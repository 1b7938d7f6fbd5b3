/*
 * Checks under Robolectric that ActionBarView shows the title it is given and that tapping a row
 * of its right-hand RecyclerView hands that row's CustomTabEntity to the click listener. The tab
 * helper builds entities with a fixed title and id. The test attaches the bar to a real activity
 * and idles the main looper so the RecyclerView lays out its rows. It then taps the rows in
 * reverse order and compares the recorded ids.
 */
package com.cytalin.unificationmanagement.library.customview.actionbarview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionBarViewTest {

    /**
     * The title is captured from the argument and returned by the overridden getTabTitle, while
     * the id goes through setTabId, so a later getTabId on the same entity returns it.
     */
    private static CustomTabEntity tab(final String title, String id) {
        CustomTabEntity entity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }
        };
        entity.setTabId(id);
        return entity;
    }

    @Test
    public void showsTitleAndReportsTheTappedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarView actionBar = new ActionBarView(activity);
        actionBar.setActionBarTitle("通讯录");
        actionBar.setActionBarRightData(true, Arrays.asList(tab("搜索", "search"), tab("添加", "add")));
        // The listener appends ids in tap order, so the expected string records which row was
        // tapped first.
        final List<String> clicked = new ArrayList<>();
        actionBar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                clicked.add(entity.getTabId());
            }
        });
        // A fixed width of 480 gives the bar a size to measure. Without attaching it and idling
        // the looper, the RecyclerView would have no child views to tap.
        activity.setContentView(actionBar, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("通讯录", ((TextView) actionBar.findViewById(R.id.actionBarTitle)).getText().toString());
        RecyclerView right = actionBar.findViewById(R.id.recyclerview_tab_right);
        assertEquals(2, right.getChildCount());
        // Index 1 is tapped before index 0, and the result [add, search] shows that row order
        // follows list order, so index 1 is the add tab.
        right.getChildAt(1).performClick();
        right.getChildAt(0).performClick();
        assertEquals("[add, search]", clicked.toString());
    }
}
