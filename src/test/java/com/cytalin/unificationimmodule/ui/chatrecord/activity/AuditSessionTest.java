/*
 * Drives the join-application review against the Backend rule's server: a manager signs up and
 * creates a company, an applicant applies to join, then the manager logs in from the start and
 * opens the review screen as manager. Once the applicant's name is shown, tapping the session
 * entry must start ChatActivity. The checks then go through the server's tables: the session whose
 * businessArgs is the apply id, the user session ChatActivity was given through ExtraDataUtil, the
 * session's name and its member list holding both users.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

/** The manager reviewing an application opens its review chat: the applicant and the company's managers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class AuditSessionTest {

    // A fresh Backend for each test, held as a JUnit rule.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theReviewOpensTheApplicationsGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        String enterpriseId = backend.createCompany(manager.get("token").getAsString(), "示例科技").get("enterpriseId").getAsString();
        JsonObject applicant = backend.signUp("13900139000", "abc123", "李四");
        // Posted with the applicant's token; the apply id is read from the response's data object.
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", applicant.get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\"}").getAsJsonObject("data").get("applyId").getAsString();

        // Logging in from the start fills the login_token_info that the intent below reads from
        // ShareInfo.
        backend.loginFromStart("13800138000", "abc123");
        // apply_user_type admin opens the screen for the reviewing manager; it is passed through
        // ExtraDataUtil, not the intent.
        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
        Intent intent = StartActivityTools.getActivityIntent(app, "JoinEnterpriseApplyInfoActivity").putExtra("applyId", applyId)
                .putExtra("loginTokenInfo", ShareInfo.newInstance(app).getString("login_token_info"));
        JoinEnterpriseApplyInfoActivity review = Robolectric.buildActivity(JoinEnterpriseApplyInfoActivity.class, intent).setup().get();
        // The application loads asynchronously; waiting for the applicant's name makes sure it is
        // in before the tap.
        Backend.waitUntil(() -> shows(review.findViewById(R.id.linear_content), "李四"));
        review.findViewById(R.id.linear_session).performClick();
        Intent chat = Backend.nextStarted(review);

        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JsonObject session = backend.server.db.table("sessions").first("businessArgs", applyId);
        // String.valueOf also turns a missing value into the text null.
        String userSessionId = String.valueOf(ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId"));
        // The user session handed to ChatActivity must point at the application's session.
        assertEquals(Store.str(session, "id"), Store.str(backend.server.db.table("userSessions").get(userSessionId), "sessionId"));
        assertEquals("李四的加入申请", Store.str(session, "sessionName"));
        String members = session.get("memberIds").toString();
        // Ids are matched with their quotes, e.g. "u1", so an id that only appears inside a longer
        // one cannot pass.
        assertTrue(members, members.contains("\"" + applicant.get("userId").getAsString() + "\"") && members.contains("\"" + manager.get("userId").getAsString() + "\""));
    }

    // Unlike the exact matches elsewhere, any TextView whose text contains the target matches, and
    // visibility is ignored.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
