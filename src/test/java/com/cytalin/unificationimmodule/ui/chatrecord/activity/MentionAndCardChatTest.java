/*
 * Two end-to-end chat flows over the Backend rule. In the first, one user creates a group with the
 * logged-in user and a third user. The logged-in user opens the group from the message tab, types
 * an at sign, picks a member in the activity that opens, and sends; the stored message's content
 * and atUserList are then checked. In the second, a task is created for a colleague and the task
 * detail web page is built. The same chatWithNativeKey payload is bridged twice: the first chat
 * creates a session on its first message, and the second call finds that session and opens it with
 * the task's card.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Through the backend stand-in, from the start: an @ in a group chat picks a member from the
 * group's members and the message carries them; a card page's one-to-one chat with a card member,
 * made on its first message and found again on the next call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class MentionAndCardChatTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshLocalStores() throws Exception {
        // Reuses the reset from ChatTest, so local stores left by an earlier test do not carry
        // sessions or messages into this one.
        new ChatTest().freshLocalStores();
    }

    // Reads identityId from a user object returned by signUp; getAsString fails if that field is
    // absent.
    private static String id(JsonObject user) {
        return user.get("identityId").getAsString();
    }

    @Test
    public void anAtPicksAMemberAndTheMessageCarriesThem() throws Exception {
        JsonObject li = backend.signUp("13800138001", "abc123", "李四");
        JsonObject me = backend.signUp("13800138000", "abc123", "张三");
        JsonObject wang = backend.signUp("13800138002", "abc123", "王五");
        // The group is created with the first user's token directly on the server, so the
        // logged-in user sees it only through the message list's load.
        backend.call("POST", "/message/process/auth/runtime/createGroupChatMessageSession", li.get("token").getAsString(),
                "{\"groupName\":\"项目组\",\"targetIdentityList\":[\"" + id(me) + "\",\"" + id(wang) + "\"]}");
        ChatRecordListActivity list = ChatTest.messageTab(backend.loginFromStart("13800138000", "abc123"));
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();
        // The row's position is known only once the list has loaded, so the test waits for the row
        // before clicking it.
        Backend.waitUntil(() -> ChatTest.row(rows, "项目组") != null);
        rows.performItemClick(null, ChatTest.position(rows, ChatTest.row(rows, "项目组")), 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(list)).setup().get();

        // a typed "@" opens the pick: everyone, then the other members by name
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.append("@");
        AtActivity at = Robolectric.buildActivity(AtActivity.class, Backend.nextStarted(chat)).setup().get();
        ListView members = at.findViewById(R.id.listview);
        // Three entries are expected: the everyone entry and the two other members. The logged-in
        // user is not among them, as the name list checked below shows.
        Backend.waitUntil(() -> members.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((ImGroupMemEntity) members.getAdapter().getItem(i)).getUserNickName());
        }
        assertEquals("[所有人, 李四, 王五]", names.toString());

        // 李四 picked: named in the input, and the sent message is at them
        members.performItemClick(null, 1, 0);
        // Picking position 1, the first named member after the everyone entry, writes the mention
        // into the input in place of the typed at sign.
        assertEquals("@李四", input.getText().toString());
        input.append(" 开会");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitUntil(() -> backend.server.db.table("messages").size() == 1);
        JsonObject sent = backend.server.db.table("messages").all().get(0);
        assertEquals("@李四 开会", sent.get("content").getAsString());
        // atUserList holds userIds, not identityIds, so the picked member's userId is what gets
        // compared.
        assertEquals("[\"" + li.get("userId").getAsString() + "\"]", sent.get("atUserList").toString());
    }

    @Test
    public void aCardPagesChatWithAMemberIsMadeOnceAndFoundAgain() throws Exception {
        JsonObject me = backend.signUp("13800138000", "abc123", "张三");
        JsonObject li = backend.signUp("13800138001", "abc123", "李四");
        // The colleague's identityId is the task's executor. The taskId from the response data is
        // reused in the page URL, the bridge payload and the session lookup.
        String taskId = backend.call("POST", "/board/auth/task/createBoardTask", me.get("token").getAsString(),
                "{\"taskTitle\":\"周报\",\"executeIds\":[\"" + id(li) + "\"]}").getAsJsonObject("data").get("taskId").getAsString();
        backend.loginFromStart("13800138000", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // The login token info is read from ShareInfo after the login above, so the page is built
        // with the logged-in user's token info.
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, StartActivityTools.getActivityIntent(app, "MyWebViewActivity")
                .putExtra("url", "file:///android_asset/h5/pitayaMobile/index.html#/task/taskDetail?taskId=" + taskId)
                .putExtra("tokenFlag", "1").putExtra("showNativeActionbar", "0")
                .putExtra("loginTokenInfo", ShareInfo.newInstance(app).getString("login_token_info"))).setup().get();
        // The same payload is sent twice, with the task id both at top level and in businessArgs,
        // so the second call must find what the first one made.
        String chatWith = "{\"chatType\":\"2\",\"taskId\":\"" + taskId + "\",\"targetUser\":{\"identityId\":\"" + id(li)
                + "\",\"userId\":\"" + li.get("userId").getAsString() + "\",\"userName\":\"李四\"},"
                + "\"businessArgs\":{\"taskId\":\"" + taskId + "\",\"taskTitle\":\"周报\",\"IdentityName\":\"张三\"}}";

        // none yet: the chat opens, and its first message makes the card's session
        Backend.bridge(page, "chatWithNativeKey", chatWith);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(page)).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("周报写好了吗");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitUntil(() -> backend.server.db.table("messages").size() == 1);
        // The session is found by a businessId equal to the task id. Its sessionType must be 3,
        // and the first message's sessionId ties that message to it.
        JsonObject session = backend.server.db.table("sessions").first("businessId", taskId);
        assertEquals("3", session.get("sessionType").getAsString());
        assertEquals(session.get("id"), backend.server.db.table("messages").all().get(0).get("sessionId"));

        // the next call finds that session and opens it, on its card
        Backend.bridge(page, "chatWithNativeKey", chatWith);
        chat = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(page)).setup().get();
        assertEquals("周报", ((TextView) chat.findViewById(R.id.tv_card_title)).getText().toString());
        // The chat activity records its userSessionId in ExtraDataUtil. Looking that id up in
        // userSessions shows the reopened chat is on the first session, and a sessions count of
        // one shows no second session was made.
        String mine = (String) ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId");
        assertEquals(session.get("id").getAsString(), backend.server.db.table("userSessions").get(mine).get("sessionId").getAsString());
        assertEquals(1, backend.server.db.table("sessions").size());
        // 李四 finds the same one with 张三
        JsonObject theirs = backend.call("GET", "/message/center/auth/query/session/whetherTaskSingleMessageSessionExist/" + taskId + "/" + id(me),
                li.get("token").getAsString(), null).getAsJsonObject("data");
        assertEquals(session.get("id"), theirs.get("sessionId"));
    }
}
