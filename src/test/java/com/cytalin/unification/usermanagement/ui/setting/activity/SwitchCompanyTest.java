package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.SetDefaultCompanyActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

/**
 * Switching company: a member of two picks the other in SetDefaultCompanyActivity (the companies
 * as the server lists them, which it saves) and back in SelectCompanyListActivity (the saved ones).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class SwitchCompanyTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMemberOfTwoCompaniesSwitchesBetweenThem() throws Exception {
        String signUpToken = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        String first = backend.createCompany(signUpToken, "甲公司").get("enterpriseId").getAsString();
        String second = backend.createCompany(signUpToken, "乙公司").get("enterpriseId").getAsString();
        backend.loginFromStart("13800138000", "abc123");
        // the login's token (the home's personal-centre meta keeps a token of its own under "token")
        String token = String.valueOf(com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "token"));
        assertEquals(second, enterpriseOfSession(token));
        SetDefaultCompanyActivity setDefault = Robolectric.buildActivity(SetDefaultCompanyActivity.class,
                StartActivityTools.getActivityIntent(app, "SetDefaultCompanyActivity")).setup().get();
        ListView list = setDefault.findViewById(R.id.listview_filter);
        Backend.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(position(list, "甲公司"));
        Backend.waitUntil(() -> first.equals(enterpriseOfSession(token)));

        String userId = backend.server.session(token).userId;
        // saved: the two companies and the personal space
        Backend.waitUntil(() -> DbCompanyService.getInstance(app, CompanyEntity.class).getCompanyListByUserId(userId, "").size() == 3);

        SelectCompanyListActivity select = Robolectric.buildActivity(SelectCompanyListActivity.class,
                StartActivityTools.getActivityIntent(app, "SelectCompanyListActivity")).setup().get();
        ListView companies = select.findViewById(R.id.listview_company);
        // the saved companies (and the personal space, whose id is not the app's P000000001)
        Backend.waitUntil(() -> companies.getAdapter().getCount() == 3);
        shadowOf(companies).performItemClick(position(companies, "乙公司"));
        Backend.waitUntil(select::isFinishing);
        assertEquals(second, enterpriseOfSession(token));
    }

    private String enterpriseOfSession(String token) {
        return Store.str(backend.server.db.table("identities").get(backend.server.session(token).identityId), "enterpriseId");
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CompanyEntity) list.getAdapter().getItem(i)).getEnterpriseName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
