/*
 * Opens single card screens from intents built by Screens.intent, supplying the extras each screen
 * reads, and checks their titles, toasts, list contents and returned results. Each test stands
 * alone: setUp logs in without a backend, and open builds the activity from the intent. Only the
 * week-day test chains two screens, and it hands the picker's result intent back to the config
 * screen by hand.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import static com.cytalin.unificationxietongmodule.Screens.intent;
import static com.cytalin.unificationxietongmodule.Screens.open;
import static com.cytalin.unificationxietongmodule.Screens.shown;
import static com.cytalin.unificationxietongmodule.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.Screens;
import com.cytalin.unificationxietongmodule.ui.card.view.RemindRuleWeekView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

/**
 * The card screens' own checks, each opened as its caller opens it (the reminder rule views, the
 * working hours, the members and dictionary screens), logged in and with no backend; CardTest goes
 * through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen opens with a login already present.
        Screens.loggedInWithoutBackend();
    }

    @Test
    public void evaluatingNeedsAComment() throws Exception {
        Intent intent = intent("EvaluateCreateActivity");
        intent.putExtra("cardId", "c1");
        Activity screen = open(intent);
        assertEquals("添加评价", text(screen, R.id.title));
        // Submitting with the comment left empty must stop at the toast.
        screen.findViewById(R.id.btn_card_evaluate_create).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderWeekDaysComeBackFromThePicker() throws Exception {
        Intent intent = intent("CardRemindConfigActivity");
        // An empty CardInfo is enough for the config screen to open.
        intent.putExtra("cardInfo", new CardInfo());
        Activity config = open(intent);
        assertEquals("任务提醒设置", text(config, R.id.title));

        // the week rule's interval row opens the shared picker for week days
        RemindRuleWeekView week = config.findViewById(R.id.remind_rule_week_view);
        week.getNewtitle_repeat_interval().performClick();
        // The picker is started for a result, and that same started intent is used both to open it
        // and later to deliver its result back to the config screen.
        Intent pick = shadowOf(config).getNextStartedActivityForResult().intent;
        // The week rule passes dictType "1"; with it the picker titles itself 选择星期 and lists seven
        // rows.
        assertEquals("1", pick.getStringExtra("dictType"));
        Activity picker = open(pick);
        assertEquals("选择星期", text(picker, R.id.title));
        ListView days = picker.findViewById(R.id.listview_select_board);
        assertEquals(7, days.getAdapter().getCount());
        // two days ticked, then 确定
        for (int position : new int[]{0, 2}) {
            // Each row is inflated straight from the adapter with no recycled view, and clicking
            // its linear_board ticks that day.
            days.getAdapter().getView(position, null, days).findViewById(R.id.linear_board).performClick();
        }
        // right_text confirms the choice, and the ticked entries come back in the dictList extra.
        picker.findViewById(R.id.right_text).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        @SuppressWarnings("unchecked")
        List<DictEntity> chosen = (List<DictEntity>) result.getSerializableExtra("dictList");
        assertEquals(2, chosen.size());

        // Robolectric does not pass results between activities on its own, so the result is
        // delivered to the config screen under the original request intent.
        shadowOf(config).receiveResult(pick, Activity.RESULT_OK, result);
        NewTitleView interval = week.getNewtitle_repeat_interval();
        // The interval's value is the chosen values joined by a comma in row order; ticking rows 0
        // and 2 gives value0 + "," + value2.
        assertEquals(chosen.get(0).getValue() + "," + chosen.get(1).getValue(), interval.getSelectType().getLabelValue());
    }

    @Test
    public void workingHoursAreWholeNumbersBelowTenThousand() throws Exception {
        Intent intent = intent("SetCardWorkingHourActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("cardId", "c1");
        // actualUsed fills the field in advance, as the next assertion checks.
        intent.putExtra("actualUsed", "3");
        Activity screen = open(intent);
        assertEquals("设置工时", text(screen, R.id.title));
        EditText hours = screen.findViewById(R.id.edit_txt);
        assertEquals("3", hours.getText().toString());

        // The field drops the fraction as it is typed, so 12.5 becomes 12.
        hours.setText("12.5");
        assertEquals("12", hours.getText().toString());
        // 20000 is not below 10000, so the field is cleared and a toast states the limit.
        hours.setText("20000");
        assertEquals("", hours.getText().toString());
        assertEquals("请输入小于10000的整数", ShadowToast.getTextOfLatestToast());
        // Saving with the cleared field is refused with a toast of its own.
        screen.findViewById(R.id.right_text).performClick();
        assertEquals("请输入工时", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void cardMembersScreenOpensOnItsTitle() throws Exception {
        Intent intent = intent("CardSetMemberIdentityActivity");
        intent.putExtra("cardId", "c1");
        intent.putExtra("modifyFlag", "1");
        intent.putExtra("taskName", "周报");
        Activity screen = open(intent);
        assertEquals("任务成员", text(screen, R.id.title));
        // Only the title and the visibility of the member list are checked here.
        assertTrue(shown(screen, R.id.list_view));
    }

    @Test
    public void dictionaryListIsTitledByItsKind() throws Exception {
        // Each row pairs a dictType with the title its screen must show.
        String[][] kinds = {{"1", "工作板类型"}, {"2", "工作板可见设置"}, {"3", "任务可见范围"}};
        for (String[] kind : kinds) {
            Intent intent = intent("DictListActivity");
            intent.putExtra("dictType", kind[0]);
            // The cast selects the Serializable overload of putExtra, so the extra exists but
            // holds null.
            intent.putExtra("selectType", (Serializable) null);
            Activity screen = open(intent);
            assertEquals(kind[1], text(screen, R.id.title));
            PullToRefreshListView list = screen.findViewById(R.id.listview_boardtypelist);
            // Screens.rows counts the list's rows; with nothing served, every kind's list stays
            // empty.
            assertEquals(0, Screens.rows(list.getRefreshableView()));
        }
    }
}
