/*
 * Test support for the app's tests. before() clears the app's static singletons, takes a file lock
 * so only one JVM uses the fixed ports, starts the server and makes bindService of the float
 * window service connect. The HTTP helpers act as a page or another device would, and
 * loginFromStart drives the real activities from the launcher to HomeActivity. The other static
 * helpers find bridge handlers, take the started activities and run the main looper until a
 * condition holds.
 */
package com.cytalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmain.ui.welcome.InitActivity;
import com.cytalin.unificationmain.ui.welcome.WelComeActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Server;

/**
 * Test support: the backend stand-in (stubs/server) started with fresh records before each test
 * and stopped after it ({@code @Rule public Backend backend = new Backend();}), the log in from
 * the start that SERVER.md describes (the test playing the H5 login page's part through the
 * bridge), and the calls that a page, or the user's other device, makes over HTTP. Tests that
 * log in need {@code @Config(shadows = {OfflineBugly.class, RoboTabHost.class},
 * instrumentedPackages = "com.tencent.bugly.crashreport")}.
 */
public final class Backend extends ExternalResource {

    /**
     * Public so tests can reach the server, for instance its url and the codes it recorded.
     */
    public Server server;
    /**
     * Holds the port lock from before() until after() closes it.
     */
    private FileChannel portLock;

    /** The app's singletons that would outlive a test's application in this JVM: the event bus and the local database. */
    private static final String[][] SINGLETONS = {
            {"de.greenrobot.event.EventBus", "defaultInstance"},
            {"com.cytalin.instantmessage.base.ormlite.DatabaseHelper", "instance"},
            {"com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService", "instance"},
            {"com.cytalin.unificationapilibrary.user.db.dbservice.DbUserImAccountService", "instance"},
            {"com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService", "instance"},
            {"com.cytalin.unificationapilibrary.im.contact.db.dbservice.DbImContactService", "instance"},
            {"com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService", "instance"},
            {"com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService", "instance"},
            {"com.cytalin.unificationapilibrary.register.db.dbservice.DbCheckH5VersionService", "instance"},
            {"com.cytalin.unificationapilibrary.register.db.dbservice.DbNavigactionService", "instance"},
            {"com.cytalin.unificationapilibrary.application.db.dbservice.LocalAppService", "instance"},
            {"com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService", "instance"},
    };

    @Override
    protected void before() throws Throwable {
        // a fresh start, as a new install: no subscribers or local records from an earlier test
        for (String[] singleton : SINGLETONS) {
            // Each entry names a class and one of its static fields. A missing class or field
            // throws here and fails the test before it starts.
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            // Needed because these fields are not public.
            field.setAccessible(true);
            // Setting the static field to null drops whatever an earlier test left in it in this
            // JVM.
            field.set(null, null);
        }
        // test classes run in parallel JVMs; one server at a time holds the config's port
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "backend-8080.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // lock() blocks until no other process holds the lock on this file. It is released when
        // after() closes the channel.
        portLock.lock();
        server = new Server("127.0.0.1", 8080, 8081);
        server.start();
        // the web-view screens bind the float window service in onStart; it answers with its binder
        Application app = RuntimeEnvironment.getApplication();
        // The shadow returns this service's binder from bindService for that component, so screens
        // that bind it get a connected service.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class), service.onBind(new Intent()));
    }

    @Override
    protected void after() {
        // The server stops before the lock is released, so a waiting JVM finds the ports free.
        server.stop();
        try {
            portLock.close();
        } catch (java.io.IOException e) {
            // after() cannot throw checked exceptions, so a failed close is wrapped.
            throw new IllegalStateException(e);
        }
    }

    // ---- what a page or another device sends ----

    /** Sends a request as the app's pages do, with the token when given; returns the envelope. */
    public JsonObject call(String method, String path, String token, String json) throws Exception {
        // path is appended to the server's url as it stands, so it must begin with the slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.setRequestProperty("App-Key", "jubaiquan");
        // A null token sends the request without Authorization, as an unauthenticated page does.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        // A body is written only when json is given. A null json sends no body at all.
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above the error stream is read, so a failing call still returns the
        // server's envelope instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return Server.GSON.fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Registers a user as the registration page does (SMS code, then the form); returns the login info. */
    public JsonObject signUp(String mobile, String password, String realName) throws Exception {
        // The code request must succeed before the code the server recorded for this mobile can be
        // read.
        assertEquals(200, call("POST", "/registry/unauth/registry/sendValidateCode/" + mobile, null, null).get("status").getAsInt());
        JsonObject form = new JsonObject();
        form.addProperty("appKey", "jubaiquan");
        form.addProperty("mobile", mobile);
        // The code is taken from the server's own record in place of an SMS.
        form.addProperty("validateCode", server.codeSentTo(mobile));
        form.addProperty("password", password);
        form.addProperty("realName", realName);
        JsonObject answer = call("POST", "/registry/unauth/registry/registrymobileWeb", null, form.toString());
        // The whole envelope is the failure message, so a failed assert shows what the server
        // answered.
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        return answer.getAsJsonObject("data");
    }

    /**
     * Creates a company as the H5 create-company page does, the user (by their token) its
     * manager; their next login is as the company's member. Returns the company.
     */
    public JsonObject createCompany(String token, String name) throws Exception {
        // The name is pasted into the JSON text as it stands, so it must contain no quote or
        // backslash.
        JsonObject answer = call("POST", "/registry/auth/enterprise/create", token, "{\"enterpriseName\":\"" + name + "\"}");
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        return answer.getAsJsonObject("data");
    }

    /** Logs in as the login page does; returns the envelope. */
    public JsonObject login(String mobile, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/registry/login").openConnection();
        c.setRequestMethod("POST");
        // Credentials go in request headers, and the body is an empty JSON object.
        c.setRequestProperty("username", mobile);
        c.setRequestProperty("password", password);
        c.setRequestProperty("userType", "Personal");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // Unlike call, only the input stream is read. A status of 400 or more makes this throw
        // instead of returning the envelope.
        try (InputStream in = c.getInputStream()) {
            return Server.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    // ---- the app, from the start ----

    /**
     * The start as a user goes through it: the launcher (WelComeActivity) and its agreement,
     * InitActivity fetching the app config, the login page in MyWebViewActivity; the page logs in
     * (POST /registry/login), stores the login info (setStorage h5UserInfoKeyStr) and ends its
     * flow (goRootEnter); InitActivity then opens HomeActivity, which is returned, set up.
     */
    public HomeActivity loginFromStart(String mobile, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, launcher).setup().get();
        // The agreement is accepted only when its dialog is showing; otherwise the start goes on
        // without it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.tv_agree).performClick();
        }
        // next fails the test at once if the welcome screen started nothing.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, next(welcome)).setup().get();
        // Waits for the configuration request to be answered and for InitActivity to open the
        // login page.
        Intent loginPage = nextStarted(init);
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, loginPage).setup().get();
        // Lets the web-view screen finish its posted start-up work before its handlers are called.
        ShadowLooper.idleMainLooper();

        // The test makes the page's login request itself, then hands the returned data to the
        // screen as the page would.
        JsonObject answer = login(mobile, password);
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        JsonObject store = new JsonObject();
        store.addProperty("type", "setStorage");
        store.addProperty("key", "h5UserInfoKeyStr");
        store.add("value", answer.getAsJsonObject("data"));
        // Storing the login info comes before ending the flow, in the order the page sends them.
        bridge(page, "myNativeCustomKey", store.toString());
        JsonObject enter = new JsonObject();
        enter.addProperty("type", "goRootEnter");
        enter.add("item", answer.getAsJsonObject("data"));
        bridge(page, "myNativeCustomKey", enter.toString());

        // A new InitActivity is built from the intent the page started. It then opens HomeActivity
        // once its own requests are answered.
        InitActivity again = Robolectric.buildActivity(InitActivity.class, next(page)).setup().get();
        Intent home = nextStarted(again);
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Calls a bridge handler of a web-view screen with what its page would send; returns the answer. */
    public static String bridge(Activity page, String handler, String data) throws Exception {
        // The screen must hold a BridgeWebView, and handler must be registered on it; otherwise
        // the lookups below fail with a null.
        BridgeWebView web = findBridge(page.getWindow().getDecorView());
        // The registered handlers are read from the web view's private map, so the test can call
        // them directly.
        Field field = BridgeWebView.class.getDeclaredField("messageHandlers");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        BridgeHandler h = ((Map<String, BridgeHandler>) field.get(web)).get(handler);
        StringBuilder answer = new StringBuilder();
        // The callback's answers are gathered as they come. Only those given by the time the
        // looper is idle are returned.
        h.handler(data, answer::append);
        ShadowLooper.idleMainLooper();
        return answer.toString();
    }

    private static BridgeWebView findBridge(android.view.View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = findBridge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity that one started, without waiting. */
    public static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent, so a second call sees the start after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail(activity.getClass().getSimpleName() + " started nothing");
        }
        return intent;
    }

    /** Waits until the activity starts another (its requests answered on the main looper). */
    public static Intent nextStarted(Activity activity) throws Exception {
        // peek does not remove the intent while waiting; the get after it does.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until an activity of that class is started (its requests answered on the main looper)
     * and takes it; other starts found on the way are passed over.
     */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> cls) throws Exception {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Started intents are removed one by one until one matches cls. Those that do not
            // match are discarded for good. The one-element array carries the match out of the
            // lambda.
            for (Intent started; found[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && cls.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Runs the main looper until the condition holds (the server's answers come back on it), for
     * at most about fifteen seconds of real time.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 750 rounds with 20 ms of sleep each come to fifteen seconds, plus the time spent running
        // the looper.
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }
}
