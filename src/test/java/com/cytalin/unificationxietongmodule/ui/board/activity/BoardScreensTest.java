/*
 * Drives the board screens end to end under Robolectric against the server and database that the
 * Backend rule carries. Each test signs users up, seeds boards, lists, cards and memberships
 * through backend.call, and logs in from the start screen. It then taps views, popup menus and
 * dialogs, and waits with waitUntil until the screens or the database rows show the step. A screen
 * is opened from the intent the screen before it started, so the taps must happen in the order
 * shown. Board columns repeat their view ids, so the helpers all and cards walk the view tree and
 * pick a column by its position in document order.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import static com.cytalin.Backend.waitUntil;
import static com.cytalin.unificationxietongmodule.Screens.boards;
import static com.cytalin.unificationxietongmodule.Screens.intent;
import static com.cytalin.unificationxietongmodule.Screens.open;
import static com.cytalin.unificationxietongmodule.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationxietongmodule.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The boards through the backend stand-in, from the start: the board home opened from my apps, a
 * board created, its lists and cards (a card opens its page, a dragged card keeps its place),
 * its members and their roles,
 * its settings, the search, the archive and the archives, the desk; and the rules they rest on
 * (what a participant may do, a name the screens refuse).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class BoardScreensTest {

    // A fresh Backend for each test, since JUnit builds a new test instance per method. It holds
    // the server whose database, backend.server.db, the tests seed through backend.call and read
    // back in their assertions.
    @Rule
    public Backend backend = new Backend();

    // One flow in which each step works on what the step before it left behind, so the steps
    // cannot be reordered or run on their own.
    @Test
    public void aBoardIsMadeFilledSharedSetArchivedAndBroughtBack() throws Exception {
        // Only the first user logs in. The second acts solely through its token and ids: it asks
        // for friendship and is later added as a member.
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        backend.loginFromStart("13800138001", "abc123");
        // The controller is kept, not just the activity, so the home can be paused and resumed
        // further down to show newly made boards.
        ActivityController<BoardMainActivity> home = boards();

        // the menu's first row: a new board, its type and visibility from the dictionary
        Activity create = open(menu(home.get(), 0));
        ((EditText) create.findViewById(R.id.edit_board_title)).setText("周计划");
        // Each pick opens a dictionary screen for result and hands its row back. Type entry 0 and
        // visibility entry 1 end up on the server as boardType "1" and boardVisible "1", checked
        // just below.
        pick(create, R.id.titleview_board_type, 0);
        pick(create, R.id.titleview_board_visibility, 1);
        pick(create, R.id.titleview_board_card_visibility, 0);
        create.findViewById(com.cytalin.instantmessage.library.R.id.right_text).performClick();
        // The form finishes only once the save has gone through (a refused save keeps it open, as
        // a later test shows), so waiting on isFinishing also waits for the server.
        waitUntil(create::isFinishing);
        // This row object is read again after renaming, archiving and restoring without being
        // fetched anew. Those later checks therefore rely on it being the object the server
        // updates.
        JsonObject board = backend.server.db.table("boards").first("boardName", "周计划");
        assertEquals("1", board.get("boardType").getAsString());
        assertEquals("1", board.get("boardVisible").getAsString());

        // back on the home the board is listed under my boards; it opens
        home.pause().resume();
        ListView boards = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView)
                home.get().findViewById(R.id.listview_board)).getRefreshableView();
        // The adapter holds a section row ahead of the boards, as the participant test reads one
        // at the header position. That is why the first board is clicked at getHeaderViewsCount()
        // + 1.
        waitUntil(() -> boards.getAdapter().getCount() > 2);
        boards.performItemClick(null, boards.getHeaderViewsCount() + 1, 0);
        // Robolectric records started activities but does not launch them. Backend.nextStarted
        // hands over the intent the home started, and open builds the screen from it.
        Activity detail = open(Backend.nextStarted(home.get()));
        // the title and the columns (the last one adds a list) come in two answers
        waitUntil(() -> "周计划".equals(text(detail, R.id.title)) && !all(detail.getWindow().getDecorView(), R.id.linear_create_list).isEmpty());

        // two lists from the last column; a card made on the first (by the card page) shows, and opens its page
        View page = detail.getWindow().getDecorView();
        addList(page, "待办");
        // The card is made through the API with the new list's id, not through the card screens.
        // The JSON body is built by concatenation, so the ids it takes must contain no quote
        // characters.
        JsonObject todo = backend.server.db.table("boardLists").first("listName", "待办");
        backend.call("POST", "/board/auth/task/createBoardTask", zhang.get("token").getAsString(), "{\"taskTitle\":\"写周报\",\"boardId\":\""
                + board.get("boardId").getAsString() + "\",\"listId\":\"" + todo.get("listId").getAsString() + "\"}");
        JsonObject task = backend.server.db.table("tasks").first("title", "写周报");
        // The second list is added after the card exists. The wait below then needs the first
        // column, index 0 in document order, to show that one card.
        addList(page, "完成");
        waitUntil(() -> cards(page, 0) == 1);
        ((ListView) all(page, R.id.listview_card).get(0)).performItemClick(null, 0, 0);
        // peekNextStartedActivity leaves the intent queued while waiting. getNextStartedActivity
        // on the next line then takes it and reads its appendParam extra, a map whose toString
        // gives {taskId=<id>}.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null
                && MyWebViewActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("{taskId=" + task.get("taskId").getAsString() + "}", shadowOf(detail).getNextStartedActivity().getSerializableExtra("appendParam").toString());
        EditText search = detail.findViewById(R.id.edit_search);
        search.setText("月报");
        // The search runs on the keyboard's search action, not on typing. A keyword matching no
        // card title empties the column, and "周报", contained in "写周报", brings the card back.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> cards(page, 0) == 0);
        search.setText("周报");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> cards(page, 0) == 1);

        // the first list's menu moves its cards to the second; the second's archives them
        all(page, R.id.iv_list_menu).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_move_card).performClick();
        // The move dialog lists the board's two lists. Position 1 is the second list, so the card
        // moves there and the first column empties.
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitUntil(() -> targets.getAdapter().getCount() == 2);
        targets.performItemClick(null, 1, 0);
        waitUntil(() -> cards(page, 1) == 1 && cards(page, 0) == 0);
        // The JsonElements themselves are compared. The task row shows the new listId without
        // being fetched again.
        assertEquals(backend.server.db.table("boardLists").first("listName", "完成").get("listId"), task.get("listId"));
        all(page, R.id.iv_list_menu).get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_archive_card).performClick();
        waitUntil(() -> cards(page, 1) == 0);
        // filed "1" marks the card archived. The archived-cards screen below then holds exactly
        // one row besides its headers and footers.
        assertEquals("1", task.get("filed").getAsString());
        detail.findViewById(R.id.linear_archived).performClick();
        Activity archived = open(Backend.nextStarted(detail));
        ListView filed = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView)
                archived.findViewById(R.id.listview_card)).getRefreshableView();
        waitUntil(() -> filed.getAdapter().getCount() == filed.getHeaderViewsCount() + filed.getFooterViewsCount() + 1);

        // the side panel adds 李四, my contact (he asks from his device, I agree from mine), picked
        // in the user picker's contacts tab (by his user id); as creator I make him an administrator
        backend.call("POST", "/registry/auth/friend/apply/create", li.get("token").getAsString(), "{\"friendUserId\":\"" + zhang.get("userId").getAsString() + "\"}");
        backend.call("POST", "/registry/auth/friend/apply/accept/" + backend.server.db.table("friendApplies").all().get(0).get("id").getAsString(), zhang.get("token").getAsString(), null);
        detail.findViewById(R.id.tv_add_member).performClick();
        Activity picker = open(Backend.nextStarted(detail));
        // The cast to PullToRefreshBase<ListView> is unchecked because generics are erased at
        // runtime. The list is looked up inside the contacts tab's view, as the picker has more
        // than one listview_common.
        @SuppressWarnings("unchecked")
        ListView contacts = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase<ListView>) picker.findViewById(
                com.cytalin.commonunification.R.id.pick_user_from_contact).findViewById(com.cytalin.commonunification.R.id.listview_common)).getRefreshableView();
        waitUntil(() -> contacts.getAdapter().getCount() == contacts.getHeaderViewsCount() + contacts.getFooterViewsCount() + 1);
        // The only contact is the row at the header count. Its select area is clicked on a row
        // built fresh by getView, which puts the user into the static userNormalMap keyed by user
        // id, as the assertion checks.
        contacts.getAdapter().getView(contacts.getHeaderViewsCount(), null, contacts).findViewById(com.cytalin.commonunification.R.id.linear_select_click).performClick();
        assertTrue(PickUserListActivity.userNormalMap.containsKey(li.get("userId").getAsString()));
        picker.findViewById(com.cytalin.commonunification.R.id.tv_select_ok).performClick();
        // The member count text changing to two shows that the pick reached the server and the
        // panel reloaded.
        waitUntil(() -> "工作板成员(2)".equals(text(detail, R.id.tv_mem_count)));
        android.widget.GridView members = detail.findViewById(R.id.listview_board_members);
        // Position 1 is the added member, the creator standing at 0, as the title check on the
        // opened screen confirms.
        members.performItemClick(null, 1, 0);
        Activity member = open(Backend.nextStarted(detail));
        assertEquals("李四", text(member, R.id.title));
        member.findViewById(R.id.titleview_role).performClick();
        // The role screen is started for result. The test opens it from that same intent and feeds
        // its result intent back with receiveResult, since nothing else carries the result between
        // the two screens.
        Intent asked = shadowOf(member).getNextStartedActivityForResult().intent;
        Activity roles = open(asked);
        roles.findViewById(R.id.rb_role_admin).performClick();
        shadowOf(member).receiveResult(asked, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        // The admin button comes out as role "2" on the server; in the participant test the
        // creator holds "0".
        waitUntil(() -> "2".equals(role(board, li)));

        // the settings rename the board, then archive it
        detail.findViewById(R.id.linear_board_setting).performClick();
        Activity settings = open(Backend.nextStarted(detail));
        // The archive row's text depends on the caller's role. For the creator it reads as
        // archiving, and for a participant as leaving (see the settings test), so this wait also
        // waits for the role to arrive.
        waitUntil(() -> "归档工作板".equals(text(settings, R.id.tv_board_setting_archiveboard)));
        // ClickProxy drops a tap within a second of the one before (by the wall clock)
        com.cytalin.unificationmain.NoBackend.afterASecond();
        settings.findViewById(R.id.tv_board_name).performClick();
        // The rename dialog's et_text and tv_input_ok belong to the shared input dialog, the same
        // one the desk test uses to name a desk.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.cytalin.commonunification.R.id.et_text)).setText("月计划");
        rename.findViewById(com.cytalin.commonunification.R.id.tv_input_ok).performClick();
        waitUntil(() -> "月计划".equals(text(settings, R.id.tv_board_name)));
        assertEquals("月计划", board.get("boardName").getAsString());
        settings.findViewById(R.id.linear_archive_board).performClick();
        // The confirm dialog's determine button archives the board. The settings screen and the
        // detail both finish, since the board is no longer open.
        ShadowDialog.getLatestDialog().findViewById(com.cytalin.commonunification.R.id.linear_determine).performClick();
        waitUntil(() -> settings.isFinishing() && detail.isFinishing());
        assertEquals("1", board.get("filed").getAsString());

        // the home's archived boards bring it back; the search finds it by its new name
        Activity archives = open(menu(home.get(), 1));
        ListView archivedBoards = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView)
                archives.findViewById(R.id.listview_boardtypelist)).getRefreshableView();
        // The first data row sits at the header count. getView builds it afresh so its name can be
        // read and its restore button clicked, which sets filed back to "0".
        int first = archivedBoards.getHeaderViewsCount();
        waitUntil(() -> archivedBoards.getAdapter().getCount() > first + archivedBoards.getFooterViewsCount());
        View row = archivedBoards.getAdapter().getView(first, null, archivedBoards);
        assertEquals("月计划", ((TextView) row.findViewById(R.id.tv_board_name)).getText().toString());
        row.findViewById(R.id.tv_board_archives).performClick();
        waitUntil(() -> "0".equals(board.get("filed").getAsString()));
        home.get().findViewById(R.id.frame_board_search).performClick();
        Activity finder = open(Backend.nextStarted(home.get()));
        ((EditText) finder.findViewById(R.id.et_search_record)).setText("月");
        // No search action is sent here: the results fill from the typed text alone, and "月"
        // matches the one board, now named "月计划".
        ListView found = finder.findViewById(R.id.listview_board_search);
        waitUntil(() -> found.getAdapter().getCount() == 1);
    }

    /** Adds a list through the board's last column and its dialog; waits for the new column. */
    private void addList(View page, String name) throws Exception {
        // The wait expects columns + 1 names, with the new one at index columns - 1, one before
        // the last name. Example: with one name before the tap there must be two after, and the
        // new name is read at index 0.
        int columns = all(page, R.id.tv_list_name).size();
        // The add column must be visible before it is tapped, and only the first view with that id
        // is used.
        assertTrue(all(page, R.id.linear_create_list).get(0).isShown());
        all(page, R.id.linear_create_list).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_create_card_name)).setText(name);
        dialog.findViewById(R.id.tv_create_card).performClick();
        waitUntil(() -> all(page, R.id.tv_list_name).size() == columns + 1
                && name.equals(((TextView) all(page, R.id.tv_list_name).get(columns - 1)).getText().toString()));
    }

    /** The user's role on the board, as the server holds it. */
    static String role(JsonObject board, JsonObject user) {
        // Walks the board row's members array and compares userId as JsonElements. It returns null
        // when the user is not a member, which is how the tests see that someone has left.
        for (com.google.gson.JsonElement m : board.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                return m.getAsJsonObject().get("role").getAsString();
            }
        }
        return null;
    }

    /** The cards the board's column shows. */
    private static int cards(View page, int column) {
        // Takes the card list at that column index in document order and counts everything its
        // adapter holds.
        return ((ListView) all(page, R.id.listview_card).get(column)).getAdapter().getCount();
    }

    // The creator makes the board and adds the second user's identity as a participant through the
    // API. That user then logs in and finds the board under the participated section.
    @Test
    public void aParticipantMayNotAddMembersOrArchiveButMayLeave() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        String boardId = boardOf(zhang, "周计划");
        backend.call("POST", "/board/auth/user/addBoardParticipantUser", zhang.get("token").getAsString(),
                "{\"boardId\":\"" + boardId + "\",\"identityList\":[\"" + li.get("identityId").getAsString() + "\"]}");
        backend.loginFromStart("13800138002", "abc123");
        Activity home = boards().get();
        ListView boards = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView)
                home.findViewById(R.id.listview_board)).getRefreshableView();
        waitUntil(() -> boards.getAdapter().getCount() > 2);
        // The row at the header position is the section entity itself, named "参与的工作板", and the
        // board comes right after it.
        assertEquals("参与的工作板", ((com.cytalin.unificationapilibrary.board.entity.BoardEntity)
                boards.getAdapter().getItem(boards.getHeaderViewsCount())).getBoardName());
        boards.performItemClick(null, boards.getHeaderViewsCount() + 1, 0);
        Activity detail = open(Backend.nextStarted(home));
        // the panel shows all three until the board's settings answer with my role
        waitUntil(() -> detail.findViewById(R.id.linear_archive_board).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_quit_board).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linear_delete_board).getVisibility());
        // For a participant, the add-member tap only shows a toast and starts no screen.
        detail.findViewById(R.id.tv_add_member).performClick();
        assertEquals("您没有权限添加成员", ShadowToast.getTextOfLatestToast());

        // Leaving from the side panel removes the participant from the members array, while the
        // creator keeps role "0".
        detail.findViewById(R.id.linear_quit_board).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cytalin.commonunification.R.id.linear_determine).performClick();
        waitUntil(detail::isFinishing);
        JsonObject board = backend.server.db.table("boards").first("boardId", boardId);
        assertEquals(null, role(board, li));
        assertEquals("0", role(board, zhang));
    }

    // The settings screen is opened directly with the boardId extra. For a participant, its
    // archive row reads as leaving and, once confirmed, removes the membership.
    @Test
    public void aParticipantLeavesFromTheBoardSettings() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        JsonObject li = backend.signUp("13800138002", "abc123", "李四");
        String boardId = boardOf(zhang, "周计划");
        backend.call("POST", "/board/auth/user/addBoardParticipantUser", zhang.get("token").getAsString(),
                "{\"boardId\":\"" + boardId + "\",\"identityList\":[\"" + li.get("identityId").getAsString() + "\"]}");
        backend.loginFromStart("13800138002", "abc123");
        Intent opening = intent("BoardSettingActivity");
        opening.putExtra("boardId", boardId);
        Activity settings = open(opening);
        waitUntil(() -> "离开工作板".equals(text(settings, R.id.tv_board_setting_archiveboard)));
        settings.findViewById(R.id.linear_archive_board).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cytalin.commonunification.R.id.linear_determine).performClick();
        waitUntil(settings::isFinishing);
        assertEquals(null, role(backend.server.db.table("boards").first("boardId", boardId), li));
    }

    @Test
    public void aBoardOrListWithoutANameIsRefused() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        String boardId = boardOf(zhang, "周计划");
        backend.loginFromStart("13800138001", "abc123");
        Activity create = open(intent("CreateBoardActivity"));
        ((EditText) create.findViewById(R.id.edit_board_title)).setText("  ");
        // A title of spaces counts as empty. The save is refused with a toast, and the board table
        // still holds only the board made above.
        create.findViewById(com.cytalin.instantmessage.library.R.id.right_text).performClick();
        assertEquals("输入工作板名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.db.table("boards").size());

        // The detail reads its boardId from ExtraDataUtil under its own name, not from intent
        // extras, so the id is put there before the screen is built.
        com.cytalin.instantmessage.base.utils.ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardId);
        Activity detail = open(intent("BoardDetailActivity"));
        waitUntil(() -> "周计划".equals(text(detail, R.id.title)) && !all(detail.getWindow().getDecorView(), R.id.linear_create_list).isEmpty());
        all(detail.getWindow().getDecorView(), R.id.linear_create_list).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_create_card_name)).setText(" ");
        // A blank list name is refused in the dialog itself: the dialog stays open and no list
        // reaches the server.
        dialog.findViewById(R.id.tv_create_card).performClick();
        assertEquals("请输入列表的名字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, backend.server.db.table("boardLists").size());
    }

    @Test
    public void aBoardTheServerRefusesKeepsTheFormAndShowsWhy() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        String token = zhang.get("token").getAsString();
        // the desk the board is made on is removed on another device before the form is sent
        String deskId = backend.call("POST", "/board/auth/drawer/createBoardDrawer", token, "{\"drawerName\":\"项目桌面\",\"drawerType\":\"1\"}")
                .getAsJsonObject("data").get("drawerId").getAsString();
        backend.loginFromStart("13800138001", "abc123");
        Intent creating = intent("CreateBoardActivity");
        creating.putExtra("deskId", deskId);
        Activity create = open(creating);
        // The desk is deleted after the form has opened but before it is sent, so the refusal
        // comes from the server.
        backend.call("DELETE", "/board/auth/drawer/delete/" + deskId, token, null);
        ((EditText) create.findViewById(R.id.edit_board_title)).setText("项目板");
        pick(create, R.id.titleview_board_type, 0);
        pick(create, R.id.titleview_board_visibility, 0);
        pick(create, R.id.titleview_board_card_visibility, 0);
        create.findViewById(com.cytalin.instantmessage.library.R.id.right_text).performClick();
        // Waits for either outcome, so a form that wrongly finishes fails on the assertions below
        // instead of running the wait out.
        waitUntil(() -> "桌面不存在".equals(ShadowToast.getTextOfLatestToast()) || create.isFinishing());
        assertEquals("桌面不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!create.isFinishing());
        // Nothing is stored, and the form stays open for another try.
        assertEquals(0, backend.server.db.table("boards").size());
    }

    @Test
    public void aCardDraggedAboveAnotherKeepsItsPlaceOnReload() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        String token = zhang.get("token").getAsString();
        String boardId = boardOf(zhang, "周计划");
        String listId = backend.call("POST", "/board/auth/list/addList", token, "{\"boardId\":\"" + boardId + "\",\"listName\":\"待办\"}")
                .getAsJsonObject("data").get("listId").getAsString();
        // where holds the board and list ids as JSON. substring(1) drops its opening brace so it
        // can follow taskTitle, giving {"taskTitle":"写周报","boardId":"…","listId":"…"}. The same
        // string is also the body of the list query further down.
        String where = "{\"boardId\":\"" + boardId + "\",\"listId\":\"" + listId + "\"}";
        // The cards are created in this order, so before the drag "写周报" shows first and "写月报"
        // second.
        for (String title : new String[] {"写周报", "写月报"}) {
            backend.call("POST", "/board/auth/task/createBoardTask", token, "{\"taskTitle\":\"" + title + "\"," + where.substring(1));
        }
        backend.loginFromStart("13800138001", "abc123");
        com.cytalin.instantmessage.base.utils.ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardId);
        Activity detail = open(intent("BoardDetailActivity"));
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> !all(page, R.id.listview_card).isEmpty() && cards(page, 0) == 2);
        ListView list = (ListView) all(page, R.id.listview_card).get(0);
        // The adapter count alone is not enough: the rows must be laid out as children for
        // getChildAt and their positions.
        waitUntil(() -> list.getChildCount() == 2);

        // the second card held down until its drag starts, then dropped on the upper half of the first
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        int[] at = new int[2];
        second.getLocationOnScreen(at);
        // A press at x 100 in the vertical middle of the second card, in screen coordinates,
        // dispatched to the whole window.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, at[1] + second.getHeight() / 2f, 0));
        // Idling the main looper past the tap and long-press timeouts lets the long press fire,
        // which starts the card's drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        first.getLocationOnScreen(at);
        // A quarter of the way down the first card lies in its upper half, so the drop means
        // "above it". The status bar height is taken off the screen y to give the drag events'
        // coordinate.
        float y = at[1] + first.getHeight() / 4f - com.cytalin.instantmessage.base.utils.DisplayUtil.getStatusHeight(detail);
        // The four drag events go in the order the platform sends them, all at the same point, to
        // rel_root.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            detail.findViewById(R.id.rel_root).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(100).setY(y).build());
        }
        // The adapter is reordered at once, before any answer from the server.
        assertEquals("写月报", ((Card) list.getAdapter().getItem(0)).getTaskTitle());

        // the list as the server gives it, and the board opened again, keep that order
        waitUntil(() -> "写月报".equals(backend.call("POST", "/board/auth/task/queryMyBoardTaskList", token, where)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("taskTitle").getAsString()));
        // The board is opened again without putting boardId again, so the ExtraDataUtil entry put
        // above must still be held.
        Activity again = open(intent("BoardDetailActivity"));
        View reloaded = again.getWindow().getDecorView();
        waitUntil(() -> !all(reloaded, R.id.listview_card).isEmpty() && cards(reloaded, 0) == 2);
        assertEquals("写月报", ((Card) ((ListView) all(reloaded, R.id.listview_card).get(0)).getAdapter().getItem(0)).getTaskTitle());
    }

    @Test
    public void theDeskShowsMyBoardsAndANewDeskTakesTheBoardsMadeOnIt() throws Exception {
        JsonObject zhang = backend.signUp("13800138001", "abc123", "张三");
        boardOf(zhang, "周计划");
        backend.loginFromStart("13800138001", "abc123");
        ActivityController<BoardMainActivity> home = boards();
        // Row 2 of the home's menu switches the home to the desk view inside frame_list.
        home.get().findViewById(R.id.right_icon).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.cytalin.instantmessage.library.R.id.list_option)).performItemClick(null, 2, 0);
        View desk = home.get().findViewById(R.id.frame_list);
        waitUntil(() -> desked(desk).contains("周计划"));

        desk.findViewById(R.id.rel_board_desk_add).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(com.cytalin.commonunification.R.id.et_text)).setText("项目桌面");
        name.findViewById(com.cytalin.commonunification.R.id.tv_input_ok).performClick();
        androidx.viewpager.widget.ViewPager pages = desk.findViewById(R.id.drag_viewpager);
        // The new desk adds a second page, and the pager moves to it.
        waitUntil(() -> pages.getAdapter().getCount() == 2 && pages.getCurrentItem() == 1);
        String deskId = backend.server.db.table("boardDrawers").first("drawerName", "项目桌面").get("drawerId").getAsString();

        // The create intent from the menu carries the id of the desk being shown, so a board made
        // from it is placed on that desk.
        Intent creating = menu(home.get(), 0);
        assertEquals(deskId, creating.getStringExtra("deskId"));
        Activity create = open(creating);
        ((EditText) create.findViewById(R.id.edit_board_title)).setText("项目板");
        pick(create, R.id.titleview_board_type, 0);
        pick(create, R.id.titleview_board_visibility, 0);
        pick(create, R.id.titleview_board_card_visibility, 0);
        create.findViewById(com.cytalin.instantmessage.library.R.id.right_text).performClick();
        waitUntil(create::isFinishing);
        home.pause().resume();
        // After the home resumes, the new board appears on the desk and the pager still shows page
        // 1.
        waitUntil(() -> desked(desk).contains("项目板") && pages.getCurrentItem() == 1);
        assertEquals(deskId, backend.server.db.table("boardDrawerRels").first("boardId",
                backend.server.db.table("boards").first("boardName", "项目板").get("boardId").getAsString()).get("drawerId").getAsString());
    }

    /** What the cells of the desk's pages that are laid out say. */
    private static List<String> desked(View desk) {
        // Reads every gridView under the desk and skips those with no adapter yet. Each cell is
        // built with getView and no recycled view, so cells beyond the visible ones count too.
        List<String> names = new ArrayList<>();
        for (View grid : all(desk, R.id.gridView)) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) grid).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (ViewGroup) grid), names);
            }
        }
        return names;
    }

    private static void texts(View view, List<String> into) {
        // Depth first: the view's own text if it is a TextView, then its children's texts, all
        // added to the given list.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** A board the user made on another device; its id. */
    private String boardOf(JsonObject user, String name) throws Exception {
        // The save call fixes type "1" and both visibilities "0". Its data field is the new
        // board's id as a plain string.
        JsonObject answer = backend.call("POST", "/board/auth/board/save", user.get("token").getAsString(),
                "{\"boardName\":\"" + name + "\",\"boardType\":\"1\",\"boardVisible\":\"0\",\"taskVisible\":\"0\"}");
        return answer.get("data").getAsString();
    }

    /** Opens the board home's menu and taps its row. */
    private static Intent menu(Activity home, int row) throws Exception {
        // right_icon opens the menu as a popup, and the latest popup window the application's
        // shadow saw is that menu.
        home.findViewById(R.id.right_icon).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(com.cytalin.instantmessage.library.R.id.list_option);
        items.performItemClick(null, row, 0);
        return Backend.nextStarted(home);
    }

    /** Taps a picker row, picks the dictionary entry in the list it opens, hands the pick back. */
    private static void pick(Activity screen, int row, int entry) throws Exception {
        screen.findViewById(row).performClick();
        // getNextStartedActivityForResult takes the request off the queue. The same intent is
        // later handed back with the result.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity dict = open(asked);
        ListView list = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView)
                dict.findViewById(R.id.listview_boardtypelist)).getRefreshableView();
        // Waits until the entry's row is loaded. Example: entry 1 after one header needs more than
        // 2 items.
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + entry);
        list.performItemClick(null, list.getHeaderViewsCount() + entry, 0);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(dict).getResultIntent());
    }

    /** Every view with that id under the root (the board's columns repeat their ids). */
    private static List<View> all(View root, int id) {
        // Depth first from the root itself, so the views come in document order and index 0 is the
        // first such view on the page.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
