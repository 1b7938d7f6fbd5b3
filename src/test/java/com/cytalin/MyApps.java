/*
 * Walks from the my-apps grid to an app's own screen by the app's display name, passing through
 * the app market only when the app is not in the grid yet. open builds the my-apps intent from the
 * stored login token info, waits for the grid to fill, and uses position to find the tile. If the
 * app is missing, it taps the last tile, builds the market from the intent that tap started, adds
 * the app and waits for the success toast. It then pauses and resumes my apps and waits for the
 * new tile. Last, it taps the tile, destroys my apps and returns the intent the tap started.
 */
package com.cytalin;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.activity.AppMarketActivity;
import com.cytalin.unificationappmodule.ui.appmarket.activity.MyAppListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshGridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: an app of the market reached as a user reaches it, once logged in: my apps (as the
 * bridge's "my apps" jump opens them), their add tile to the market and the app's "添加应用" there
 * (unless it was added before), then, back in my apps, the app's tile.
 */
public final class MyApps {

    private MyApps() {
    }

    /** Adds the market's app of that name to my apps if needed and taps it there; returns the screen it starts. */
    public static Intent open(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = StartActivityTools.getActivityIntent(app, "MyAppListActivity");
        // Copies the token info a login stores under login_token_info, so the test must have set
        // up a logged-in state first.
        intent.putExtra("loginTokenInfo", ShareInfo.newInstance(app).getString("login_token_info"));
        intent.putExtra("actionBarStyle", "1");
        ActivityController<MyAppListActivity> myApps = Robolectric.buildActivity(MyAppListActivity.class, intent).setup();
        GridView grid = ((PullToRefreshGridView) myApps.get().findViewById(R.id.grid_myapp)).getRefreshableView();
        // Right after setup the grid's adapter can be null or empty, so the lookup waits until at
        // least one tile is there.
        Backend.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        if (position(grid.getAdapter(), name) < 0) {
            // not added yet: the add tile (the last) opens the market, where it is added
            grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
            // The market is built from the intent that the add tile's click started, so its extras
            // match what the real tap hands over.
            ActivityController<AppMarketActivity> market = Robolectric.buildActivity(AppMarketActivity.class, Backend.next(myApps.get())).setup();
            ListView apps = market.get().findViewById(R.id.listview_marketapp_complete);
            Backend.waitUntil(() -> position(apps.getAdapter(), name) >= 0);
            // The toast history is cleared first, so the wait below can only be met by a toast
            // raised after the install tap and not by an older one.
            ShadowToast.reset();
            apps.getAdapter().getView(position(apps.getAdapter(), name), null, apps).findViewById(R.id.tv_app_install).performClick();
            Backend.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
            // The market is torn down before my apps comes back to the front, as it would be on
            // leaving it.
            market.pause().stop().destroy();
            // Pause and resume run my apps' lifecycle again, and the wait below relies on that to
            // bring the newly added tile into the grid.
            myApps.pause().resume();
            Backend.waitUntil(() -> position(grid.getAdapter(), name) >= 0);
        }
        // getView with no view to reuse builds a fresh tile whose click listener acts as a real
        // tap would.
        View tile = grid.getAdapter().getView(position(grid.getAdapter(), name), null, grid);
        tile.performClick();
        Intent started = Backend.next(myApps.get());
        myApps.pause().stop().destroy();
        return started;
    }

    /**
     * Returns the first index whose AppEntity has exactly this application name, or -1 when the
     * adapter is null or holds no match. For example, names [A, B, B] give 1 for B. Every item it
     * reaches is cast to AppEntity.
     */
    private static int position(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((AppEntity) adapter.getItem(i)).getApplicationName())) {
                return i;
            }
        }
        return -1;
    }
}
