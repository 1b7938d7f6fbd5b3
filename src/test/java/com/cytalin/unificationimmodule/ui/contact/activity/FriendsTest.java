/*
 * Three friend flows over the Backend rule; the other users act through direct server calls made
 * with their own tokens. The first test searches for a user by mobile from the add-friend menu and
 * applies, has that user accept, and receives an incoming application. It then checks the
 * letter-grouped friend list and the new-friends list, where the incoming application is agreed.
 * The second test checks the server's rules for answering an application: only its target may
 * answer, and a refused one cannot be accepted later. The third installs the PhoneBook provider
 * and checks the phone contacts list's letter sections and number search.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import static com.cytalin.Backend.nextStarted;
import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationimmodule.Login.intent;
import static com.cytalin.unificationimmodule.Login.list;
import static com.cytalin.unificationimmodule.Login.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.view.View;
import android.view.ViewGroup;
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
import com.cytalin.unificationimmodule.ui.mobilecontact.activity.MobileContactListActivity;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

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
        // Only the logged-in user's userId is kept; it is compared with the stored application's
        // fromUserId below.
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
        // The search runs on the keyboard's search action, not on typing, so the editor action is
        // sent after the text is set.
        mobile.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = list(search, R.id.listview_common);
        // Exactly one row after the headers means the search matched a single user.
        waitUntil(() -> found.getChildCount() == found.getHeaderViewsCount() + 1);
        View row = found.getChildAt(found.getHeaderViewsCount());
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.tv_add_friend).performClick();
        // The row's apply button writes to friendApplies. The application addressed to the found
        // user must come from the logged-in user.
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
        // The list must hold one item besides its headers and footers. The undo count badge must
        // also be shown, since the incoming application is still waiting.
        waitUntil(() -> friendList.getCount() == friendList.getHeaderViewsCount() + friendList.getFooterViewsCount() + 1
                && friends.findViewById(R.id.iv_undo_count).getVisibility() == View.VISIBLE);
        ImFriendEntity friend = (ImFriendEntity) friendList.getItemAtPosition(friendList.getHeaderViewsCount());
        assertEquals("李四", friend.getRemarkName());
        // the row starts with its section's letter, above the name
        View first = ((ViewGroup) friendList.getChildAt(friendList.getHeaderViewsCount())).getChildAt(0);
        assertEquals("L", ((TextView) first).getText().toString());
        assertEquals(0, friends.getPositionForSection('L'));

        // new friends: 王五's application (the newest, above mine to 李四) is agreed
        friends.findViewById(R.id.linear_newfriend).performClick();
        Activity newFriends = open(nextStarted(friends));
        ListView applies = list(newFriends, R.id.listviewmenu_common);
        // Two applications are listed: the one received and the one sent. The newest comes first,
        // so the row right after the headers is the incoming one.
        waitUntil(() -> applies.getChildCount() == applies.getHeaderViewsCount() + 2);
        View wangRow = applies.getChildAt(applies.getHeaderViewsCount());
        assertEquals("王五", ((ImAddFriendApplyEntity) applies.getItemAtPosition(applies.getHeaderViewsCount())).getApplyUserName());
        assertTrue(wangRow.findViewById(R.id.apply_aggreen).isShown());
        wangRow.findViewById(R.id.apply_aggreen).performClick();
        // The test waits for four friends rows once the agreement is stored; the application's
        // status on the server is then 1, agreed.
        waitUntil(() -> backend.server.db.table("friends").size() == 4);
        assertEquals("1", backend.server.db.table("friendApplies").first("fromUserId", wang.get("userId").getAsString()).get("status").getAsString());
        // The list reloads its entries: the first entry's status becomes 1 and its agree button is
        // no longer shown.
        waitUntil(() -> "1".equals(((ImAddFriendApplyEntity) applies.getItemAtPosition(applies.getHeaderViewsCount())).getApplyStatus())
                && !applies.getChildAt(applies.getHeaderViewsCount()).findViewById(R.id.apply_aggreen).isShown());
    }

    @Test
    public void anApplicationIsRefusedOnceAndOnlyByItsTarget() throws Exception {
        JsonObject me = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        // The application goes to the logged-in user. Its sender then tries to accept it and gets
        // 403.
        accepted(backend.call("POST", "/registry/auth/friend/apply/create", li.get("token").getAsString(),
                "{\"friendUserId\":\"" + me.get("userId").getAsString() + "\"}"));
        String id = backend.server.db.table("friendApplies").first("fromUserId", li.get("userId").getAsString()).get("id").getAsString();
        assertEquals(403, backend.call("POST", "/registry/auth/friend/apply/accept/" + id, li.get("token").getAsString(), null).get("status").getAsInt());
        Login.fromStart(backend, "13800138001");

        Activity newFriends = open(intent("NewFriendListActivity"));
        ListView applies = list(newFriends, R.id.listviewmenu_common);
        // There is a single waiting application, so its row sits right after the headers.
        waitUntil(() -> applies.getChildCount() == applies.getHeaderViewsCount() + 1);
        applies.getChildAt(applies.getHeaderViewsCount()).findViewById(R.id.apply_disagree).performClick();
        // Status 2 marks a refusal, both in the list's entity and on the server row.
        waitUntil(() -> "2".equals(((ImAddFriendApplyEntity) applies.getItemAtPosition(applies.getHeaderViewsCount())).getApplyStatus()));
        assertEquals("2", backend.server.db.table("friendApplies").get(id).get("status").getAsString());
        // Once the application is refused, even its target gets 400 on accept, and no friends row
        // was ever made.
        assertEquals(400, backend.call("POST", "/registry/auth/friend/apply/accept/" + id, me.get("token").getAsString(), null).get("status").getAsInt());
        assertEquals(0, backend.server.db.table("friends").size());
    }

    @Test
    public void phoneContactsAreListedUnderTheirLettersAndSearched() throws Exception {
        backend.signUp("13800138001", "abc123", "张三");
        Login.fromStart(backend, "13800138001");
        // The provider is registered under the contacts authority, so the screen's contact queries
        // are answered by PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        // the add-friend menu's phone contacts row; the contacts permission is granted
        Activity select = open(intent("AddFriendSelectTypeActivity"));
        select.findViewById(R.id.itemview_addfriend_tongxunlu).performClick();
        MobileContactListActivity phone = (MobileContactListActivity) open(nextStarted(select));
        // The request code is taken from the screen's own permission request so that the results
        // below match it.
        int code = shadowOf(phone).getLastRequestedPermission().requestCode;
        // the first contacts request is interrupted (empty arrays); the next one is answered
        phone.onRequestPermissionsResult(code, new String[0], new int[0]);
        phone.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView contacts = list(phone, R.id.listview_common);
        // All three contacts are listed in letter order: two under L, and one under W at position
        // 2.
        waitUntil(() -> contacts.getChildCount() == contacts.getHeaderViewsCount() + 3);
        // 李四 and 刘备 under L, 王五 under W
        assertEquals("L", ((TextView) contacts.getChildAt(contacts.getHeaderViewsCount()).findViewById(R.id.catalog)).getText().toString());
        // The second L row hides its catalog letter because it shares the section with the row
        // above it.
        assertEquals(View.GONE, contacts.getChildAt(contacts.getHeaderViewsCount() + 1).findViewById(R.id.catalog).getVisibility());
        assertEquals(2, phone.getPositionForSection('W'));
        EditText search = phone.findViewById(R.id.et_search_record);
        // A prefix that only one contact's number has narrows the list to that contact.
        search.setText("139");
        waitUntil(() -> contacts.getChildCount() == contacts.getHeaderViewsCount() + 1);
        assertEquals("王五", ((TextView) contacts.getChildAt(contacts.getHeaderViewsCount()).findViewById(R.id.contact_name)).getText().toString());
        // 李四's whole number, then one digit deleted: 刘备 matches again
        search.setText("13800000002");
        waitUntil(() -> contacts.getChildCount() == contacts.getHeaderViewsCount() + 1);
        search.setText("1380000000");
        waitUntil(() -> contacts.getChildCount() == contacts.getHeaderViewsCount() + 2);
    }

    /** The phone's contacts provider, with three contacts (a name and a number each). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each entry is a name and then a number. An entry's index in this array is the contact id
         * the provider reports.
         */
        private static final String[][] PEOPLE = {{"王五", "13900000003"}, {"李四", "13800000002"}, {"刘备", "13800000001"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A URI with one path segment asks for the contact list. A longer one is read as a
            // single contact, with its id in the second segment.
            List<String> path = uri.getPathSegments();
            if (path.size() == 1) {
                // Only the _ID column is returned, holding the array indexes 0 to 2. Projection,
                // selection and sort order are ignored throughout.
                MatrixCursor raw = new MatrixCursor(new String[]{BaseColumns._ID});
                for (int i = 0; i < PEOPLE.length; i++) {
                    raw.addRow(new Object[]{i});
                }
                return raw;
            }
            // A second segment that is not a number throws NumberFormatException, and an id above
            // 2 throws ArrayIndexOutOfBoundsException.
            String[] person = PEOPLE[Integer.parseInt(path.get(1))];
            // Each contact yields two data rows, told apart by mimetype: the name and the phone
            // number, each in data1.
            MatrixCursor data = new MatrixCursor(new String[]{"mimetype", "data1"});
            data.addRow(new Object[]{"vnd.android.cursor.item/name", person[0]});
            data.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", person[1]});
            return data;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the write methods below change nothing
            // and report nothing done.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // Asserts a 200 status, with the full JSON answer as the failure message.
    private static void accepted(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
    }
}
