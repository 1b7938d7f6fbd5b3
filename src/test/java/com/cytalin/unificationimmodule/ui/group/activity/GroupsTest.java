/*
 * Robolectric tests drive the group screens against the server held by the Backend rule, checking
 * both what the screens show and what the server's tables hold. Each test signs users up, logs 张三
 * in through Login, then opens screens by intent and polls with waitUntil until a view or a table
 * entry changes. Screens hand data to each other through ExtraDataUtil keys and activity results,
 * which the tests seed or feed back themselves. Setup that needs no screen goes straight to the
 * HTTP API through group and backend.call. The helpers at the end locate a user's own session, add
 * tiles, JSON strings and text in a view tree.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import static com.cytalin.Backend.nextStarted;
import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationimmodule.Login.intent;
import static com.cytalin.unificationimmodule.Login.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cytalin.Backend;
import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationimmodule.Login;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group session through the backend stand-in, from the start: created with two members, then
 * from its detail screen renamed, given an announcement and an administrator, a member removed and
 * added again, and dissolved; a new name that the server refuses; my groups (the contacts' group row)
 * listing a group and opening its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class GroupsTest {

    // Gives each test its own server, with sign-up, company creation, raw HTTP calls and direct
    // access to its tables.
    @Rule
    public Backend backend = new Backend();

    // One long flow: each step's screen is opened from the one before, so a failure early on stops
    // every check after it.
    @Test
    public void aGroupIsCreatedRenamedAnnouncedManagedAndDissolved() throws Exception {
        // 张三 signs up first and owns the company; the later login with 13800138001 is his.
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        backend.createCompany(me.get("token").getAsString(), "测试公司");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        JsonObject wang = backend.signUp("13800138003", "abc123", "王五");
        Login.fromStart(backend, "13800138001");

        // the message list's "new group": a name, the two picked on the pick page that the add
        // tile opens (up to the company's limit), create
        Activity create = open(intent("CreateGroupSessionActivity"));
        ((EditText) create.findViewById(R.id.edit_session_name)).setText("项目组");
        // tapAdd also asserts that the pick page is limited to 500.
        tapAdd(create, create.findViewById(R.id.gridview));
        // Request code 1000 with a jsonData array hands the two picked users straight to the
        // create screen, as the pick page would.
        shadowOf(create).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("jsonData",
                "[" + picked(li) + "," + picked(wang) + "]"));
        create.findViewById(R.id.linear_create_session).performClick();
        // Waiting for ChatActivity to start is how the test knows the group was created.
        nextStarted(create, ChatActivity.class);
        JsonObject session = backend.server.db.table("sessions").first("sessionName", "项目组");
        assertEquals("2", session.get("sessionType").getAsString());
        // Three members: the creator plus the two picked.
        assertEquals(3, session.getAsJsonArray("memberIds").size());

        // the chat's detail button opens the group's details
        String sessionId = session.get("sessionId").getAsString();
        // ChatActivity leaves the creator's userSessionId in ExtraDataUtil under its own name; the
        // detail screen needs it.
        String userSessionId = (String) ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId");
        Activity detail = detail(sessionId, userSessionId);
        GridView members = detail.findViewById(R.id.gridview);
        // Five cells are the three members plus the add and remove tiles used below; after the
        // removal the count drops to 2 + 2 = 4.
        waitUntil(() -> members.getCount() == 5 && detail.findViewById(R.id.btn_exitdel_grp).isShown());
        assertTrue(text(detail.findViewById(R.id.titleview_group_name)).contains("项目组"));

        // renamed
        detail.findViewById(R.id.titleview_group_name).performClick();
        // The name row starts the rename screen, which the test then opens itself.
        Activity rename = open(nextStarted(detail));
        ((EditText) rename.findViewById(R.id.edit_session_name)).setText("攻坚组");
        rename.findViewById(R.id.linear_confirm).performClick();
        // The screen closes only once its change has gone through, so the server check below sees
        // the new name.
        waitUntil(rename::isFinishing);
        // The assertions read the same session object they fetched before each change.
        assertEquals("攻坚组", session.get("sessionName").getAsString());
        waitUntil(() -> text(detail.findViewById(R.id.titleview_group_name)).contains("攻坚组"));

        // an announcement
        detail.findViewById(R.id.newtitle_group_announce).performClick();
        Activity announce = open(nextStarted(detail));
        ((EditText) announce.findViewById(R.id.et_view_content)).setText("周五交付");
        announce.findViewById(R.id.right_text).performClick();
        waitUntil(announce::isFinishing);
        assertEquals("周五交付", session.get("announcement").getAsString());

        // 李四 made an administrator
        detail.findViewById(R.id.titleview_admin_manager).performClick();
        Activity admins = open(nextStarted(detail));
        ListView adminList = admins.findViewById(R.id.listview);
        // Two rows: the members who are not yet administrators.
        waitUntil(() -> adminList.getChildCount() == 2);
        adminList.getChildAt(0).findViewById(R.id.tv_admin_status).performClick();
        // The creator is the first administrator, so a second one makes the size 2.
        waitUntil(() -> session.getAsJsonArray("adminIds").size() == 2);
        assertTrue(session.getAsJsonArray("adminIds").contains(li.get("userId")));

        // 王五 removed through the remove tile, then added again from the pick page
        members.getChildAt(4).findViewById(R.id.iv_del).performClick();
        // The started-for-result entry is kept so the removal screen's result can be sent back to
        // the detail screen below.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity remove = open(asked);
        ListView removable = remove.findViewById(R.id.listview);
        // Two removable members; position 1 is taken to be 王五.
        waitUntil(() -> removable.getAdapter().getCount() == 2);
        removable.getAdapter().getView(1, null, removable).findViewById(R.id.iv_selected).performClick();
        // The confirm action is found by its label in the action bar.
        assertTrue(click(remove.getWindow().getDecorView(), "确定"));
        waitUntil(remove::isFinishing);
        assertFalse(session.getAsJsonArray("memberIds").contains(wang.get("userId")));
        // Without this result the detail grid would not reload and would stay at five cells.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(remove).getResultIntent());
        waitUntil(() -> members.getCount() == 4);
        tapAdd(detail, members);
        // The same request code 1000 path as at creation, now with 王五 alone.
        shadowOf(detail).callOnActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("jsonData", "[" + picked(wang) + "]"));
        waitUntil(() -> session.getAsJsonArray("memberIds").contains(wang.get("userId")));

        // dissolved
        detail.findViewById(R.id.btn_exitdel_grp).performClick();
        // The dissolve button asks for confirmation first; this confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_determine).performClick();
        waitUntil(detail::isFinishing);
        // A dissolved group's session is gone from the server's table.
        assertEquals(null, backend.server.db.table("sessions").get(sessionId));
    }

    // Server rules only, checked through raw API calls with no screen.
    @Test
    public void onlyAnAdministratorChangesTheGroup() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        // 张三 is the owner and so the only administrator.
        String sessionId = group(me, li);
        String liToken = li.get("token").getAsString();
        JsonObject refused = backend.call("POST", "/message/process/auth/group/runtime/disbandedGroup/" + sessionId, liToken, null);
        // 李四, a plain member, may neither dissolve the group nor change its announcement: both
        // calls return 403.
        assertEquals(403, refused.get("status").getAsInt());
        refused = backend.call("POST", "/message/process/auth/group/runtime/modifyGroupAnnouncement", liToken,
                "{\"groupId\":\"" + sessionId + "\",\"announcement\":\"x\"}");
        assertEquals(403, refused.get("status").getAsInt());
        // the last administrator stays one
        refused = backend.call("POST", "/message/process/auth/group/runtime/modifyUserType/common/" + userSession(sessionId, me),
                me.get("token").getAsString(), null);
        // Demoting the only administrator is refused with 400.
        assertEquals(400, refused.get("status").getAsInt());
        // a member leaves by themself
        JsonObject left = backend.call("POST", "/message/process/auth/group/runtime/removeUser", liToken,
                "{\"sessionId\":\"" + sessionId + "\",\"userSessionIdList\":[\"" + userSession(sessionId, li) + "\"]}");
        assertEquals(200, left.get("status").getAsInt());
        // The session is read from the table again after the removal.
        JsonArray memberIds = backend.server.db.table("sessions").get(sessionId).getAsJsonArray("memberIds");
        // memberIds holds strings, so the id is wrapped in a JsonPrimitive for contains to match
        // it by equals.
        assertFalse(memberIds.contains(new JsonPrimitive(li.get("userId").getAsString())));
    }

    /** A new name that the server refuses (the group dissolved meanwhile) leaves the rename screen open. */
    @Test
    public void aRefusedRenameKeepsItsScreenOpen() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        // 李四 owns this group, so he is the one able to dissolve it below.
        String sessionId = group(li, me);
        Login.fromStart(backend, "13800138001");

        // my groups (the contacts' group row) keep the group's session; its details, then the name row
        myGroups();
        // The detail screen is given 张三's own userSessionId in the group.
        Activity detail = detail(sessionId, userSession(sessionId, me));
        waitUntil(() -> text(detail.findViewById(R.id.titleview_group_name)).contains("项目组"));
        detail.findViewById(R.id.titleview_group_name).performClick();
        Activity rename = open(nextStarted(detail));

        // 李四 dissolves the group before the new name is confirmed
        backend.call("POST", "/message/process/auth/group/runtime/disbandedGroup/" + sessionId, li.get("token").getAsString(), null);
        ((EditText) rename.findViewById(R.id.edit_session_name)).setText("攻坚组");
        // The Volley queue is a static field reached by reflection, so the test can see when the
        // rename request has finished.
        Field queue = VolleyRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        AtomicBoolean refused = new AtomicBoolean();
        ((RequestQueue) queue.get(null)).addRequestFinishedListener(request -> refused.compareAndSet(false, request.getUrl().contains("/modifyGroupName")));
        rename.findViewById(R.id.linear_confirm).performClick();
        waitUntil(refused::get);
        // By the time the request has finished, the rename screen has not closed.
        assertFalse(rename.isFinishing());
    }

    @Test
    public void myGroupsListTheGroupAndOpenItsChat() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        String sessionId = group(me, li);
        Login.fromStart(backend, "13800138001");

        // the contacts' group row
        ListView list = myGroups();
        // The first row after the headers is the group.
        assertTrue(text(list.getChildAt(list.getHeaderViewsCount())).contains("项目组"));
        // The position passed to the shadow counts the headers.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // The list's context is the my-groups activity, which starts the chat.
        nextStarted((Activity) list.getContext(), ChatActivity.class);
        // The chat opens on 张三's own view of the session.
        assertEquals(userSession(sessionId, me), ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId"));
    }

    /** The group 项目组 that one user makes with another (as the new group screen sends it); its session id. */
    private String group(JsonObject owner, JsonObject member) throws Exception {
        // Creates the group through the same call the new group screen makes; the member is named
        // by identityId and the owner by the token.
        return backend.call("POST", "/message/process/auth/runtime/createGroupChatMessageSession", owner.get("token").getAsString(),
                "{\"groupName\":\"项目组\",\"targetIdentityList\":[\"" + member.get("identityId").getAsString() + "\"]}")
                .getAsJsonObject("data").get("sessionId").getAsString();
    }

    /** My groups, opened from the contacts' group row, once they list the one group. */
    private static ListView myGroups() throws Exception {
        // Opens the contacts screen with actionBarStyle "1" before its group row is clicked.
        Activity contacts = open(intent("ContactListActivity").putExtra("actionBarStyle", "1"));
        contacts.findViewById(R.id.group_item).performClick();
        ListView list = Login.list(open(nextStarted(contacts)), R.id.listview_common);
        // Exactly one data row besides headers and footers; with more groups this would never hold
        // and the wait would not end.
        waitUntil(() -> list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        return list;
    }

    /** The group's details, as the chat's detail button opens them. */
    private Activity detail(String sessionId, String userSessionId) {
        // The detail screen reads these four keys from ExtraDataUtil, so they must be set before
        // it opens; sessionType "2" is the group type the creation test saw on the server.
        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", sessionId);
        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", "2");
        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", backend.server.url());
        return open(intent("GroupDetailActivity"));
    }

    /** The user's own view of the session (their userSessionId), as the group's member list gives it. */
    private String userSession(String sessionId, JsonObject user) {
        // Compares userId as JSON elements; returns null when the user has no view of that
        // session.
        for (JsonObject us : backend.server.db.table("userSessions").where("sessionId", sessionId)) {
            if (us.get("userId").equals(user.get("userId"))) {
                return us.get("userSessionId").getAsString();
            }
        }
        return null;
    }

    /** Taps the grid's add tile; it opens the pick page (an H5 page), its limit the company's. */
    private static void tapAdd(Activity screen, GridView grid) throws Exception {
        // Only the grid's laid-out children are checked, and every visible add icon among them is
        // clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View add = grid.getChildAt(i).findViewById(R.id.iv_add);
            if (add.getVisibility() == View.VISIBLE) {
                add.performClick();
            }
        }
        // A one-slot array lets the polling lambda hand the matching intent back.
        Intent[] pick = new Intent[1];
        waitUntil(() -> {
            // Each poll takes the next started-for-result entry, skipping any whose eventType is
            // not group_add_user.
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null && "group_add_user".equals(started.intent.getStringExtra("eventType"))) {
                pick[0] = started.intent;
            }
            return pick[0] != null;
        });
        // The params string is the failure message, so a wrong limit is shown in full.
        assertTrue(pick[0].getStringExtra("params"), pick[0].getStringExtra("params").contains("\"maxSelect\":\"500\""));
    }

    /** A user as the pick page hands them back. */
    private static String picked(JsonObject user) {
        // Built by plain concatenation, with the userName taken from the sign-up's realName.
        return "{\"userId\":\"" + user.get("userId").getAsString() + "\",\"identityId\":\"" + user.get("identityId").getAsString()
                + "\",\"userName\":\"" + user.get("realName").getAsString() + "\"}";
    }

    /** All the text under a view. */
    private static String text(View view) {
        // A TextView gives its own text; a group joins its children's text, one per line; any
        // other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /** Taps the action bar item showing that text (its row's click area). */
    private static boolean click(View view, String label) {
        // The click goes to linear_click_tab inside the label's parent, not to the label itself.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.linear_click_tab).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search stops at the first subtree whose click reports it was handled.
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        // False when no TextView below shows the label.
        return false;
    }
}
