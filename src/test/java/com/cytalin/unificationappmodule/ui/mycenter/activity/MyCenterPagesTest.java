/*
 * Covers both personal centre screens after a real sign-up, company creation and login through the
 * Backend rule. For the native centre, the test inserts the user's local DbUser row and waits for
 * the three-item services grid. It taps the first service and opens the started intent as the
 * by-company to-do list, which must include the created company. For the personal centre, it waits
 * until the style data for the server's "我的" style is stored in ShareInfo and compares its
 * h5StyleStr. Two helpers do the searching: one walks the view tree for the grid, the other
 * collects the list's enterprise ids between header and footer rows.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My centre through the backend stand-in: the personal centre page with its personal style
 * (MyCenterMainActivity), and the native centre (MyCenterActivity) whose services open the list
 * of my to-dos by company.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class MyCenterPagesTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void myCentreShowsItsStyleAndItsServicesOpenMyLists() throws Exception {
        JsonObject personal = backend.signUp("13800138000", "abc123", "张三");
        // The company is created with the personal login's token; its enterpriseId is what the
        // to-do list must contain later.
        JsonObject company = backend.createCompany(personal.get("token").getAsString(), "星河物业");
        backend.loginFromStart("13800138000", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // the personal centre's login info, as the personal-centre login stores it
        ShareInfo.newInstance(app).put("personal_center_token_info", personal.toString());

        // the native centre (with the user's local record, as the user info load keeps it): "我的服务" lists my to-dos by company
        DbUser user = new DbUser();
        // The local row uses the signed-up user's real userId, so the centre finds it for the
        // logged-in user.
        user.setUserId(personal.get("userId").getAsString());
        user.setHasPasswordFlag(true);
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
        // An empty loginTokenInfo extra is passed, the same way MyCenterTest opens its screen.
        Intent intent = StartActivityTools.getActivityIntent(app, "MyCenterActivity").putExtra("loginTokenInfo", "");
        MyCenterActivity centre = Robolectric.buildActivity(MyCenterActivity.class, intent).setup().get();
        // Items are bound only after layout, so the wait covers both the grid existing and its
        // holder at position 2 existing, which means all three items are there.
        Backend.waitUntil(() -> services(centre.findViewById(R.id.mybusinessroot_view)) != null
                && services(centre.findViewById(R.id.mybusinessroot_view)).findViewHolderForAdapterPosition(2) != null);
        RecyclerView services = services(centre.findViewById(R.id.mybusinessroot_view));
        // The first service item is tapped; Backend.next returns the intent it started, and that
        // intent is opened as its own activity.
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyCenterTaskByCompanyActivity tasks = Robolectric.buildActivity(MyCenterTaskByCompanyActivity.class, Backend.next(centre)).setup().get();
        // The check is for containment: the created company must be among the listed enterprise
        // ids.
        assertTrue(companyIds(tasks).contains(company.get("enterpriseId").getAsString()));

        // the personal centre: its one personal style, its data kept for the page
        Robolectric.buildActivity(MyCenterMainActivity.class, StartActivityTools.getActivityIntent(app, "MyCenterMainActivity")).setup();
        String styleId = backend.server.db.table("homeStyles").first("styleName", "我的").get("id").getAsString();
        // The key joins "businessData_" and the style id: a style id "7" gives "businessData_7".
        // The wait ends once the page has stored that object.
        Backend.waitUntil(() -> ShareInfo.newInstance(app).getObject("businessData_" + styleId) != null);
        assertEquals("{\"layout\":\"mine\"}", ((Map<?, ?>) ShareInfo.newInstance(app).getObject("businessData_" + styleId)).get("h5StyleStr"));
    }

    /** The services grid: the one of three components. */
    private static RecyclerView services(View view) {
        // The grid is recognised by being a RecyclerView whose adapter has exactly three items.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() == 3) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A depth-first search in child order: the first matching descendant is returned,
                // and null if none matches, which the wait above relies on.
                RecyclerView found = services(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> companyIds(MyCenterTaskByCompanyActivity activity) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_common)).getRefreshableView();
        // Waits until at least one data row sits between the header and footer rows.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> ids = new ArrayList<>();
        // The bounds skip the header rows at the start and the footer rows at the end. With 1
        // header, 2 companies and 1 footer the count is 4, so i runs over 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((CompanyEntity) list.getAdapter().getItem(i)).getEnterpriseId());
        }
        return ids;
    }
}
