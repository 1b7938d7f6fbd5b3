/*
 * Robolectric tests of PickUserListActivity with no backend, each opened with the extras one of
 * its callers uses. The extras decide the layout. A single-select chat hides the group entry, the
 * session entry and the count footer, while a share carrying shareDataMap shows all three and
 * passes its business type on to PickGroupListActivity. The last test feeds search results
 * straight into the search adapter and checks that a user listed in disableList is not added to
 * the static userNormalMap, while another user is.
 */
package com.cytalin.commonunification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserBySearchUserAdapter;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmain.NoBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Picking users (PickUserListActivity), opened as its callers open it: which entries and footer a
 * single chat and a share show, and where the group entry leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUsersTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // No server answers, so the screens show only what the extras decide.
        NoBackend.install();
        CommonTestSupport.loggedIn(app);
    }

    /** ChatRecordListView's "发起单聊": one user, no group or session entry, no count footer. */
    @Test
    public void aSingleChatPicksOneUserWithoutFooter() throws Exception {
        Intent extras = new Intent().putExtra("clearFlag", true).putExtra("operType", "normal")
                .putExtra("bussinessType", "create_single_chat").putExtra("title", "发起单聊")
                .putExtra("singleSelect", true);
        PickUserListActivity activity = CommonTestSupport.open(app, "PickUserListActivity", extras);
        // isShown is false when the view or any of its parents is hidden, so these asserts hold
        // whichever level hides the rows.
        assertFalse(activity.findViewById(R.id.linear_pick_group).isShown());
        assertFalse(activity.findViewById(R.id.linear_pick_record).isShown());
        assertFalse(activity.findViewById(R.id.linear_select).isShown());
    }

    /** WXShareActivity's share in the app: groups and sessions can be picked too, and the group entry opens the group pick. */
    @Test
    public void aShareOffersGroupsAndSessionsAndCountsThePicked() throws Exception {
        // The share map is what marks this as a share; its contents are not checked here.
        HashMap<String, String> shareMap = new HashMap<>();
        shareMap.put("title", "周报");
        Intent extras = new Intent().putExtra("clearFlag", true).putExtra("selectedEditFlag", true)
                .putExtra("shareDataMap", (Serializable) shareMap)
                .putExtra("bussinessType", "share_business_in_app").putExtra("operType", "identity");
        PickUserListActivity activity = CommonTestSupport.open(app, "PickUserListActivity", extras);
        assertTrue(activity.findViewById(R.id.linear_pick_group).isShown());
        assertTrue(activity.findViewById(R.id.linear_pick_record).isShown());
        // The footer counts picked users; none are picked yet.
        assertEquals("已选择:0", ((TextView) activity.findViewById(R.id.tv_select_count)).getText().toString());
        activity.findViewById(R.id.linear_pick_group).performClick();
        // The group entry starts an activity, which Robolectric records instead of launching.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickGroupListActivity.class.getName(), next.getComponent().getClassName());
        // The business type is forwarded, so the group pick shares for the same purpose.
        assertEquals("share_business_in_app", next.getStringExtra("bussinessType"));
    }

    /** MyWebViewActivity's task forward locks me: tapping my row in the search results leaves the pick alone. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLockedUserFoundBySearchCannotBePicked() throws Exception {
        // A user entry keyed by identityId, holding the identity and user ids as a picked user
        // does.
        HashMap<String, Object> me = new HashMap<>();
        me.put("identityId", "i1");
        me.put("userId", "u1");
        HashMap<String, Object> locked = new HashMap<>();
        locked.put("i1", me);
        // The same map serves as selectedList and disableList, so i1 starts out both picked and
        // locked.
        Intent extras = new Intent().putExtra("bussinessType", "task_forward").putExtra("operType", "identity")
                .putExtra("clearFlag", true).putExtra("selectedList", locked).putExtra("disableList", locked);
        PickUserListActivity activity = CommonTestSupport.open(app, "PickUserListActivity", extras);
        // The search list sits inside a pull-to-refresh view; its inner ListView wraps the adapter
        // in a HeaderViewListAdapter, which is unwrapped to reach PickUserBySearchUserAdapter.
        ListView list = ((PullToRefreshBase<ListView>) activity.findViewById(R.id.listview_organ_search)).getRefreshableView();
        PickUserBySearchUserAdapter found = (PickUserBySearchUserAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        OrganEntity mine = new OrganEntity();
        mine.setIdentityId("i1");
        mine.setUserId("u1");
        OrganEntity other = new OrganEntity();
        other.setIdentityId("i2");
        other.setUserId("u2");
        // The results are added directly, since no backend answers a search.
        found.addData(Arrays.asList(mine, other));
        found.getView(0, null, list).findViewById(R.id.linear_select_click).performClick();
        // userNormalMap is static and is read from the class; after the locked row is tapped it
        // still has no i1 entry.
        assertFalse(PickUserListActivity.userNormalMap.containsKey("i1"));
        found.getView(1, null, list).findViewById(R.id.linear_select_click).performClick();
        // An unlocked row's tap does add its identity, which shows that the first tap failed
        // because of the lock rather than the tap itself.
        assertTrue(PickUserListActivity.userNormalMap.containsKey("i2"));
    }
}
