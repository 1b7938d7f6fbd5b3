package com.cytalin.commonunification.activity;

import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationimmodule.Login.intent;
import static com.cytalin.unificationimmodule.Login.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.CommonTestSupport.Posted;
import com.cytalin.commonunification.R;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatTest;
import com.cytalin.unificationimmodule.Login;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Server;

/**
 * Picking users through the backend stand-in, from the start: my card shared from the user pick
 * (as the share screen opens it) to the contacts picked there, two of them into a new group, one
 * into our one-to-one chat; to a group and a session picked from its group and session entries;
 * a company invitation, from the contacts, into a picked contact's chat, which the message tab lists
 * with the invitation's title; a region in the region pick whose districts fail to load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class PickersTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void myCardIsSharedToPickedContactsIntoAGroupAndAChat() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        JsonObject wang = backend.signUp("13800138003", "abc123", "王五");
        befriend(me, li);
        befriend(me, wang);
        // 李四 is in a company too; the contacts tab lists each friend once
        backend.createCompany(li.get("token").getAsString(), "乙公司");
        Login.fromStart(backend, "13800138001");

        // both contacts picked: a group of the three is made and the card sent into it
        Activity pick = share(me);
        pickContact(pick, 0);
        pickContact(pick, 1);
        assertEquals("已选择:2", ((TextView) pick.findViewById(R.id.tv_select_count)).getText().toString());
        pick.findViewById(R.id.tv_select_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitUntil(pick::isFinishing);
        JsonObject group = backend.server.db.table("sessions").first("sessionType", "2");
        assertEquals(3, group.getAsJsonArray("memberIds").size());
        assertTrue(card(group).contains("张三"));

        // one contact picked: the card goes into our one-to-one chat
        Activity again = share(me);
        pickContact(again, 0);
        again.findViewById(R.id.tv_select_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitUntil(again::isFinishing);
        JsonObject chat = backend.server.db.table("sessions").first("sessionType", "1");
        assertTrue(chat.getAsJsonArray("memberIds").contains(li.get("userId")));
        assertTrue(card(chat).contains("张三"));
    }

    @Test
    public void myCardIsSharedIntoAPickedGroupAndAPickedSession() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        String li = backend.signUp("13800138002", "abc123", "李四").get("identityId").getAsString();
        String wang = backend.signUp("13800138003", "abc123", "王五").get("identityId").getAsString();
        String token = me.get("token").getAsString();
        JsonObject group = backend.call("POST", "/message/process/auth/runtime/createGroupChatMessageSession", token,
                "{\"groupName\":\"项目组\",\"targetIdentityList\":[\"" + li + "\",\"" + wang + "\"]}").getAsJsonObject("data");
        JsonObject chat = backend.call("POST", "/message/process/auth/runtime/createSingleChatMessageSession", token,
                "{\"targetIdentityId\":\"" + li + "\"}").getAsJsonObject("data");
        Login.fromStart(backend, "13800138001");
        Activity pick = share(me);

        // the group entry lists my group; picked, the card goes into it
        pick.findViewById(R.id.linear_pick_group).performClick();
        Activity groups = open(Backend.nextStarted(pick));
        assertEquals(Arrays.asList("项目组"), tap(groups, R.id.tv_group_name, 1, "项目组"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitUntil(groups::isFinishing);
        assertTrue(card(group).contains("张三"));

        // the session entry lists the group and our chat; the chat picked, the card goes into it
        pick.findViewById(R.id.linear_pick_record).performClick();
        Activity sessions = open(Backend.nextStarted(pick));
        assertEquals(new HashSet<>(Arrays.asList("项目组", "李四")), new HashSet<>(tap(sessions, R.id.name, 2, "李四")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitUntil(sessions::isFinishing);
        assertTrue(card(chat).contains("张三"));
    }

    /** The contacts' company invitation, shared in the app to a picked contact, goes into our chat as an invitation. */
    @Test
    public void aCompanyInvitationIsSharedIntoAChat() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        backend.createCompany(me.get("token").getAsString(), "测试公司");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        befriend(me, li);
        befriend(me, backend.signUp("13800138003", "abc123", "王五"));
        HomeActivity home = backend.loginFromStart("13800138001", "abc123");

        // 邀请加入单位: the company picked, then the share in the app
        Activity contacts = open(intent("ContactListActivity").putExtra("actionBarStyle", "1"));
        contacts.findViewById(R.id.linear_share_join_company).performClick();
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.listview_option);
        // the company, and the personal space beside it (README, known limits)
        waitUntil(() -> companies.getAdapter().getCount() == 2);
        assertEquals("测试公司", ((CompanyEntity) companies.getAdapter().getItem(0)).getEnterpriseName());
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0);
        Activity share = open(Backend.nextStarted(contacts));
        share.findViewById(R.id.linear_copy_share_by_app).performClick();
        Activity pick = open(Backend.nextStarted(share));
        pickContact(pick, 0);
        pick.findViewById(R.id.tv_select_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        waitUntil(pick::isFinishing);

        JsonObject chat = backend.server.db.table("sessions").first("sessionType", "1");
        List<JsonObject> sent = backend.server.db.table("messages").where("sessionId", chat.get("sessionId").getAsString());
        assertEquals("28", sent.get(0).get("contentType").getAsString());
        JsonObject invitation = Server.GSON.fromJson(sent.get(0).get("content").getAsString(), JsonObject.class);
        assertEquals("张三邀请您加入测试公司", invitation.get("shareContent").getAsString());
        assertEquals("点击加入单位", invitation.get("shareDesc").getAsString());
        assertTrue(invitation.get("businessVariablesJson").getAsString().contains("测试公司"));
        // the message tab shows the chat with the invitation's title as its last message
        ListView rows = ((PullToRefreshListMenuView) ChatTest.messageTab(home).findViewById(R.id.list_view)).getRefreshableView();
        waitUntil(() -> ChatTest.row(rows, "李四") != null);
        assertEquals("[链接]张三邀请您加入测试公司", ChatTest.row(rows, "李四").getLastestContent());
    }

    /** The organisation pick for an organ type: each company expanded, one after the other, loads its own departments. */
    @Test
    public void eachCompanyExpandedInTheOrganPickLoadsItsDepartments() throws Exception {
        String token = backend.signUp("13800138001", "abc123", "张三").get("token").getAsString();
        for (String name : new String[] {"甲公司", "乙公司"}) {
            JsonObject company = backend.createCompany(token, name);
            JsonObject department = new JsonObject();
            department.addProperty("organName", name + "财务部");
            department.addProperty("enterpriseId", company.get("enterpriseId").getAsString());
            department.addProperty("parentId", company.get("rootOrganId").getAsString());
            backend.server.db.table("organs").insert(department);
        }
        Login.fromStart(backend, "13800138001");
        Activity pick = open(intent("PickOrganFromCompanyActivity").putExtra("organType", "1"));
        ListView companies = pick.findViewById(R.id.listview_pick_user_from_organ);
        waitUntil(() -> companies.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            OrganEntity company = (OrganEntity) companies.getAdapter().getItem(i);
            companies.getAdapter().getView(i, null, companies).performClick();
            waitUntil(() -> company.getChildrenList().size() == 1);
            assertEquals(company.getName() + "财务部", company.getChildrenList().get(0).getName());
        }
    }

    /** The region pick as company authentication opens it: a city whose districts fail to load is not handed back as the pick. */
    @Test
    public void aCityWhoseDistrictsFailToLoadIsNotPicked() throws Exception {
        backend.signUp("13800138001", "abc123", "张三");
        Login.fromStart(backend, "13800138001");
        Posted posted = new Posted();
        Activity pick = open(intent("PickLocationActivity"));
        ListView regions = pick.findViewById(R.id.listview_location);
        waitUntil(() -> regions.getAdapter().getCount() == 3);
        // the connection is lost before a top place (each has places under it) is tapped
        AtomicBoolean answered = new AtomicBoolean();
        NoBackend.install().addRequestFinishedListener(request -> answered.set(true));
        regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);
        waitUntil(answered::get);
        assertNull(posted.of("regist_company_show_picked_location"));
        assertFalse(pick.isFinishing());
        posted.stop();
    }

    /** The user pick as the share screen opens it for a card share (shareType "4"). */
    private static Activity share(JsonObject me) {
        HashMap<String, String> shareMap = new HashMap<>();
        shareMap.put("userId", me.get("userId").getAsString());
        shareMap.put("identityId", me.get("identityId").getAsString());
        shareMap.put("enterpriseId", "");
        shareMap.put("shareContent", "张三的名片");
        shareMap.put("shareDescription", "");
        return open(intent("PickUserListActivity").putExtra("clearFlag", true).putExtra("selectedEditFlag", true)
                .putExtra("shareDataMap", (Serializable) shareMap)
                .putExtra("bussinessType", "share_user_card_in_app").putExtra("operType", "normal"));
    }

    /** Taps a row of the contacts tab, once its two contacts are listed. */
    @SuppressWarnings("unchecked")
    private static void pickContact(Activity pick, int row) throws Exception {
        ListView contacts = ((PullToRefreshBase<ListView>) pick.findViewById(R.id.pick_user_from_contact)
                .findViewById(R.id.listview_common)).getRefreshableView();
        waitUntil(() -> contacts.getAdapter().getCount() == contacts.getHeaderViewsCount() + contacts.getFooterViewsCount() + 2);
        contacts.getAdapter().getView(contacts.getHeaderViewsCount() + row, null, contacts).findViewById(R.id.linear_select_click).performClick();
    }

    /** The names a pick screen lists once it has all count rows; taps the row of the name given. */
    private static List<String> tap(Activity screen, int nameId, int count, String name) throws Exception {
        ListView list = Login.list(screen, R.id.listview_common);
        int first = list.getHeaderViewsCount();
        waitUntil(() -> list.getAdapter().getCount() == first + list.getFooterViewsCount() + count);
        List<String> names = new ArrayList<>();
        for (int i = first; i < first + count; i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        int row = first + names.indexOf(name);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return names;
    }

    /** The card message in the session, as stored. */
    private String card(JsonObject session) {
        List<JsonObject> sent = backend.server.db.table("messages").where("sessionId", session.get("sessionId").getAsString());
        assertEquals(1, sent.size());
        assertEquals("27", sent.get(0).get("contentType").getAsString());
        return sent.get(0).get("content").getAsString();
    }

    /** The other applies from their device; I agree from mine. */
    private void befriend(JsonObject me, JsonObject other) throws Exception {
        backend.call("POST", "/registry/auth/friend/apply/create", other.get("token").getAsString(),
                "{\"friendUserId\":\"" + me.get("userId").getAsString() + "\"}");
        String id = backend.server.db.table("friendApplies").first("fromUserId", other.get("userId").getAsString()).get("id").getAsString();
        backend.call("POST", "/registry/auth/friend/apply/accept/" + id, me.get("token").getAsString(), null);
    }
}
