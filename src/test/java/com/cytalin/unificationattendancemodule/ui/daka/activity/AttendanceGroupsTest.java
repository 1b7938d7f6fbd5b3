/*
 * Drives the attendance screens under Robolectric against the in-process backend that
 * Screens.WithBackend provides, then reads that backend's tables to check what the screens sent.
 * Every test logs in first. Each later screen is taken with Screens.next from the screen that was
 * just tapped, so the taps must follow the order a user would make them. Backend.waitUntil
 * re-evaluates its condition instead of sleeping, because the screens fill their views only when
 * the backend's answers arrive. The first test builds a group end to end and deletes it, the
 * second round-trips the remind setting, and the third recreates the rule screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.Backend;
import com.cytalin.commonunification.activity.PickOrganFromCompanyActivity;
import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.AttendanceGudingRuleFragment;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Store;

/**
 * Attendance groups and their rules, set up by a company's manager: the settings of the clock-in
 * page open the group list; a new group (name, organisation) goes on to its rules, where a shift
 * is added and picked, an extra-work rule is created and picked, a place is added within a range,
 * and the group is saved; the list then shows it, and its details, until it is deleted. The remind setting is kept for the user.
 */
public class AttendanceGroupsTest extends Screens.WithBackend {

    /**
     * The group's name, shift, extra-work rule and place pass through several nested screens. The
     * final asserts read the attendgroups, workranks and extraworkRules tables, proving the rule
     * screen sent each picked item's id and not just its label.
     */
    @Test
    public void aManagerSetsUpAGroupWithAShiftAnExtraWorkRuleAndAPlace() throws Exception {
        // The returned company record is kept so that its enterpriseId can later be compared with
        // the organisation the group joined.
        JsonObject company = Screens.company(backend);
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");

        NewDaKaActivity daka = Screens.tab(home, KaoQinHostActivity.TAB_DAKA);
        // Advances the main looper by 1100 ms of fake time, so that anything the clock-in page
        // posted with a delay up to that long has run before the action bar is tapped.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Index 0 is the first right-hand action-bar item, which opens the group list.
        Screens.tapActionBarRight(daka, 0);
        AttendanceGroupListActivity groups = Screens.next(daka);
        ListView groupList = groups.findViewById(R.id.listview);
        // The adapter is set only once the list has loaded, and a failure page must not be
        // showing. groupList is reused later to see the new group appear and then vanish.
        Backend.waitUntil(() -> !Screens.showsFailure(groups) && groupList.getAdapter() != null);

        // a new group: its name and the company, its row picked in the organisation picker
        AddNewAttendanceActivity add = Screens.open(AddNewAttendanceActivity.class, new Intent(groups, AddNewAttendanceActivity.class));
        ((EditText) add.findViewById(R.id.edit_name)).setText("总部考勤");
        Screens.tap(add.findViewById(R.id.linear_attend_add_organ));
        PickOrganFromCompanyActivity picker = Screens.next(add);
        ListView organs = picker.findViewById(R.id.listview_pick_user_from_organ);
        // The picker shows the company as its single row once the organisation tree has loaded.
        Backend.waitUntil(() -> organs.getAdapter().getCount() == 1);
        // The row is built with getView and its select icon is clicked, which picks the company
        // without going through the list's item click.
        organs.getAdapter().getView(0, null, organs).findViewById(R.id.iv_select_icon).performClick();
        Screens.tap(picker.findViewById(R.id.tv_select_ok));
        // The picker must have written the organisation's name back before right_text saves the
        // name and organisation and moves on to the rule screen.
        assertEquals("测试公司", ((TextView) add.findViewById(R.id.tv_join_organ)).getText().toString());
        Screens.tap(add.findViewById(R.id.right_text));
        AttendanceRuleSettingActivity rules = Screens.next(add);

        // a shift, added and picked
        Screens.tap(rules.findViewById(R.id.kaoqin_time));
        AttendanceBanciSettingActivity shifts = Screens.next(rules);
        Screens.tap(shifts.findViewById(R.id.linear_add_attendance_banci));
        AttendanceBanciAddActivity shift = Screens.next(shifts);
        ((EditText) shift.findViewById(R.id.edit_banci_name)).setText("白班");
        ((NewTitleView) shift.findViewById(R.id.newtitle_shangban1)).setSelectType("09:00", "09:00");
        ((NewTitleView) shift.findViewById(R.id.newtitle_xiaban1)).setSelectType("18:00", "18:00");
        ((TitleEditAlignLeftView) shift.findViewById(R.id.edit_duration1)).setText("8");
        // Saving closes the shift screen. The shift list then reloads and must hold exactly the
        // one new shift.
        Screens.tap(shift.findViewById(R.id.tv_save_banci));
        Screens.finished(shift);
        ListView shiftList = shifts.findViewById(R.id.listview);
        Backend.waitUntil(() -> shiftList.getAdapter().getCount() == 1);
        // Tapping row 0 selects the shift. tv_save_selected hands it back, and the rule screen's
        // kaoqin_time field then carries its name.
        Screens.tap(shiftList.getAdapter().getView(0, null, shiftList));
        Screens.tap(shifts.findViewById(R.id.tv_save_selected));
        assertEquals("白班", ((NewTitleView) rules.findViewById(R.id.kaoqin_time)).getSelectType().getLabelName());

        // an extra-work rule, created, then picked from the list opened again
        Screens.tap(rules.findViewById(R.id.jiaban_rule));
        KaoQinAttendExtraWorkRulePuchActivity ruleList = Screens.next(rules);
        // The rule list is empty at this point, so the new rule is made from the list's action
        // bar.
        Screens.tapActionBarRight(ruleList, 0);
        AttendCreateExtraworkRuleActivity newRule = Screens.next(ruleList);
        ((EditText) newRule.findViewById(R.id.edit_extrawork_rule_name)).setText("按审批加班");
        Screens.tapActionBarRight(newRule, 0);
        Screens.finished(newRule);
        Screens.tap(rules.findViewById(R.id.jiaban_rule));
        KaoQinAttendExtraWorkRulePuchActivity again = Screens.next(rules);
        // The rules sit inside a pull-to-refresh wrapper, and its inner ListView puts header rows
        // before them. So the first rule is at index getHeaderViewsCount(): with one header, it is
        // at position 1.
        ListView ruleRows = ((PullToRefreshListMenuView) again.findViewById(R.id.listview)).getRefreshableView();
        // The rules have loaded once the adapter counts more rows than headers.
        Backend.waitUntil(() -> ruleRows.getAdapter() != null && ruleRows.getAdapter().getCount() > ruleRows.getHeaderViewsCount());
        int row = ruleRows.getHeaderViewsCount();
        // performItemClick gets the same position the adapter uses, headers included, so the
        // screen's listener receives the rule row.
        ruleRows.performItemClick(ruleRows.getAdapter().getView(row, null, ruleRows), row, 0);
        assertEquals("按审批加班", ((NewTitleView) rules.findViewById(R.id.jiaban_rule)).getSelectType().getLabelName());

        // a place within 300 m (as the place picker hands it back), then save, to take effect at once
        ((NewTitleView) rules.findViewById(R.id.attend_location_rank)).setSelectType("300", "300");
        // The place is a PoiInfo with only an address and a location. It reaches the rule screen
        // as an EventBus post of type set_location_list, and the saved place carries the 300 range
        // set just above.
        PoiInfo place = new PoiInfo();
        place.address = "人民广场";
        place.location = new LatLng(31.2304, 121.4737);
        EventBus.getDefault().post(new EventBusObject("set_location_list", place));
        // Saving from the action bar asks when the rules take effect. Choosing the immediate
        // option completes the save and closes the rule screen.
        Screens.tapActionBarRight(rules, 0);
        Screens.tapInDialog(R.id.tv_rule_take_effect_immediately);
        Screens.finished(rules);

        // Back on the group list, which reloads and shows the single saved group.
        Backend.waitUntil(() -> groupList.getAdapter().getCount() == 1);
        assertTrue(((TextView) groupList.getAdapter().getView(0, null, groupList).findViewById(R.id.tv_attendgroupname)).getText().toString().contains("总部考勤"));
        // Each table holds one record after this flow, so get(0) is the record just made. The
        // group refers to the shift through workrankId, and to the extra-work rule through ruleId.
        JsonObject group = backend.server.db.table("attendgroups").all().get(0);
        JsonObject stored = backend.server.db.table("workranks").all().get(0);
        assertEquals("总部考勤", Store.str(group, "attendgroupName"));
        assertEquals(Store.str(stored, "id"), Store.str(group, "workrankId"));
        assertEquals("09:00", Store.str(stored.getAsJsonArray("workrankTimeList").get(0).getAsJsonObject(), "strTimeStart"));
        JsonArray places = group.getAsJsonArray("locationList");
        assertEquals("300", Store.str(places.get(0).getAsJsonObject(), "locationRank"));
        assertEquals(Store.str(backend.server.db.table("extraworkRules").all().get(0), "id"),
                Store.str(group.getAsJsonObject("extraworkRule"), "ruleId"));
        // The group's only organisation is the whole company, which is why the manager is covered
        // by it.
        assertEquals(company.get("enterpriseId").getAsString(), Store.str(group.getAsJsonArray("organList").get(0).getAsJsonObject(), "organId"));

        // the company's group covers its members: the manager's clock-in page shows it
        TextView joined = Screens.<NewDaKaActivity>tab(home, KaoQinHostActivity.TAB_DAKA).findViewById(R.id.kaoqinGroup);
        // The clock-in tab is fetched again and polled until its group line names the new group.
        Backend.waitUntil(() -> joined.getText().toString().contains("总部考勤"));

        // its details, as the list row opens them; then it is deleted
        groupList.performItemClick(groupList.getAdapter().getView(0, null, groupList), 0, 0);
        AttendGroupDetailActivity detail = Screens.next(groups);
        TextView joinedOrgans = detail.findViewById(R.id.tv_attend_organ);
        Backend.waitUntil(() -> "参与部门(1个)".equals(joinedOrgans.getText().toString()));
        assertEquals("固定", ((TextView) detail.findViewById(R.id.tv_attend_group_type)).getText().toString());
        // On the detail screen, right_text deletes the group and closes the screen. Both the list
        // and the table must then be empty.
        Screens.tap(detail.findViewById(R.id.right_text));
        Screens.finished(detail);
        Backend.waitUntil(() -> groupList.getAdapter().getCount() == 0);
        assertEquals(0, backend.server.db.table("attendgroups").size());
    }
    /**
     * The first load of the remind setting must be answered before the switch is tapped. A
     * listener on Volley's shared request queue records when that request finishes.
     */
    @Test
    public void theRemindSettingIsKeptPerUser() throws Exception {
        Screens.company(backend);
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        NewDaKaActivity daka = Screens.tab(home, KaoQinHostActivity.TAB_DAKA);
        // the screen's own setting has come back (its answer would close a switch tapped before it)
        Field queue = VolleyRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        AtomicBoolean answered = new AtomicBoolean();
        ((RequestQueue) queue.get(null)).addRequestEventListener((request, event) -> {
            // Only the finish of the earlywarning/get request counts; every other request event is
            // ignored.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("earlywarning/get")) {
                answered.set(true);
            }
        });
        AttendanceRemindSettingActivity remind = Screens.open(AttendanceRemindSettingActivity.class, new Intent(daka, AttendanceRemindSettingActivity.class));
        // Besides the answer, nothing is stored yet and the kind row is hidden, which is the state
        // of a user who has never saved a setting.
        Backend.waitUntil(() -> answered.get() && backend.server.db.table("attendRemindConfigs").size() == 0 && remind.findViewById(R.id.titleview_remind).getVisibility() == View.GONE);
        // With the switch on and no kind chosen, saving is refused with a toast.
        Screens.tap(remind.findViewById(R.id.switch_remind));
        Screens.tapActionBarRight(remind, 0);
        assertEquals("请设置提醒类型", ShadowToast.getTextOfLatestToast());
        // as the remind kind dialog hands back its choice
        ((NewTitleView) remind.findViewById(R.id.titleview_remind)).setSelectType(new SelectType("只异常提醒(迟到/早退)", "2"));
        // With a kind chosen, saving stores it and closes the screen. remindeType takes the
        // SelectType's value, 2, and not its label.
        Screens.tapActionBarRight(remind, 0);
        Screens.finished(remind);
        JsonObject stored = backend.server.db.table("attendRemindConfigs").all().get(0);
        assertEquals("1", Store.str(stored, "reminderFlag"));
        assertEquals("2", Store.str(stored, "remindeType"));

        // A fresh screen loads the stored setting and shows the kind's label, so the value came
        // back from the server and not from the first screen.
        AttendanceRemindSettingActivity again = Screens.open(AttendanceRemindSettingActivity.class, new Intent(daka, AttendanceRemindSettingActivity.class));
        NewTitleView kind = again.findViewById(R.id.titleview_remind);
        Backend.waitUntil(() -> kind.getSelectType() != null);
        assertEquals("只异常提醒(迟到/早退)", kind.getSelectType().getLabelName());
    }

    @Test
    public void theRulesOfANewGroupSurviveTheScreenBeingRecreated() throws Exception {
        Screens.company(backend);
        backend.loginFromStart("13800138000", "abc123");
        // A HashMap is Serializable, so it can travel as an intent extra and be handed back when
        // the activity is recreated.
        HashMap<String, Object> group = new HashMap<>();
        group.put("attendgroupName", "白班组");
        ActivityController<AttendanceRuleSettingActivity> rules = Robolectric.buildActivity(AttendanceRuleSettingActivity.class,
                new Intent().putExtra("attendanceGroupMap", group)).setup();
        // as on a rotation: the fixed-time rule form is restored by the system
        rules.recreate();
        // After recreate, the fragment manager must still hold the fixed-time rule fragment.
        assertTrue(rules.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof AttendanceGudingRuleFragment));
        // Ending the controller's lifecycle releases the activity before the next test runs.
        rules.pause().stop().destroy();
    }
}
