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

import java.util.ArrayList;
import java.util.List;

/**
 * The message screens opened as the app opens them: StartActivityTools by simple name, with the
 * extras their callers put. No server answers (the config points at this machine), so each screen
 * shows what its own code shows when a request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Application app;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("userId", "u1");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("张三");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }

    private NewImRecord record(String userSessionId, String name, String sessionType) {
        NewImRecord record = new NewImRecord();
        record.setKeyId(userSessionId);
        record.setUserSessionId(userSessionId);
        record.setSessionId("r-" + userSessionId);
        record.setSessionName(name);
        record.setSessionType(sessionType);
        record.setMessageGatewayUrl("http://127.0.0.1:9");
        record.setCreateEnterpriseId("e1");
        NewLocalRecordService.getInstance(app, NewImRecord.class).insert(record);
        return record;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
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

    @Test
    public void chatShowsTheSessionAndItsInputBar() {
        record("s1", "项目群", "2");
        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", "s1");
        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
        Intent intent = StartActivityTools.getActivityIntent(app, "ChatActivity");
        Activity chat = open(com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity.class, intent);

        List<String> shown = texts(chat.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.contains("项目群"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_bottom).getVisibility());
    }
}
