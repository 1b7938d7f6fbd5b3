/*
 * Exercises the attendance application flow through the apply tab, with an in-process backend
 * holding the stored applications. Tests seed the company and people through Screens, then either
 * fill the leave and cancel forms on screen or post straight to the apply and approval endpoints
 * to reach a state quickly. The helpers chain together: kind picks a cell of the apply grid and
 * returns the form it opens, and list taps a row of the tab and waits for the opened approval
 * list's adapter. rows, status and text then read data rows past the list's header views. A
 * refused form shows up as the latest toast plus an unchanged attendApplies table.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Apply and approve: a member picks leave among the kinds the apply tab offers and sends the form
 * (a missing reason is refused first); the manager finds it pending and in the copies of the
 * group's person in charge, opens its task page from the pending list, approves it (as the task
 * page does), and both see it approved. An approved leave can be cancelled in part, not beyond
 * it. The leave form checks its fields in order before it sends anything.
 */
public class AttendApplyTest extends Screens.WithBackend {

    @Test
    public void aMembersLeaveIsPendingWithTheManagerWhoApprovesIt() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        Screens.group(backend, managerToken, company, "09:00", "18:00", 31.23, 121.47);
        Screens.member(backend, "13900139000", "李四", company);

        HomeActivity home = backend.loginFromStart("13900139000", "abc123");
        AttendApplyActivity apply = Screens.tab(home, KaoQinHostActivity.TAB_SHENQING);
        ApprovalLeave_Activity leave = kind(apply, "请假申请");
        // Tapping the type field opens a dialog with a wheel of leave kinds; the wait lets the
        // kinds load before save confirms the wheel's selection into the field.
        Screens.tap(leave.findViewById(R.id.leave_type));
        WheelView types = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_data);
        Backend.waitUntil(() -> types.getSelectedItem() != null);
        Screens.tapInDialog(R.id.save);
        NewTitleView type = leave.findViewById(R.id.leave_type);
        assertEquals("年假", type.getSelectType().getLabelName());
        TextView balance = leave.findViewById(R.id.tv_leave_count);
        // The balance text appears only after the chosen kind's remaining time is fetched, so it
        // is polled until it shows five days.
        Backend.waitUntil(() -> balance.getText().toString().contains("剩余假期时长:5天"));
        ((NewTitleView) leave.findViewById(R.id.leave_starttime)).setSelectType("2024-05-06 09:00", "2024-05-06 09:00");
        ((NewTitleView) leave.findViewById(R.id.leave_endtime)).setSelectType("2024-05-07 18:00", "2024-05-07 18:00");
        ((EditText) leave.findViewById(R.id.edit_leave_day)).setText("2");
        // This first submit has times and a duration but no reason, so it must be refused with a
        // toast and leave the attendApplies table empty.
        Screens.tap(leave.findViewById(R.id.tv_save));
        assertEquals("请输入请假内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.db.table("attendApplies").size());
        ((EditText) leave.findViewById(R.id.edit_leave_sy)).setText("回老家");
        // With the reason filled in, the form sends, finishes itself and shows a success toast;
        // the member's own list then shows the application as pending at row 0.
        Screens.tap(leave.findViewById(R.id.tv_save));
        Screens.finished(leave);
        assertEquals("申请请假成功", ShadowToast.getTextOfLatestToast());
        assertEquals("审批中", status(list(apply, R.id.linear_leave_list), 0));

        // the manager: pending (its row opens the task page), and a copy as the group's person in charge; approved, it is done
        Screens.closeAll();
        home = backend.loginFromStart("13800138000", "abc123");
        AttendApplyActivity approve = Screens.tab(home, KaoQinHostActivity.TAB_SHENQING);
        ListView pending = list(approve, R.id.linear_wait_list);
        // The pending row's content joins the applicant's name with the kind of application.
        assertEquals("李四的请假申请", text(pending, 0, R.id.tv_approval_content));
        assertEquals("审批中", status(list(approve, R.id.linear_chaosong_list), 0));
        // The first stored application supplies the id that both the task page and the approval
        // call use.
        JsonObject stored = backend.server.db.table("attendApplies").all().get(0);
        // The first data row comes after the header views, so its adapter position is offset by
        // their count.
        Screens.tap(pending.getAdapter().getView(pending.getHeaderViewsCount(), null, pending));
        Intent task = Backend.nextStarted((Activity) pending.getContext(), MyWebViewActivity.class);
        // The task page gets a map extra whose text form holds only the application id, under
        // taskId.
        assertEquals("{taskId=" + Store.str(stored, "id") + "}", task.getSerializableExtra("appendParam").toString());
        // Approval goes straight through the endpoint in place of the web task page; status 2 is
        // what the stored application then carries.
        JsonObject approved = backend.call("POST", "/attendance/auth/api/apply/handleApproval", managerToken,
                "{\"taskId\":\"" + Store.str(stored, "id") + "\",\"status\":\"2\",\"opinion\":\"同意\"}");
        assertEquals(200, approved.get("status").getAsInt());
        assertEquals("已通过", status(list(approve, R.id.linear_patch_list), 0));
        // After approval, nothing is left pending for the manager.
        assertEquals(0, rows(list(approve, R.id.linear_wait_list)));
        assertEquals("2", Store.str(stored, "status"));
        assertEquals("回老家", Store.str(stored, "reason"));
        // The stored days are the text typed into the duration field, kept as a string.
        assertEquals("2", Store.str(stored, "days"));
    }

    @Test
    public void aCancelledLeaveCannotExceedTheApprovedLeave() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        Screens.member(backend, "13900139000", "李四", company);
        // The first holiday type is used for a leave that is posted and approved through the API,
        // which gives an approved two-day leave for the cancel form to pick.
        String leaveType = backend.server.db.table("holidayTypes").all().get(0).get("id").getAsString();
        String leave = backend.call("POST", "/attendance/auth/api/apply/leaveApply", Screens.token(backend, "13900139000"), "{\"leaveType\":\""
                + leaveType + "\",\"startTime\":\"2024-05-06 09:00\",\"endTime\":\"2024-05-07 18:00\",\"days\":\"2\",\"reason\":\"回老家\"}").get("data").getAsString();
        backend.call("POST", "/attendance/auth/api/apply/handleApproval", managerToken, "{\"taskId\":\"" + leave + "\",\"status\":\"2\"}");

        HomeActivity home = backend.loginFromStart("13900139000", "abc123");
        // kind finds the cancel form's cell by its label on the apply grid.
        ApprovalXiaojiaActivity cancel = kind(Screens.tab(home, KaoQinHostActivity.TAB_SHENQING), "销假申请");
        Screens.tap(cancel.findViewById(R.id.xiaojia_myleave));
        WheelView leaves = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_data);
        Backend.waitUntil(() -> leaves.getSelectedItem() != null);
        Screens.tapInDialog(R.id.save);
        // Picking the approved leave fills in its duration from the stored days.
        assertEquals("我的请假时长,2天", ((TextView) cancel.findViewById(R.id.tv_my_leave_duration)).getText().toString());
        ((EditText) cancel.findViewById(R.id.edit_xiaojia_time)).setText("3");
        // A cancel of 3 against a two-day leave is refused before anything is sent.
        Screens.tap(cancel.findViewById(R.id.tv_create_approval));
        assertEquals("不能超过请假时长", ShadowToast.getTextOfLatestToast());

        ((EditText) cancel.findViewById(R.id.edit_xiaojia_time)).setText("1");
        ((NewTitleView) cancel.findViewById(R.id.xiaojia_starttime)).setSelectType("2024-05-07 09:00", "2024-05-07 09:00");
        ((NewTitleView) cancel.findViewById(R.id.xiaojia_endtime)).setSelectType("2024-05-07 18:00", "2024-05-07 18:00");
        ((EditText) cancel.findViewById(R.id.edit_reason)).setText("提前返回");
        // One day within the leave, with times and a reason, is accepted and the form finishes.
        Screens.tap(cancel.findViewById(R.id.tv_create_approval));
        Screens.finished(cancel);
        // Index 1 is the cancel, stored after the leave at index 0; it points back through
        // leaveId, carries the leave kind's name, and has status 1 where the approved leave has 2.
        JsonObject stored = backend.server.db.table("attendApplies").all().get(1);
        assertEquals("xiaojia", Store.str(stored, "definitionCode"));
        assertEquals(leave, Store.str(stored, "leaveId"));
        assertEquals("年假", Store.str(stored, "leaveTypeName"));
        assertEquals("1", Store.str(stored, "status"));
    }

    @Test
    public void aCancelWithNoDurationAsksForOne() throws Exception {
        JsonObject company = Screens.company(backend);
        Screens.member(backend, "13900139000", "李四", company);
        String leaveType = backend.server.db.table("holidayTypes").all().get(0).get("id").getAsString();
        String leave = backend.call("POST", "/attendance/auth/api/apply/leaveApply", Screens.token(backend, "13900139000"), "{\"leaveType\":\""
                + leaveType + "\",\"startTime\":\"2024-05-06 09:00\",\"endTime\":\"2024-05-07 18:00\",\"days\":\"2\",\"reason\":\"回老家\"}").get("data").getAsString();
        backend.call("POST", "/attendance/auth/api/apply/handleApproval", Screens.token(backend, "13800138000"), "{\"taskId\":\"" + leave + "\",\"status\":\"2\"}");

        ApprovalXiaojiaActivity cancel = kind(Screens.tab(backend.loginFromStart("13900139000", "abc123"), KaoQinHostActivity.TAB_SHENQING), "销假申请");
        Screens.tap(cancel.findViewById(R.id.xiaojia_myleave));
        WheelView leaves = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_data);
        Backend.waitUntil(() -> leaves.getSelectedItem() != null);
        Screens.tapInDialog(R.id.save);
        // Submitting right after the leave is picked, with no duration typed, stops at the
        // duration check, so the table still holds only the leave.
        Screens.tap(cancel.findViewById(R.id.tv_create_approval));
        assertEquals("请输入销假时长", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.db.table("attendApplies").size());
    }

    @Test
    public void leaveFormChecksTypeTimesDurationAndReasonBeforeSending() throws Exception {
        Screens.company(backend);
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        // Opens the leave form directly with an empty token extra and a definition id of its own,
        // bypassing the apply tab, since only the form's local checks are under test.
        Intent intent = new Intent(home, ApprovalLeave_Activity.class).putExtra("loginTokenInfo", "").putExtra("definitionId", "def1");
        ApprovalLeave_Activity leave = Screens.open(ApprovalLeave_Activity.class, intent);
        assertEquals("申请请假", Screens.title(leave));

        // With nothing filled in, the kind is the first field checked.
        submit(leave);
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());

        // The kind is built by hand, and its minimum leave unit and leave unit of 2 are what the
        // later duration check compares against.
        AttendLeaveTypeEntity halfDays = new AttendLeaveTypeEntity();
        halfDays.setId("t2");
        halfDays.setHolidayName("事假");
        halfDays.setMinLeaveUnit("2");
        halfDays.setLeaveUnit("2");
        SelectType type = new SelectType("事假", "t2");
        // The entity travels on the selection as its extra object, so the form can read the kind's
        // units from the selection.
        type.setExtraObj(halfDays);
        ((NewTitleView) leave.findViewById(R.id.leave_type)).setSelectType(type);
        submit(leave);
        assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());

        ((NewTitleView) leave.findViewById(R.id.leave_starttime)).setSelectType("2024-05-06 14:00", "2024-05-06 14:00");
        ((NewTitleView) leave.findViewById(R.id.leave_endtime)).setSelectType("2024-05-06 09:00", "2024-05-06 09:00");
        // The start is later than the end on the same day, so the order check fires before the
        // duration check.
        submit(leave);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        ((NewTitleView) leave.findViewById(R.id.leave_endtime)).setSelectType("2024-05-06 18:00", "2024-05-06 18:00");
        // A valid span still needs a duration.
        submit(leave);
        assertEquals("请输入时长", ShadowToast.getTextOfLatestToast());

        ((EditText) leave.findViewById(R.id.edit_leave_day)).setText("0.3");
        ((EditText) leave.findViewById(R.id.edit_leave_sy)).setText("看病");
        // 0.3 is below the 0.5 minimum, so nothing is stored even though every other field is set.
        submit(leave);
        assertEquals("时长最小输入0.5天", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.db.table("attendApplies").size());
    }

    private static void submit(ApprovalLeave_Activity leave) throws Exception {
        Screens.tap(leave.findViewById(R.id.tv_save));
    }

    /** The form of the kind of application, as its cell of the apply tab opens it. */
    private static <T extends Activity> T kind(AttendApplyActivity apply, String name) throws Exception {
        GridView kinds = apply.findViewById(R.id.grid_apply_type);
        // Waits until the grid holds all six kinds of application before searching it.
        Backend.waitUntil(() -> kinds.getAdapter().getCount() == 6);
        int at = 0;
        // The scan by label has no bound, so a name that is not in the grid runs past the adapter
        // and fails there.
        while (!name.equals(((TextView) kinds.getAdapter().getView(at, null, kinds).findViewById(R.id.tv_app_name)).getText().toString())) {
            at++;
        }
        // Clicking by position opens the chosen form, which next then returns.
        kinds.performItemClick(null, at, 0);
        return Screens.next(apply);
    }

    /** The approval list that the row of the apply tab opens, once loaded. */
    private static ListView list(AttendApplyActivity apply, int row) throws Exception {
        Screens.tap(apply.findViewById(row));
        Activity opened = Screens.next(apply);
        // The rows live in the refreshable list inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) opened.findViewById(R.id.listview_wait_approval)).getRefreshableView();
        // rows is -1 until an adapter is set, so this waits only for loading, not for any row.
        Backend.waitUntil(() -> rows(list) >= 0);
        return list;
    }

    private static int rows(ListView list) {
        // Counts data rows only: with one header and no footer, an adapter count of 3 gives 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String status(ListView list, int row) throws Exception {
        return text(list, row, R.id.tv_approval_status);
    }

    private static String text(ListView list, int row, int id) throws Exception {
        // Waits until the wanted row exists, then offsets by the header count, so row 0 with one
        // header reads adapter position 1.
        Backend.waitUntil(() -> rows(list) > row);
        int at = list.getHeaderViewsCount() + row;
        return ((TextView) list.getAdapter().getView(at, null, list).findViewById(id)).getText().toString();
    }
}
