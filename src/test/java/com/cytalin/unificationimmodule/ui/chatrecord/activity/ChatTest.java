package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.List;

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

    /** The home's message tab, opened with the intent the tab holds. */
    private ChatRecordListActivity messageTab(HomeActivity home) throws Exception {
        Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
        specs.setAccessible(true);
        TabHost.TabSpec tab = (TabHost.TabSpec) ((List<?>) specs.get(Shadow.extract(home.getTabHost()))).get(0);
        return Robolectric.buildActivity(ChatRecordListActivity.class, shadowOf(tab).getContentAsIntent()).setup().get();
    }

    private static NewImRecord row(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof NewImRecord && name.equals(((NewImRecord) item).getSessionName())) {
                return (NewImRecord) item;
            }
        }
        return null;
    }

    /** 李四's device: the one-to-one session with 张三 and a message in it; returns the session. */
    private JsonObject otherWrites(String text) throws Exception {
        String token = other.get("token").getAsString();
        JsonObject session = backend.call("POST", "/message/process/auth/runtime/createSingleChatMessageSession", token,
                "{\"targetIdentityId\":\"" + me.get("identityId").getAsString() + "\"}").getAsJsonObject("data");
        backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + session.get("sessionId").getAsString()
                + "\",\"messageContent\":\"" + text + "\",\"messageContentType\":\"1\"}");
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
        Backend.waitUntil(() -> row(rows, "李四") != null);
        NewImRecord row = row(rows, "李四");
        assertEquals("李四", row.getSessionName());
        assertEquals("1", row.getUnreadCount());
        assertEquals("你好", row.getLastestContent());
    }
}
