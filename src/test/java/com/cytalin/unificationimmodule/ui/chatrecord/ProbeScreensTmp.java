package com.cytalin.unificationimmodule.ui.chatrecord;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProbeScreensTmp {
    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("userId", "u1");
        DbUser user = new DbUser(); user.setUserId("u1"); user.setUserName("张三");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
        NewImRecord r = new NewImRecord();
        r.setKeyId("s1"); r.setUserSessionId("s1"); r.setSessionId("r1"); r.setSessionName("项目群"); r.setSessionType("2");
        r.setMessageGatewayUrl("http://127.0.0.1:9"); r.setCreateEnterpriseId("e1"); r.setTopFlag("1");
        NewLocalRecordService.getInstance(app, NewImRecord.class).insert(r);
        String[] names; try { names = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/imchat/probe-names.txt"))).trim().split(","); } catch (Exception e) { throw new RuntimeException(e); }
        for (String name : names) {
            for (String k : new String[]{"userSessionId", "sessionId", "sessionType", "sessionName"}) {
                ExtraDataUtil.getInstance().put(name, k, "userSessionId".equals(k) ? "s1" : "sessionId".equals(k) ? "r1" : "sessionType".equals(k) ? "2" : "项目群");
            }
            ExtraDataUtil.getInstance().put(name, "record", r);
            Intent intent = StartActivityTools.getActivityIntent(app, name);
            intent.putExtra("userSessionId", "s1");
            intent.putExtra("sessionId", "r1");
            intent.putExtra("sessionName", "项目群");
            intent.putExtra("sessionType", "2");
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper();
                List<String> out = new ArrayList<>();
                collect(a.getWindow().getDecorView(), out);
                System.out.println("PROBE OK " + name + " " + out);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.cytalin")) { at = e; break; }
                System.out.println("PROBE FAIL " + name + " " + c + " at " + at); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.cytalin")) System.out.println("    at " + e);
            }
        }
    }
}
