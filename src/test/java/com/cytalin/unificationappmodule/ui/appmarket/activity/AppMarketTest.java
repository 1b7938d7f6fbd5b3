/*
 * Drives the app market screens end to end under Robolectric against the Backend rule. A user
 * signs up and logs in, and MyAppListActivity is built with the stored login info. Each later
 * screen is built from the intent the previous screen started, taken with Backend.next. Answers
 * arrive asynchronously, so each step polls a view condition with Backend.waitUntil. Results are
 * checked on screen and in the server's myApps and appComments tables. The myApps controller stays
 * alive for the whole test so the test can return to it at the end.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.databinding.AppInfoDetailLayoutBinding;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app market job through the backend stand-in: my apps (as the bridge's "my apps" jump opens
 * them), the market and its categories, an app's detail page, adding it, commenting on it, and
 * removing it from my apps again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class AppMarketTest {

    // The rule field is created with each test instance, so each test gets its own server state.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void addsAnAppFromTheMarketCommentsOnItAndRemovesIt() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        backend.loginFromStart("13800138000", "abc123");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "MyAppListActivity");
        // The list screen reads its login info from the "loginTokenInfo" extra, which is copied
        // from what the login stored under "login_token_info".
        intent.putExtra("loginTokenInfo", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("login_token_info"));
        intent.putExtra("actionBarStyle", "1");
        ActivityController<MyAppListActivity> myApps = Robolectric.buildActivity(MyAppListActivity.class, intent).setup();
        GridView grid = ((PullToRefreshGridView) myApps.get().findViewById(R.id.grid_myapp)).getRefreshableView();
        // A new account has only the add cell, so a count of 1 means the list has loaded.
        Backend.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // the last cell ("add") opens the market: all apps, then the "生活" category
        grid.getAdapter().getView(0, null, grid).performClick();
        // The screen is only created here, not started, so the observer below can be registered
        // before the first answer reaches the list.
        ActivityController<AppMarketActivity> opened = Robolectric.buildActivity(AppMarketActivity.class, Backend.next(myApps.get())).create();
        AppMarketActivity market = opened.get();
        ListView apps = market.findViewById(R.id.listview_marketapp_complete);
        MyTabLayout tabs = market.findViewById(R.id.tab_app_category);
        // "全部" is asked for twice, in onCreate and when the tabs come; each answer empties the list
        // and fills it. Counted from before any answer is delivered, so "生活" is tapped after both.
        AtomicInteger allAnswers = new AtomicInteger();
        apps.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Only changes that leave the list non-empty are counted, so the emptying step of
                // each answer does not add to the count.
                if (apps.getAdapter().getCount() > 0) allAnswers.incrementAndGet();
            }
        });
        opened.start().postCreate(null).resume().visible();
        // Ready means both all-apps answers have arrived, the list shows five apps and there are
        // three category tabs.
        Backend.waitUntil(() -> allAnswers.get() == 2 && apps.getAdapter().getCount() == 5 && tabs.getTabCount() == 3);
        // Index 2 is the third tab. Its filtered answer replaces the five apps with one.
        tabs.clickTab(null, 2);
        Backend.waitUntil(() -> apps.getAdapter().getCount() == 1);
        assertEquals("报修", ((AppEntity) apps.getAdapter().getItem(0)).getApplicationName());

        // its detail page: add it
        apps.performItemClick(null, 0, 0);
        AppInfoDetailActivity detail = Robolectric.buildActivity(AppInfoDetailActivity.class, Backend.next(market)).setup().get();
        AppInfoDetailLayoutBinding shown = DataBindingUtil.findBinding(detail.findViewById(R.id.linear_data));
        TextView install = shown.tvAppInstall;
        // the data part shows before the answer; the tap needs the app's details from it
        Backend.waitUntil(() -> shown.getAppInfo() != null);
        // The button text is kept so the wait can notice the change that follows the add.
        String add = install.getText().toString();
        install.performClick();
        Backend.waitUntil(() -> !add.equals(install.getText().toString()));
        // The server now holds exactly one row in myApps.
        assertEquals(1, backend.server.db.table("myApps").size());

        // a comment: refused without a title, then sent and listed
        detail.findViewById(R.id.tv_create_app_comment).performClick();
        AppCommentCreateActivity create = Robolectric.buildActivity(AppCommentCreateActivity.class, Backend.next(detail)).setup().get();
        ((EditText) create.findViewById(R.id.edit_comment_content)).setText("很方便");
        // This first send has only the content filled in. The screen refuses it with the toast
        // checked next and stays open.
        create.findViewById(R.id.right_text).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_comment_title)).setText("好用");
        ((RatingBar) create.findViewById(R.id.rb_create_app_comment_evaluate)).setRating(4);
        Thread.sleep(1100); // "send" takes one tap a second
        create.findViewById(R.id.right_text).performClick();
        // The create screen finishing means the send was accepted. The detail screen's comment
        // list then shows the new comment.
        Backend.waitUntil(create::isFinishing);
        ListAdapter comments = ((ListView) detail.findViewById(R.id.listview_comment)).getAdapter();
        Backend.waitUntil(() -> comments.getCount() == 1);
        // The rating of 4 is stored at the server as the score string "4".
        assertEquals("4", backend.server.db.table("appComments").all().get(0).get("score").getAsString());

        // back in my apps: the app is there; long press, delete, confirm
        myApps.pause().resume();
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Position 0 is the added app, because the add cell is last.
        View cell = grid.getAdapter().getView(0, null, grid);
        // The long press shows the delete icon on the cell. The icon opens a dialog, and its ok
        // button sends the delete.
        cell.performLongClick();
        cell.findViewById(R.id.iv_app_icon_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 1);
        // The server table is empty again, and only the add cell is left on screen.
        assertEquals(0, backend.server.db.table("myApps").size());
    }
}
