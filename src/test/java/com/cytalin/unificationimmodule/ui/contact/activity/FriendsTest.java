package com.cytalin.unificationimmodule.ui.contact.activity;

import static com.cytalin.Backend.nextStarted;
import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationimmodule.Login.intent;
import static com.cytalin.unificationimmodule.Login.list;
import static com.cytalin.unificationimmodule.Login.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationimmodule.Login;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Friends through the backend stand-in, from the start: one added by mobile, one accepted in the
 * new friends list, both then in my friends under their letters; the other users act from their
 * own devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class FriendsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aFriendIsAddedByMobileAndAnApplicationAcceptedInNewFriends() throws Exception {
        String me = backend.signUp("13800138001", "abc123", "张三").get("userId").getAsString();
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        JsonObject wang = backend.signUp("13800138003", "abc123", "王五");
        Login.fromStart(backend, "13800138001");

        // the add-friend menu's search by mobile finds 李四; the row's button applies
        Activity select = open(intent("AddFriendSelectTypeActivity"));
        select.findViewById(R.id.itemview_addfriend_search_mobile).performClick();
        Activity search = open(nextStarted(select));
        EditText mobile = search.findViewById(R.id.et_search_record);
        mobile.setText("13800138002");
        mobile.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = list(search, R.id.listview_common);
        waitUntil(() -> found.getChildCount() == found.getHeaderViewsCount() + 1);
        View row = found.getChildAt(found.getHeaderViewsCount());
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.tv_add_friend).performClick();
        waitUntil(() -> backend.server.db.table("friendApplies").size() == 1);
        JsonObject apply = backend.server.db.table("friendApplies").first("toUserId", li.get("userId").getAsString());
        assertEquals(me, apply.get("fromUserId").getAsString());

        // 李四 agrees on their phone; 王五 applies to me from theirs
        accepted(backend.call("POST", "/registry/auth/friend/apply/accept/" + apply.get("id").getAsString(), li.get("token").getAsString(), null));
        accepted(backend.call("POST", "/registry/auth/friend/apply/create", wang.get("token").getAsString(),
                "{\"friendUserId\":\"" + me + "\",\"applyReason\":\"我是王五\"}"));

        // contacts, my friends: 李四 under L, and a waiting application marked
        Activity contacts = open(intent("ContactListActivity").putExtra("actionBarStyle", "1"));
        contacts.findViewById(R.id.linear_myfriend).performClick();
        MyFriendListActivity friends = (MyFriendListActivity) open(nextStarted(contacts));
        ListView friendList = list(friends, R.id.listview_common);
        waitUntil(() -> friendList.getCount() == friendList.getHeaderViewsCount() + friendList.getFooterViewsCount() + 1
                && friends.findViewById(R.id.iv_undo_count).getVisibility() == View.VISIBLE);
        ImFriendEntity friend = (ImFriendEntity) friendList.getItemAtPosition(friendList.getHeaderViewsCount());
        assertEquals("李四", friend.getRemarkName());
        assertEquals(0, friends.getPositionForSection('L'));

        // new friends: 王五's application (the newest) is agreed; mine to 李四 shows as added
        friends.findViewById(R.id.linear_newfriend).performClick();
        Activity newFriends = open(nextStarted(friends));
        ListView applies = list(newFriends, R.id.listviewmenu_common);
        waitUntil(() -> applies.getChildCount() == applies.getHeaderViewsCount() + 2);
        View wangRow = applies.getChildAt(applies.getHeaderViewsCount());
        assertEquals("王五", ((ImAddFriendApplyEntity) applies.getItemAtPosition(applies.getHeaderViewsCount())).getApplyUserName());
        assertTrue(wangRow.findViewById(R.id.apply_aggreen).isShown());
        wangRow.findViewById(R.id.apply_aggreen).performClick();
        waitUntil(() -> backend.server.db.table("friends").size() == 4);
        assertEquals("1", backend.server.db.table("friendApplies").first("fromUserId", wang.get("userId").getAsString()).get("status").getAsString());
        waitUntil(() -> "1".equals(((ImAddFriendApplyEntity) applies.getItemAtPosition(applies.getHeaderViewsCount())).getApplyStatus())
                && !applies.getChildAt(applies.getHeaderViewsCount()).findViewById(R.id.apply_aggreen).isShown());
    }

    private static void accepted(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
    }
}
