/*
 * Shows a pull-to-refresh list of boards grouped into five sections, each led by a header row, and
 * reacts to a tap by opening a board, opening a list page or folding a section. A refresh can come
 * from onResume, a pull, the status view's reload button or an EventBus event. Each one runs
 * getboardlist, which fires five board requests one after another, each from the previous
 * callback, and gathers their rows into one list. When the last request returns, judgeList
 * reapplies the fold state saved in tmpBoardList by the last expandList call, the adapter is
 * refilled, and the status view shows whether any rows came back. Rows are told apart by
 * classType, which names their section, and by whether boardId is empty (a header) or set (a
 * board).
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardListMainAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoardListMainFragment extends BaseFragment {

    /**
     * Filled by ViewBindUtil.bindViews in initView. Nothing else in this class assigns it, so it
     * stays null until onCreateView first runs.
     */
    private PullToRefreshListMenuView listview_board;

    /**
     * Bound the same way as listview_board. It switches between the loading, empty and has-data
     * states for the list.
     */
    private NetStatusView net_status_view;

    /**
     * Kept across onCreateView calls, so the view tree, adapter and listeners are built only once
     * per fragment instance.
     */
    private View rootView;

    private BoardListMainAdapter boardListAdapter;

    /**
     * Copy of every adapter row, taken after the last section toggle. It stays empty until the
     * first toggle, and judgeList reads it to carry item types and icons over to freshly loaded
     * rows.
     */
    private List<BoardEntity> tmpBoardList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread can fire for the
        // whole life of the fragment, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView the cached view may still sit in its old parent. It must be
        // detached first, because Android refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.board_list_main, container, false);

            // Runs only on first inflation, because the reused view keeps its bound fields,
            // adapter and listeners.
            this.initView();
            this.setListener();
        }
        return rootView;
    }

    private void initView() {
        ViewBindUtil.bindViews(this, rootView);

        // Pull from the top only; there is no load-more at the bottom, because getboardlist always
        // reloads every section.
        listview_board.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        boardListAdapter = new BoardListMainAdapter(getActivity());
        listview_board.setAdapter(boardListAdapter);

        listview_board.setFocusable(false);
    }

    private void setListener() {
        listview_board.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getboardlist();
            }
        });

        listview_board.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps are ignored while getBool on the swipe list returns true. Otherwise the row
                // is taken from the clicked AdapterView's own adapter at the given position.
                if (!listview_board.getRefreshableView().getBool()) {
                    BoardEntity entity = (BoardEntity) adapterView.getAdapter().getItem(position);
                    setOnItemClick(entity);
                }
            }
        }, null));

        listview_board.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Switches to the loading state before the reload, so progress shows until the
                // request chain sets success or empty.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getboardlist();
            }
        });
    }

    /**
     * A row with an empty boardId is a section header. The recent section's header opens
     * UseBoardListActivity, and any other header folds or unfolds its section. A row with a
     * boardId opens BoardDetailActivity for that board.
     */
    private void setOnItemClick(BoardEntity entity) {
        if (StringUtils.isEmpty(entity.getBoardId())) {
            if ("board_type_used".equals(entity.getClassType())) {
                StartActivityTools.startActivity(getActivity(), "UseBoardListActivity");
            } else {
                expandList(entity);
            }
        } else {
            Intent intent = StartActivityTools.getActivityIntent(getActivity(), "BoardDetailActivity");
            // The id is stored under the activity's name before the start, so the detail screen
            // can read it once it is created.
            ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", entity.getBoardId());
            startActivity(intent);
        }
    }

    /**
     * Flips every board row in the tapped header's section between item type 4 and 1, and sets the
     * header icon to match. Example: a section with two boards at type 4 ends with both at 1 and
     * the up icon; a second tap puts them back to 4 with the down icon.
     */
    private void expandList(BoardEntity entity) {
        // Picks the adapter rows whose classType equals the header's, which includes the header
        // itself. The loop below skips the header because it has no boardId.
        List<BoardEntity> list = ObjectUtils.checkList(boardListAdapter.getList(), "classType", entity.getClassType());

        for (BoardEntity tmp : list) {
            if (!StringUtils.isEmpty(tmp.getBoardId())) {
                // The header icon is set on each pass, so it ends up matching the last board row.
                // Rows of one section are toggled together from the same type, so they agree.
                if (4 == tmp.getItemType()) {
                    tmp.setItemType(1);//伸缩
                    entity.setIconResId(R.drawable.unification_xietong_module_up);
                } else {
                    entity.setIconResId(R.drawable.unification_xietong_module_down);
                    tmp.setItemType(4);
                }
            }
        }

        // Snapshots the whole list after the toggle. The next refresh replaces every row object,
        // and judgeList uses this snapshot to restore each section's state.
        tmpBoardList.clear();
        tmpBoardList.addAll(boardListAdapter.getList());
        // The row objects were changed in place, so only a redraw is needed.
        boardListAdapter.notifyDataSetChanged();
    }

    private void menuItemClick(int position, int index) {
    }

    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
            }

            private void createMenu(SwipeMenu menu) {
            }
        };
        listview_board.getRefreshableView()
                .setMenuCreator(creator);
    }

    /**
     * Fires five requests in a fixed order, each started from the previous callback. Sections
     * therefore land in allList in the order getLastestBoardList, getMyPartyBoardList,
     * getMyCreateBoardList, getMyFollowBoardList, getPublicOrganBoardList. A failed or empty
     * response only drops its own section and the chain goes on. The adapter is replaced only
     * after the fifth callback.
     */
    public void getboardlist() {
        // Final so the nested callbacks can share it. It is local to one call, so overlapping
        // refreshes each build their own list.
        final List<BoardEntity> allList = new ArrayList<>();
        // Read once and shared by all five requests.
        final Map<String, String> header = XietongApplication.getAppImp().getHeader();

        BoardRequestApi.getLastestBoardList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse t) {
                // A null or invalid response skips this section but still moves on to the next
                // request below.
                if (t != null && t.isVaild()) {
                    try {
                        if (t.getData().size() > 0) {
                            List<BoardEntity> mainList = t.getData();
                            // At most five recent boards are kept. For example, if eight are
                            // returned, subList keeps indexes 0 to 4, and the header added below
                            // brings the section to six rows.
                            if (mainList.size() > 5) {
                                mainList = mainList.subList(0, 5);
                            }
                            // Header row with no boardId, so a tap on it takes setOnItemClick's
                            // header branch. Type 2 sets it apart from the other section headers,
                            // which use 3.
                            BoardEntity boardEntity = new BoardEntity();
                            boardEntity.setBoardName("最近工作板");
                            boardEntity.setItemType(2);

                            mainList.add(0, boardEntity);
                            for (BoardEntity data : mainList) {
                                // The recent section's header and boards all get board_type_used.
                                // Its boards keep the item type from the response and are never
                                // toggled, because tapping this header opens a page instead.
                                data.setClassType("board_type_used");
                            }
                            // Added only after every step above has succeeded, so an exception
                            // drops the whole section rather than part of it.
                            allList.addAll(mainList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                BoardRequestApi.getMyPartyBoardList(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                }, header, new RequestListener<BoardListResponse>() {
                    @Override
                    public void requestCallBack(BoardListResponse t) {
                        if (t != null && t.isVaild()) {
                            try {
                                if (t.getData().size() > 0) {
                                    List<BoardEntity> mainList = t.getData();
                                    BoardEntity boardEntity = new BoardEntity();
                                    boardEntity.setBoardName("参与的工作板");
                                    boardEntity.setItemType(3);
                                    boardEntity.setIconResId(R.drawable.unification_xietong_module_down);

                                    mainList.add(0, boardEntity);
                                    for (BoardEntity data : mainList) {
                                        // Only board rows get type 4, the state expandList flips.
                                        // The header keeps type 3 and the down icon.
                                        if (!StringUtils.isEmpty(data.getBoardId())) {
                                            data.setItemType(4);//伸缩
                                        }
                                        data.setClassType("board_type_pard");
                                    }
                                    allList.addAll(mainList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same pattern for the next section, tagged board_type_my.
                        BoardRequestApi.getMyCreateBoardList(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                            }
                        }, header, new RequestListener<BoardListResponse>() {
                            @Override
                            public void requestCallBack(BoardListResponse t) {
                                if (t != null && t.isVaild()) {
                                    try {
                                        if (t.getData().size() > 0) {
                                            List<BoardEntity> mainList = t.getData();
                                            BoardEntity boardEntity = new BoardEntity();
                                            boardEntity.setBoardName("我的工作板");
                                            boardEntity.setItemType(3);
                                            boardEntity.setIconResId(R.drawable.unification_xietong_module_down);

                                            mainList.add(0, boardEntity);
                                            for (BoardEntity data : mainList) {
                                                if (!StringUtils.isEmpty(data.getBoardId())) {
                                                    data.setItemType(4);
                                                }
                                                data.setClassType("board_type_my");
                                            }
                                            allList.addAll(mainList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Same pattern again, tagged board_type_follow.
                                BoardRequestApi.getMyFollowBoardList(new ConfigServer() {
                                    @Override
                                    public String getServerUrl() {
                                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                                    }
                                }, header, new RequestListener<BoardListResponse>() {
                                    @Override
                                    public void requestCallBack(BoardListResponse t) {
                                        if (t != null && t.isVaild()) {
                                            try {
                                                if (t.getData().size() > 0) {
                                                    List<BoardEntity> mainList = t.getData();
                                                    BoardEntity boardEntity = new BoardEntity();
                                                    boardEntity.setBoardName("我的关注");
                                                    boardEntity.setItemType(3);
                                                    boardEntity.setIconResId(R.drawable.unification_xietong_module_down);

                                                    mainList.add(0, boardEntity);
                                                    for (BoardEntity data : mainList) {
                                                        if (!StringUtils.isEmpty(data.getBoardId())) {
                                                            data.setItemType(4);
                                                        }
                                                        data.setClassType("board_type_follow");
                                                    }
                                                    allList.addAll(mainList);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Last request in the chain. Its callback publishes the
                                        // collected list whether or not this request succeeded.
                                        BoardRequestApi.getPublicOrganBoardList(new ConfigServer() {
                                            @Override
                                            public String getServerUrl() {
                                                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                                            }
                                        }, header, new RequestListener<BoardListResponse>() {
                                            @Override
                                            public void requestCallBack(BoardListResponse t) {
                                                if (t != null && t.isVaild()) {
                                                    try {
                                                        if (t.getData().size() > 0) {
                                                            List<BoardEntity> mainList = t.getData();
                                                            BoardEntity boardEntity = new BoardEntity();
                                                            boardEntity.setBoardName("机构内工作板");
                                                            boardEntity.setItemType(3);
                                                            boardEntity.setIconResId(R.drawable.unification_xietong_module_down);

                                                            mainList.add(0, boardEntity);
                                                            for (BoardEntity data : mainList) {
                                                                if (!StringUtils.isEmpty(data.getBoardId())) {
                                                                    data.setItemType(4);
                                                                }
                                                                data.setClassType("board_type_organ");
                                                            }
                                                            allList.addAll(mainList);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // Ends the pull animation in every case, including
                                                // when all five sections came back empty.
                                                listview_board.onRefreshComplete();
                                                boardListAdapter.clear();
                                                // Runs before addData, so the restored item types
                                                // and icons are already on the rows when the adapter
                                                // first shows them.
                                                judgeList(allList);
                                                boardListAdapter.addData(allList);

                                                // A count of zero means no section returned data,
                                                // because any section that did adds at least its
                                                // header.
                                                if (boardListAdapter.getCount() == 0) {
                                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                                                } else {
                                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                                }
                                            }
                                        });
                                    }
                                });


                            }
                        });
                    }
                });


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each resume, which gives the first load and fresh data after returning from a
        // detail or list page.
        getboardlist();
    }

    /**
     * Carries the previous fold state onto newly loaded rows with the same classType. Where either
     * row is a header, the new row's icon comes from the old row's type: down if it was 4, up
     * otherwise. Where both are boards, the new row takes the old row's item type. BoardIds are
     * not compared, so each new board ends with the type of the last old board of its section,
     * which expandList keeps the same across a whole section.
     */
    private void judgeList(List<BoardEntity> allList) {
        // Empty until the first toggle, so a fresh load keeps the types and icons set in
        // getboardlist.
        if (tmpBoardList.size() > 0) {
            for (BoardEntity builder : tmpBoardList) {
                for (BoardEntity entity : allList) {
                    if (builder.getClassType().equals(entity.getClassType())) {
                        if (StringUtils.isEmpty(builder.getBoardId()) || StringUtils.isEmpty(entity.getBoardId())) {
                            if (4 == builder.getItemType()) {
                                entity.setIconResId(R.drawable.unification_xietong_module_down);
                            } else {
                                entity.setIconResId(R.drawable.unification_xietong_module_up);
                            }
                        } else {
                            entity.setItemType(builder.getItemType());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods with this name on the main thread, so getboardlist can touch views
     * here. Only the update_board_desk_data type triggers a reload.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_board_desk_data".equals(event.getType())) {
            getboardlist();
        }
    }

}
