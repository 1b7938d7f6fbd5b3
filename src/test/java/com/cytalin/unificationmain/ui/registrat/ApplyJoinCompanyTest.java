/*
 * Walks a user's application to join a company from the search screen to the waiting state, using
 * the Backend rule's in-memory server and database to check what each screen sent and stored. The
 * first test chains four activities: each one is built from the intent that the previous click
 * started (Backend.next or Backend.nextStarted), so the steps must run in order. The second test
 * sends one repeated application through the server API and one through the screen, and checks the
 * refusals. The third test builds the status screen directly, once for each state code, with no
 * server involved.
 */
package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Applying to join a company: found by name (RegistUserAddInFoActivity), applied to
 * (RegistUserConfigCompanyInfoActivity), then waiting in the list of the user's applications
 * (ApplyCompanyListActivity) and in its state (ApplyJoinCompanyStatusActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class ApplyJoinCompanyTest {

    // A fresh Backend for each test; signUp, createCompany and loginFromStart go through it, and
    // its server.db tables are what the assertions read.
    @Rule
    public Backend backend = new Backend();

    // Used only to build the by-name intents from StartActivityTools.
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aUserFindsACompanyAppliesAndSeesTheApplicationWaiting() throws Exception {
        // The manager is signed up and creates the company, so only the second user has no company
        // when the search runs.
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        JsonObject company = backend.createCompany(manager.get("token").getAsString(), "示例科技");
        backend.signUp("13900139000", "abc123", "李四");
        // The applicant must be logged in before the search screen is built, because the screen is
        // set up with that session.
        backend.loginFromStart("13900139000", "abc123");

        RegistUserAddInFoActivity find = Robolectric.buildActivity(RegistUserAddInFoActivity.class,
                StartActivityTools.getActivityIntent(app, "RegistUserAddInFoActivity")).setup().get();
        View root = find.findViewById(R.id.relativelayout);
        // Keeps the top edge and moves the bottom up by 300 pixels, so the root's height drops by
        // 300 between layout passes.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom() - 300); // the keyboard comes up
        ((EditText) find.findViewById(R.id.mautocomplete1)).setText("示例");
        ListView results = find.findViewById(R.id.listview_search_company);
        // Only one company exists, so the partial name "示例" must match exactly one row; the wait
        // covers the search finishing after the text is typed.
        Backend.waitUntil(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        find.findViewById(R.id.tv_join_company).performClick();

        // Built from the intent the join button started, so the company picked in the list arrives
        // as this screen's extras and its name is shown.
        RegistUserConfigCompanyInfoActivity apply = Robolectric.buildActivity(RegistUserConfigCompanyInfoActivity.class, Backend.next(find)).setup().get();
        assertEquals("示例科技", ((TextView) apply.findViewById(R.id.tv_company_name)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_real_name)).setText("李四");
        apply.findViewById(R.id.tv_apply_company).performClick();
        // The status screen is started with applyStatus "1", the same code that
        // theStateOfAnApplication maps to the waiting text.
        assertEquals("1", Backend.nextStarted(apply).getStringExtra("applyStatus"));
        // The applications table starts empty in this test, so row 0 is the application just sent.
        JsonObject stored = backend.server.db.table("applications").all().get(0);
        assertEquals(company.get("enterpriseId").getAsString(), Store.str(stored, "enterpriseId"));
        assertEquals("李四", Store.str(stored, "realName"));

        ApplyCompanyListActivity list = Robolectric.buildActivity(ApplyCompanyListActivity.class,
                StartActivityTools.getActivityIntent(app, "ApplyCompanyListActivity")).setup().get();
        ListView applications = ((PullToRefreshListView) list.findViewById(R.id.listview_common)).getRefreshableView();
        // The pull-to-refresh list counts its header views in the adapter, so the count must
        // exceed the header count before an application row exists.
        Backend.waitUntil(() -> applications.getAdapter().getCount() > applications.getHeaderViewsCount());
        // the row's tip opens the application's review chat with the managers
        applications.getChildAt(applications.getHeaderViewsCount()).findViewById(R.id.linear_content_tip).performClick();
        assertTrue(Backend.nextStarted(list).getComponent().getClassName().endsWith(".ChatActivity"));
        // Two lookups: the userSessionId that ChatActivity receives through ExtraDataUtil is the
        // key into userSessions, and that row's sessionId is the key into sessions.
        JsonObject chat = backend.server.db.table("sessions").get(Store.str(backend.server.db.table("userSessions")
                .get(String.valueOf(ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId"))), "sessionId"));
        assertEquals("李四的加入申请", Store.str(chat, "sessionName"));
        // The id is matched with its quotes in the serialized memberIds, so an id that merely
        // contains the manager's id would not match.
        assertTrue(chat.get("memberIds").toString().contains("\"" + manager.get("userId").getAsString() + "\""));
        // Clicking the row itself, not its tip, opens the status screen; the index skips the
        // headers just as the tip lookup did.
        shadowOf(applications).performItemClick(applications.getHeaderViewsCount());
        ApplyJoinCompanyStatusActivity state = Robolectric.buildActivity(ApplyJoinCompanyStatusActivity.class, Backend.next(list)).setup().get();
        assertEquals("等待单位审核...", ((TextView) state.findViewById(R.id.tv_apply_status)).getText().toString());
        assertEquals("示例科技", ((TextView) state.findViewById(R.id.tv_7)).getText().toString());
    }

    /** A member applying again, or a waiting application asked twice, is refused with its reason shown. */
    @Test
    public void aMemberOrAWaitingApplicantIsRefused() throws Exception {
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        JsonObject company = backend.createCompany(manager.get("token").getAsString(), "示例科技");
        JsonObject other = backend.signUp("13900139000", "abc123", "李四");
        // A body that holds only enterpriseId; it is sent twice to the API and then parsed into
        // the DictEntity that the screen expects as curOrgan.
        String body = "{\"enterpriseId\":\"" + company.get("enterpriseId").getAsString() + "\"}";
        // The first application is accepted with status 200 and stays waiting.
        assertEquals(200, backend.call("POST", "/registry/auth/enterprise/join/apply", other.get("token").getAsString(), body).get("status").getAsInt());
        // The same user applying again while the first application waits gets this message.
        assertEquals("您已申请加入该单位，请等待审核",
                backend.call("POST", "/registry/auth/enterprise/join/apply", other.get("token").getAsString(), body).get("message").getAsString());

        // The manager created the company, so applying from the screen as the manager tests the
        // member refusal.
        backend.loginFromStart("13800138000", "abc123");
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistUserConfigCompanyInfoActivity")
                .putExtra("curOrgan", new com.google.gson.Gson().fromJson(body, com.cytalin.unificationapilibrary.commonapi.entity.DictEntity.class));
        RegistUserConfigCompanyInfoActivity apply = Robolectric.buildActivity(RegistUserConfigCompanyInfoActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.et_real_name)).setText("张三");
        apply.findViewById(R.id.tv_apply_company).performClick();
        // The refusal comes back asynchronously, so the toast is waited for instead of read at
        // once.
        Backend.waitUntil(() -> "您已是该单位成员".equals(ShadowToast.getTextOfLatestToast()));
        // Still only the applicant's row, so neither refusal stored an application.
        assertEquals(1, backend.server.db.table("applications").size());
    }

    /** The state decides the verdict: "1" waits, "2" passed, "3" refused; no department reads 暂无机构. */
    @Test
    public void theStateOfAnApplication() {
        // Each pair is a state code and the verdict text it must show.
        String[][] cases = {{"1", "等待单位审核..."}, {"2", "通过审核"}, {"3", "审核未通过"}};
        for (String[] c : cases) {
            // A fresh activity for each case; organName is empty so the department field falls
            // back to its placeholder.
            Intent intent = StartActivityTools.getActivityIntent(app, "ApplyJoinCompanyStatusActivity")
                    .putExtra("mobile", "13800138000").putExtra("realName", "张三")
                    .putExtra("companyName", "示例单位").putExtra("companyId", "e1")
                    .putExtra("applyStatus", c[0]).putExtra("organName", "");
            ApplyJoinCompanyStatusActivity activity = Robolectric.buildActivity(ApplyJoinCompanyStatusActivity.class, intent).setup().get();
            assertEquals(c[1], ((TextView) activity.findViewById(R.id.tv_apply_status)).getText().toString());
            assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_2)).getText().toString());
            assertEquals("示例单位", ((TextView) activity.findViewById(R.id.tv_7)).getText().toString());
            // The empty organName is shown as 暂无机构.
            assertEquals("暂无机构", ((TextView) activity.findViewById(R.id.tv_9)).getText().toString());
        }
    }
}
