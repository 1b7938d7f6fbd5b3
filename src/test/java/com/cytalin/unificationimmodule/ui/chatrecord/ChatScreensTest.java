/*
 * Opens chat screens by simple name with the extras their callers put, and checks what they show
 * before any server answer. The @Before step logs a user in locally with a ShareInfo userId and
 * token plus the DbUser row. record inserts a session into the local record store before a screen
 * reads it. ChatActivity takes its arguments from ExtraDataUtil under its own name; the other
 * screens take intent extras. texts collects every visible non-empty text so checks go by content
 * rather than by view id.
 */
package com.cytalin.unificationimmodule.ui.chatrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The message screens opened as the app opens them: StartActivityTools by simple name, with the
 * extras their callers put: what they show before any server answer (ChatTest and ChatHistoryTest
 * go through the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Application app;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("userId", "u1");
        ShareInfo.newInstance(app).put("token", "t1");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("张三");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }

    private NewImRecord record(String userSessionId, String name, String sessionType) {
        NewImRecord record = new NewImRecord();
        // Key id and user session id hold the same value, so the record is found by either.
        record.setKeyId(userSessionId);
        record.setUserSessionId(userSessionId);
        // The session id is derived, e.g. s1 gives r-s1, so it stays distinct from the user
        // session id.
        record.setSessionId("r-" + userSessionId);
        record.setSessionName(name);
        record.setSessionType(sessionType);
        record.setMessageGatewayUrl("http://127.0.0.1:9");
        record.setCreateEnterpriseId("e1");
        record.setTopFlag("1");
        record.setDisturbSwitch("0");
        // Written to the local store before the screen opens, since the chat looks its session up
        // as it starts.
        NewLocalRecordService.getInstance(app, NewImRecord.class).insert(record);
        return record;
    }

    /**
     * Loads the component class by its full name, so any activity the intent names can be opened,
     * then drains the main looper so posted work has run.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so the walk stops there and only texts the user
        // could see are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A chat as PickGroupListActivity and UserInfoUtils open it: the session's name and the input bar. */
    @Test
    public void chatShowsTheSessionAndItsInputBar() throws Exception {
        record("s1", "项目群", "2");
        // Put under the key ChatActivity before the intent is built and the screen opened.
        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", "s1");
        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
        Activity chat = open(StartActivityTools.getActivityIntent(app, "ChatActivity"));

        assertTrue(texts(chat).contains("项目群"));
        // rl_bottom holds the input bar.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** Search in a chat as GroupDetailActivity opens it: the search box and the two search kinds. */
    @Test
    public void chatSearchOffersPicturesAndFiles() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "ChatSearchMainActivity");
        intent.putExtra("userSessionId", "s1");
        intent.putExtra("sessionType", "1");
        intent.putExtra("messageGatewayUrl", "http://127.0.0.1:9");
        // The two labels must be among the visible texts, not merely inflated.
        List<String> shown = texts(open(intent));

        assertTrue(shown.contains("图片"));
        assertTrue(shown.contains("文件"));
    }

    /** A video meeting as the chat's option grid opens it: creating without a title is refused. */
    @Test
    public void videoMeetingNeedsATitle() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "CreateMeetVideoActivity");
        intent.putExtra("messageGatewayUrl", "http://127.0.0.1:9");
        intent.putExtra("sessionId", "r1");
        Activity meet = open(intent);
        assertTrue(texts(meet).contains("创建会议"));

        // The title field is left empty, so the create tap is refused with a toast.
        meet.findViewById(R.id.tv_create_meet_video).performClick();
        assertEquals("请输入会议标题", ShadowToast.getTextOfLatestToast());
    }
}
