package com.cytalin.unificationxietongmodule.ui.board.activity;

import static com.cytalin.unificationxietongmodule.Screens.intent;
import static com.cytalin.unificationxietongmodule.Screens.open;
import static com.cytalin.unificationxietongmodule.Screens.shown;
import static com.cytalin.unificationxietongmodule.Screens.text;
import static com.cytalin.unificationxietongmodule.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The board screens, each opened as its caller opens it (the home's app list, the board list, the
 * board detail's side panel), logged in and with no backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.loggedInWithoutBackend();
    }

    @Test
    public void boardHomeShowsTheCompanyAndAnEmptyBoardList() throws Exception {
        Intent intent = intent("BoardMainActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("actionBarStyle", "1");
        Activity screen = open(intent);
        assertEquals("演示公司", text(screen, R.id.tv_cur_identity_company));
        assertTrue(shown(screen, R.id.left_icon));
        assertTrue(shown(screen, R.id.linear_board_data));
        // the board list fragment: every list request fails, so it shows no boards
        waitUntil(() -> Screens.showsNoData(screen));
    }

    @Test
    public void theMenuSwitchesTheBoardHomeToTheDesk() throws Exception {
        Intent intent = intent("BoardMainActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("actionBarStyle", "1");
        androidx.fragment.app.FragmentActivity screen = open(intent);
        screen.findViewById(R.id.right_icon).performClick();
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = menu.getContentView().findViewById(com.cytalin.instantmessage.library.R.id.list_option);
        assertEquals("切换桌面", ((com.cytalin.unificationmanagement.library.customview.FunctionItem) items.getAdapter().getItem(2)).getTitle());
        items.performItemClick(null, 2, 0);
        Screens.idle();
        androidx.fragment.app.Fragment desk = screen.getSupportFragmentManager().findFragmentById(R.id.frame_list);
        assertEquals(com.cytalin.unificationxietongmodule.ui.board.fragment.BoardDeskMainFragment.class, desk.getClass());
        // the desk list cannot be loaded: no desk tab, the add-desk button stays
        assertTrue(desk.getView().findViewById(R.id.rel_board_desk_add).isShown());
        assertEquals(0, ((com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager) desk.getView().findViewById(R.id.drag_viewpager)).getAdapter().getCount());
    }

    @Test
    public void newBoardNeedsANameAndItsPickersOpenTheDictionaryList() throws Exception {
        Activity screen = open(intent("CreateBoardActivity"));
        assertEquals("创建工作板", text(screen, R.id.title));
        screen.findViewById(R.id.right_text).performClick();
        assertEquals("输入工作板名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_board_title)).setText("周计划");
        screen.findViewById(R.id.right_text).performClick();
        assertEquals("请设置看板类型", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.titleview_board_type).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DictListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("dictType"));
        Intent back = new Intent().putExtra("selectType", new SelectType("项目", "p"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, back);
        assertEquals("p", ((NewTitleView) screen.findViewById(R.id.titleview_board_type)).getSelectType().getLabelValue());
        screen.findViewById(R.id.right_text).performClick();
        assertEquals("请设置看板是否可见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardDetailOpensOnTheBoardTheListPassed() throws Exception {
        ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", "b1");
        Activity screen = open(intent("BoardDetailActivity"));
        assertTrue(shown(screen, R.id.listcards_manager));
        assertFalse(shown(screen, R.id.linear_search));
    }

    @Test
    public void onlyTheCreatorAndAdministratorsAddMembers() throws Exception {
        Intent intent = intent("BoardMemberActivity");
        intent.putExtra("boardId", "b1");
        intent.putExtra("memberType", "1");
        Activity screen = open(intent);
        Screens.idle();
        // no members came; the grid still ends in its add cell, refused to a participant
        android.widget.GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        View add = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, add.findViewById(R.id.im_add).getVisibility());
        add.findViewById(R.id.im_add).performClick();
        assertEquals("您没有权限添加成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCreatorChangesAParticipantIntoAnAdministrator() throws Exception {
        BoardMemberEntity member = new BoardMemberEntity();
        member.setUserId("u2");
        member.setBoardUserName("李四");
        member.setUserType("1");
        Intent intent = intent("BoardMemberDetailActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("member", member);
        intent.putExtra("curMemberType", "0");
        Activity detail = open(intent);
        assertEquals("李四", text(detail, R.id.title));
        // the member's organisations cannot be loaded
        waitUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        NewTitleView role = detail.findViewById(R.id.titleview_role);
        assertEquals("1", role.getSelectType().getLabelValue());

        role.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity roles = open(Screens.delivered(pick));
        assertEquals("设置看板用户角色", text(roles, R.id.title));
        assertEquals(View.VISIBLE, roles.findViewById(R.id.iv_role_normal_status).getVisibility());
        assertEquals(View.INVISIBLE, roles.findViewById(R.id.iv_role_admin_status).getVisibility());
        roles.findViewById(R.id.rb_role_admin).performClick();
        Intent result = Screens.delivered(shadowOf(roles).getResultIntent());
        assertEquals("2", ((SelectType) result.getSerializableExtra("selectType")).getLabelValue());
        assertTrue(roles.isFinishing());
        // the detail sends the new role; without backend it keeps showing the old one
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, result);
        Screens.idle();
        assertEquals("1", role.getSelectType().getLabelValue());
    }

    @Test
    public void settingsRefuseChangesUntilTheMemberTypeIsKnown() throws Exception {
        Intent intent = intent("BoardSettingActivity");
        intent.putExtra("boardId", "b1");
        Activity screen = open(intent);
        assertEquals("工作板设置", text(screen, R.id.title));
        screen.findViewById(R.id.titleview_board_type).performClick();
        assertEquals("您没有权限修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingBoardsWithoutBackendSaysSo() throws Exception {
        Activity screen = open(intent("BoardSearchListActivity"));
        assertFalse(shown(screen, R.id.listview_board_search));
        ((EditText) screen.findViewById(R.id.et_search_record)).setText("周");
        assertTrue(shown(screen, R.id.listview_board_search));
        waitUntil(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recentBoardsShowTheEmptyPicture() throws Exception {
        Intent intent = intent("UseBoardListActivity");
        intent.putExtra("loginTokenInfo", "");
        Activity screen = open(intent);
        waitUntil(() -> shown(screen, R.id.used_board_list_no_data));
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void archivedCardsAreTitledAndSearchable() throws Exception {
        Intent intent = intent("ArchiveActivity");
        intent.putExtra("boardId", "b1");
        intent.putExtra("listId", "");
        Activity screen = open(intent);
        assertEquals("已归档卡片", text(screen, R.id.title));
        assertTrue(shown(screen, R.id.edit_search));
    }

    @Test
    public void archivedBoardsShowTheFailedState() throws Exception {
        Activity screen = open(intent("ArchivesBoardListActivity"));
        assertEquals("归档工作板列表", text(screen, R.id.title));
        waitUntil(() -> Screens.showsFailure(screen));
    }
}
