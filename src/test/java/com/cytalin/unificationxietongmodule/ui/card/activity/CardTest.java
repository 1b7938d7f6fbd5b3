/*
 * Exercises the card screens under Robolectric against the Backend rule's server. Each test signs
 * users up, logs in from the start screen, and opens screens from intents that StartActivityTools
 * builds or that the screen before started. The picker's choices are written straight into the
 * static PickUserListActivity.userNormalMap before its OK tap, with person building each entry.
 * Results are checked both on the screens, through the substring search in shows, and in the
 * database rows.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import static com.cytalin.Backend.next;
import static com.cytalin.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.CardChatRecordListActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.google.gson.JsonObject;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Cards through the backend stand-in: one is created with its people and working hours, then its
 * detail takes labels, a reminder, an evaluation, an approval and a status step, and a member's
 * conversation about it and its members show on it and in the card's chat list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class CardTest {

    // A fresh server and database for each test method, reached as backend.server.db.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aCardIsCreatedWithItsPeopleAndWorkedThroughItsDetail() throws Exception {
        // Three accounts are made, and the last one logs in. The other two identity ids are the
        // people put on the card.
        JsonObject liUser = backend.signUp("13800138001", "abc123", "李四");
        String li = liUser.get("identityId").getAsString();
        String wang = backend.signUp("13800138002", "abc123", "王五").get("identityId").getAsString();
        String me = backend.signUp("13800138000", "abc123", "张三").get("identityId").getAsString();
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");

        CardCreateActivity create = open(StartActivityTools.getActivityIntent(home, "CardCreateActivity"));
        // The form fetches its taskDefineId from the server, so the test reads the private field
        // by reflection and waits until it is set.
        waitUntil(() -> ReflectionHelpers.getField(create, "taskDefineId") != null);
        ((TitleEditAlignLeftView) create.findViewById(R.id.titleeditview_task_name)).setText("周报");
        // due tomorrow (the end time as its date dialog hands it back; the default, 17:30 today, may have passed)
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd 17:30:00").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        ((NewTitleLeftView) create.findViewById(R.id.titleview_task_addendtime)).setSelectType(due, due);
        // The work-hour dialog's 8 is stored on the task as spendTime "8".
        create.findViewById(R.id.titleview_task_add_work_hour).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        ((EditText) hours.findViewById(R.id.et_text)).setText("8");
        hours.findViewById(R.id.tv_input_ok).performClick();
        // the member row opens the picker; picked there: 李四 to execute, 王五 to track
        create.findViewById(R.id.titleview_task_addmems).performClick();
        PickUserListActivity picker = open(next(create));
        // The picks go straight into the picker's static map. user_type "2" is labeled 执行者 and "3"
        // 跟踪者 in the label checked below.
        PickUserListActivity.userNormalMap.put(li, person(li, "李四", "2"));
        PickUserListActivity.userNormalMap.put(wang, person(wang, "王五", "3"));
        picker.findViewById(R.id.tv_select_ok).performClick();
        assertEquals("李四(执行者),王五(跟踪者)", ((NewTitleLeftView) create.findViewById(R.id.titleview_task_addmems)).getSelectType().getLabelName());
        create.findViewById(R.id.right_text).performClick();
        waitUntil(create::isFinishing);
        JsonObject task = backend.server.db.table("tasks").first("title", "周报");
        assertEquals("8", task.get("spendTime").getAsString());
        // members counts the two people picked; the creator is not among them.
        assertEquals(2, task.getAsJsonArray("members").size());
        String taskId = task.get("taskId").getAsString();
        // 李四 talks with me about the card, from its page on his phone
        backend.call("POST", "/message/process/auth/runtime/createSingleTaskMessageSession", liUser.get("token").getAsString(),
                "{\"targetIdentityId\":\"" + me + "\",\"businessId\":\"" + taskId + "\"}");

        Intent intent = StartActivityTools.getActivityIntent(home, "ApplyCardDetailActivity");
        intent.putExtra("cardId", taskId);
        ApplyCardDetailActivity detail = open(intent);
        // The detail fills in over several answers, so each text is waited on.
        waitUntil(() -> shows(detail, "成员: 李四(执行人),王五(跟踪者)") && shows(detail, "用时8"));
        waitUntil(() -> detail.findViewById(R.id.linear_card_session).getVisibility() == View.VISIBLE);
        // The session made with the executor's token is the card's one conversation.
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_card_session_list)).getAdapter().getCount());

        // a label of my own, put on the card from the add menu
        detail.findViewById(R.id.tv_add_card_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_add_label).performClick();
        // The label screen is built with its controller kept, so it can be paused and stopped
        // after its back tap. The wait below sees the label on the card only after that.
        ActivityController<AddLabelActivity> labelScreen = Robolectric.buildActivity(AddLabelActivity.class, next(detail)).setup();
        AddLabelActivity labels = labelScreen.get();
        labels.findViewById(R.id.right_icon).performClick();
        Dialog newLabel = ShadowDialog.getLatestDialog();
        ((EditText) newLabel.findViewById(R.id.edit_label_name)).setText("紧急");
        GridView colors = newLabel.findViewById(R.id.gridview_colors);
        // The color cell is built with getView and passed as the clicked view for position 0.
        colors.performItemClick(colors.getAdapter().getView(0, null, colors), 0, 0);
        newLabel.findViewById(R.id.tv_add_label_ok).performClick();
        ListView labelList = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView) labels.findViewById(R.id.listview_labels)).getRefreshableView();
        // Exactly one label besides headers and footers: the one just made.
        waitUntil(() -> labelList.getAdapter().getCount() - labelList.getHeaderViewsCount() - labelList.getFooterViewsCount() == 1);
        labelList.performItemClick(null, labelList.getHeaderViewsCount(), 0);
        labels.findViewById(R.id.left_icon).performClick();
        labelScreen.pause().stop();
        waitUntil(() -> task.getAsJsonArray("labelIds").size() == 1 && shows(detail, "紧急"));

        // the actions of the card's define: 评价, 审批, 消息, 提醒
        EvaluateCreateActivity evaluate = open(action(detail, 0));
        ((RatingBar) evaluate.findViewById(R.id.rb_evaluate)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.edit_comment)).setText("按时完成");
        // Action 0 opens the evaluation. A rating of 4 is stored as score "4", and the detail's
        // evaluation count becomes 1.
        evaluate.findViewById(R.id.btn_card_evaluate_create).performClick();
        waitUntil(() -> evaluate.isFinishing() && "1".equals(text(detail, R.id.tv_card_evaluate_count)));
        assertEquals("4", backend.server.db.table("taskEvaluates").first("taskId", taskId).get("score").getAsString());

        // Action 1 opens the approval, and agreeing is stored as approvalOpinion "0".
        ApproveCreateActivity approve = open(action(detail, 1));
        ((EditText) approve.findViewById(R.id.edit_comment)).setText("同意办理");
        approve.findViewById(R.id.btn_card_approve_agreen).performClick();
        waitUntil(approve::isFinishing);
        assertEquals("0", backend.server.db.table("taskApprovals").first("taskId", taskId).get("approvalOpinion").getAsString());

        // Action 3 opens the reminder. Each NewTitleView takes a label and a value; the repeat row
        // shows 不重复 with value "1".
        CardRemindConfigActivity remind = open(action(detail, 3));
        ((NewTitleView) remind.findViewById(R.id.newtitle_remind_title)).setSelectType("交周报", "交周报");
        // Today at 17:00, whether or not that time has passed; only the reminder title is checked
        // on the server.
        String at = CalendarUtil.getCurrentDate("yyyy-MM-dd 17:00:00");
        ((NewTitleView) remind.findViewById(R.id.newtitle_date)).setSelectType(at, at);
        ((NewTitleView) remind.findViewById(R.id.newtitle_repeat_type)).setSelectType("不重复", "1");
        remind.findViewById(R.id.right_text).performClick();
        waitUntil(remind::isFinishing);
        assertEquals("交周报", backend.server.db.table("taskReminders").first("taskId", taskId).get("remindingTitle").getAsString());

        // the status step: 进行中; the detail reloads with it and the approval
        detail.findViewById(R.id.tv_card_status).performClick();
        ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.listview_option);
        // Option 1 of the status dialog is 进行中, stored as taskStatus "2". The click is given a row
        // built by getView.
        states.performItemClick(states.getAdapter().getView(1, null, states), 1, 1);
        waitUntil(() -> shows(detail, "任务状态: 进行中") && detail.findViewById(R.id.linear_card_approve).isShown());
        assertEquals("2", task.get("taskStatus").getAsString());

        // 消息: the card's chat list: the conversation with 李四, and 王五, the other member without one
        CardChatRecordListActivity chats = open(action(detail, 2));
        ListView members = chats.findViewById(R.id.listview_memberlist);
        ListView records = chats.findViewById(R.id.listview_record);
        // Records and members load separately. The conversation is the record of session type "3",
        // and the member list holds only the member with no conversation.
        waitUntil(() -> session(records, "3") != null && members.getAdapter().getCount() == 1);
        assertEquals("李四", session(records, "3").getSessionName());
        assertEquals(taskId, session(records, "3").getBusinessId());
        assertTrue(shows(chats, "王五"));
    }

    @Test
    public void aCardWithoutATitleIsRefusedAndNotSent() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        CardCreateActivity create = open(StartActivityTools.getActivityIntent(home, "CardCreateActivity"));
        // A new form titles itself 创建任务 and defaults its end time to 17:30 today.
        assertEquals("创建任务", text(create, R.id.title));
        assertEquals(CalendarUtil.getCurrentDate("yyyy-MM-dd 17:30:00"),
                ((NewTitleLeftView) create.findViewById(R.id.titleview_task_addendtime)).getSelectType().getLabelValue());
        // With no title, the save is refused by a toast: the form stays open and no task is
        // stored.
        create.findViewById(R.id.right_text).performClick();
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(0, backend.server.db.table("tasks").size());
    }

    @Test
    public void aCardDeletedElsewhereOpensOnTheFailedState() throws Exception {
        String token = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        // The task is made and then deleted through the API, the delete answering status 200,
        // before the detail is opened on its id.
        String taskId = backend.call("POST", "/board/auth/task/createBoardTask", token, "{\"taskTitle\":\"周报\"}")
                .getAsJsonObject("data").get("taskId").getAsString();
        assertEquals(200, backend.call("DELETE", "/task/auth/task/delete/" + taskId, token, null).get("status").getAsInt());
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        Intent intent = StartActivityTools.getActivityIntent(home, "ApplyCardDetailActivity");
        intent.putExtra("cardId", taskId);
        ApplyCardDetailActivity detail = open(intent);
        // A deleted card shows the network error view, and its title never appears.
        waitUntil(() -> detail.findViewById(com.cytalin.instantmessage.library.R.id.linear_net_error).isShown());
        assertFalse(shows(detail, "周报"));
    }

    @Test
    public void theMembersScreenAddsToTheCardsPeopleKeepingThoseOnIt() throws Exception {
        String li = backend.signUp("13800138001", "abc123", "李四").get("identityId").getAsString();
        String wang = backend.signUp("13800138002", "abc123", "王五").get("identityId").getAsString();
        String token = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        // The card starts with one executor, given through executeIds.
        String taskId = backend.call("POST", "/board/auth/task/createBoardTask", token,
                "{\"taskTitle\":\"周报\",\"executeIds\":[\"" + li + "\"]}").getAsJsonObject("data").get("taskId").getAsString();
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        Intent intent = StartActivityTools.getActivityIntent(home, "CardSetMemberIdentityActivity");
        intent.putExtra("cardId", taskId);
        // modifyFlag "1" is passed along with the card id. The list holds two rows before anything
        // is added.
        intent.putExtra("modifyFlag", "1");
        CardSetMemberIdentityActivity members = open(intent);
        ListView list = members.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        // the add icon opens the picker with the card's people picked; 王五 is picked to track
        members.findViewById(R.id.right_icon).performClick();
        PickUserListActivity picker = open(next(members));
        // The picker opens with the card's people already in its static map, the executor labeled
        // 执行者.
        assertTrue(PickUserListActivity.userNormalMap.containsKey(li));
        assertEquals("执行者", PickUserListActivity.userNormalMap.get(li).get("user_type_name"));
        // The second user is added with user_type "3", and the OK tap sends the whole set.
        PickUserListActivity.userNormalMap.put(wang, person(wang, "王五", "3"));
        picker.findViewById(R.id.tv_select_ok).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The server keeps the executor and adds the tracker, so two members, while the list shows
        // one row more than that.
        assertEquals(2, backend.server.db.table("tasks").first("taskId", taskId).getAsJsonArray("members").size());
    }

    /** The record of that session type that the list shows, or null. */
    private static NewImRecord session(ListView records, String type) {
        // Scans the adapter in order and returns the first record whose session type equals the
        // given one.
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            if (type.equals(((NewImRecord) records.getAdapter().getItem(i)).getSessionType())) {
                return (NewImRecord) records.getAdapter().getItem(i);
            }
        }
        return null;
    }

    private static Map<String, String> person(String identityId, String name, String role) {
        // LinkedMap keeps the keys in insertion order; the keys are the ones the picker's map
        // entries carry.
        Map<String, String> person = new LinkedMap();
        person.put("identityId", identityId);
        person.put("userName", name);
        person.put("user_type", role);
        return person;
    }

    /** Taps the detail's action at that place in its action bar; returns the screen it opens. */
    private static Intent action(ApplyCardDetailActivity detail, int position) {
        RecyclerView bar = detail.findViewById(R.id.listview_card_option);
        // The RecyclerView is measured and laid out by hand at 1080 by 200, so its action cells
        // exist as children for getChildAt.
        bar.measure(0, 0);
        bar.layout(0, 0, 1080, 200);
        bar.getChildAt(position).findViewById(R.id.linear_card_detail_option).performClick();
        return next(detail);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The screen class is read from the intent's component and built with setup(), which takes
        // it through create, start and resume.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a text view on the screen shows the text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches any substring and does not check visibility, so a hidden view holding the text
        // also counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth first, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
