package com.cytalin.unificationappmodule.ui.sharecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.view.ShareWebView;
import com.cytalin.unificationappmodule.ui.sharecenter.adapter.ShareCenterPagerAdapter;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The community page: the share centre, opened as the home screen opens its "circle" tab (the
 * class StartActivityTools finds by simple name, with the tab extras). With no backend the style
 * tab request fails; the page still shows one share web page and no tab strip.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCenterTest {

    @Test
    public void aFailedTabRequestStillShowsOneSharePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivityTools.getActivityClass("ShareCenterMainActivity"));
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("showBackFlag", "0");
        intent.putExtra("activity_type", "tab");
        intent.putExtra("nativeTitle", "圈子");
        intent.putExtra("tokenFlag", "1");
        ShareCenterMainActivity activity = Robolectric.buildActivity(ShareCenterMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        NoScrollViewPagerNoLimit pager = activity.findViewById(R.id.viewpager);
        ShareCenterPagerAdapter adapter = (ShareCenterPagerAdapter) pager.getAdapter();
        assertEquals(1, adapter.getCount());
        assertTrue(pager.getChildAt(0) instanceof ShareWebView);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_tab_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_actionbar).getVisibility());
    }
}
