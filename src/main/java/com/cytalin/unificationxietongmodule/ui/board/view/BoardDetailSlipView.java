/*
 * A sliding side panel for one board: it inflates R.layout.right_layout, shows the board's
 * creator, its member grid and a follow switch, and offers quit, archive or delete actions
 * depending on the user's role. A caller must call initData(boardId) after construction, because
 * every request reads the boardId field. Before that call, requests send a null boardId. Each
 * server call is built the same way: header map from XietongApplication, a body holding only
 * boardId, and a RequestListener that updates views. memberType is filled in by the board-config
 * response and is then read by the add-member check and by the intents that open member screens.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMembersListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.ActivityListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class BoardDetailSlipView extends LinearLayout {
    private TextView tv_board_create_by;
    private TextView tv_mem_count;
    private SwitchButton switch_follow;
    private ActivityListAdapter activityListAdapter;
    /**
     * Page counter for board activities; the pull-down refresh listener resets it to 1, and
     * pull-up leaves it as is.
     */
    private int index = 1;
    private BoardMembersListAdapter boardMembersListAdapter;
    /**
     * Id of the board shown, set only by initData; every request body carries it under the key
     * "boardId".
     */
    private String boardId;
    private PullToRefreshScrollView slip_scrollview;
    private LinearLayout linear_quit_board;
    private LinearLayout linear_archive_board;
    private LinearLayout linear_delete_board;
    /**
     * User-type code taken from the board-config response. It stays null until that response
     * arrives with data, and it keeps its previous value when the response fails.
     */
    private String memberType;

    /**
     * Both the one- and two-argument constructors inflate the layout and wire listeners through
     * initView before any data is loaded.
     */
    public BoardDetailSlipView(Context context) {
        super(context);
        this.initView();
    }

    public BoardDetailSlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public BoardDetailSlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Shifts the panel down by the status bar height so its top starts below the status bar.
        setY(DisplayUtil.getStatusHeight(getContext()));
        int naviHeight = 0;
        if (DisplayUtil.checkDeviceHasNavigationBar(getContext())) {
            naviHeight = DisplayUtil.getNavigationBarHeight(getContext());
        }

        // Usable height is the real screen height minus the navigation bar (counted only when the
        // device has one), the status bar and 2dp. Example: 1920 real pixels, a 126px navigation
        // bar, a 72px status bar and density 3 (2dp = 6px) give 1920 - 126 - 72 - 6 = 1716.
        int height = DisplayUtil.screenRealHeight - naviHeight - DisplayUtil.getStatusHeight(getContext()) - DisplayUtil.dip2px(getContext(), 2);
        // The height is applied both as the measured size and as the layout params, so the panel
        // fills the space from below the status bar to just above the navigation bar.
        setMeasuredDimension(getMeasuredWidth(), height);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    public void initData(String boardId) {
        this.boardId = boardId;
        // The three loads are started one after another. Each one fills its own views in its own
        // callback, so no load waits for another.
        this.getBoardMemberList();// 获取成员列表
        this.getBoardInfo();// 获取看板信息
        this.getBoardActivities();// 获取动态
    }

    private void initView() {
        // The layout is inflated into this view itself, so the lookups below search the panel's
        // own children.
        inflate(this.getContext(), R.layout.right_layout, this);
        // This must run after inflate, since the views it binds come from the layout just added.
        // Fields used below without a findViewById call, such as slip_scrollview, switch_follow
        // and tv_mem_count, depend on this step.
        ViewBindUtil.bindViews(this, this);

        TextView tv_add_member = (TextView) this.findViewById(R.id.tv_add_member);
        GridView listview_board_members = (GridView) this.findViewById(R.id.listview_board_members);

        // Sets each grid column to 50dp converted to pixels for the current screen density.
        listview_board_members.setColumnWidth(DisplayUtil.dip2px(getContext(), 50));
        boardMembersListAdapter = new BoardMembersListAdapter(getContext());
        listview_board_members.setAdapter(boardMembersListAdapter);
        LinearLayout linear_board_setting = (LinearLayout) this.findViewById(R.id.linear_board_setting);
        LinearLayout linear_archived = (LinearLayout) this.findViewById(R.id.linear_archived);

        // Pull-to-refresh gestures are turned off for the scroll view; the refresh listener
        // further down is still attached.
        this.slip_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        ListViewForScrollView listview_activies = (ListViewForScrollView) this.findViewById(R.id.listview_activies);
        activityListAdapter = new ActivityListAdapter(getContext());
        listview_activies.setAdapter(activityListAdapter);
        // The follow switch, settings row, archived row, add-member text and member-count text all
        // share onClickListener, which tells them apart by view id.
        this.switch_follow.setOnClickListener(new ClickProxy(1000, onClickListener, null));
        linear_board_setting.setOnClickListener(new ClickProxy(1000, onClickListener, null));
        linear_archived.setOnClickListener(new ClickProxy(1000, onClickListener, null));
        tv_add_member.setOnClickListener(new ClickProxy(1000, onClickListener, null));
        this.tv_mem_count.setOnClickListener(new ClickProxy(1000, onClickListener, null));
        listview_board_members.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter supplies BoardMemberEntity items, so the tapped position maps
                // straight to a member.
                BoardMemberEntity boardMemberEntity = (BoardMemberEntity) parent.getAdapter().getItem(position);

                Intent intent = StartActivityTools.getActivityIntent(getContext(),
                        "BoardMemberDetailActivity");
                intent.putExtra("member", boardMemberEntity);
                // memberType is passed as it is now. If the config response has not arrived or
                // failed, the member detail screen gets null here.
                intent.putExtra("curMemberType", memberType);
                getContext().startActivity(intent);
            }
        }, null));
        this.slip_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Pull-down starts again from the first page before reloading activities; pull-up
                // keeps the current index.
                index = 1;
                getBoardActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getBoardActivities();
            }
        });

        this.linear_quit_board.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit, archive and delete each ask for confirmation in a HintDialog first and
                // only send their request from the dialog callback.
                new HintDialog(getContext(), "确定离开看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object responseObject) {
                                String entity = (String) responseObject;

                                // The quit request goes out only when the dialog hands back a
                                // non-null String; a null result closes the dialog without
                                // contacting the server.
                                if (entity != null) {
                                    logoutBoardReq();
                                }
                            }
                        });
            }
        }, null));

        this.linear_archive_board.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(getContext(), "确定归档看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object responseObject) {
                                String entity = (String) responseObject;

                                if (entity != null) {
                                    archiveboardReq();
                                }
                            }
                        });
            }
        }, null));

        this.linear_delete_board.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(getContext(), "确定删除看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object responseObject) {
                                String delete = (String) responseObject;

                                if (delete != null) {
                                    deleteBoardReq();
                                }
                            }
                        });
            }
        }, null));
    }

    /**
     * 删除看板
     */
    private void deleteBoardReq() {
        // Delete, quit and archive share one shape: the body holds only boardId. On a valid
        // response they post the "finish_board_detail_ui" event on the default EventBus for any
        // subscriber. On an invalid response they toast the server's message. On a null response
        // they toast a fixed failure text.
        final Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order; here the body holds the single boardId entry.
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);
        BoardRequestApi.deleteBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild() == true) {
                                EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                            } else {
                                ToastUtil.showToast(getContext(), response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "删除看板失败");
                        }
                    }
                });
    }

    /**
     * 离开看板
     */
    private void logoutBoardReq() {
        final Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);
        BoardRequestApi.quitBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild() == true) {
                                // Success after leaving the board posts the same finish event as
                                // delete and archive, so a subscriber cannot tell which action
                                // caused it.
                                EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                            } else {
                                ToastUtil.showToast(getContext(), response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "离开看板失败");
                        }
                    }
                });
    }

    /**
     * 归档看板
     */
    private void archiveboardReq() {
        final Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);
        BoardRequestApi.archiveBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild() == true) {
                                EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                            } else {
                                ToastUtil.showToast(getContext(), response.getMessage());
                            }
                        } else {
                            // A null response here shows the fixed archive-failed text rather than
                            // a server message, because there is no response to read one from.
                            ToastUtil.showToast(getContext(), "归档失败");
                        }
                    }
                });
    }

    /**
     * Shared handler for the five views registered in initView. It dispatches on the view id, so a
     * view added here also needs its listener set in initView.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.linear_archived) {
                // 归档
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "ArchiveActivity");
                intent.putExtra("boardId", boardId);
                // The archive screen is opened for the whole board, so the list id is sent as an
                // empty string.
                intent.putExtra("listId", "");
                getContext().startActivity(intent);
            } else if (id == R.id.switch_follow) {
                // 关注
                follow();
            } else if (id == R.id.tv_add_member) {
                // 添加成员
                if (!StringUtils.isEmpty(memberType)) {
                    // Only memberType "2" or "0" may add members. Null, empty or any other code,
                    // including "1", gets the no-permission toast. For example, before the config
                    // response sets memberType it is null, so a tap lands in the outer else
                    // branch.
                    if ("2".equals(memberType) ||
                            "0".equals(memberType)) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "PickUserListActivity");
                        intent.putExtra("bussinessType", "board_detail_add_user");
                        intent.putExtra("operType", "identity");
                        // The picker is opened with business type "board_detail_add_user" and
                        // operation type "identity", and clearFlag is set to true.
                        intent.putExtra("clearFlag", true);
                        getContext().startActivity(intent);
                    } else {
                        ToastUtil.showToast(getContext(), "您没有权限添加成员");
                    }
                } else {
                    ToastUtil.showToast(getContext(), "您没有权限添加成员");
                }
            } else if (id == R.id.linear_board_setting) {
                // 看板设置
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "BoardSettingActivity");
                intent.putExtra("boardId", boardId);
                getContext().startActivity(intent);
            } else if (id == R.id.tv_mem_count) {
                // 看板成员
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "BoardMemberActivity");
                intent.putExtra("boardId", boardId);
                // The member list screen receives memberType so it can apply the same role codes;
                // it may be null if config has not loaded.
                intent.putExtra("memberType", memberType);
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * 关注/取消关注看板
     */
    public void follow() {
        // The current switch state picks the request. If the switch is open, the cancel-follow
        // request is sent and the switch is closed; otherwise the follow request is sent and the
        // switch is opened. The switch changes right away, without waiting for the request to
        // finish.
        if (this.switch_follow.isSwitchOpen()) {
            this.cancelBoardTop();// 取消关注看板
            switch_follow.closeSwitch();
        } else {
            this.setBoardTop();// 关注看板
            switch_follow.openSwitch();
        }
    }

    /**
     * 关注看板
     */
    private void setBoardTop() {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        // Like the cancel request below, the body carries only boardId, and the listener does
        // nothing with the response.
        bodyMap.put("boardId", boardId);
        BoardRequestApi.setBoardFollowInBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                    }
                });
    }

    /**
     * 取消关注看板
     */
    private void cancelBoardTop() {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);
        BoardRequestApi.cancelBoardFollowInBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                    }
                });
    }

    /**
     * 获取看板信息
     */
    private void getBoardInfo() {
        // Two requests share this header map and body map. The first fills the creator text and
        // the second fills the role and follow state. Each writes only its own views, so they may
        // complete in either order.
        final Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);
        // 获取看板详情
        BoardRequestApi.getBoardInfo(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BoardInfoResponse>() {
                    @Override
                    public void requestCallBack(BoardInfoResponse response) {
                        getBoardDataSuccess(response);
                    }
                });
        // 获取看板设置
        BoardRequestApi.getBoardConfigInfo(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BoardConfigInfoResponse>() {
                    @Override
                    public void requestCallBack(BoardConfigInfoResponse response) {
                        if (response != null) {
                            if (response.isVaild() == true) {
                                if (response.getData() != null) {
                                    // The role code is stored before the visibility choice below,
                                    // so later add-member and member-screen taps read this value.
                                    memberType = response.getData().getUserType();

                                    // Code "1" sees only the quit row. Every other non-null code,
                                    // and a null code from the data, sees archive and delete
                                    // instead of quit.
                                    if ("1".equals(memberType)) {
                                        linear_quit_board.setVisibility(View.VISIBLE);
                                        linear_archive_board.setVisibility(View.GONE);
                                        linear_delete_board.setVisibility(View.GONE);
                                    } else {
                                        linear_quit_board.setVisibility(View.GONE);
                                        linear_archive_board.setVisibility(View.VISIBLE);
                                        linear_delete_board.setVisibility(View.VISIBLE);
                                    }

                                    // The follow switch is on only when concernedFlag equals "1";
                                    // any other value, or null, turns it off.
                                    switch_follow.setSwitchStatus("1".equals(response.getData().getConcernedFlag()));
                                } else {
                                    // Missing data, an invalid response and a null response all
                                    // reset the same way: the switch is off and all three action
                                    // rows are hidden. memberType keeps its previous value in
                                    // these cases.
                                    switch_follow.setSwitchStatus(false);
                                    linear_quit_board.setVisibility(View.GONE);
                                    linear_archive_board.setVisibility(View.GONE);
                                    linear_delete_board.setVisibility(View.GONE);
                                }
                            } else {
                                switch_follow.setSwitchStatus(false);
                                linear_quit_board.setVisibility(View.GONE);
                                linear_archive_board.setVisibility(View.GONE);
                                linear_delete_board.setVisibility(View.GONE);
                            }
                        } else {
                            switch_follow.setSwitchStatus(false);
                            linear_quit_board.setVisibility(View.GONE);
                            linear_archive_board.setVisibility(View.GONE);
                            linear_delete_board.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取看板详情成功
     */
    private void getBoardDataSuccess(BoardInfoResponse response) {
        // Only a non-null, valid response starts the creator lookup; otherwise the creator text is
        // left as it was.
        if (response != null && response.isVaild() == true) {
            // The creator's name is resolved from the board's createId through UserInfoUtils and
            // arrives asynchronously in the listener below.
            UserInfoUtils.getUserInfoByUserId(response.getData().getCreateId(),
                    new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object responseObject) {
                            DbUser dbUser = (DbUser) responseObject;

                            if (dbUser != null) {
                                // The label is "创建者:" followed by the user's real name; if the
                                // lookup returns no user, the text is not touched.
                                tv_board_create_by.setText("创建者:" + dbUser.getUserRealName());
                            }
                        }
                    });
        }

    }

    /**
     * 获取看板成员列表
     */
    public void getBoardMemberList() {
        // This method is public, so it can be called again after initData to reload the member
        // grid for the same boardId.
        final Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> bodyMap = new LinkedMap();

        bodyMap.put("boardId", boardId);

        BoardRequestApi.getMemberListByBoard(
                new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                },
                headerMap,
                bodyMap,
                new RequestListener<BoardMemberResponse>() {
                    @Override
                    public void requestCallBack(BoardMemberResponse response) {
                        getMembersSuccess(response);
                    }
                });
    }

    /**
     * 获取成员成功
     */
    private void getMembersSuccess(BoardMemberResponse response) {
        // An invalid or null response leaves the member count and grid showing their previous
        // contents.
        if (response != null && response.isVaild() == true) {
            List<BoardMemberEntity> list = response.getData();

            // The count comes from the returned list's size. For example, three members give
            // "工作板成员(3)".
            this.tv_mem_count.setText("工作板成员(" + list.size() + ")");
            // The adapter is cleared before the new list is added, so each response replaces the
            // grid's contents rather than appending to them.
            this.boardMembersListAdapter.clear();
            this.boardMembersListAdapter.addData(list);
        }
    }

    /**
     * 获取看板动态
     */
    private void getBoardActivities() {
    }
}
