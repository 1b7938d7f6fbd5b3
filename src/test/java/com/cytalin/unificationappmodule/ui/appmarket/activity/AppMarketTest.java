package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app market job: my apps (as the home page's "more" opens them), the market the add button
 * opens, an app's detail page and its comment page, each opened through the intent the app builds.
 * No one is logged in and there is no backend, so every list request fails and each screen shows
 * what its own code shows then.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMarketTest {

    @Test
    public void myAppsMarketDetailAndCommentScreens() {
        // my apps with a back arrow; the failed list request shows the error panel
        Intent myApps = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "MyAppListActivity");
        myApps.putExtra("actionBarStyle", "1");
        MyAppListActivity list = Robolectric.buildActivity(MyAppListActivity.class, myApps).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用管理", text(list, R.id.title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.left_icon).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_net_error).getVisibility());

        // the market, as MyAppListActivity.addapplay opens it
        Intent market = StartActivityTools.getActivityIntent(list, "AppMarketActivity");
        market.putExtra("loginTokenInfo", "");
        AppMarketActivity marketActivity = Robolectric.buildActivity(AppMarketActivity.class, market).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用市场", text(marketActivity, R.id.title));
        assertEquals(View.VISIBLE, marketActivity.findViewById(R.id.linear_net_error).getVisibility());

        // an app of the market: no details come back, so the page shows "no data" instead of the app
        Intent detail = StartActivityTools.getActivityIntent(marketActivity, "AppInfoDetailActivity");
        detail.putExtra("appId", "app-7");
        AppInfoDetailActivity detailActivity = Robolectric.buildActivity(AppInfoDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detailActivity.findViewById(R.id.linear_data).getVisibility());
        assertEquals(View.VISIBLE, detailActivity.findViewById(R.id.linear_net_success_nodata).getVisibility());

        // "write a comment" opens the comment page for the same app
        detailActivity.findViewById(R.id.tv_create_app_comment).performClick();
        Intent comment = shadowOf(detailActivity).getNextStartedActivity();
        assertEquals(AppCommentCreateActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("app-7", comment.getStringExtra("appId"));

        // the comment page: a comment needs a title; without one "send" only says so
        AppCommentCreateActivity create = Robolectric.buildActivity(AppCommentCreateActivity.class, comment).setup().get();
        assertEquals("撰写评论", text(create, R.id.title));
        ((EditText) create.findViewById(R.id.edit_comment_content)).setText("好用");
        create.findViewById(R.id.right_text).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
        // "cancel" closes the page
        create.findViewById(R.id.left_text).performClick();
        assertEquals(true, create.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
