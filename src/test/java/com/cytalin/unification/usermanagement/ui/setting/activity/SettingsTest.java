/*
 * Drives the user settings screens under Robolectric against the Backend rule, checking each
 * change both on screen and in the server's tables. Most tests start with loggedIn, which signs up
 * and logs in a user and keeps the returned user so that stored() can read that user's row back.
 * Screens are built one after another, each from the intent Backend.next or Backend.nextStarted
 * gives for the screen before it. Asynchronous results are awaited with Backend.waitUntil. Where
 * only a finished request marks the end, a listener on Volley's static request queue, reached by
 * reflection, or on the queue NoBackend.install returns sets an AtomicBoolean. The privacy tests
 * share the adapter field that privacyRow fills, so privacyRow must run before privacy is read.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cytalin.Backend;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.adapter.IdentityPrivacyListAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ShownText;
import com.cytalin.unificationmain.ui.registrat.CheckMobileActivity;
import com.cytalin.unificationmain.ui.registrat.RegistUserActivity;
import com.cytalin.unificationmain.ui.registrat.SetPasswordAfterLoginActivity;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmain.ui.welcome.InitActivity;
import com.google.gson.JsonObject;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A logged-in user's own settings, as the my-centre screens open them: the profile
 * (NewMySettingActivity) and the information page, the password by SMS code, the mobile, the
 * login devices, deleting the account and logging out (SettingActiviy), the privacy in a company
 * (MySettingActivity); the signature and password-change screens' own rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class SettingsTest {

    // JUnit makes a new instance of the test class for each test method, so each test gets its own
    // Backend rule and starts with none of another test's users, devices or shares.
    @Rule
    public Backend backend = new Backend();

    // The Robolectric application, used as the context for every intent built here and for the
    // clipboard service.
    private Application app;
    // Set only by loggedIn; stored() reads its userId, so any test that calls stored() must call
    // loggedIn first.
    private JsonObject user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The start, a registered user logged in; the home open. */
    private HomeActivity loggedIn() throws Exception {
        // The signed-up record is kept because it carries the userId that stored() looks up; the
        // other tests use its token field in the same way.
        user = backend.signUp("13800138000", "abc123", "张三");
        return backend.loginFromStart("13800138000", "abc123");
    }

    /** The profile, as the my-centre screens open it (MyCenterActivity, MyAppListActivity). */
    private NewMySettingActivity myCentre() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its first requests are sent before this returns.
        return Robolectric.buildActivity(NewMySettingActivity.class, StartActivityTools.getActivityIntent(app, "NewMySettingActivity")).setup().get();
    }

    /** Its settings row. */
    private SettingActiviy settings() {
        NewMySettingActivity me = myCentre();
        // The click only starts the settings screen; the next line builds that screen from the
        // intent Backend.next returns for the profile.
        me.findViewById(R.id.newtitle_setting).performClick();
        return Robolectric.buildActivity(SettingActiviy.class, Backend.next(me)).setup().get();
    }

    /** The settings' account manager row. */
    private AccountManagerActivity accounts() {
        SettingActiviy settings = settings();
        settings.findViewById(R.id.linear_account_manager).performClick();
        return Robolectric.buildActivity(AccountManagerActivity.class, Backend.next(settings)).setup().get();
    }

    // Clicks the confirm button of whichever dialog opened last, so each call must follow the
    // click that opens a confirmation dialog.
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_determine).performClick();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private JsonObject stored() {
        // The users table is keyed by userId. The lookup gives null once the row is gone, which
        // theAccountIsDeleted relies on.
        return backend.server.db.table("users").get(user.get("userId").getAsString());
    }

    @Test
    public void theProfileNameAndSignatureAreSaved() throws Exception {
        loggedIn();
        NewMySettingActivity profile = myCentre();
        profile.findViewById(R.id.linear_user_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_text)).setText("李四");
        name.findViewById(R.id.tv_input_ok).performClick();
        // The rename is saved asynchronously, so the test polls the server row rather than
        // checking right after the click.
        Backend.waitUntil(() -> "李四".equals(stored().get("realName").getAsString()));

        // the information page, which the personal centre's page opens (goToNativePage "9"), shows
        // what the server holds and saves the rest
        MyWebViewActivity centre = Robolectric.buildActivity(MyWebViewActivity.class, StartActivityTools.getActivityIntent(app, "MyWebViewActivity")
                .putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "/mine")).putExtra("tokenFlag", "1")).setup().get();
        // Calls the page's goToNativePage bridge with type "9". The next line builds the
        // information screen from the intent that call starts.
        Backend.bridge(centre, "goToNativePage", "{\"type\":\"9\"}");
        RegistUserActivity info = Robolectric.buildActivity(RegistUserActivity.class, Backend.next(centre)).setup().get();
        // The information screen fills itself from the server, so the wait ends only once it shows
        // the name saved just before, not an older one.
        Backend.waitUntil(() -> "李四".equals(((TextView) info.findViewById(R.id.et_real_name)).getText().toString()));
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.et_join_company_user_phone)).getText().toString());
        type(info, R.id.et_join_company_user_login_account, "lisi");
        type(info, R.id.et_signature, "每天进步一点");
        info.findViewById(R.id.tv_join_company).performClick();
        // The screen finishes after a successful save, so the server row is read only after that.
        Backend.waitUntil(info::isFinishing);
        assertEquals("每天进步一点", stored().get("signature").getAsString());
        assertEquals("lisi", stored().get("userName").getAsString());
    }

    @Test
    public void thePasswordIsSetAnewByAnSmsCode() throws Exception {
        loggedIn();
        SettingActiviy settings = settings();
        settings.findViewById(R.id.linear_password).performClick();
        // Sending the code starts as soon as the check screen opens, which is why the success
        // toast is already there right after setup.
        CheckMobileActivity check = Robolectric.buildActivity(CheckMobileActivity.class, Backend.nextStarted(settings)).setup().get();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The code is taken from the server's record of what it sent to this number, not from the
        // screen.
        type(check, R.id.inputcode_editlinear, backend.server.codeSentTo("13800138000"));
        check.findViewById(R.id.tv_check_mobile).performClick();
        SetPasswordAfterLoginActivity set = Robolectric.buildActivity(SetPasswordAfterLoginActivity.class, Backend.nextStarted(check)).setup().get();
        type(set, R.id.et_pwd, "xyz789");
        type(set, R.id.et_queren_pwd, "xyz789");
        set.findViewById(R.id.tv_set_pwd).performClick();
        Backend.waitUntil(() -> "xyz789".equals(stored().get("password").getAsString()));
        // The new password is checked through a real login, which answers status 200.
        assertEquals(200, backend.login("13800138000", "xyz789").get("status").getAsInt());
    }

    /** The account manager: the mobile changes after the current password, then a code to the new one (a wrong code changes nothing). */
    @Test
    public void theMobileIsChanged() throws Exception {
        loggedIn();
        AccountManagerActivity accounts = accounts();
        // The current mobile is filled in from the server, so the test waits for it before going
        // on.
        Backend.waitUntil(() -> "13800138000".equals(((TextView) accounts.findViewById(R.id.tv_account_mobile)).getText().toString()));
        accounts.findViewById(R.id.account_mobile_change).performClick();
        AccountCurrentMobileActivity current = Robolectric.buildActivity(AccountCurrentMobileActivity.class, Backend.next(accounts)).setup().get();
        current.findViewById(R.id.tv_update_mobile).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_current_pwd)).setText("abc124");
        password.findViewById(R.id.determine).performClick();
        Backend.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.edit_current_pwd)).setText("abc123");
        // Waits just over a second before clicking the same button again; changingThePassword
        // spaces its second click the same way.
        Thread.sleep(1050);
        password.findViewById(R.id.determine).performClick();

        NewMobileActivity mobile = Robolectric.buildActivity(NewMobileActivity.class, Backend.nextStarted(current)).setup().get();
        ((com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView) mobile.findViewById(R.id.edit_new_mobile)).getEditText().setText("13900139000");
        Activity check = Robolectric.buildActivity(com.cytalin.unificationmain.ui.registrat.NewMobileCheckMobileActivity.class, Backend.next(mobile)).setup().get();
        check.findViewById(R.id.tv_send_code).performClick();
        Backend.waitUntil(() -> backend.server.codeSentTo("13900139000") != null);
        String code = backend.server.codeSentTo("13900139000");
        // Types a code that cannot match the one sent: if the real code is 482913 it types 000000,
        // and if the real code is 000000 it types 111111.
        type(check, R.id.inputcode_editlinear, "000000".equals(code) ? "111111" : "000000");
        // The request queue is a private static field, hence the reflection and get(null).
        Field queue = VolleyRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        AtomicBoolean refused = new AtomicBoolean();
        ((RequestQueue) queue.get(null)).addRequestFinishedListener(request -> refused.compareAndSet(false, request.getUrl().contains("/user/login/binding")));
        check.findViewById(R.id.tv_check_mobile).performClick();
        Backend.waitUntil(refused::get);
        // After the binding request with the wrong code has finished, the server still holds the
        // old mobile.
        assertEquals("13800138000", stored().get("mobile").getAsString());
        NoBackend.afterASecond();
        type(check, R.id.inputcode_editlinear, code);
        check.findViewById(R.id.tv_check_mobile).performClick();
        Backend.waitUntil(check::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900139000", stored().get("mobile").getAsString());
        // Once the right code has been used, the server no longer holds a code for the new number.
        assertNull(backend.server.codeSentTo("13900139000"));
    }

    /** The login devices: another device's login is listed, and removing it logs it out. */
    @Test
    public void anotherDevicesLoginIsListedAndRemoved() throws Exception {
        loggedIn();
        // Logs in a second time straight through the server as device d2, named Tablet, and keeps
        // that session's token so its removal can be checked.
        String other = backend.call("POST", "/registry/login", null,
                "{\"username\":\"13800138000\",\"password\":\"abc123\",\"deviceId\":\"d2\",\"deviceName\":\"Tablet\"}")
                .getAsJsonObject("data").get("token").getAsString();
        AccountManagerActivity accounts = accounts();
        accounts.findViewById(R.id.linear_login_device_manager).performClick();
        LoginDeviceListActivity devices = Robolectric.buildActivity(LoginDeviceListActivity.class, Backend.next(accounts)).setup().get();
        android.widget.ListView view = ((PullToRefreshListView) devices.findViewById(R.id.listview_common)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Unwrapping it
        // gives counts and positions without the header row.
        ListAdapter list = ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        // Two rows: the login made from the start on this device and the Tablet login above. The
        // test expects the Tablet at position 1.
        Backend.waitUntil(() -> list.getCount() == 2);
        View tablet = list.getView(1, null, view);
        assertEquals("Tablet", ((TextView) tablet.findViewById(R.id.tv_login_device_name)).getText().toString());
        tablet.findViewById(R.id.scardview_delete_device).performClick();
        confirm();
        Backend.waitUntil(() -> list.getCount() == 1);
        // Removing the row ends the Tablet's session on the server and leaves only one device
        // record.
        assertNull(backend.server.session(other));
        assertEquals(1, backend.server.db.table("devices").size());
    }

    /** A company invitation: its wording from the server's share config, the shared data kept under an id, the link copied. */
    @Test
    public void anInvitationLinkIsSavedAndCopied() throws Exception {
        loggedIn();
        // LinkedMap is a Map that is also Serializable, which lets it travel as the shareMap
        // extra.
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseName", "示例单位");
        WXShareActivity share = Robolectric.buildActivity(WXShareActivity.class, StartActivityTools.getActivityIntent(app, "WXShareActivity")
                .putExtra("shareType", "3").putExtra("shareMap", (Serializable) map)).setup().get();
        share.findViewById(R.id.linear_copy_share_url).performClick();
        Backend.waitUntil(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        // The copy click saves the shared data on the server first; the test reads the first row
        // of the shares table.
        JsonObject saved = backend.server.db.table("shares").all().get(0);
        // The wording joins the signed-up user's name with the enterpriseName put in the map.
        assertTrue(saved.get("shareData").getAsString().contains("张三邀请您加入示例单位"));
        String link = ((ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must end with the saved share's id. The link itself is the failure
        // message.
        assertTrue(link, link.endsWith("?id=" + saved.get("id").getAsString()));
    }

    @Test
    public void theAccountIsDeleted() throws Exception {
        loggedIn();
        SettingActiviy settings = settings();
        settings.findViewById(R.id.linear_delete_account).performClick();
        confirm();
        DeleteUserActivity delete = Robolectric.buildActivity(DeleteUserActivity.class, Backend.next(settings)).setup().get();
        delete.findViewById(R.id.tv_delete_user).performClick();
        confirm();
        Backend.waitUntil(delete::isFinishing);
        // The user row is gone, and a login with the old password answers status 1001 instead of
        // the 200 a working login gets.
        assertNull(stored());
        assertEquals(1001, backend.login("13800138000", "abc123").get("status").getAsInt());
    }

    /** Without a connection the account is not deleted: the screen stays, and so does the local user. */
    @Test
    public void anAccountTheServerKeepsStaysOnTheDevice() throws Exception {
        loggedIn();
        SettingActiviy settings = settings();
        settings.findViewById(R.id.linear_delete_account).performClick();
        confirm();
        DeleteUserActivity delete = Robolectric.buildActivity(DeleteUserActivity.class, Backend.next(settings)).setup().get();
        AtomicBoolean answered = new AtomicBoolean();
        // The queue NoBackend.install returns is installed only after the delete screen is built,
        // so the delete request is the one expected to finish here; any finished request sets
        // answered.
        NoBackend.install().addRequestFinishedListener(request -> answered.set(true));
        delete.findViewById(R.id.tv_delete_user).performClick();
        confirm();
        Backend.waitUntil(answered::get);
        // With no answer from the server, the screen stays open, the server row remains, and the
        // user is still in the device's local database.
        assertFalse(delete.isFinishing());
        assertNotNull(stored());
        assertNotNull(DbUserService.getInstance(app, DbUser.class).getUser(user.get("userId").getAsString()));
    }

    @Test
    public void loggingOutLeadsBackToTheLoginPage() throws Exception {
        HomeActivity home = loggedIn();
        SettingActiviy settings = settings();
        settings.findViewById(R.id.linear_logout).performClick();
        // The logout dialog must show its question before the confirm click.
        assertTrue(ShownText.of(ShadowDialog.getLatestDialog()).contains("确定退出登录吗?"));
        confirm();
        Backend.waitUntil(settings::isFinishing);
        // After logout the start screen is rebuilt from the intent Backend.next returns for the
        // home. The page it then starts is the web view with an h5 url.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, Backend.next(home)).setup().get();
        Intent page = Backend.nextStarted(init);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("h5"));
    }

    /** A company member's privacy there, after the start's login: listed from the server, switched on there, shown again. */
    @Test
    public void anIdentitysPrivacyIsListedAndChanged() throws Exception {
        // The sign-up token creates the company before the start screen logs in, so the login sees
        // the new company identity.
        backend.createCompany(backend.signUp("13800138000", "abc123", "张三").get("token").getAsString(), "测试公司");
        backend.loginFromStart("13800138000", "abc123");
        // The user's identity rows include one with an empty enterpriseId. This picks the one with
        // a company. The wait below polls this same row object, so it ends only when the server
        // writes the privilege into it.
        JsonObject identity = backend.server.db.table("identities").where(r -> !r.get("enterpriseId").getAsString().isEmpty()).get(0);
        View row = privacyRow();
        // privacy is filled by privacyRow on the line above. The phone flag starts at "0".
        assertEquals("0", privacy.getItem(0).get("phonePrivacyFlag"));
        assertEquals("所在单位：测试公司", ((TextView) row.findViewById(R.id.tv_cur_company_name)).getText().toString());
        row.findViewById(R.id.switch_phone).performClick();
        Backend.waitUntil(() -> identity.has("identityPrivilege"));
        // The privilege is stored as a JSON string, so the check looks for the flag's text inside
        // it.
        assertTrue(identity.get("identityPrivilege").getAsString().contains("\"phonePrivacyFlag\":\"1\""));
        // Opening the privacy screen again lists the row anew from the server, and its switch now
        // shows on.
        assertTrue(((SwitchButton) privacyRow().findViewById(R.id.switch_phone)).isSwitchOpen());
    }

    /** A privacy switch that the server does not save (the identity left its company on another device meanwhile) turns back and says why. */
    @Test
    public void aPrivacyChangeTheServerDoesNotSaveIsTurnedBack() throws Exception {
        String token = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        backend.createCompany(token, "测试公司");
        backend.loginFromStart("13800138000", "abc123");
        View row = privacyRow();
        // The identity leaves its company on the server with the sign-up token, before the switch
        // is clicked, so the server cannot save the change.
        backend.call("POST", "/basic/auth/user/organuser/exitEnterpriseByIdentityId?identityId=" + privacy.getItem(0).get("identityId"), token, null);
        Field queue = VolleyRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        AtomicBoolean answered = new AtomicBoolean();
        ((RequestQueue) queue.get(null)).addRequestFinishedListener(request -> answered.compareAndSet(false, request.getUrl().contains("/modifyIdentityPrivilege")));
        row.findViewById(R.id.switch_phone).performClick();
        Backend.waitUntil(answered::get);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("0", privacy.getItem(0).get("phonePrivacyFlag"));
        // The row view is rebound through the adapter with itself as the convertView, which shows
        // the switch turned back to off.
        assertFalse(((SwitchButton) privacy.getView(0, row, null).findViewById(R.id.switch_phone)).isSwitchOpen());
    }

    // Filled by privacyRow with the adapter of the privacy screen it opened last; null until
    // privacyRow runs.
    private IdentityPrivacyListAdapter privacy;

    /** The company's privacy row, opened from the settings' company list (MySettingActivity), once loaded. */
    private View privacyRow() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class, StartActivityTools.getActivityIntent(app, "MySettingActivity")).setup().get();
        ListView companies = settings.findViewById(R.id.listview_mem_organ);
        // the company and the personal centre
        Backend.waitUntil(() -> companies.getCount() == 2);
        // Picks the company over the personal centre. If row 0 has an empty enterprise name, the
        // company is at 1; otherwise it is at 0.
        int i = ((CompanyEntity) companies.getItemAtPosition(0)).getEnterpriseName().isEmpty() ? 1 : 0;
        // The click passes the row view, its position and an id of 0.
        companies.performItemClick(companies.getAdapter().getView(i, null, companies), i, 0);
        UserPrivilegeActivity screen = Robolectric.buildActivity(UserPrivilegeActivity.class, Backend.next(settings)).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_common)).getRefreshableView();
        privacy = (IdentityPrivacyListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The identity in that company is the only row, so the first row view is returned.
        Backend.waitUntil(() -> privacy.getCount() == 1);
        return privacy.getView(0, null, list);
    }

    /** The signature counts up to 25 characters and is not given back empty. */
    @Test
    public void theSignatureCountsItsCharactersAndIsNotEmpty() {
        Intent intent = StartActivityTools.getActivityIntent(app, "MySignatureActivity").putExtra("signature", "你好");
        MySignatureActivity activity = Robolectric.buildActivity(MySignatureActivity.class, intent).setup().get();
        EditText signature = activity.findViewById(R.id.et_signature);
        TextView count = activity.findViewById(R.id.tv_view);
        // The screen opens with the passed signature "你好", two characters, shown as 2 of 25;
        // clearing the text shows 0 of 25.
        assertEquals("2/25", count.getText().toString());
        signature.setText("");
        assertEquals("0/25", count.getText().toString());
        activity.findViewById(R.id.right_text).performClick();
        // Saving an empty signature only shows a toast. A non-empty one ends with RESULT_OK and
        // the text in the "text" extra.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        signature.setText("每天进步一点");
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("每天进步一点", shadowOf(activity).getResultIntent().getStringExtra("text"));
    }

    /** A new password differs from the old one, is given twice alike, and has letters and digits. */
    @Test
    public void changingThePassword() throws Exception {
        // Sets up a logged-in user on the device alone; this test never reaches the server.
        LoggedIn.as(app, "张三", "13800138000", true);
        Intent intent = StartActivityTools.getActivityIntent(app, "UpdatePasswordActivity");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        View set = activity.findViewById(R.id.tv_set_pwd);
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_queren_pwd)).setText("abc123");
        set.performClick();
        // Old and new are the same "abc123", so the first check refuses it.
        assertEquals("新密码不能和原密码一致", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc456");
        Thread.sleep(1050);
        set.performClick();
        // The new password is now "abc456", but the confirmation is still "abc123", so the second
        // check refuses it.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /** A changed password goes to the server; the device keeps it only as the local user record does, never as typed. */
    @Test
    public void aChangedPasswordIsNotKeptAsTyped() throws Exception {
        loggedIn();
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, StartActivityTools.getActivityIntent(app, "UpdatePasswordActivity")).setup().get();
        type(activity, R.id.et_old_pwd, "abc123");
        type(activity, R.id.et_pwd, "abc456");
        type(activity, R.id.et_queren_pwd, "abc456");
        activity.findViewById(R.id.tv_set_pwd).performClick();
        Backend.waitUntil(activity::isFinishing);
        // The server holds the password as typed.
        assertEquals("abc456", stored().get("password").getAsString());
        // The device keeps StringUtils.encryption of the new password under "password".
        assertEquals(StringUtils.encryption("abc456"), ShareInfo.newInstance(app).getString("password"));
    }
}
