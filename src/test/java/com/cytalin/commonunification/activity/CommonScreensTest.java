/*
 * Robolectric tests that open shared pick screens, dialogs and utility activities with no server
 * behind them, and check what each shows and what it posts or does on close. setUp installs
 * NoBackend and a logged-in state, then creates a Posted recorder that the tests query by event
 * key through of. tearDown stops the recorder after every test. Each pick test taps confirm or
 * back and then checks that the posted payload is empty or null and that the activity is
 * finishing. The remaining tests cover a locally saved file shown by its file URL, a meeting
 * ringtone stopped by the joined broadcast, two dialogs and the lock screen.
 */
package com.cytalin.commonunification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.CommonTestSupport.Posted;
import com.cytalin.commonunification.R;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The shared pick screens, each opened through the intent the app builds (StartActivityTools by
 * simple name, with the extras its callers put), with no backend: what each one shows when its
 * request fails, and what it hands back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * The Robolectric application, used both as the context for opening screens and for the cache
     * directory.
     */
    private Application app;
    private Posted posted;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        CommonTestSupport.loggedIn(app);
        // A fresh recorder for every test; tearDown stops it so it does not go on collecting
        // events after the test ends.
        posted = new Posted();
    }

    @After
    public void tearDown() {
        posted.stop();
    }

    /**
     * Throws ClassCastException if the view at id is not a TextView, and NullPointerException if
     * the activity has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** InvitationShareActivity's department pick: confirming hands the (empty) selection back. */
    @Test
    public void pickADepartmentForAnInvitationHandsTheSelectionBack() throws Exception {
        // singleSelect limits the pick to one department; the business type is what makes confirm
        // post under the invitation key that is checked below.
        Intent extras = new Intent().putExtra("singleSelect", true).putExtra("clearFlag", true)
                .putExtra("selectedEditFlag", true).putExtra("bussinessType", "share_invite_company");
        PickOrganFromCompanyActivity activity = CommonTestSupport.open(app, "PickOrganFromCompanyActivity", extras);
        // The screen title is the first sign that the extras chose the department mode.
        assertEquals("选择部门", text(activity, R.id.title));
        activity.findViewById(R.id.tv_select_ok).performClick();
        EventBusObject event = posted.of("notification_share_invite_selected_organ_from_company");
        assertNotNull(event);
        // With no backend no departments load, so nothing can be selected and the posted map is
        // empty.
        assertTrue(((Map<?, ?>) event.getObject()).isEmpty());
        assertTrue(activity.isFinishing());
    }

    /** The industry pick (company registration): both levels stay empty, confirm posts the path. */
    @Test
    public void pickAnIndustryPostsThePickedPathOnConfirm() throws Exception {
        PickIndustryActivity activity = CommonTestSupport.open(app, "PickIndustryActivity", null);
        // settle runs before the rows are counted, so the failed load has already had its chance
        // to fill the list; zero rows then means nothing was added.
        CommonTestSupport.settle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_industry1)).getAdapter().getCount());
        // right_text is this screen's confirm control in the title bar; the industry path is
        // posted as a List, empty here because no level loaded.
        activity.findViewById(R.id.right_text).performClick();
        EventBusObject event = posted.of("regist_company_show_picked_industry");
        assertNotNull(event);
        assertTrue(((List<?>) event.getObject()).isEmpty());
        assertTrue(activity.isFinishing());
    }

    /** The region pick (company authentication): at the top level, back closes the screen. */
    @Test
    public void pickARegionClosesOnBackAtTheTopLevel() throws Exception {
        PickLocationActivity activity = CommonTestSupport.open(app, "PickLocationActivity", null);
        CommonTestSupport.settle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_location)).getAdapter().getCount());
        // With no region list loaded the screen is still at its top level, so back finishes the
        // activity instead of stepping up a level.
        activity.findViewById(R.id.linear_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The map pick (attendance rules): confirming posts the current place, none before a fix. */
    @Test
    public void selectALocationConfirmsTheCurrentPlace() throws Exception {
        SelectLocationActivity activity = CommonTestSupport.open(app, "SelectLocationActivity", null);
        assertEquals("位置信息", text(activity, R.id.title));
        // No location fix ever arrives under Robolectric, so the posted object for
        // set_location_list is null.
        activity.findViewById(R.id.right_text).performClick();
        EventBusObject event = posted.of("set_location_list");
        assertNotNull(event);
        assertNull(event.getObject());
        assertTrue(activity.isFinishing());
    }

    /** A file a card attachment has already saved is shown from its local path, without a download. */
    @Test
    public void readAFileShowsTheSavedCopy() throws Exception {
        // The file is written before the screen opens, so the path extra names an existing copy;
        // the url points at the local loopback address, so a download attempt could not reach any
        // server.
        java.io.File file = new java.io.File(app.getCacheDir(), "plan.txt");
        java.nio.file.Files.write(file.toPath(), "计划".getBytes("UTF-8"));
        Intent extras = new Intent().putExtra("url", "http://127.0.0.1/plan.txt").putExtra("fileName", "plan.txt")
                .putExtra("path", file.getPath());
        ReadFileActivity activity = CommonTestSupport.open(app, "ReadFileActivity", extras);
        assertEquals("文档", text(activity, R.id.title));
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView)
                ((android.view.ViewGroup) activity.findViewById(R.id.frame_read_file)).getChildAt(0);
        assertEquals("file://" + file.getPath(), page.getUrl());
    }

    /** The video meeting rings until the one it was opened for has joined. */
    @Test
    public void theMeetingRingsUntilTheReceiverHasJoined() throws Exception {
        // Every media source gets a 1000 ms duration and no preparation delay, so the ringtone
        // player can prepare and start without a real file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        org.jitsi.meet.sdk.JitsiMeetConferenceOptions options = new org.jitsi.meet.sdk.JitsiMeetConferenceOptions.Builder()
                .setRoom("room1").setAudioOnly(true).build();
        // launch1 only starts the activity; Robolectric records the start, so the test takes the
        // recorded intent and builds the activity from it.
        MyJitsiMeetActivity.launch1(app, options, "receiver");
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        MyJitsiMeetActivity activity = org.robolectric.Robolectric.buildActivity(MyJitsiMeetActivity.class, intent).setup().get();
        // The ringtone player is a private static field of UserInfoUtils, read by reflection;
        // while ringing it is non-null and playing.
        java.lang.reflect.Field player = com.cytalin.commonunification.utils.UserInfoUtils.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        try {
            assertTrue(((android.media.MediaPlayer) player.get(null)).isPlaying());
            // The joined event is sent on the LocalBroadcastManager under the meeting SDK's action
            // string.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(new Intent(org.jitsi.meet.sdk.BroadcastEvent.Type.CONFERENCE_JOINED.getAction()));
            CommonTestSupport.settle();
            // After the broadcast is handled the static field is set back to null.
            assertNull(player.get(null));
        } finally {
            // Runs even when an assertion fails, so the static player and timer do not stay active
            // into later tests.
            com.cytalin.commonunification.utils.UserInfoUtils.stopSound();
            com.cytalin.commonunification.utils.TimerUtil.stopTask();
        }
    }

    /** The shared hint dialog (e.g. "确定清理聊天缓存吗?"): cancel closes it unanswered, confirm answers "ok". */
    @Test
    public void theHintDialogAnswersOnlyOnConfirm() throws Exception {
        // NoCompanyActivity serves only as a host window for the dialogs.
        Activity activity = CommonTestSupport.open(app, "NoCompanyActivity", null);
        List<Object> answers = new java.util.ArrayList<>();
        com.cytalin.commonunification.dialog.HintDialog dialog =
                new com.cytalin.commonunification.dialog.HintDialog(activity, "确定清理聊天缓存吗?", true);
        // tipShow takes a callback; answers::add records every answer the dialog gives.
        dialog.tipShow(answers::add);
        assertEquals("确定清理聊天缓存吗?", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        dialog.findViewById(R.id.linear_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(answers.isEmpty());
        // The same dialog is shown again to test the confirm path; afterwards answers must hold
        // exactly one "ok", which also shows that cancel added nothing.
        dialog.tipShow(answers::add);
        dialog.findViewById(R.id.linear_determine).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(java.util.Collections.singletonList("ok"), answers);
    }

    /** The web page's log dialog lists the lines it is given. */
    @Test
    public void theWebViewLogDialogListsItsLines() throws Exception {
        Activity activity = CommonTestSupport.open(app, "NoCompanyActivity", null);
        com.cytalin.commonunification.dialog.WebViewLogDialog dialog = new com.cytalin.commonunification.dialog.WebViewLogDialog(
                activity, java.util.Arrays.asList("onPageStarted", "onPageFinished"));
        dialog.tipShow();
        ListView lines = dialog.findViewById(R.id.listview_log);
        // Two lines go in and two rows come out; item 1 is the second string, so the list keeps
        // the given order.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("onPageFinished", lines.getAdapter().getItem(1));
    }

    /** The lock screen ignores back and closes on a tap. */
    @Test
    public void theLockScreenIgnoresBackAndClosesOnATap() throws Exception {
        LockScreenActivity activity = CommonTestSupport.open(app, "LockScreenActivity", null);
        // onBackPressed is called directly; the activity not finishing shows that back is
        // swallowed.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
