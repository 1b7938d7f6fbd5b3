package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Apply and approve: the apply tab lists the kinds of application the server offers (none when it
 * does not answer) and opens the approval lists; the leave form checks its fields in order before
 * it sends anything.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendApplyTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void applyTabOpensTheApprovalListsAndShowsNoKindsWithoutBackend() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        AttendApplyActivity apply = Screens.open(AttendApplyActivity.class, Screens.tab(KaoQinHostActivity.TAB_SHENQING));
        assertEquals("考勤审批", Screens.title(apply));
        assertEquals("申请类型", ((TextView) apply.findViewById(R.id.tv_apply_type_tip)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((GridView) apply.findViewById(R.id.grid_apply_type)).getAdapter().getCount());

        apply.findViewById(R.id.linear_wait_list).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(KaoQinApprovalMyDaibanListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("loginTokenInfo"));
    }

    @Test
    public void leaveFormChecksTypeTimesDurationAndReasonBeforeSending() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalLeave_Activity.class)
                .putExtra("loginTokenInfo", "").putExtra("definitionId", "def1");
        ApprovalLeave_Activity leave = Screens.open(ApprovalLeave_Activity.class, intent);
        assertEquals("申请请假", Screens.title(leave));

        submit(leave);
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());

        AttendLeaveTypeEntity halfDays = new AttendLeaveTypeEntity();
        halfDays.setId("t2");
        halfDays.setHolidayName("事假");
        halfDays.setMinLeaveUnit("2");
        halfDays.setLeaveUnit("2");
        SelectType type = new SelectType("事假", "t2");
        type.setExtraObj(halfDays);
        ((NewTitleView) leave.findViewById(R.id.leave_type)).setSelectType(type);
        submit(leave);
        assertEquals("请设置开始时间", ShadowToast.getTextOfLatestToast());

        ((NewTitleView) leave.findViewById(R.id.leave_starttime)).setSelectType("2024-05-06 14:00", "2024-05-06 14:00");
        ((NewTitleView) leave.findViewById(R.id.leave_endtime)).setSelectType("2024-05-06 09:00", "2024-05-06 09:00");
        submit(leave);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        ((NewTitleView) leave.findViewById(R.id.leave_endtime)).setSelectType("2024-05-06 18:00", "2024-05-06 18:00");
        submit(leave);
        assertEquals("请输入时长", ShadowToast.getTextOfLatestToast());

        ((EditText) leave.findViewById(R.id.edit_leave_day)).setText("0.3");
        submit(leave);
        assertEquals("请输入请假内容", ShadowToast.getTextOfLatestToast());

        ((EditText) leave.findViewById(R.id.edit_leave_sy)).setText("看病");
        submit(leave);
        assertEquals("时长最小输入0.5天", ShadowToast.getTextOfLatestToast());

        // a valid form is sent; with no backend the request fails
        ((EditText) leave.findViewById(R.id.edit_leave_day)).setText("0.5");
        submit(leave);
        NoBackend.waitUntil(() -> "申请请假失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void submit(ApprovalLeave_Activity leave) throws Exception {
        Screens.tap(leave.findViewById(R.id.tv_save));
    }
}
