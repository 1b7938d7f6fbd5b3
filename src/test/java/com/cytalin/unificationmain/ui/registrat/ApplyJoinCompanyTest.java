package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Applying to join a company: the list of the user's applications (ApplyCompanyListActivity) and
 * the state of one application (ApplyJoinCompanyStatusActivity, with the extras the list puts).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyJoinCompanyTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        LoggedIn.as(app, "张三", "13800138000", true);
    }

    @Test
    public void theListOfApplicationsShowsTheLoadFailureWithoutBackend() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "ApplyCompanyListActivity");
        ApplyCompanyListActivity activity = Robolectric.buildActivity(ApplyCompanyListActivity.class, intent).setup().get();
        View status = activity.findViewById(R.id.net_status_view);
        NoBackend.waitUntil(() -> status.findViewById(R.id.linear_net_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    /** The state decides the verdict: "1" waits, "2" passed, "3" refused; no department reads 暂无机构. */
    @Test
    public void theStateOfAnApplication() {
        String[][] cases = {{"1", "等待单位审核..."}, {"2", "通过审核"}, {"3", "审核未通过"}};
        for (String[] c : cases) {
            Intent intent = StartActivityTools.getActivityIntent(app, "ApplyJoinCompanyStatusActivity")
                    .putExtra("mobile", "13800138000").putExtra("realName", "张三")
                    .putExtra("companyName", "示例单位").putExtra("companyId", "e1")
                    .putExtra("applyStatus", c[0]).putExtra("organName", "");
            ApplyJoinCompanyStatusActivity activity = Robolectric.buildActivity(ApplyJoinCompanyStatusActivity.class, intent).setup().get();
            assertEquals(c[1], ((TextView) activity.findViewById(R.id.tv_apply_status)).getText().toString());
            assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_2)).getText().toString());
            assertEquals("示例单位", ((TextView) activity.findViewById(R.id.tv_7)).getText().toString());
            assertEquals("暂无机构", ((TextView) activity.findViewById(R.id.tv_9)).getText().toString());
        }
    }
}
