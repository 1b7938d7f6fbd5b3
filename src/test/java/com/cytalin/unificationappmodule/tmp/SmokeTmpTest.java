package com.cytalin.unificationappmodule.tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void openEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class), service.onBind(new Intent()));
        String[] names = {"AppMarketActivity","AppHomeActivity","CompanyAppHomeActivity","AppInfoDetailActivity","AppCommentCreateActivity","MyAppListActivity","SelectTemplateListActivity",
            "MyWebViewActivity","OutMyWebViewActivity","ContactWebViewActivity","AiWebViewActivity","MyCenterWebViewActivity","MyWebViewDialogActivity","TestWebViewActivity",
            "CompanyMainActivity","GuestCompanyMainActivity","AssociationActivity","ResourceHomeActivity","ShareCenterMainActivity","ShequContactListActivity",
            "MyCenterActivity","MyCenterMainActivity","MyCenterTaskByCompanyActivity","MyCenterBoardByCompanyActivity","MyCenterCompanyByCompanyActivity"};
        List<String> failed = new ArrayList<>();
        for (String n : names) {
            try {
                Intent intent = StartActivityTools.getActivityIntent(app, n);
                intent.putExtra("url", "file:///android_asset/about/about.html");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("showNativeActionbar", "1");
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildActivity(c, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                failed.add(n);
                System.out.println("SMOKE FAIL " + n + " " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("    at " + st[i]);
                Throwable c = t.getCause();
                if (c != null) { System.out.println("  cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) System.out.println("    at " + c.getStackTrace()[i]); }
            }
        }
        System.out.println("SMOKE FAILED " + failed);
    }
}
