/*
 * Logs a member in, opens the sign tab and checks a sign-in end to end, then checks the two track
 * screens reached from the action bar. Without a position, the sign button only shows a toast.
 * Setting LocationClient.POSITION_PROPERTY and tapping dingwei locates the phone, after which the
 * button starts SignAddActivity for a result. The test delivers that result back to the sign tab
 * itself with receiveResult, so that the tab reloads its list.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cytalin.Backend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * A visit sign-in on the sign tab where the phone is: it needs a position; with one, the sign-in
 * page sends the place and the note; the sign list then shows it, the company's tracks count who
 * signed in today and who did not, and the member's own track counts the month's sign-ins.
 */
public class SignTest extends Screens.WithBackend {

    @After
    public void clearPosition() {
        System.clearProperty(LocationClient.POSITION_PROPERTY);
    }

    @Test
    public void aMemberSignsInOnAVisitAndTheTracksCountIt() throws Exception {
        // The member joins the company made for the manager, so the company has two people to
        // count.
        Screens.member(backend, "13900139000", "李四", Screens.company(backend));
        HomeActivity home = backend.loginFromStart("13900139000", "abc123");

        SignActivity sign = Screens.tab(home, KaoQinHostActivity.TAB_SIGN);
        assertEquals("外勤签到", Screens.title(sign));
        Backend.waitUntil(() -> !Screens.showsFailure(sign));
        Screens.tap(sign.findViewById(R.id.sign_btn));
        assertEquals("地理位置信息未获取到，无法签到", ShadowToast.getTextOfLatestToast());

        System.setProperty(LocationClient.POSITION_PROPERTY, "31.2304,121.4737");
        Screens.tap(sign.findViewById(R.id.dingwei));
        // The tap is repeated until it starts the add screen, because locating may finish after
        // dingwei returns.
        Backend.waitUntil(() -> {
            Screens.tap(sign.findViewById(R.id.sign_btn));
            return shadowOf(sign).peekNextStartedActivityForResult() != null;
        });
        SignAddActivity add = Screens.next(sign);
        ((EditText) add.findViewById(R.id.edit_view)).setText("拜访客户");
        Screens.tap(add.findViewById(R.id.text_save));
        Screens.finished(add);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.server.db.table("signins").all().get(0);
        assertEquals("拜访客户", Store.str(stored, "remarks"));
        // The place name that the sign tab put on the add screen's intent is the one stored on the
        // server.
        assertEquals(add.getIntent().getStringExtra("locationName"), Store.str(stored, "locationName"));
        // The result is matched to the request by the intent the add screen was started with,
        // hence setClass. The no-data view hides once the reloaded list holds the sign-in.
        shadowOf(sign).receiveResult(add.getIntent().setClass(sign, SignAddActivity.class), Activity.RESULT_OK, new Intent());
        Backend.waitUntil(() -> sign.findViewById(R.id.kaoqinNodata).getVisibility() != android.view.View.VISIBLE);

        Screens.tapActionBarRight(sign, 0);
        KaoQinGroupTrackMainActivity team = Screens.next(sign);
        // Of the company's two people, the member signed in today and the manager did not, so both
        // counts read 1.
        Backend.waitUntil(() -> "1".equals(text(team, R.id.latestnum)) && "1".equals(text(team, R.id.nosignnum)));
        Screens.tapActionBarRight(team, 0);
        PersonTrackDetailActivity mine = Screens.next(team);
        Backend.waitUntil(() -> "本月签到1次".equals(text(mine, R.id.tv_sign_count)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
