/*
 * Board home screen that swaps one fragment area between a board list and a board desk view. An
 * action-bar menu drives the swap and also opens board creation and the archived board list.
 * changeBoardView swaps the fragment and relabels the menu's toggle item to match, using viewType
 * to remember which view comes next. The actionBarStyle extra decides whether the left action-bar
 * icon is a back arrow or the user's avatar. onResume refreshes the enterprise name shown in the
 * header.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.fragment.BoardDeskMainFragment;
import com.cytalin.unificationxietongmodule.ui.board.fragment.BoardListMainFragment;

import java.util.ArrayList;
import java.util.List;

public class BoardMainActivity extends CommonActivity {

    private BoardListMainFragment boardMainFragment;
    private BoardDeskMainFragment boardDeskMainFragment;
    private RelativeLayout linear_organ;
    private ImageView iv_select_organ;
    private TextView title;
    private HomeNoCompanyView no_company_view;
    private SelectIdentityPopView selectPop;
    /**
     * 默认刚进入界面为【看板列表】， 动作条点击切换会有三种选择，【看板列表】、【看板】切换；【已归档片版】列表
     */
    private int viewType = 1;
    private TextView tv_cur_identity_company;
    private List<FunctionItem> functionItems;
    private String actionBarStyle;
    private String deskId;
    /**
     * Remembers the desk page across swaps, starting at 0 for the first desk view.
     */
    private int currentPage = 0;
    private FrameLayout frame_board_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view in place.
        setContentView(R.layout.frame_board);
        if (savedInstanceState != null) {
            // Removing the saved fragment state stops the FragmentManager from recreating old
            // fragments on restore; initViews then installs a fresh one through changeBoardView.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarBackground(R.id.linear_bar, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, -1);
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initOptionData();
        initViews();
    }

    /**
     * Does not call super, so nothing is written to outState, fragment state included.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Order matters here. changeBoardView retitles functionItems.get(2), so the toggle item (type
     * 2) must stay at index 2, and this method must run before initViews.
     */
    private void initOptionData() {
        functionItems = new ArrayList<>();
        FunctionItem functionItem = new FunctionItem(R.drawable.board_create, "创建工作板", 1);
        functionItems.add(functionItem);
        functionItem = new FunctionItem(R.drawable.board_archived, "已归档工作板", 3);
        functionItems.add(functionItem);
        functionItem = new FunctionItem(R.drawable.board_changeview, "切换看板列表", 2);
        functionItems.add(functionItem);

    }

    private void initViews() {
        // Style "1" gives a back arrow that finishes the screen. Any other value, including a
        // missing extra (null), shows the user's avatar, which opens MyMenuActivity.
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoardMainActivity.this.finish();
                }
            });
        } else {
            setActionbarIcon(UserInfoUtils.getAvatarUrl(XietongApplication.getAppImp().getLoginTokenInfoAvator("")),
                    R.id.left_icon1, XietongApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StartActivityTools.startActivity(BoardMainActivity.this, "MyMenuActivity");
                        }
                    });
        }
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionListPop optionListPop = new OptionListPop(BoardMainActivity.this, functionItems);
                optionListPop.showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object... objects) {
                        // The popup passes the chosen FunctionItem as the first callback argument,
                        // and its type, not its position in the list, picks the action.
                        FunctionItem functionItem = (FunctionItem) objects[0];

                        if (functionItem.getType() == 1) {// 创建工作板
                            Intent intent = StartActivityTools.getActivityIntent(BoardMainActivity.this, "CreateBoardActivity");
                            if (viewType == 1 && boardDeskMainFragment != null) {
                                // The current desk is read only while the desk view is shown;
                                // otherwise the last stored deskId is sent, which is null while
                                // the list view is shown.
                                deskId = boardDeskMainFragment.getCurrentDeskId();
                            }
                            intent.putExtra("deskId", deskId);
                            startActivity(intent);
                        } else if (functionItem.getType() == 2) {// 切换工作板视图
                            changeBoardView();
                        } else if (functionItem.getType() == 3) {// 已归档看板列表
                            startActivity(StartActivityTools.getActivityIntent(
                                    BoardMainActivity.this, "ArchivesBoardListActivity"));
                        }
                    }
                });
            }
        });

        // This first call runs with viewType 1, so the list fragment is shown when the screen
        // opens.
        changeBoardView();

        frame_board_search.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityTools.startActivity(BoardMainActivity.this, "BoardSearchListActivity");
            }
        }, null));

        String moudle = PropertiesUtil.readData(this, "module_type", BaseApplication.config_file_path);
        // Only a module_type other than module_cold makes linear_board_data visible;
        // no_company_view is hidden in either case.
        if("module_cold".equals(moudle)){
            no_company_view.setVisibility(View.GONE);
        }else {
            no_company_view.setVisibility(View.GONE);
            findViewById(R.id.linear_board_data).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onUserChange() {
        super.onUserChange();
        // Refreshes the avatar after a user change, but only in the avatar style, since the
        // back-arrow style shows no avatar.
        if (!"1".equals(actionBarStyle)) {
            setActionbarIcon(UserInfoUtils.getAvatarUrl(XietongApplication.getAppImp().getLoginTokenInfoAvator("")),
                    R.id.left_icon1, XietongApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StartActivityTools.startActivity(BoardMainActivity.this, "MyMenuActivity");
                        }
                    });
        }
    }

    /**
     * viewType names the view this call will show. A value of 1 puts up the list and sets viewType
     * to 3; a value of 3 puts up the desk and sets it to 1. So it is 3 while the list shows and 1
     * while the desk shows, and the toggle item's title always names the other view.
     */
    private void changeBoardView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (viewType == 1) {// 看板列表
            if (boardMainFragment == null) {
                boardMainFragment = new BoardListMainFragment();
            }
            deskId = null;
            fragmentTransaction.replace(R.id.frame_list, boardMainFragment);
            viewType = 3;
            FunctionItem functionItem = functionItems.get(2);
            functionItem.setTitle("切换桌面");
        } else if (viewType == 3) {
            if (boardDeskMainFragment == null) {
                boardDeskMainFragment = new BoardDeskMainFragment(this, loginTokenInfo);
            } else {
                // The page is read before setCurrentViewPage, so a desk fragment shown again keeps
                // the page it last had, while a new one starts at currentPage.
                currentPage = boardDeskMainFragment.getCurrentViewPage();
            }
            boardDeskMainFragment.setCurrentViewPage(currentPage);
            fragmentTransaction.replace(R.id.frame_list, boardDeskMainFragment);
            FunctionItem functionItem = functionItems.get(2);
            functionItem.setTitle("切换列表");
            viewType = 1;
        }

        // commitAllowingStateLoss does not throw if the activity state has already been saved, so
        // a swap requested late is still applied.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = XietongApplication.getAppImp().getLoginTokenInfoEnterpriseName("");
        // A blank or missing enterprise name is shown as 未知. Reading the name on every resume
        // picks up changes made while another screen was on top.
        name = StringUtils.isBlank(name) ? "未知" : name;
        tv_cur_identity_company.setText(name);
    }
}
