package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.PopupWindow;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.MyJitsiMeetActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.ormlite.DatabaseHelper;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuLayout;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmain.ShownText;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.jitsi.meet.sdk.BroadcastEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Server;

/**
 * Chat through the backend stand-in, two users: 李四 (another device, over HTTP) writes to 张三,
 * who is logged in from the start; the message reaches 张三's message list through the message
 * centre with its unread count, and 张三 answers in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class ChatTest {

    @Rule
    public Backend backend = new Backend();

    private JsonObject me;
    private JsonObject other;

    /** The app's local database and its message and session stores are singletons: each test opens them on its own app. */
    @Before
    public void freshLocalStores() throws Exception {
        for (Class<?> store : new Class<?>[] {DatabaseHelper.class, NewLocalMessageService.class, NewLocalRecordService.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * A call a test leaves going (its ring, its 30 s timer, the current call and busy status) would
     * outlive that test's app and meet the next one's call: it ends with the test, as the meeting
     * screen's close and stop end it.
     */
    @After
    public void noCallLeftGoing() {
        UserInfoUtils.stopSound();
        TimerUtil.stopTask();
        ExtraDataUtil.getInstance().put("currentCall", "");
        ExtraDataUtil.getInstance().put("call_status", "");
    }

    /** The home's message tab, opened with the intent the tab holds. */
    public static ChatRecordListActivity messageTab(HomeActivity home) throws Exception {
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        Backend.waitUntil(() -> tabs.tabCount() > 0);
        Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
        specs.setAccessible(true);
        TabHost.TabSpec tab = (TabHost.TabSpec) ((List<?>) specs.get(Shadow.extract(home.getTabHost()))).get(0);
        return Robolectric.buildActivity(ChatRecordListActivity.class, shadowOf(tab).getContentAsIntent()).setup().get();
    }

    public static NewImRecord row(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof NewImRecord && name.equals(((NewImRecord) item).getSessionName())) {
                return (NewImRecord) item;
            }
        }
        return null;
    }

    static int position(ListView rows, Object item) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** The chat's message with that text, or null. */
    private static NewImChatMessageEntity shown(ListView messages, String text) {
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            Object item = messages.getAdapter().getItem(i);
            if (item instanceof NewImChatMessageEntity && text.equals(((NewImChatMessageEntity) item).getMessageContent())) {
                return (NewImChatMessageEntity) item;
            }
        }
        return null;
    }

    /** 李四's device: the one-to-one session with 张三 and a message in it; returns the session. */
    /** 李四 writes "你好" to 张三, who logged in from the start: the message tab lists it. */
    private ChatRecordListActivity theirFirstMessageListed() throws Exception {
        other = backend.signUp("13800138001", "abc123", "李四");
        me = backend.signUp("13800138000", "abc123", "张三");
        ChatRecordListActivity list = messageTab(backend.loginFromStart("13800138000", "abc123"));
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();
        otherWrites("你好");
        Backend.waitUntil(() -> row(rows, "李四") != null);
        return list;
    }

    /** The chat with 李四, opened from his first message's row on the message tab. */
    private ChatActivity theirChatOpened() throws Exception {
        ChatRecordListActivity list = theirFirstMessageListed();
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();
        rows.performItemClick(null, position(rows, row(rows, "李四")), 0);
        return Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(list)).setup().get();
    }

    private JsonObject otherWrites(String text) throws Exception {
        return otherWrites(text, "1");
    }

    private JsonObject otherWrites(String text, String type) throws Exception {
        String token = other.get("token").getAsString();
        JsonObject session = backend.call("POST", "/message/process/auth/runtime/createSingleChatMessageSession", token,
                "{\"targetIdentityId\":\"" + me.get("identityId").getAsString() + "\"}").getAsJsonObject("data");
        backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + session.get("sessionId").getAsString()
                + "\",\"messageContent\":" + new com.google.gson.JsonPrimitive(text) + ",\"messageContentType\":\"" + type + "\"}");
        return session;
    }

    @Test
    public void aMessageArrivesWithItsUnreadCountAndIsAnsweredInTheChat() throws Exception {
        other = backend.signUp("13800138001", "abc123", "李四");
        me = backend.signUp("13800138000", "abc123", "张三");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        ChatRecordListActivity list = messageTab(home);
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();

        JsonObject session = otherWrites("你好");
        // the row may be listed before its unread count comes in
        Backend.waitUntil(() -> row(rows, "李四") != null && "1".equals(row(rows, "李四").getUnreadCount()));
        NewImRecord row = row(rows, "李四");
        assertEquals("李四", row.getSessionName());
        assertEquals("1", row.getUnreadCount());
        assertEquals("你好", row.getLastestContent());

        // the row opens the chat (the personal space's, its history loaded) and clears the count;
        // what 李四 writes now shows there
        rows.performItemClick(null, position(rows, row), 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(list)).setup().get();
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.listview_common)).getRefreshableView();
        Backend.waitUntil(() -> shown(messages, "你好") != null);
        Backend.waitUntil(() -> "0".equals(backend.call("GET", "/message/center/auth/query/session/getMyUnreadTotalCount",
                me.get("token").getAsString(), null).get("data").getAsString()));
        otherWrites("在吗");
        Backend.waitUntil(() -> shown(messages, "在吗") != null);

        // an empty text is not sent; a text is
        EditText input = chat.findViewById(R.id.et_sendmessage);
        chat.findViewById(R.id.btn_send).performClick();
        input.setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitUntil(() -> shown(messages, "收到") != null && "1".equals(shown(messages, "收到").getSendStatus()));
        assertEquals(3, backend.server.db.table("messages").size());

        // a picture from the picker: uploaded, then sent as a picture message
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView options = chat.findViewById(R.id.gridview_chat_option);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("option_picture".equals(((FunctionItem) options.getAdapter().getItem(i)).getOptionType())) {
                options.performItemClick(null, i, 0);
            }
        }
        Intent picker = Backend.nextStarted(chat);
        System.out.println("DEBUG picker " + picker + " " + picker.getExtras());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));
        // its row uploads it once drawn: the user scrolls down to it, below the history
        Backend.waitUntil(() -> {
            messages.setSelection(messages.getCount() - 1);
            return backend.server.db.table("messages").size() == 4;
        });
        JsonObject sent = backend.server.db.table("messages").all().get(3);
        assertEquals("3", sent.get("contentType").getAsString());
        String fileId = Server.GSON.fromJson(sent.get("content").getAsString(), JsonObject.class).get("fileId").getAsString();
        assertEquals(picture.length(), backend.server.fileBytes(fileId).length);

        // a card of a person, as 李四 shares one: the card row names them
        JsonObject person = new JsonObject();
        person.addProperty("userId", other.get("userId").getAsString());
        person.addProperty("userName", "李四");
        JsonObject card = new JsonObject();
        card.addProperty("businessVariablesJson", person.toString());
        otherWrites(card.toString(), "27");
        Backend.waitUntil(() -> shown(messages, card.toString()) != null);
        View cardRow = messages.getAdapter().getView(position(messages, shown(messages, card.toString())), null, messages);
        assertEquals("李四", ((TextView) cardRow.findViewById(R.id.tv_card_username)).getText().toString());

        // 李四's list: the session with the two unread answers
        JsonObject theirs = backend.call("POST", "/message/center/auth/query/session/listByPage", other.get("token").getAsString(), "{}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("2", theirs.get("unreadCount").getAsString());
        assertEquals("[名片]", theirs.get("lastestContent").getAsString());

        // 李四 reads them: the chat opened again marks the answer 已读
        backend.call("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount/" + theirs.get("userSessionId").getAsString(),
                other.get("token").getAsString(), null);
        rows.performItemClick(null, position(rows, row(rows, "李四")), 0);
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(list)).setup().get();
        ListView marked = ((PullToRefreshListView) again.findViewById(R.id.listview_common)).getRefreshableView();
        Backend.waitUntil(() -> shown(marked, "收到") != null && "已读".equals(((TextView) marked.getAdapter()
                .getView(position(marked, shown(marked, "收到")), null, marked).findViewById(R.id.tv_cur_read_member)).getText().toString()));
    }

    /** A voice call from the chat's options: the stored call's meeting on this server, joined with a token. */
    @Test
    public void aVoiceCallJoinsItsMeeting() throws Exception {
        ChatActivity chat = theirChatOpened();
        GridView options = chat.findViewById(R.id.gridview_chat_option);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("option_audio".equals(((FunctionItem) options.getAdapter().getItem(i)).getOptionType())) {
                options.performItemClick(null, i, 0);
            }
        }

        Intent meeting = Backend.nextStarted(chat);
        JsonObject call = backend.server.db.table("messages").all().get(1);
        assertEquals("8", call.get("contentType").getAsString());
        String link = Server.GSON.fromJson(call.get("content").getAsString(), JsonObject.class).get("inviteLink").getAsString();
        assertEquals(true, link.startsWith(backend.server.url() + "/meet/"));
        assertEquals(me.get("userId").getAsString(), backend.server.db.table("meetingTokens").all().get(0).get("userId").getAsString());
        // the meeting screen rings while it waits; Robolectric's player needs to be told the ring's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity screen = Robolectric.buildActivity(MyJitsiMeetActivity.class, meeting).setup().get();
        assertTrue(ShownText.of(screen.getWindow().getDecorView()).contains(link));
    }

    /**
     * 李四 calls from his other device; 张三 answers from the call banner, joins and hangs up: 李四's
     * device is told. No meeting host is reached, so the test plays the meeting's events: joined,
     * then, on the hang-up, 李四 out of 张三's view, as the SDK removes the others when one leaves.
     */
    @Test
    public void aCallAnsweredFromTheBannerTellsTheCallerOfTheHangUp() throws Exception {
        other = backend.signUp("13800138001", "abc123", "李四");
        me = backend.signUp("13800138000", "abc123", "张三");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        ListView rows = ((PullToRefreshListMenuView) messageTab(home).findViewById(R.id.list_view)).getRefreshableView();
        List<String> told = otherListens();
        // the message tab lists their session (its gateway and type, which the meeting screen reads)
        JsonObject session = otherWrites("你好");
        Backend.waitUntil(() -> row(rows, "李四") != null);
        backend.call("POST", "/message/process/auth/runtime/sendAudioCall", other.get("token").getAsString(),
                "{\"sessionId\":\"" + session.get("sessionId").getAsString() + "\"}");
        Field banner = HomeActivity.class.getDeclaredField("popView");
        banner.setAccessible(true);
        Backend.waitUntil(() -> banner.get(home) != null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((PopupWindow) banner.get(home)).getContentView().findViewById(R.id.tv_call_answer).performClick();

        Intent joining = Backend.nextStarted(home, MyJitsiMeetActivity.class);
        Activity meeting = Robolectric.buildActivity(MyJitsiMeetActivity.class, joining).setup().get();
        Field ring = UserInfoUtils.class.getDeclaredField("mMediaPlayer");
        ring.setAccessible(true);
        LocalBroadcastManager.getInstance(meeting).sendBroadcast(new Intent(BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
        Backend.waitUntil(() -> ring.get(null) == null);
        LocalBroadcastManager.getInstance(meeting).sendBroadcast(new Intent(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction()));
        Backend.waitUntil(() -> told.stream().anyMatch(frame -> frame.contains("before_jit_receiver_refuse_call")));
        assertTrue(meeting.isFinishing());
        // the message tab's row previews the call by its kind, not by its content
        Backend.waitUntil(() -> row(rows, "李四") != null && "[语音通话]".equals(((TextView) rows.getAdapter()
                .getView(position(rows, row(rows, "李四")), null, rows).findViewById(R.id.message)).getText().toString()));
    }

    /** 李四's voice message, as his app sends it (the file's id, its gateway, its length): tapped, it is fetched from this server and plays. */
    @Test
    public void aVoiceMessageTappedIsFetchedFromTheServer() throws Exception {
        ChatActivity chat = theirChatOpened();
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.listview_common)).getRefreshableView();
        String fileId = backend.server.storeFile("v.mp3", new byte[] {1, 2, 3});
        String voice = "{\"fileId\":\"" + fileId + "\",\"fileName\":\"v.mp3\",\"fileSize\":\"3\",\"messageGatewayUrl\":\""
                + backend.server.url() + "\",\"second\":\"2\"}";
        otherWrites(voice, "4");
        Backend.waitUntil(() -> shown(messages, voice) != null);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File fetched = new File(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", shown(messages, voice).getMessageId() + ".mp3");
        View voiceRow = messages.getAdapter().getView(position(messages, shown(messages, voice)), null, messages);
        voiceRow.findViewById(R.id.linear_voice).performClick();
        Backend.waitUntil(() -> fetched.length() == 3);
        // it plays: the row's icon runs its animation
        assertTrue(((ImageView) voiceRow.findViewById(R.id.iv_voice)).getDrawable() instanceof AnimationDrawable);
    }

    /**
     * 李四's text, long-pressed again after the chat redrew its row (as a new message makes it) and
     * the finger's touch cleared the text's selection: its menu of actions opens again.
     */
    @Test
    public void aReceivedTextLongPressedAgainOpensItsMenu() throws Exception {
        ChatActivity chat = theirChatOpened();
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.listview_common)).getRefreshableView();
        Backend.waitUntil(() -> shown(messages, "你好") != null);
        View row = messages.getAdapter().getView(position(messages, shown(messages, "你好")), null, messages);
        TextView text = row.findViewById(R.id.tv_chatcontent);
        assertTrue(text.performLongClick());

        messages.getAdapter().getView(position(messages, shown(messages, "你好")), row, messages);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(text.performLongClick());
    }

    /** 李四's device on the message centre: the frames it is sent. */
    private List<String> otherListens() throws Exception {
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocketClient socket = new WebSocketClient(new URI(backend.server.socketUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String frame) {
                frames.add(frame);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        socket.connectBlocking();
        socket.send("{\"messageType\":\"0001\",\"content\":" + new com.google.gson.JsonPrimitive(
                "{\"authorization\":\"" + other.get("token").getAsString() + "\"}") + "}");
        Backend.waitUntil(() -> backend.server.online().contains(other.get("userId").getAsString()));
        return frames;
    }

    /** A row's swipe menu: on top, read, deleted; a new message shows the deleted session again. */
    @Test
    public void theListsMenuTopsReadsAndDeletesASession() throws Exception {
        ChatRecordListActivity list = theirFirstMessageListed();
        ListView rows = ((PullToRefreshListMenuView) list.findViewById(R.id.list_view)).getRefreshableView();
        String mine = row(rows, "李四").getUserSessionId();
        JsonObject view = backend.server.db.table("userSessions").get(mine);

        menu(rows, "李四", 0);
        Backend.waitUntil(() -> "1".equals(row(rows, "李四").getTopFlag()));
        assertEquals("1", view.get("topFlag").getAsString());
        menu(rows, "李四", 1);
        Backend.waitUntil(() -> "0".equals(row(rows, "李四").getUnreadCount()));
        menu(rows, "李四", 2);
        Backend.waitUntil(() -> row(rows, "李四") == null);
        assertEquals("0", view.get("showFlag").getAsString());

        otherWrites("还在吗");
        Backend.waitUntil(() -> row(rows, "李四") != null && "1".equals(row(rows, "李四").getUnreadCount()));
    }

    /** Clicks the index-th button (0 top, 1 read, 2 delete) of the row's swipe menu. */
    private static void menu(ListView rows, String name, int index) {
        SwipeMenuLayout row = (SwipeMenuLayout) rows.getAdapter().getView(position(rows, row(rows, name)), null, rows);
        row.getMenuView().getChildAt(index).performClick();
    }
}
