/*
 * Exercises a chat's history screens against the Backend rule's server. Each test builds its data
 * through server calls and direct table edits, logs the viewing user in from the start, and opens
 * screens with the intents their callers build. Backend.waitUntil then waits out the asynchronous
 * loads before each assertion. chat() signs up two users and opens a one-to-one session from the
 * first, keeping that user's token in token for later sends and the second user in me. The screens
 * are given me's own userSessions row id, not the shared session id. Local stores are reset before
 * each test by reusing ChatTest's step.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.JoinenterpriseApplyinfoLayoutBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchChatImgAdapter;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmain.ShownText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Server;
import backend.Store;

/**
 * A chat's history through the backend stand-in: what 李四 wrote to 张三 found by a word, by its
 * pictures and by its files, the found message in its context, the session found by its name;
 * who read a group message; the server's notices in the system list, and its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class ChatHistoryTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshLocalStores() throws Exception {
        // A ChatTest is made only to run its reset of the local stores, so both classes start from
        // the same state.
        new ChatTest().freshLocalStores();
    }

    // A ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers;
    // unwrapping gives the screen's own adapter, whose positions start at 0 after the headers.
    private static ListAdapter adapter(Activity activity, int id) {
        ListAdapter a = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    // Builds without idling the looper; the tests then wait on the data they need.
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // Set by chat(): me is the second signed-up user, who views the history, and token belongs to
    // the first, who sends the messages.
    private JsonObject me;
    private String token;

    /** 李四 (whose token is kept) opens a one-to-one chat with 张三 (me); returns its session id. */
    private String chat() throws Exception {
        // The sender signs up first and creates the session with its token, naming the viewer's
        // identity as target.
        token = backend.signUp("13800138001", "abc123", "李四").get("token").getAsString();
        me = backend.signUp("13800138000", "abc123", "张三");
        return backend.call("POST", "/message/process/auth/runtime/createSingleChatMessageSession", token,
                "{\"targetIdentityId\":\"" + me.get("identityId").getAsString() + "\"}").getAsJsonObject("data").get("sessionId").getAsString();
    }

    @Test
    public void theHistoryIsFoundByWordPictureFileAndName() throws Exception {
        String sessionId = chat();
        // The content is JSON inside a JSON string, so its quotes are escaped twice, once for Java
        // and once for the request body, and the server stores it as {"fileId":...}.
        String picture = "{\\\"fileId\\\":\\\"" + backend.server.storeFile("a.png", new byte[] {1}) + "\\\",\\\"fileName\\\":\\\"a.png\\\"}";
        String file = "{\\\"fileId\\\":\\\"" + backend.server.storeFile("报告.pdf", new byte[] {2}) + "\\\",\\\"fileName\\\":\\\"报告.pdf\\\",\\\"fileSize\\\":\\\"1\\\"}";
        // Sent in order: a text, a picture (type 3), a file (type 2) and another text; only the
        // first text holds the search word, and the last is the newest.
        for (String[] m : new String[][] {{"项目周报已发", "1"}, {picture, "3"}, {file, "2"}, {"午饭吃什么", "1"}}) {
            backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + sessionId
                    + "\",\"messageContent\":\"" + m[0] + "\",\"messageContentType\":\"" + m[1] + "\"}");
        }
        // The viewer logs in only after all four messages exist.
        backend.loginFromStart("13800138000", "abc123");
        // The viewer's own userSessions row id, which the screens take as userSessionId.
        String mine = backend.server.db.table("userSessions").where("userId", me.get("userId").getAsString()).get(0).get("id").getAsString();

        // search in the chat, as the chat's detail page opens it: by a word, then the found one in its context
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatSearchMainActivity")
                .putExtra("userSessionId", mine).putExtra("sessionType", "1").putExtra("messageGatewayUrl", backend.server.url());
        ChatSearchMainActivity search = open(ChatSearchMainActivity.class, intent);
        EditText word = search.findViewById(R.id.et_search_record);
        word.setText("周报");
        // Firing the search action on the editor runs the query as the keyboard's search key
        // would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListAdapter found = adapter(search, R.id.listview_chat_search);
        Backend.waitUntil(() -> found.getCount() == 1);
        assertEquals("项目周报已发", ((ImChatMessageEntity) found.getItem(0)).getMessageContent());
        ListView foundList = ((PullToRefreshListView) search.findViewById(R.id.listview_chat_search)).getRefreshableView();
        // The ListView's positions count its header row, so the first found message is at 1.
        foundList.performItemClick(null, 1, 0);
        // Backend.next takes the intent the search started, and the history opens with the found
        // message among its neighbours.
        ChatHistoryActivity history = open(ChatHistoryActivity.class, Backend.next(search));
        ListAdapter context = adapter(history, R.id.listview);
        // All four messages load around the found one, the newest last at index 3.
        Backend.waitUntil(() -> context.getCount() == 4);
        assertEquals("午饭吃什么", ((NewImChatMessageEntity) context.getItem(3)).getMessageContent());

        // its pictures and its files
        search.findViewById(R.id.linear_search_by_img).performClick();
        SearchChatImgActivity pictures = open(SearchChatImgActivity.class, Backend.next(search));
        Backend.waitUntil(() -> adapter(pictures, R.id.listview_chat_img).getCount() == 1);
        // getList maps each group to its pictures; the first group must hold exactly the one
        // picture sent above.
        List<Object> month = ((SearchChatImgAdapter) adapter(pictures, R.id.listview_chat_img)).getList().values().iterator().next();
        assertEquals(1, month.size());
        search.findViewById(R.id.linear_search_by_attachment).performClick();
        SearchChatFileActivity files = open(SearchChatFileActivity.class, Backend.next(search));
        // Only the file message is listed.
        Backend.waitUntil(() -> adapter(files, R.id.listview_chat_file).getCount() == 1);

        // the session found by the other's name, from the message list's search
        RecordSearchListActivity records = open(RecordSearchListActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "RecordSearchListActivity"));
        ((EditText) records.findViewById(R.id.et_search_record)).setText("李");
        ListView single = records.findViewById(R.id.listview_single_session);
        Backend.waitUntil(() -> single.getAdapter().getCount() == 1);
        assertEquals(sessionId, ((NewImRecord) single.getAdapter().getItem(0)).getSessionId());
    }

    /** A picture message with no content among the chat's pictures: a tap on a picture still opens the viewer. */
    @Test
    public void aPictureWithNoContentLeavesThePicturesOpenable() throws Exception {
        String sessionId = chat();
        String picture = "{\\\"fileId\\\":\\\"" + backend.server.storeFile("a.png", new byte[] {1}) + "\\\",\\\"fileName\\\":\\\"a.png\\\"}";
        // The empty content goes first, so the real picture is the second cell in the group's
        // grid.
        for (String m : new String[] {"", picture}) {
            backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + sessionId
                    + "\",\"messageContent\":\"" + m + "\",\"messageContentType\":\"3\"}");
        }
        backend.loginFromStart("13800138000", "abc123");
        String mine = backend.server.db.table("userSessions").where("userId", me.get("userId").getAsString()).get(0).get("id").getAsString();

        SearchChatImgActivity pictures = open(SearchChatImgActivity.class, StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "SearchChatImgActivity")
                .putExtra("userSessionId", mine).putExtra("sessionType", "1").putExtra("messageGatewayUrl", backend.server.url()));
        ListAdapter months = adapter(pictures, R.id.listview_chat_img);
        Backend.waitUntil(() -> months.getCount() == 1);
        // Row 0 is built straight from the adapter with a throwaway parent, giving the grid for
        // the only group.
        GridView grid = months.getView(0, null, new FrameLayout(pictures)).findViewById(R.id.gridview_chat_img);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_card_img).performClick();
        // The viewer opens even though another picture in the same group has no content.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureShowDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pulled up, a found message in its context adds only what came after its last row. */
    @Test
    public void pullingUpTheContextShowsNoMessageTwice() throws Exception {
        String sessionId = chat();
        String[] days = {"周一", "周二", "周三"};
        for (int i = 0; i < days.length; i++) {
            backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + sessionId
                    + "\",\"messageContent\":\"" + days[i] + "\",\"messageContentType\":\"1\"}");
            // a day apart, as the times tell which came after the last one shown
            backend.server.db.table("messages").first("content", days[i]).addProperty("sendTime", "2026-03-0" + (i + 1) + " 09:00:00");
        }
        backend.loginFromStart("13800138000", "abc123");
        String mine = backend.server.db.table("userSessions").where("userId", me.get("userId").getAsString()).get(0).get("id").getAsString();
        // The history screen needs the local record of the viewer's session, which arrives after
        // the login.
        Backend.waitUntil(() -> NewLocalRecordService.getInstance(RuntimeEnvironment.getApplication(), NewImRecord.class).getRecordByKeyId(mine) != null);

        // historyId names the middle message, so its context loads all three.
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatHistoryActivity")
                .putExtra("historyId", Store.str(backend.server.db.table("messages").first("content", "周二"), "id"))
                .putExtra("userSessionId", mine).putExtra("sessionType", "1").putExtra("messageGatewayUrl", backend.server.url());
        ChatHistoryActivity history = open(ChatHistoryActivity.class, intent);
        PullToRefreshListView list = history.findViewById(R.id.listview);
        ListAdapter context = adapter(history, R.id.listview);
        Backend.waitUntil(() -> context.getCount() == 3);
        // pulled up from the last row: nothing came after it
        ListView lv = list.getRefreshableView();
        // Selecting the last row puts the list at its end, where a pull up asks for later
        // messages.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long down = SystemClock.uptimeMillis();
        // A drag upward from y 400 to 0 in 20 px steps, each event's time rising with the distance
        // moved, e.g. y 380 at down + 20, so the list sees a pull rather than a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 100, 0, 0));
        // Refreshing starts on release; the wait below covers the server's answer.
        assertTrue(list.isRefreshing());
        Backend.waitUntil(() -> !list.isRefreshing());
        // The count stays 3 and the last row is still the newest message, so nothing already shown
        // was added again.
        assertEquals(3, context.getCount());
        assertEquals("周三", ((NewImChatMessageEntity) context.getItem(2)).getMessageContent());
    }

    /** Who has read a group message, as the chat history's read mark opens the list (groups only). */
    @Test
    public void theReadStatusListsWhoReadAMessageAndWhoHasNot() throws Exception {
        JsonObject me = backend.signUp("13800138000", "abc123", "张三");
        JsonObject reader = backend.signUp("13800138001", "abc123", "李四");
        JsonObject notYet = backend.signUp("13800138002", "abc123", "王五");
        // a group of the three, as the contacts' group creation stores it
        JsonObject group = new JsonObject();
        group.addProperty("sessionType", "2");
        group.addProperty("sessionName", "项目组");
        group.add("memberIds", Server.GSON.toJsonTree(new String[] {me.get("userId").getAsString(),
                reader.get("userId").getAsString(), notYet.get("userId").getAsString()}));
        group.addProperty("ownerId", me.get("userId").getAsString());
        group.add("adminIds", new com.google.gson.JsonArray());
        // Inserted straight into the sessions table; insert gives the row an id, which is copied
        // into sessionId so both fields hold the same value.
        backend.server.db.table("sessions").insert(group).addProperty("sessionId", group.get("id").getAsString());
        backend.loginFromStart("13800138000", "abc123");
        JsonObject sent = backend.call("POST", "/basic/auth/message/runtime/send", me.get("token").getAsString(),
                "{\"sessionId\":\"" + group.get("id").getAsString() + "\",\"messageContent\":\"开会\",\"messageContentType\":\"1\"}").getAsJsonObject("data");
        // The reader's first listed session is the group; clearing its unread count is what marks
        // the message read here.
        String readerSession = backend.call("POST", "/message/center/auth/query/session/listByPage", reader.get("token").getAsString(), "{}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("userSessionId").getAsString();
        backend.call("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount/" + readerSession, reader.get("token").getAsString(), null);

        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "MessageReadStatusListActivity")
                .putExtra("message", Server.GSON.fromJson(sent, NewImChatMessageEntity.class)).putExtra("messageGatewayUrl", backend.server.url());
        MessageReadStatusListActivity status = open(MessageReadStatusListActivity.class, intent);
        ListAdapter users = adapter(status, R.id.listview_msg_readstatus);
        // The first tab lists who has not read: only the third member, with the sender left out.
        Backend.waitUntil(() -> users.getCount() == 1 && "王五".equals(((MsgReadUserEntity) users.getItem(0)).getUserName()));
        // clickTab with index 1 switches to the read list; the adapter captured above is reused,
        // so the wait checks it for the reader.
        tabs(status.getWindow().getDecorView()).clickTab(null, 1);
        Backend.waitUntil(() -> users.getCount() == 1 && "李四".equals(((MsgReadUserEntity) users.getItem(0)).getUserName()));
    }

    /**
     * An application to join a company: the server tells its manager in their review messages,
     * which the message tab opens in the system list; a notice pushed into the open list opens the
     * application's review with its history id, and the server marks it read.
     */
    @Test
    public void anApplicationsNoticeOpensItsReviewFromTheSystemList() throws Exception {
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        String enterpriseId = backend.createCompany(manager.get("token").getAsString(), "示例科技").get("enterpriseId").getAsString();
        JsonObject applicant = backend.signUp("13900139000", "abc123", "李四");
        JsonObject first = backend.signUp("13700137000", "abc123", "王五");
        // messageTab opens the message list from what loginFromStart returns.
        ChatRecordListActivity list = ChatTest.messageTab(backend.loginFromStart("13800138000", "abc123"));
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();
        // 王五 applies, as the join page does; 李四's application comes with the list open
        backend.call("POST", "/registry/auth/enterprise/join/apply", first.get("token").getAsString(), "{\"enterpriseId\":\"" + enterpriseId + "\"}");

        Backend.waitUntil(() -> ChatTest.row(rows, "审核消息") != null);
        // One application so far, so one unread notice.
        assertEquals("1", ChatTest.row(rows, "审核消息").getUnreadCount());
        // position finds the row's place in the ListView so the click lands on that row.
        rows.performItemClick(null, ChatTest.position(rows, ChatTest.row(rows, "审核消息")), 0);
        SystemMsgActivity notices = open(SystemMsgActivity.class, Backend.nextStarted(list));
        ListView items = ((PullToRefreshListMenuView) notices.findViewById(R.id.listview)).getRefreshableView();
        // Waits until the last row is a message entity, so the notices have loaded.
        Backend.waitUntil(() -> items.getAdapter().getCount() > 0 && items.getAdapter().getItem(items.getAdapter().getCount() - 1) instanceof NewImChatMessageEntity);
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", applicant.get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\"}").getAsJsonObject("data").get("applyId").getAsString();
        // pushed in, it goes first
        int top = items.getHeaderViewsCount();
        Backend.waitUntil(() -> ((NewImChatMessageEntity) items.getAdapter().getItem(top)).getMessageContent().contains(applyId));
        items.performItemClick(null, top, 0);
        Intent review = Backend.nextStarted(notices);
        assertEquals(JoinEnterpriseApplyInfoActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(applyId, review.getStringExtra("applyId"));
        List<JsonObject> sent = backend.server.db.table("messages").where("sessionId", Store.str(backend.server.db.table("sessions").first("sessionName", "审核消息"), "id"));
        JsonObject notice = sent.get(sent.size() - 1);
        // The review is started with the id of the newest message in the review session.
        assertEquals(Store.str(notice, "id"), review.getStringExtra("msgHistoryId"));
        // Opening the notice makes the server mark it read by one user.
        Backend.waitUntil(() -> notice.getAsJsonArray("readBy").size() == 1);

        // the list's settings (its menu's "more"): on top, no disturbing
        RecyclerView menu = notices.findViewById(R.id.recyclerview_tab_right);
        menu.scrollToPosition(1); // its items take the bar's width: "more" is laid out once scrolled to
        // Idling 100 ms lets the scroll lay out the second item before its view holder is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_click_tab).performClick();
        MessageSettingActivity settings = open(MessageSettingActivity.class, Backend.nextStarted(notices));
        settings.findViewById(R.id.switch_session_top).performClick();
        settings.findViewById(R.id.switch_session_disturb).performClick();
        // The wait reads this same row object again and again, so it depends on the server
        // updating the row in place.
        JsonObject view = backend.server.db.table("userSessions").get(ChatTest.row(rows, "审核消息").getUserSessionId());
        // both answers reach the screen, which reloads its switches from the local record after each
        Backend.waitUntil(() -> "1".equals(view.get("topFlag").getAsString()) && "1".equals(view.get("disturbSwitch").getAsString())
                && ((SwitchButton) settings.findViewById(R.id.switch_session_top)).isSwitchOpen()
                && ((SwitchButton) settings.findViewById(R.id.switch_session_disturb)).isSwitchOpen());

        // accepted there: 李四's system messages tell of it
        JoinEnterpriseApplyInfoActivity screen = open(JoinEnterpriseApplyInfoActivity.class, review);
        // 同意 posts to the company's gateway, which the screen keeps once its second answer is in
        JoinenterpriseApplyinfoLayoutBinding shown = DataBindingUtil.findBinding(screen.findViewById(R.id.linear_content));
        Backend.waitUntil(() -> ShownText.of(screen.findViewById(R.id.linear_content)).contains("李四")
                && shown.getApplyInfo().get("businessDomainGateway") != null);
        // Tapped only after the gateway is in the binding, so the acceptance has somewhere to go.
        screen.findViewById(R.id.tv_apply_opt_agreen).performClick();
        // The server creates the applicant's system session when the acceptance is handled.
        Backend.waitUntil(() -> backend.server.db.table("sessions").first("sessionName", "系统消息") != null);
        // sessionType 5 asks for the applicant's system sessions; the first one's latest content
        // reports the acceptance.
        JsonObject system = backend.call("POST", "/message/center/auth/query/session/listByPage", applicant.get("token").getAsString(),
                "{\"sessionType\":\"5\"}").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("加入申请已通过", system.get("lastestContent").getAsString());
    }

    // Depth-first search for the first MyTabLayout; the loop condition also covers views that are
    // not groups, which have no children to search.
    private static MyTabLayout tabs(View view) {
        if (view instanceof MyTabLayout) {
            return (MyTabLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MyTabLayout found = tabs(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
