/*
 * Drives MyWebViewActivity as a signed-in user through the Backend rule, playing the page side of
 * the JS bridge. Backend.bridge calls a named handler with a JSON message and gives back its
 * answer. Backend.next and nextStarted return the intent the screen started, which the test either
 * opens or only inspects. The effects are checked where the app keeps them: the url of the opened
 * page, ShareInfo, ExtraDataUtil, the local chat record table, and a backup file written in the
 * background. For that file the test polls with Backend.waitUntil.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.cytalin.Backend;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web app's shell through the backend stand-in: MyWebViewActivity loads the address its caller
 * gives, and the bridge handlers answer what its page sends (the test plays the page): storage,
 * the jumps to other pages and to the attendance forms, a new company, and the chats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class WebBridgeTest {

    // A fresh Backend for each test, so sign-ups, logins and stored values do not carry over
    // between tests.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void thePageStoresValuesJumpsAndOpensChats() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        // The second user is kept as JSON because the chat step needs its identityId and userId.
        JsonObject friend = backend.signUp("13900139000", "abc123", "李四");
        // Only the first user logs in; the workbench below then opens with that login's token info
        // read from ShareInfo.
        backend.loginFromStart("13800138000", "abc123");
        MyWebViewActivity page = workbench();
        Application app = RuntimeEnvironment.getApplication();
        // With tokenFlag "1", the url the web view reports is expected to be exactly the one
        // passed in.
        assertEquals("file:///android_asset/h5/mobile/index.html#/workbench", urlOf(page));

        // storage: what the page stores it reads back
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"setStorage\",\"key\":\"draft\",\"value\":\"周报\"}");
        assertEquals("周报", ShareInfo.newInstance(app).getString("draft"));
        assertEquals("周报", Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"getStorage\",\"key\":\"draft\"}"));

        // a page of another web app, with its query
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"nativeJump\",\"path\":\"index.html#/task/list\",\"query\":{\"localKey\":\"pitayaMobile\"}}");
        MyWebViewActivity next = open(Backend.next(page));
        assertEquals("file:///android_asset/h5/pitayaMobile/index.html#/task/list?localKey=pitayaMobile", urlOf(next));

        // create a company: no create style configured, so the new-user page
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"createEnterprise\"}");
        // This page is not opened: only the url extra of the started intent is checked.
        assertEquals("file:///android_asset/h5/mobile/index.html#/newuserhome/1", Backend.next(page).getStringExtra("url"));

        // the attendance jump: a leave application of the given definition
        Backend.bridge(page, "jumpAttendApplicationNativeKey", "{\"definitionCode\":\"qingjia\",\"definitionId\":\"D7\"}");
        Intent leave = Backend.nextStarted(page);
        // The regex drops everything up to the last dot, so the check compares only the bare class
        // name whatever the package; ".approval.ApprovalLeave_Activity" becomes
        // "ApprovalLeave_Activity".
        assertEquals("ApprovalLeave_Activity", leave.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("D7", leave.getStringExtra("definitionId"));

        // a chat with a person the page shows, and a chat session the page hands over
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"singleChat\",\"identityId\":\"" + friend.get("identityId").getAsString()
                + "\",\"userId\":\"" + friend.get("userId").getAsString() + "\",\"realName\":\"李四\"}");
        Intent chat = Backend.nextStarted(page);
        assertEquals("ChatActivity", chat.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The identityId reaches the chat screen through ExtraDataUtil, keyed by the screen name
        // "ChatActivity", not as an intent extra.
        assertEquals(friend.get("identityId").getAsString(), ExtraDataUtil.getInstance().get("ChatActivity", "identityId"));
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"openChat\",\"session\":{\"userSessionId\":\"S9\",\"sessionName\":\"项目群\",\"sessionType\":\"2\"}}");
        // openChat stores the session in the local record table; the row is looked up by the
        // session's userSessionId.
        NewImRecord record = NewLocalRecordService.getInstance(app, NewImRecord.class).getRecordByKeyId("S9");
        assertNotNull(record);
        assertEquals("项目群", record.getSessionName());
    }

    /** The page saves the contact backup twice: the file then holds the second backup. */
    @Test
    public void aSecondContactBackupReplacesTheFirst() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        backend.loginFromStart("13800138000", "abc123");
        MyWebViewActivity page = workbench();
        // The path is built the same way the save builds it: the default save root plus
        // "/download", with true making the library treat that as a directory and join the file
        // name to it.
        File backup = new File(FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, "通讯录备份文件.txt"));

        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"nativeDocumentSave\",\"copyData\":[\"李四 13900139000\"]}");
        // The save runs in the background, so the test polls until the first entry's text is in
        // the file.
        Backend.waitUntil(() -> text(backup).contains("李四"));
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"nativeDocumentSave\",\"copyData\":[\"王五 13700137000\"]}");
        // The second save deletes the file before writing it again; text() returns "" in that gap,
        // so the wait keeps polling until the second entry appears.
        Backend.waitUntil(() -> text(backup).contains("王五"));
    }

    /** The file's text; "" while the save task has it deleted, before it writes it again. */
    private static String text(File file) throws Exception {
        // A missing file gives an empty string, not an exception, so a waitUntil condition just
        // reads false until the file exists.
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (NoSuchFileException e) {
            return "";
        }
    }

    /** The workbench page, as the logged-in user opens it. */
    private static MyWebViewActivity workbench() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login token info is read from what the login stored, so this must run after
        // loginFromStart.
        return open(StartActivityTools.getActivityIntent(app, "MyWebViewActivity")
                .putExtra("url", "file:///android_asset/h5/mobile/index.html#/workbench")
                .putExtra("tokenFlag", "1").putExtra("showNativeActionbar", "0")
                .putExtra("loginTokenInfo", ShareInfo.newInstance(app).getString("login_token_info")));
    }

    private static MyWebViewActivity open(Intent intent) throws Exception {
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // The url is only set after setup returns, so callers that read it straight away would
        // otherwise see null.
        Backend.waitUntil(() -> urlOf(activity) != null);
        return activity;
    }

    private static String urlOf(MyWebViewActivity activity) {
        // The web view is read as the first child of the linear_webview container.
        return ((BridgeWebView) ((ViewGroup) activity.findViewById(R.id.linear_webview)).getChildAt(0)).getUrl();
    }
}
