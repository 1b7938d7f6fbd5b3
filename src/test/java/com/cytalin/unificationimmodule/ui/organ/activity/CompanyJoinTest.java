/*
 * Robolectric tests that drive the IM module's company screens against the in-process server held
 * by the Backend rule. Each test first seeds users, companies and applications through backend
 * calls. It then makes one user the app's session with loginFromStart and builds the real
 * activities from StartActivityTools intents, following each screen change with Backend.next or
 * nextStarted. Replies arrive asynchronously, so every check on a screen polls with
 * Backend.waitUntil. The outcome is read both from the views and from the server's db tables. The
 * helpers at the end share the steps that several tests repeat: certification, location picking,
 * submitting, and flattening a view's texts.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.PickLocationActivity;
import com.cytalin.commonunification.activity.InvitationShareActivity;
import com.cytalin.commonunification.activity.PickOrganFromCompanyActivity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchUserInOrganEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.JoinApplyReasonActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.JoinEnterpriseApplyInfoActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import backend.Server;
import backend.Store;

/**
 * Companies and their organisations, two users: the manager (who created the company) and the
 * applicant, who finds it in the company search, asks to join from its guest page, and is
 * accepted (JoinEnterpriseApplyInfoActivity) or refused (JoinApplyReasonActivity); then the
 * members in the organisation list, its details, and its organ picked for an invitation; and the
 * manager's certification of the company (CompanyAuthenticationActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class CompanyJoinTest {

    // JUnit builds a new instance of this class for every test method, so each test gets its own
    // Backend, which the rule wraps around that test.
    @Rule
    public Backend backend = new Backend();

    // Robolectric's application, used to build intents and to read the logged-in session from
    // ShareInfo, so it always reflects the last loginFromStart.
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aUserFindsACompanyAsksToJoinAndTheManagerAccepts() throws Exception {
        // The manager signs up and creates the company before anyone else exists, so every later
        // application targets this enterpriseId.
        String enterpriseId = company();
        // a 李四 is a member already
        String earlier = backend.call("POST", "/registry/auth/enterprise/join/apply", backend.signUp("13700137000", "abc123", "李四").get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\"}").getAsJsonObject("data").get("applyId").getAsString();
        // The manager accepts the earlier application through the API only, not the UI session.
        // This earlier member shares the applicant's name, which is what later fills the
        // look-alike list on the review screen.
        backend.call("POST", "/basic/auth/user/apply/accept", backend.login("13800138000", "abc123").getAsJsonObject("data").get("token").getAsString(),
                "{\"applyId\":\"" + earlier + "\"}");
        // The applicant has the same name as the existing member but a different phone;
        // loginFromStart makes this user the session the screens run as.
        backend.signUp("13900139000", "abc123", "李四");
        backend.loginFromStart("13900139000", "abc123");

        // The search home screen lists recommended companies; the one company created above is the
        // only one expected.
        CompanySearchMainActivity main = open(CompanySearchMainActivity.class, "CompanySearchMainActivity");
        ListView recommended = main.findViewById(R.id.listview_recommend_company);
        // The recommended list loads asynchronously, so the test waits for its single row before
        // going on.
        Backend.waitUntil(() -> recommended.getAdapter().getCount() == 1);
        // Tapping the search card starts the results screen; Backend.next(main) hands over the
        // intent it started, so the test can build that screen.
        main.findViewById(R.id.scardview_search).performClick();
        CompanySearchResultActivity search = Robolectric.buildActivity(CompanySearchResultActivity.class, Backend.next(main)).setup().get();
        EditText words = search.findViewById(R.id.et_search_in_organ);
        words.setText("示例");
        // Sending IME_ACTION_SEARCH to the field triggers the search just as the keyboard's search
        // key would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pull-to-refresh view wraps a plain ListView, whose header rows come before the
        // results in adapter positions.
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.listview_search_recommend)).getRefreshableView();
        // A count above the header count means at least one result has arrived.
        Backend.waitUntil(() -> results.getAdapter().getCount() > results.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first real result row, here the only company
        // found.
        shadowOf(results).performItemClick(results.getHeaderViewsCount());
        // The company's guest page intent carries the session as a JSON string in loginTokenInfo.
        // Its token and enterpriseId are what the application below is sent with.
        Intent guestPage = Backend.nextStarted(search);
        JsonObject guest = Server.GSON.fromJson(guestPage.getStringExtra("loginTokenInfo"), JsonObject.class);
        assertEquals(enterpriseId, guest.get("enterpriseId").getAsString());

        // the company's guest page sends the application
        JsonObject sent = backend.call("POST", "/registry/auth/enterprise/join/apply", guest.get("token").getAsString(),
                "{\"enterpriseId\":\"" + enterpriseId + "\",\"realName\":\"李四\"}");
        // The applyId ties the application to the review screen and to its row in the applications
        // table.
        String applyId = sent.getAsJsonObject("data").get("applyId").getAsString();

        // The manager becomes the UI session, so review() passes the manager's login_token_info to
        // the screen.
        backend.loginFromStart("13800138000", "abc123");
        // The review screen is opened as the system message opens it for an admin (see review()).
        JoinEnterpriseApplyInfoActivity review = review(JoinEnterpriseApplyInfoActivity.class, "JoinEnterpriseApplyInfoActivity", applyId);
        ViewGroup content = review.findViewById(R.id.linear_content);
        // The applicant's name appearing anywhere in the content area shows that the application
        // details have loaded.
        Backend.waitUntil(() -> texts(content).contains("李四"));
        // the member of the same name is shown as a look-alike, before "none of these"
        ListView same = review.findViewById(R.id.listview_same_user);
        // Two rows: the look-alike member and the trailing "none of these" entry. The adapter is
        // set only after loading, hence the null check.
        Backend.waitUntil(() -> same.getAdapter() != null && same.getAdapter().getCount() == 2);
        // Each row is a map; its title joins the member's name and phone with a space, and
        // titleName labels the field that matched.
        Map<?, ?> alike = (Map<?, ?>) same.getAdapter().getItem(0);
        assertEquals("李四 13700137000", alike.get("title"));
        assertEquals("姓名", alike.get("titleName"));
        // Agreeing sends the acceptance with the manager's session.
        review.findViewById(R.id.tv_apply_opt_agreen).performClick();
        // The row is fetched once and then polled, so the wait relies on the server changing this
        // same stored object.
        JsonObject application = backend.server.db.table("applications").get(applyId);
        // Status "2" is what acceptance leaves; the identity checks below confirm that the user
        // was joined.
        Backend.waitUntil(() -> "2".equals(Store.str(application, "applyStatus")));
        // Acceptance creates an identity that links the applicant's userId to this company.
        JsonObject identity = backend.server.db.table("identities").get(Store.str(application, "identityId"));
        assertEquals(enterpriseId, Store.str(identity, "enterpriseId"));
        assertEquals(Store.str(application, "userId"), Store.str(identity, "userId"));
    }

    /** The manager refuses with a reason; only a manager of the company reviews an application. */
    @Test
    public void theManagerRefusesWithAReason() throws Exception {
        // The applicant signs up but is never made the UI session; only its token is used, for the
        // API calls.
        String enterpriseId = company();
        String applicant = backend.signUp("13900139000", "abc123", "李四").get("token").getAsString();
        String body = "{\"enterpriseId\":\"" + enterpriseId + "\"}";
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", applicant, body)
                .getAsJsonObject("data").get("applyId").getAsString();
        // The applicant trying to accept its own application gets status 403, because only a
        // manager of the company may review it.
        assertEquals(403, backend.call("POST", "/basic/auth/user/apply/accept", applicant,
                "{\"applyId\":\"" + applyId + "\"}").get("status").getAsInt());

        // The manager's session is needed for the refusal screen's request.
        backend.loginFromStart("13800138000", "abc123");
        // businessDomainGateway points the screen at the test server's url, alongside the applyId
        // it refuses.
        Intent intent = StartActivityTools.getActivityIntent(app, "JoinApplyReasonActivity")
                .putExtra("applyId", applyId).putExtra("businessDomainGateway", backend.server.url());
        JoinApplyReasonActivity reason = Robolectric.buildActivity(JoinApplyReasonActivity.class, intent).setup().get();
        ((EditText) reason.findViewById(R.id.et_apply_reason)).setText("岗位已满");
        reason.findViewById(R.id.tv_refuse).performClick();
        // The screen finishes only after the refusal has been sent, so the database checks below
        // see its result.
        Backend.waitUntil(reason::isFinishing);
        JsonObject application = backend.server.db.table("applications").get(applyId);
        // Status "3" marks the refusal, and the typed reason is stored as auditResult.
        assertEquals("3", Store.str(application, "applyStatus"));
        assertEquals("岗位已满", Store.str(application, "auditResult"));
        // No identity of the applicant may point at this company, whatever other identities the
        // user has.
        assertTrue(backend.server.db.table("identities").where("userId", Store.str(application, "userId")).stream()
                .noneMatch(identity -> enterpriseId.equals(Store.str(identity, "enterpriseId"))));
    }

    @Test
    public void theMembersShowInTheOrganisationListAndItsOrganIsPickedForAnInvitation() throws Exception {
        // Besides the first company, the manager creates a second one, so the organ picker later
        // has two companies to choose from.
        String enterpriseId = company();
        String applicant = backend.signUp("13900139000", "abc123", "李四").get("token").getAsString();
        String applyId = backend.call("POST", "/registry/auth/enterprise/join/apply", applicant,
                "{\"enterpriseId\":\"" + enterpriseId + "\"}").getAsJsonObject("data").get("applyId").getAsString();
        backend.createCompany(backend.login("13800138000", "abc123").getAsJsonObject("data").get("token").getAsString(), "乙公司");
        backend.loginFromStart("13800138000", "abc123");
        // The acceptance uses the token of the session just logged in, which is the manager's.
        backend.call("POST", "/basic/auth/user/apply/accept", ShareInfo.newInstance(app).getString("token"), "{\"applyId\":\"" + applyId + "\"}");

        // The first entry of the manager's company list is the first company; it is passed on as
        // the screens would receive it.
        JsonObject listed = backend.call("GET", "/registry/auth/user/enterprise/queryMyEnterpriseList", ShareInfo.newInstance(app).getString("token"), null)
                .getAsJsonArray("data").get(0).getAsJsonObject(); // 示例科技, as the contact list has it
        CompanyEntity company = Server.GSON.fromJson(listed, CompanyEntity.class);
        // The company goes in as a CompanyEntity extra, with "company_contact" as the from value
        // the list reads.
        Intent organs = StartActivityTools.getActivityIntent(app, "OrganListActivity").putExtra("company", company).putExtra("from", "company_contact");
        OrganListActivity list = Robolectric.buildActivity(OrganListActivity.class, organs).setup().get();
        ListView tree = list.findViewById(R.id.listview_organ);
        // Two entries in the organisation list: the manager and, at position 1, the accepted
        // applicant.
        Backend.waitUntil(() -> tree.getAdapter().getCount() == 2);
        assertEquals("李四", ((OrganEntity) tree.getAdapter().getItem(1)).getName());

        // its search finds a member by name, each line showing the fields the search columns name
        list.findViewById(R.id.tv_search).performClick();
        // The in-organisation search is built from the intent the list started.
        SearchMainInOrganActivity search = Robolectric.buildActivity(SearchMainInOrganActivity.class, Backend.next(list)).setup().get();
        EditText words = search.findViewById(R.id.et_search_in_organ);
        // The test waits for the hint to take its loaded form before searching, so the query is
        // not sent before the screen is ready.
        Backend.waitUntil(() -> words.getHint().toString().endsWith("等关键字"));
        words.setText("李");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.listview_search_result)).getRefreshableView();
        // Exactly one result: the adapter count less the header and footer rows.
        Backend.waitUntil(() -> found.getAdapter().getCount() == found.getHeaderViewsCount() + found.getFooterViewsCount() + 1);
        // Each result carries the lines it shows, as lists of field values: the name first, then
        // the company.
        SearchUserInOrganEntity member = (SearchUserInOrganEntity) found.getItemAtPosition(found.getHeaderViewsCount());
        assertEquals(Arrays.asList("李四"), member.getResponseFirstLine());
        assertEquals(Arrays.asList("示例科技"), member.getResponseSecondLine());
        // The row view, built afresh from the adapter, shows the member's name in tv_user_name.
        assertEquals("李四", ((TextView) found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.tv_user_name)).getText().toString());

        // The detail screen needs only the company extra.
        Intent detail = StartActivityTools.getActivityIntent(app, "OrganDetailActivity").putExtra("company", company);
        OrganDetailActivity details = Robolectric.buildActivity(OrganDetailActivity.class, detail).setup().get();
        // texts() joins every visible text with single spaces, so a label and its value read as
        // "人数 2".
        Backend.waitUntil(() -> texts(details.getWindow().getDecorView()).contains("人数 2"));
        details.findViewById(R.id.linear_organ_top).performClick();
        // Pinning the company sets topFlag to "1" and stores one row in the tops table.
        Backend.waitUntil(() -> "1".equals(company.getTopFlag()));
        assertEquals(1, backend.server.db.table("tops").size());

        // The invitation share screen opens from the detail screen, and its company card opens the
        // organ picker.
        details.findViewById(R.id.linear_share_join).performClick();
        InvitationShareActivity share = Robolectric.buildActivity(InvitationShareActivity.class, Backend.next(details)).setup().get();
        share.findViewById(R.id.scardview_invitation_select_company).performClick();
        PickOrganFromCompanyActivity pick = Robolectric.buildActivity(PickOrganFromCompanyActivity.class, Backend.next(share)).setup().get();
        ListView organList = pick.findViewById(R.id.listview_pick_user_from_organ);
        // The picker lists the manager's two companies.
        Backend.waitUntil(() -> organList.getAdapter().getCount() == 2);
        // The second company's row is found by name, since the test does not assume the list's
        // order.
        int other = "乙公司".equals(((OrganEntity) organList.getAdapter().getItem(0)).getName()) ? 0 : 1;
        // Its select icon is tapped on a row view built from the adapter, which is the view that
        // carries the row's click handler.
        organList.getAdapter().getView(other, null, organList).findViewById(R.id.iv_select_icon).performClick();
        pick.findViewById(R.id.tv_select_ok).performClick();
        // Once picking is confirmed, the share screen shows the chosen company's name.
        Backend.waitUntil(() -> texts(share.getWindow().getDecorView()).contains("乙公司"));
    }

    /**
     * The manager's company has a saved certification (its licence and handler's photos and its
     * location, as the certification screen sends them); reopened, it is sent again with only the
     * legal person's name changed, and keeps its photos and location.
     */
    @Test
    public void aSavedCertificationSentAgainKeepsItsPhotosAndLocation() throws Exception {
        // The certification is seeded through the API under the manager's session, as the
        // certification screen would send it.
        String enterpriseId = company();
        backend.loginFromStart("13800138000", "abc123");
        // storeFile returns the identifier saved in the photo fields; the resent certificate must
        // carry the same identifiers.
        String licence = backend.server.storeFile("licence.jpg", new byte[]{1, 2, 3});
        String handler = backend.server.storeFile("handler.jpg", new byte[]{4, 5, 6});
        JsonObject application = new JsonObject();
        application.addProperty("enterpriseId", enterpriseId);
        application.addProperty("enterpriseName", "示例科技");
        application.addProperty("certificatesType", "0");
        application.addProperty("socialCreditCode", "91440101MA59000000");
        application.addProperty("businessLicensePhoto", licence);
        application.addProperty("legalPersonName", "张三");
        application.addProperty("provinceLocation", "440000");
        application.addProperty("cityLocation", "440100");
        application.addProperty("districtLocation", "440106");
        application.addProperty("detailAddress", "天河路1号");
        application.addProperty("certificateAdminFile", handler);
        backend.call("POST", "/registry/auth/certificate/enterpriseCertificateApply", ShareInfo.newInstance(app).getString("token"), application.toString());

        // The reopened form fills its fields from the saved certification; the legal name field
        // showing the saved value signals that loading is done.
        CompanyAuthenticationActivity screen = certification();
        EditText legal = screen.findViewById(R.id.et_company_legal_name);
        Backend.waitUntil(() -> "张三".equals(legal.getText().toString()));
        legal.setText("张三丰");
        submit(screen);
        // first() takes the certificate row whose enterpriseId matches; every field the form did
        // not change must come back as saved.
        JsonObject resent = backend.server.db.table("certificates").first("enterpriseId", enterpriseId);
        assertEquals("张三丰", Store.str(resent, "legalPersonName"));
        assertEquals("91440101MA59000000", Store.str(resent, "socialCreditCode"));
        assertEquals(licence, Store.str(resent, "businessLicensePhoto"));
        assertEquals(handler, Store.str(resent, "certificateAdminFile"));
        assertEquals("440000", Store.str(resent, "provinceLocation"));
        assertEquals("440100", Store.str(resent, "cityLocation"));
        assertEquals("440106", Store.str(resent, "districtLocation"));
    }

    /** A location picked again replaces the earlier one whole: a place without a district leaves none. */
    @Test
    public void aLocationPickedAgainKeepsNoDistrictOfTheEarlierOne() throws Exception {
        // The certification form starts empty here, so the licence kind and location are picked by
        // hand.
        String enterpriseId = company();
        backend.loginFromStart("13800138000", "abc123");
        CompanyAuthenticationActivity screen = certification();
        pickIdType(screen);
        // First pick: three levels.
        pickLocation(screen, "广东省", "广州市", "天河区");
        // Second pick: only two levels, so the district of the first pick must not survive.
        pickLocation(screen, "北京市", "东城区");
        ((EditText) screen.findViewById(R.id.et_company_registno)).setText("91110101MA00000000");
        submit(screen);
        JsonObject saved = backend.server.db.table("certificates").first("enterpriseId", enterpriseId);
        // The codes stored are those of the second pick, with an empty district rather than the
        // earlier one.
        assertEquals("110000", Store.str(saved, "provinceLocation"));
        assertEquals("110101", Store.str(saved, "cityLocation"));
        assertEquals("", Store.str(saved, "districtLocation"));
    }

    /** A filter picked in the company search is still there when a quick search opened from its cards is closed. */
    @Test
    public void aFilterStaysWhenAQuickSearchOpenedOnTopCloses() throws Exception {
        // Only a signed-in user is needed; no company is created for this search.
        backend.signUp("13900139000", "abc123", "李四");
        backend.loginFromStart("13900139000", "abc123");
        // The controller is kept so the screen's lifecycle can be driven by hand below.
        ActivityController<CompanySearchResultActivity> under = Robolectric.buildActivity(CompanySearchResultActivity.class,
                StartActivityTools.getActivityIntent(app, "CompanySearchResultActivity")).setup();
        CompanySearchResultActivity search = under.get();
        RecyclerView columns = search.findViewById(R.id.recycler_search_column);
        // RecyclerView creates child views only after measure and layout; without them getChildAt
        // returns null.
        columns.measure(0, 0);
        columns.layout(0, 0, 1080, 200);
        // 系统类型: 政府机关
        columns.getChildAt(2).performClick();
        // The column opens its choices in a popup window, which Robolectric records as the latest
        // one.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView kinds = pop.findViewById(R.id.listview_dict);
        // Four kinds are listed once the dictionary has loaded; index 1 is the one chosen.
        Backend.waitUntil(() -> kinds.getAdapter().getCount() == 4);
        // The click handler sits on linear_board inside the row view built by the adapter.
        kinds.getAdapter().getView(1, null, kinds).findViewById(R.id.linear_board).performClick();
        pop.findViewById(R.id.tv_dict_ok).performClick();
        // column() rebinds a holder, so it reads the label from the adapter's current state.
        Backend.waitUntil(() -> "政府机关".equals(column(columns, 2)));

        // 同城 opens on top, and is closed again
        search.findViewById(R.id.scardview_city).performClick();
        // Pause and stop the screen underneath, as when another activity covers it.
        under.pause().stop();
        // The quick-search copy opened from the card goes through its whole life and is destroyed.
        Robolectric.buildActivity(CompanySearchResultActivity.class, Backend.next(search)).setup().pause().stop().destroy();
        // the card's quick search is kept for the screen's next open; the other cases open it plain
        ExtraDataUtil.getInstance().remove("CompanySearchResultActivity", "searchFastEntity");
        // Back on top, the original screen must still show the chosen filter.
        under.restart().resume();
        assertEquals("政府机关", column(columns, 2));
    }

    /** The label a filter column of the company search shows, bound afresh. */
    private static String column(RecyclerView columns, int position) {
        // A fresh holder of view type 0 is bound at the position, so the label reflects the
        // adapter's data even when the laid-out child has not been redrawn.
        RecyclerView.ViewHolder holder = columns.getAdapter().createViewHolder(columns, 0);
        columns.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_search_column_name)).getText().toString();
    }

    /** The certification screen, as the company management's 单位认证 opens it for the current company. */
    private CompanyAuthenticationActivity certification() {
        // The company comes from the current session's login token info, with "" as the default
        // when none is found.
        Intent intent = StartActivityTools.getActivityIntent(app, "CompanyAuthenticationActivity")
                .putExtra("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
        return Robolectric.buildActivity(CompanyAuthenticationActivity.class, intent).setup().get();
    }

    /** Picks the first kind of licence, once the form has loaded. */
    private static void pickIdType(CompanyAuthenticationActivity screen) throws Exception {
        // Two kinds of licence are listed once the form has loaded; the list is laid out so that
        // its children exist before one is tapped.
        RecyclerView kinds = screen.findViewById(R.id.recyclerview_company_idcardtype);
        Backend.waitUntil(() -> kinds.getAdapter().getItemCount() == 2);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1080, 1920);
        kinds.getChildAt(0).performClick();
    }

    /** Picks a place level by level in the location picker, until the form shows it. */
    private static void pickLocation(Activity screen, String... labels) throws Exception {
        // a second tap on the row within a second is dropped: tap until the picker opens
        Backend.waitUntil(() -> {
            // peekNextStartedActivity does not consume the intent, so Backend.next below still
            // receives it.
            screen.findViewById(R.id.titleview_company_location).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        // The location picker is built from the intent the form started.
        PickLocationActivity picker = Robolectric.buildActivity(PickLocationActivity.class, Backend.next(screen)).setup().get();
        ListView places = picker.findViewById(R.id.listview_location);
        NewTitleView path = picker.findViewById(R.id.titleview_selected_location);
        // Each label is one level, picked in order, such as province, then city, then district.
        for (String label : labels) {
            Backend.waitUntil(() -> {
                // The row is clicked only while the selected path does not yet end with this
                // label. The loop repeats until it does, which covers a list that has not finished
                // loading.
                if (path.getSelectType() == null || !path.getSelectType().getLabelName().endsWith(label)) {
                    for (int i = 0; i < places.getAdapter().getCount(); i++) {
                        if (label.equals(((DictEntity) places.getAdapter().getItem(i)).getLabel())) {
                            shadowOf(places).performItemClick(i);
                        }
                    }
                }
                // The selected path's label ends with the newest level, since it accumulates the
                // picks made so far.
                return path.getSelectType() != null && path.getSelectType().getLabelName().endsWith(label);
            });
        }
        NewTitleView location = screen.findViewById(R.id.titleview_company_location);
        // The form shows the labels joined with nothing between them, e.g. a province and city
        // picked as "北京市" and "东城区" read "北京市东城区".
        Backend.waitUntil(() -> String.join("", labels).equals(location.getSelectType().getLabelName()));
    }

    /** Ticks the agreement, submits, and confirms the sent hint; the screen closes. */
    private static void submit(Activity screen) throws Exception {
        View apply = screen.findViewById(R.id.tv_create_certificate_apply);
        // The agreement tick toggles, so it is tapped at most twice and stops once the apply
        // button is selected. It is skipped when the button is already selected, as after a
        // reload.
        for (int i = 0; i < 2 && !apply.isSelected(); i++) {
            screen.findViewById(R.id.frame_agreen_usagement).performClick();
        }
        apply.performClick();
        // The latest dialog is polled until it shows the success hint, because sending is
        // asynchronous.
        Backend.waitUntil(() -> {
            Dialog hint = ShadowDialog.getLatestDialog();
            return hint != null && hint.isShowing() && hint.findViewById(R.id.tv_hint) != null
                    && "认证申请发送成功".equals(((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        });
        // Confirming the hint closes the form; waiting for that means the certificate row is
        // written before the caller reads it.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_determine).performClick();
        Backend.waitUntil(screen::isFinishing);
    }

    /** The manager's company: 张三 signs up and creates it. */
    private String company() throws Exception {
        // The manager's sign-up returns a token; creating the company with it returns the new
        // enterpriseId.
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        return backend.createCompany(manager.get("token").getAsString(), "示例科技").get("enterpriseId").getAsString();
    }

    // Builds and sets up an activity from the intent StartActivityTools gives for the screen name.
    private <T extends Activity> T open(Class<T> type, String name) {
        return Robolectric.buildActivity(type, StartActivityTools.getActivityIntent(app, name)).setup().get();
    }

    /** The review screen as the system message opens it for a manager. */
    private <T extends Activity> T review(Class<T> type, String name, String applyId) {
        // The admin role is stored under the screen's name in ExtraDataUtil before the screen is
        // built, so the screen can read it when it is set up.
        ExtraDataUtil.getInstance().put(name, "apply_user_type", "admin");
        // The applyId and the current session's login token info are passed as the message would
        // pass them.
        Intent intent = StartActivityTools.getActivityIntent(app, name).putExtra("applyId", applyId)
                .putExtra("loginTokenInfo", ShareInfo.newInstance(app).getString("login_token_info"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a view shows, in order, separated by spaces. */
    static String texts(View view) {
        // Walks the view tree depth first, in child order.
        StringBuilder all = new StringBuilder();
        // Only visible TextViews count; EditTexts are TextViews, so typed text is included too. A
        // hidden ViewGroup is still walked, because visibility is checked only on text views.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Runs of spaces collapse into one, so a text that already ends with a space still reads
        // as single-spaced, e.g. "人数 " then "2" gives "人数 2 ".
        return all.toString().replaceAll(" +", " ");
    }
}
