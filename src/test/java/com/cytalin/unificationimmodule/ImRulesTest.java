/*
 * Checks adapters and one screen of the instant-message module, with no backend. setUp stores u1
 * as the user id and inserts a matching DbUser, making u1 the current user that the adapters
 * compare each application's ids against. Rows are built with getView against a bare FrameLayout,
 * then inspected through the data-binding object each row keeps as its view tag. Texts are
 * searched through the row's whole view tree with ImScreensTest.containsText.
 */
package com.cytalin.unificationimmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.databinding.RowInviteMsgBinding;
import com.cytalin.unificationimmodule.databinding.SearchCompanyItemLayoutBinding;
import com.cytalin.unificationimmodule.ui.contact.adapter.NewFriendAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the contact and company screens rest on: which actions a friend application offers,
 * how a found company's industry and place lines are built, and the mobile number check of the
 * add-friend search.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the stored userId and the user database record are set, so that screens reading
        // either one see u1.
        ShareInfo.newInstance(app).put("userId", "u1");
        DbUser user = new DbUser();
        user.setUserId("u1");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }

    /**
     * The id joins both user ids, e.g. u2u1, so the four applications never share an id. The
     * reason is built from the applicant's name.
     */
    private static ImAddFriendApplyEntity apply(String from, String fromName, String to, String toName, String status) {
        ImAddFriendApplyEntity entity = new ImAddFriendApplyEntity();
        entity.setId(from + to);
        entity.setApplyUserId(from);
        entity.setApplyUserName(fromName);
        entity.setTargetUserId(to);
        entity.setTargetUserName(toName);
        entity.setApplyReason("我是" + fromName);
        entity.setApplyStatus(status);
        return entity;
    }

    private static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void friendApplicationsOfferTheActionsOfTheirSide() {
        // Rows keep the order in which they were added, so positions 0 to 3 are the four
        // applications below.
        NewFriendAdapter adapter = new NewFriendAdapter(app);
        adapter.addData(apply("u2", "李四", "u1", "我", "0"));   // received, waiting
        adapter.addData(apply("u1", "我", "u3", "王五", "0"));   // sent, waiting
        adapter.addData(apply("u4", "赵六", "u1", "我", "1"));   // received, agreed
        adapter.addData(apply("u1", "我", "u5", "钱七", "2"));   // sent, refused
        FrameLayout parent = new FrameLayout(app);

        // For a received, waiting application the row names the applicant, and only agree and
        // refuse are shown.
        RowInviteMsgBinding received = row(adapter, 0, parent);
        assertTrue(TextsContain(received.getRoot(), "李四"));
        assertTrue(visible(received.applyAggreen) && visible(received.applyDisagree));
        assertFalse(visible(received.applyCancel));

        // For a sent, waiting one the row names the target, and only cancel is shown, beside the
        // waiting text.
        RowInviteMsgBinding sent = row(adapter, 1, parent);
        assertTrue(TextsContain(sent.getRoot(), "王五"));
        assertTrue(TextsContain(sent.getRoot(), "等待验证"));
        assertTrue(visible(sent.applyCancel));
        assertFalse(visible(sent.applyAggreen) || visible(sent.applyDisagree));

        // Once agreed, no action is offered at all.
        RowInviteMsgBinding agreed = row(adapter, 2, parent);
        assertTrue(TextsContain(agreed.getRoot(), "已添加"));
        assertFalse(visible(agreed.applyAggreen) || visible(agreed.applyDisagree) || visible(agreed.applyCancel));

        RowInviteMsgBinding refused = row(adapter, 3, parent);
        assertTrue(TextsContain(refused.getRoot(), "钱七"));
        assertTrue(TextsContain(refused.getRoot(), "已拒绝"));
        assertFalse(visible(refused.applyCancel));
    }

    /**
     * executePendingBindings applies the bound texts and visibilities at once, so they can be read
     * without running the looper.
     */
    private static RowInviteMsgBinding row(NewFriendAdapter adapter, int position, FrameLayout parent) {
        View view = adapter.getView(position, null, parent);
        RowInviteMsgBinding binding = (RowInviteMsgBinding) view.getTag();
        binding.executePendingBindings();
        return binding;
    }

    private static ApplyCompanyEntity company(String name, String industry1, String industry2, String province, String city) {
        ApplyCompanyEntity entity = new ApplyCompanyEntity();
        entity.setEnterpriseName(name);
        entity.setIndustryCategoryName1(industry1);
        entity.setIndustryCategoryName2(industry2);
        entity.setProvinceName(province);
        entity.setCityName(city);
        return entity;
    }

    @Test
    public void foundCompaniesShowTheirIndustryAndPlaceWhenKnown() {
        SearchCompanyListAdapter adapter = new SearchCompanyListAdapter(app);
        adapter.addData(company("甲公司", "信息技术", "软件", "湖北", "武汉"));
        // Empty strings count as missing, so only the second industry part remains and the place
        // line is hidden.
        adapter.addData(company("乙公司", "", "制造", "", ""));
        // Null parts behave like empty ones: no industry line, and only the city in the place
        // line.
        adapter.addData(company("丙公司", null, null, null, "北京"));
        FrameLayout parent = new FrameLayout(app);

        SearchCompanyItemLayoutBinding both = (SearchCompanyItemLayoutBinding) adapter.getView(0, null, parent).getTag();
        assertEquals("甲公司", both.tvCompanyName.getText().toString());
        assertEquals("信息技术-软件", both.tvCompanyIndustry.getText().toString());
        assertEquals("湖北-武汉", both.tvCompanyLocation.getText().toString());
        assertTrue(visible(both.viewLine));

        SearchCompanyItemLayoutBinding industryOnly = (SearchCompanyItemLayoutBinding) adapter.getView(1, null, parent).getTag();
        assertEquals("制造", industryOnly.tvCompanyIndustry.getText().toString());
        assertFalse(visible(industryOnly.tvCompanyLocation));
        assertFalse(visible(industryOnly.viewLine));

        SearchCompanyItemLayoutBinding placeOnly = (SearchCompanyItemLayoutBinding) adapter.getView(2, null, parent).getTag();
        assertFalse(visible(placeOnly.tvCompanyIndustry));
        assertEquals("北京", placeOnly.tvCompanyLocation.getText().toString());
        assertFalse(visible(placeOnly.viewLine));
    }

    @Test
    public void addingAFriendByMobileNeedsElevenDigits() {
        // StartActivityTools resolves the add-friend screen by name, giving both the intent and
        // the class to build.
        Intent intent = StartActivityTools.getActivityIntent(app, "AddFriendBySearchMobileActivity");
        Activity activity = Robolectric.buildActivity(StartActivityTools.getActivityClass("AddFriendBySearchMobileActivity")
                .asSubclass(Activity.class), intent).setup().get();
        EditText search = activity.findViewById(R.id.et_search_record);
        assertEquals("请输入手机号", search.getHint().toString());

        // An empty field is rejected on search with the same toast as a short number.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        // The toast is reset so that the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        search.setText("1380000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // Runs whatever the search posted to the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    static boolean TextsContain(View view, String text) {
        return ImScreensTest.containsText(view, text);
    }
}
