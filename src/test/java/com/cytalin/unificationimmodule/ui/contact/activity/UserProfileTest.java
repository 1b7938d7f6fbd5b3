/*
 * Two profile screens over the Backend rule. In the first, a colleague joins the logged-in user's
 * company through an accepted join application. The profile screen, opened with that application's
 * identity and the server URL, shows the colleague's details and sends a friend request. In the
 * second, a friendship is set up by direct calls, the friend list opens the friend's card, and its
 * send-message row starts the chat with their identityId. The text helper flattens a view tree, so
 * the details shown can be searched without knowing which view holds them.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import static com.cytalin.Backend.nextStarted;
import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationimmodule.Login.intent;
import static com.cytalin.unificationimmodule.Login.list;
import static com.cytalin.unificationimmodule.Login.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationimmodule.Login;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A person's profile through the backend stand-in, from the start: a colleague's (as the organ tree
 * opens it) with a friend request sent from it, and a friend's registry card (from my friends)
 * that opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class UserProfileTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aColleaguesProfileShowsTheirDetailsAndSendsAFriendRequest() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        String enterpriseId = backend.createCompany(me.get("token").getAsString(), "测试公司").get("enterpriseId").getAsString();
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        // applyId from the join response names the application. Accepting it with the owner's
        // fresh login token gives the colleague an identity, which is read back from the
        // applications row.
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", li.get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\",\"realName\":\"李四\"}").getAsJsonObject("data").get("applyId").getAsString();
        backend.call("POST", "/basic/auth/user/apply/accept", backend.login("13800138001", "abc123").getAsJsonObject("data").get("token").getAsString(),
                "{\"applyId\":\"" + applyId + "\"}");
        String identityId = backend.server.db.table("applications").get(applyId).get("identityId").getAsString();
        Login.fromStart(backend, "13800138001");

        // the organ tree's leaf: the identity and the company's gateway
        Activity profile = open(intent("UserProfileActivity").putExtra("identityId", identityId).putExtra("serverUrl", backend.server.url()));
        // The details load after the screen opens, so the test waits for both the add-friend row
        // and the name. The mobile and the company name are then searched for in all the text
        // shown.
        waitUntil(() -> profile.findViewById(R.id.linear_user_addfriend).isShown() && text(profile.findViewById(R.id.user_username)).equals("李四"));
        String shown = text(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("13800138002") && shown.contains("测试公司"));
        assertFalse(profile.findViewById(R.id.linear_net_error).isShown());

        profile.findViewById(R.id.linear_user_addfriend).performClick();
        // The toast text is the screen's success message. The stored application must then have
        // the logged-in user as its sender and status 0, still waiting.
        waitUntil(() -> "申请添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject apply = backend.server.db.table("friendApplies").first("toUserId", li.get("userId").getAsString());
        assertEquals(me.get("userId").getAsString(), apply.get("fromUserId").getAsString());
        assertEquals("0", apply.get("status").getAsString());
    }

    @Test
    public void aFriendsCardFromMyFriendsOpensTheChatWithThem() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        // The friend applies and the logged-in user accepts before logging in, so the friend list
        // already holds them when it opens.
        backend.call("POST", "/registry/auth/friend/apply/create", li.get("token").getAsString(), "{\"friendUserId\":\"" + me.get("userId").getAsString() + "\"}");
        String applyId = backend.server.db.table("friendApplies").first("fromUserId", li.get("userId").getAsString()).get("id").getAsString();
        backend.call("POST", "/registry/auth/friend/apply/accept/" + applyId, me.get("token").getAsString(), null);
        Login.fromStart(backend, "13800138001");

        Activity friends = open(intent("MyFriendListActivity"));
        ListView friendList = list(friends, R.id.listview_common);
        // Waits for at least one item beyond the headers and footers, then clicks the first item
        // past the headers.
        waitUntil(() -> friendList.getCount() > friendList.getHeaderViewsCount() + friendList.getFooterViewsCount());
        shadowOf(friendList).performItemClick(friendList.getHeaderViewsCount());
        Activity card = open(nextStarted(friends));
        waitUntil(() -> card.findViewById(R.id.linear_relative).isShown() && text(card.findViewById(R.id.user_username)).equals("李四"));
        assertTrue(text(card.getWindow().getDecorView()).contains("13800138002"));
        // The add-friend row is hidden on a friend's card.
        assertFalse(card.findViewById(R.id.linear_addfriend).isShown());

        card.findViewById(R.id.linear_send_msg).performClick();
        Intent chat = nextStarted(card);
        // The chat intent is matched by class-name suffix. The target identity is read from
        // ExtraDataUtil under the ChatActivity key, not from the intent.
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));
        assertEquals(li.get("identityId").getAsString(), ExtraDataUtil.getInstance().get("ChatActivity", "identityId"));
    }

    /** All the text under a view. */
    private static String text(View view) {
        // A TextView gives its text. A ViewGroup gives each child's text followed by a newline,
        // depth first. Any other view, or a group with no children, gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
