/*
 * Checks MyCenterTaskByCompanyActivity against the local company table alone, with no Backend
 * rule. The current user is set in ShareInfo, and the screen is opened once with no rows and once
 * after rows have been inserted. The open helper polls the looper until the screen shows either
 * data or its no-data panel. The inserted rows have known to-do counts, so the expected order and
 * the rows left out can be checked exactly.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My center, "my to-dos by company" (MyCenterTaskByCompanyActivity), opened as a business entry of
 * the home page opens it. It lists the user's companies from the local table: the platform company
 * is left out and the company with most to-dos comes first; with none it shows "no data".
 */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {

    @Test
    public void listsTheUsersCompaniesByTaskCountWithoutThePlatformCompany() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen lists the companies of the userId stored here, so the "u2" row below must not
        // appear.
        ShareInfo.newInstance(app).put("userId", "u1");

        // no company stored yet: "no data"
        MyCenterTaskByCompanyActivity empty = open(app);
        assertEquals("我的待办", ((TextView) empty.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_net_success_nodata).getVisibility());

        DbCompanyService companies = DbCompanyService.getInstance(app, CompanyEntity.class);
        // Rows for "u1" have counts E1 2, P000000001 9 and E2 5; E3 with 7 belongs to "u2". The
        // expected list is E2 then E1: P000000001 is left out even though its count is the
        // highest, and E3 belongs to another user.
        companies.insert(company("E1", "u1", "一公司", 2));
        companies.insert(company("P000000001", "u1", "平台", 9));
        companies.insert(company("E2", "u1", "二公司", 5));
        companies.insert(company("E3", "u2", "别人的公司", 7));

        MyCenterTaskByCompanyActivity activity = open(app);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_common)).getRefreshableView();
        assertEquals(View.GONE, activity.findViewById(R.id.net_status_view).getVisibility());
        // Two data rows: the header and footer rows are subtracted from the adapter count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("E2", ((CompanyEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getEnterpriseId());
        assertEquals("E1", ((CompanyEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getEnterpriseId());
    }

    private static MyCenterTaskByCompanyActivity open(Application app) throws InterruptedException {
        Intent intent = StartActivityTools.getActivityIntent(app, "MyCenterTaskByCompanyActivity");
        intent.putExtra("loginTokenInfo", "");
        MyCenterTaskByCompanyActivity activity = Robolectric.buildActivity(MyCenterTaskByCompanyActivity.class, intent).setup().get();
        // the companies are read on a background thread and shown on the main thread
        View status = activity.findViewById(R.id.net_status_view);
        View noData = activity.findViewById(R.id.linear_net_success_nodata);
        // Polls up to 200 times, idling the main looper and then sleeping 20 ms, which is about
        // four seconds. Either the status view going away (data shown) or the no-data panel
        // appearing ends the wait.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (status.getVisibility() == View.GONE || noData.getVisibility() == View.VISIBLE) {
                return activity;
            }
            Thread.sleep(20);
        }
        // Fails with a message when neither state arrived; the return after it only satisfies the
        // compiler.
        assertTrue("the company list never arrived", false);
        return activity;
    }

    private static CompanyEntity company(String enterpriseId, String userId, String name, int tasks) {
        CompanyEntity company = new CompanyEntity();
        // The key joins enterpriseId and userId, for example "E1u1", so the same company under two
        // users gives two separate rows.
        company.setKeyId(enterpriseId + userId);
        company.setEnterpriseId(enterpriseId);
        company.setUserId(userId);
        company.setEnterpriseName(name);
        company.setTaskCount(tasks);
        return company;
    }
}
