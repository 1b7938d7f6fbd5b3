/*
 * Signs a user up, logs in, and builds the web page activity on the mobile home asset. A
 * goToNativePage bridge call of type 6 with a help code then makes that page start another
 * activity, which is built as the help list. The test waits for the list's adapter to hold two
 * rows and checks that the server holds two helpComponents rows for the same template code. It
 * then reads the first row's title and the screen title.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

/** A page's guide link (goToNativePage 6) opens the help list of its template's entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class HelpListTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theGuideLinkListsTheTemplatesHelpEntries() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        backend.loginFromStart("13800138000", "abc123");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "MyWebViewActivity")
                .putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/home")).putExtra("tokenFlag", "1");
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // The helpCode in the params is the templateCode that the server rows are filtered by
        // below, so both counts refer to the same template.
        Backend.bridge(page, "goToNativePage", "{\"type\":\"6\",\"params\":{\"helpCode\":\"newUserGuide\"}}");
        // nextStarted returns the intent the page started in answer to the bridge call, so the
        // help list is built with whatever extras the page set.
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, Backend.nextStarted(page)).setup().get();

        ListView list = help.findViewById(R.id.listview_newuser_guide);
        // The adapter is checked for null first because it may not be attached until the entries
        // arrive. The expected count of two matches the server count asserted on the next line.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, backend.server.db.table("helpComponents").where("templateCode", "newUserGuide").size());
        // getView with no recycled view inflates a fresh row for position 0, so the title can be
        // read even if no row has been laid out.
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_newuser_guide_title);
        assertEquals("如何创建单位", first.getText().toString());
        assertEquals("使用指南", ((TextView) help.findViewById(R.id.title)).getText().toString());
    }
}
