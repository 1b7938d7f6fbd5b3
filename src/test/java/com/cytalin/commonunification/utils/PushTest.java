/*
 * Exercises push registration and notification clicks, from login to the screen that opens. Each
 * test sets the device brand before logging in from the start, and the SDK's answer reaches the
 * app as a broadcast the tests find through the shadow application. A click is then broadcast with
 * the message's user session id (usid) and message id (hid). homeOpens sends it and builds
 * InitActivity and HomeActivity from the started intents, and chatOpens goes on to ChatActivity
 * and checks the message is read.
 */
package com.cytalin.commonunification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.commonunification.utils.xiaomimodule.receiver.XiaomiMessageReceiver;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatTest;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ShownText;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmain.ui.welcome.InitActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Push from the start: the app's push type (seeded "1", the vendor's push) starts the push SDK of
 * the device's brand, whose stand-in answers through its own channel; a click on a chat message's
 * notification, sent as the vendor's service sends it to the receiver the manifest routes it to,
 * opens that chat: Xiaomi's in a personal chat, vivo's in a company's; a ringing call's click
 * rings it on the home instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class PushTest {

    @Rule
    public Backend backend = new Backend();

    // The Robolectric application, through which sendBroadcast and the shadow's lists of
    // broadcasts and started activities all go.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshLocalStores() throws Exception {
        // Reuses ChatTest's own reset of the local stores before each test.
        new ChatTest().freshLocalStores();
    }

    // Set only by xiaomiLoginAfterAMessage for the Xiaomi tests. The vivo test keeps its own local
    // me instead.
    private JsonObject other;
    private JsonObject me;
    private String hid;

    /** On a Xiaomi phone, 李四 writes 你好 to 张三, who logs in from the start until MiPush answers its register. */
    private HomeActivity xiaomiLoginAfterAMessage() throws Exception {
        // The brand is set before the login, because the start picks the push SDK from it.
        ShadowBuild.setBrand("Xiaomi");
        other = backend.signUp("13800138001", "abc123", "李四");
        me = backend.signUp("13800138000", "abc123", "张三");
        // The message is written before login, so the chat already holds it when the app loads.
        hid = write(other.get("token").getAsString(), me.get("identityId").getAsString(), "你好");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        // Login returns before MiPush answers. The register answer arrives later as a broadcast to
        // XiaomiMessageReceiver.
        Backend.waitUntil(() -> registerAnswer() != null);
        return home;
    }

    @Test
    public void xiaomiRegistersFromTheStartAndItsClickOpensThePersonalChat() throws Exception {
        xiaomiLoginAfterAMessage();

        // MiPush's register answer reaches the manifest's receiver: the service is unavailable, nothing is registered
        assertEquals(MiPushClient.ERROR_SERVICE_UNAVAILABLE,
                ((MiPushCommandMessage) registerAnswer().getSerializableExtra("command")).getResultCode());
        assertFalse(backend.server.db.table("users").get(me.get("userId").getAsString()).has("deviceRegistryJson"));

        String usid = userSession(me, hid);
        // The click goes to the same receiver component the register answer went to. It carries
        // the clicked event and a MiPushMessage holding usid and hid as JSON.
        Intent click = new Intent().setComponent(registerAnswer().getComponent()).putExtra("messageEvent", "clicked")
                .putExtra("message", new MiPushMessage("{\"usid\":\"" + usid + "\",\"hid\":\"" + hid + "\"}"));
        ListView messages = ((PullToRefreshListView) chatOpens(click, me, usid, hid).findViewById(R.id.listview_common)).getRefreshableView();
        // The chat's list is polled until 你好 is among its message items.
        Backend.waitUntil(() -> shown(messages, "你好"));
    }

    @Test
    public void vivoTurnsOnFromTheStartAndItsClickOpensTheCompanyChat() throws Exception {
        ShadowBuild.setBrand("vivo");
        JsonObject me = backend.signUp("13800138000", "abc123", "张三");
        String enterpriseId = backend.createCompany(me.get("token").getAsString(), "测试公司").get("enterpriseId").getAsString();
        JsonObject li = backend.signUp("13800138001", "abc123", "李四");
        // 李四 applies to join, and the applyId from the response is what the manager accepts.
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", li.get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\",\"realName\":\"李四\"}").getAsJsonObject("data").get("applyId").getAsString();
        // A fresh login of the manager supplies the token and the identityId used below, and the
        // message is written to that identity.
        JsonObject manager = backend.login("13800138000", "abc123").getAsJsonObject("data");
        backend.call("POST", "/basic/auth/user/apply/accept", manager.get("token").getAsString(), "{\"applyId\":\"" + applyId + "\"}");
        // 李四 switches into the company, where he writes to its manager
        String liToken = li.get("token").getAsString();
        backend.call("POST", "/registry/auth/registry/switchEnterprise", liToken, "{\"enterpriseId\":\"" + enterpriseId + "\"}");
        String hid = write(liToken, manager.get("identityId").getAsString(), "周报已发");
        // Checks that the message's session was created in the company, so the click below opens a
        // company chat.
        assertEquals(enterpriseId, backend.server.db.table("sessions").get(backend.server.db.table("messages").get(hid)
                .get("sessionId").getAsString()).get("createEnterpriseId").getAsString());
        backend.loginFromStart("13800138000", "abc123");

        // the vivo stand-in answers turning push on with "not supported"; a registration id from the service is reported
        Backend.waitUntil(() -> ShadowLog.getLogsForTag("VivoPushUtil").stream().anyMatch(l -> l.msg.contains("state=101")));
        // A regId command broadcast to the app's own package, the way the vivo service delivers a
        // registration id.
        Intent regId = new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("command", "regId").putExtra("regId", "15b6d40e1f");
        app.sendBroadcast(regId);
        JsonObject user = backend.server.db.table("users").get(me.get("userId").getAsString());
        // The user row is read once and then polled, so the wait ends only when the store updates
        // that same object with a deviceRegistryJson naming the regId.
        Backend.waitUntil(() -> user.has("deviceRegistryJson") && user.get("deviceRegistryJson").getAsString().contains("15b6d40e1f"));
        // The saved registration also names the VIVO channel.
        assertTrue(user.get("deviceRegistryJson").getAsString().contains("VIVO"));

        String usid = userSession(me, hid);
        // vivo's click carries usid and hid in a params Bundle rather than as a JSON string.
        Bundle params = new Bundle();
        params.putString("usid", usid);
        params.putString("hid", hid);
        Intent click = new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("command", "notificationClicked").putExtra("msgId", 1L).putExtra("params", params);
        ListView messages = ((PullToRefreshListView) chatOpens(click, me, usid, hid).findViewById(R.id.listview_common)).getRefreshableView();
        Backend.waitUntil(() -> shown(messages, "周报已发"));
    }

    /** A call's notification clicked while the call still rings (40 s) rings it on the home it opens, not its chat. */
    @Test
    public void xiaomisClickOnARingingCallRingsItOnTheHome() throws Exception {
        HomeActivity first = xiaomiLoginAfterAMessage();
        // 李四 calls from his device: the message centre rings it on the home
        String call = backend.call("POST", "/message/process/auth/runtime/sendAudioCall", other.get("token").getAsString(),
                "{\"sessionId\":\"" + backend.server.db.table("messages").get(hid).get("sessionId").getAsString() + "\"}")
                .getAsJsonObject("data").get("messageId").getAsString();
        // The first home shows the ringing banner before the click is sent.
        Backend.waitUntil(() -> banner(first) != null);

        Intent click = new Intent().setComponent(registerAnswer().getComponent()).putExtra("messageEvent", "clicked")
                .putExtra("message", new MiPushMessage("{\"usid\":\"" + userSession(me, call) + "\",\"hid\":\"" + call + "\"}"));
        // The click reopens the home through InitActivity, and the new home must show the banner
        // with the caller's name.
        HomeActivity home = homeOpens(click);
        Backend.waitUntil(() -> banner(home) != null);
        assertEquals("李四", ((TextView) banner(home).getContentView().findViewById(com.cytalin.commonunification.R.id.tv_call_name)).getText().toString());
        // Nothing is started from the new home, so the call's click does not open its chat.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The call banner the home shows, or null. */
    private static PopupWindow banner(HomeActivity home) throws Exception {
        // popView is private to HomeActivity, so it is read by reflection. A banner that exists
        // but is not showing counts as none.
        Field field = HomeActivity.class.getDeclaredField("popView");
        field.setAccessible(true);
        PopupWindow banner = (PopupWindow) field.get(home);
        return banner != null && banner.isShowing() ? banner : null;
    }

    /** The other's device: a one-to-one session with the identity and a message in it; returns the message's id. */
    private String write(String token, String identityId, String text) throws Exception {
        // Asks for the one-to-one session with the identity using the writer's token, then sends a
        // text message of content type "1" into it.
        String sessionId = backend.call("POST", "/message/process/auth/runtime/createSingleChatMessageSession", token,
                "{\"targetIdentityId\":\"" + identityId + "\"}").getAsJsonObject("data").get("sessionId").getAsString();
        return backend.call("POST", "/basic/auth/message/runtime/send", token, "{\"sessionId\":\"" + sessionId
                + "\",\"messageContent\":\"" + text + "\",\"messageContentType\":\"1\"}").getAsJsonObject("data").get("messageId").getAsString();
    }

    /** The user's session that holds the message (a manager also has the review messages' session). */
    private String userSession(JsonObject user, String hid) {
        // The message's session is matched against the userSessions rows of this user, and the
        // first match gives the id.
        String sessionId = backend.server.db.table("messages").get(hid).get("sessionId").getAsString();
        return backend.server.db.table("userSessions").where(us -> user.get("userId").getAsString().equals(us.get("userId").getAsString())
                && sessionId.equals(us.get("sessionId").getAsString())).get(0).get("id").getAsString();
    }

    private Intent registerAnswer() {
        // Returns null until the register answer is broadcast. The answer's component is the
        // receiver that the tests later send clicks to.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getComponent() != null
                && XiaomiMessageReceiver.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
    }

    /**
     * The click's broadcast starts InitActivity, which hands the push on to HomeActivity, which
     * opens the chat of the user's session, its title the other's name, and marks the message read.
     */
    private ChatActivity chatOpens(Intent click, JsonObject me, String usid, String hid) throws Exception {
        HomeActivity home = homeOpens(click);
        // HomeActivity starts the chat, and nextStarted with the class picks out that intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Backend.nextStarted(home, ChatActivity.class)).setup().get();
        // ExtraDataUtil holds the userSessionId the chat was opened with, which must equal the one
        // in the click.
        assertEquals(usid, ExtraDataUtil.getInstance().get("ChatActivity", "userSessionId"));
        assertTrue(ShownText.of(chat.getWindow().getDecorView()).contains("李四"));
        JsonObject message = backend.server.db.table("messages").get(hid);
        // readBy is matched with the user id in quotes, so an id that merely contains it does not
        // count. The message row is polled while the store updates it.
        Backend.waitUntil(() -> message.getAsJsonArray("readBy").toString().contains("\"" + me.get("userId").getAsString() + "\""));
        return chat;
    }

    /** The click's broadcast starts InitActivity, which hands the push on to HomeActivity. */
    private HomeActivity homeOpens(Intent click) throws Exception {
        // Drains the activities the login started, so the peek below sees only what the click
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before
        }
        app.sendBroadcast(click);
        // The receiver starts InitActivity asynchronously. peek waits without taking the intent,
        // which the next line takes.
        Backend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        InitActivity init = Robolectric.buildActivity(InitActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // InitActivity hands on to HomeActivity, and nextStarted with the class finds that intent.
        return Robolectric.buildActivity(HomeActivity.class, Backend.nextStarted(init, HomeActivity.class)).setup().get();
    }

    private static boolean shown(ListView messages, String text) {
        // Items other than chat message entities are skipped, and only an exact content match
        // counts.
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            Object item = messages.getAdapter().getItem(i);
            if (item instanceof NewImChatMessageEntity && text.equals(((NewImChatMessageEntity) item).getMessageContent())) {
                return true;
            }
        }
        return false;
    }
}
