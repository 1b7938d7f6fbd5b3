package com.cytalin.compasscenter.ui.activity;

import static com.cytalin.unificationxietongmodule.Screens.intent;
import static com.cytalin.unificationxietongmodule.Screens.open;
import static com.cytalin.unificationxietongmodule.Screens.shown;
import static com.cytalin.unificationxietongmodule.Screens.text;
import static com.cytalin.unificationxietongmodule.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.compasscenter.ui.adapter.CompassCategoryListAdapter;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.Screens;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The task compass screens, opened as the home's task views open them, logged in and with no
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.loggedInWithoutBackend();
    }

    @Test
    public void myTasksShowNoTasksAndOpenTheFilter() throws Exception {
        Intent intent = intent("CompassMainActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("actionBarStyle", "1");
        Activity screen = open(intent);
        assertEquals("我的待办", text(screen, R.id.title));
        assertTrue(shown(screen, R.id.left_icon));
        // the category request fails: no tabs, the no-data panel
        waitUntil(() -> Screens.showsNoData(screen));
        // "+" beside the tabs opens all categories
        screen.findViewById(R.id.rel_add_category).performClick();
        assertEquals(TaskCategoryListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.right_icon).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        assertTrue(filter.findViewById(R.id.shaixuan_bydate).isShown());
        assertEquals("确定", ((android.widget.TextView) filter.findViewById(R.id.tv_shaixuan_ok)).getText().toString());
    }

    @Test
    public void allCategoriesListTheFixedOnesAndHandTheChoiceBack() throws Exception {
        Intent intent = intent("TaskCategoryListActivity");
        intent.putExtra("loginTokenInfo", "");
        Activity screen = open(intent);
        RecyclerView categories = screen.findViewById(R.id.recycler_category_list);
        // without backend the fixed categories still come, each counting 0
        waitUntil(() -> categories.getAdapter().getItemCount() >= 7);
        CompassCategoryListAdapter adapter = (CompassCategoryListAdapter) categories.getAdapter();
        assertEquals("待办(0)", adapter.getItem(0).getTabTitle());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            categories.measure(0, 0);
            categories.layout(0, 0, 1080, 1920);
            categories.getChildAt(2).findViewById(R.id.tv_category_name).performClick();
            assertEquals("compass_notification_cur_category", events.types.get(0));
            assertEquals("-3", events.categories.get(0).getCategoryId());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void searchingTasksShowsNoData() throws Exception {
        Intent intent = intent("CompassSearchListActivity");
        intent.putExtra("tab", 0);
        intent.putExtra("categoryId", "-1");
        Activity screen = open(intent);
        assertTrue(Screens.showsNoData(screen));
        assertFalse(shown(screen, R.id.listview_board_search));
        ((EditText) screen.findViewById(R.id.edit_search_board)).setText("周报");
        assertTrue(shown(screen, R.id.listview_board_search));
        Screens.idle();
        assertTrue(Screens.showsNoData(screen));
    }

    @Test
    public void movingATaskWithoutCategoriesShowsTheFailureAndPostsNone() throws Exception {
        Intent intent = intent("MoveTaskSelectCategoryActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("currentCategoryId", "-1");
        Activity screen = open(intent);
        assertEquals("选择分类", text(screen, R.id.title));
        waitUntil(() -> Screens.showsFailure(screen));

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            screen.findViewById(R.id.right_text).performClick();
            assertEquals("compass_get_selected_category", events.types.get(0));
            assertNull(events.categories.get(0));
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Records the events posted on the bus. */
    public static class Events {
        final List<String> types = new ArrayList<>();
        final List<CompassCategory> categories = new ArrayList<>();

        public void onEventMainThread(EventBusObject event) {
            types.add(event.getType());
            categories.add(event.getObject() instanceof CompassCategory ? (CompassCategory) event.getObject() : null);
        }
    }
}
