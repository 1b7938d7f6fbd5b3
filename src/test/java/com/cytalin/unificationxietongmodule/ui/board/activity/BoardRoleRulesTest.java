/*
 * Opens the member detail screen once for each row of a case table and checks the role label and
 * what a tap on the role row does. Each case passes the viewer's member type as the curMemberType
 * extra and sets the shown member's type on the BoardMemberEntity. The tap then either starts
 * BoardMemberRoleSettingActivity or shows the no-permission toast and starts nothing.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Who may change a board member's role (the member detail's role row): the creator ("0") anyone
 * but the creator, an administrator ("2") participants ("1") only, a participant nobody; and how
 * the role reads (1 参与者, 2 管理员, anything else 创建者).
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRoleRulesTest {

    @Test
    public void onlyTheCreatorAndAdministratorsOverParticipantsChangeRoles() throws Exception {
        // The login and NoBackend set-up runs once, before the loop, and serves every case.
        Screens.loggedInWithoutBackend();
        // {viewer's member type, member's type, may change, role shown}
        String[][] cases = {
                {"0", "2", "yes", "管理员"},
                {"0", "0", "no", "创建者"},
                {"2", "1", "yes", "参与者"},
                {"2", "2", "no", "管理员"},
                {"1", "1", "no", "参与者"},
                {"", "1", "no", "参与者"},
        };
        for (String[] c : cases) {
            BoardMemberEntity member = new BoardMemberEntity();
            member.setUserId("u2");
            member.setBoardUserName("李四");
            member.setUserType(c[1]);
            Intent intent = Screens.intent("BoardMemberDetailActivity");
            intent.putExtra("member", member);
            intent.putExtra("curMemberType", c[0]);
            // Each case opens a new activity, so a screen started in an earlier case never shows
            // up in this case's getNextStartedActivity.
            Activity detail = Screens.open(intent);
            NewTitleView role = detail.findViewById(R.id.titleview_role);
            assertEquals(c[3], role.getSelectType().getLabelName());
            // Reset so a toast left by an earlier case can't satisfy the refusal check.
            ShadowToast.reset();
            role.performClick();
            Intent started = shadowOf(detail).getNextStartedActivity();
            if ("yes".equals(c[2])) {
                // The joined case row is the failure message, which names the case that broke.
                assertNotNull(String.join(",", c), started);
                assertEquals(BoardMemberRoleSettingActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(String.join(",", c), started);
                assertEquals("您没有权限修改", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
