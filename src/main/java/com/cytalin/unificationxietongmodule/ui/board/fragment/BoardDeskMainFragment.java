/*
 * Loads the user's collaboration board desks from the server and shows each desk as a tab backed
 * by a DragFragment inside a DragViewPager. getboardlist fetches the drawer list, and
 * boardlistSuccess rebuilds every tab from scratch: a fixed "我的桌面" tab built from the top-level
 * items and folders, then one tab per custom drawer. Empty folders are dropped from each list, and
 * the server is asked to delete them. The tab strip and the pager drive each other through
 * listeners, and currentViewPage carries the selected index across refreshes. Refreshes run on
 * resume, on the "update_board_desk_data" broadcast (registered in onCreate, unregistered in
 * onDestroy), and after a desk is created, renamed or deleted.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.DeskBoardResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragPageAdapter;
import com.cytalin.unificationxietongmodule.ui.board.utils.DragMainGridViewHelper;
import com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

// 工程协作看板
public class BoardDeskMainFragment extends BaseFragment {
    /**
     * Index of the selected tab. It follows page changes and is clamped after each refresh, so the
     * same desk stays selected when it still exists.
     */
    private int currentViewPage;
    private View rootView;
    /**
     * Activity given to the constructor. It is used to inflate the layout, show dialogs, and
     * register and unregister the broadcast receiver.
     */
    private Activity mActivity;

    /**
     * Tab entries in the same order as fragments, so index i of both lists describes the same
     * desk.
     */
    private final List<CustomTabEntity> tabTitle = new ArrayList<>();
    /**
     * Token string handed to the application helper on every request, to get both the
     * Authorization value and the business server URL.
     */
    private String loginTokenInfo;

    /**
     * Receiver created in registerBoardcast; onDestroy unregisters this same instance.
     */
    private BroadcastReceiver broadcastReceiver;

    //抽屉/桌面
    private List<BaseDragFragment> fragments = new ArrayList<>();
    //抽屉/桌面名称
    private MyTabLayout tl_board_desk;
    //抽屉/桌面
    private DragViewPager drag_viewpager;
    private View board_desk_yinying;
    private RelativeLayout rel_board_desk_add;

    /**
     * Set after a desk is created so the next refresh selects the newest desk, which is the last
     * tab. It is reset once used.
     */
    private boolean showLastTab = false; //默认第一个tab

    /**
     * The host activity and token come in through this constructor rather than fragment arguments,
     * so both are set only when this constructor is used.
     */
    public BoardDeskMainFragment(Activity mActivity, String loginTokenInfo) {
        this.mActivity = mActivity;
        this.loginTokenInfo = loginTokenInfo;
    }

    private void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_board_desk_data");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getboardlist();
            }
        };
        // The receiver is registered on the activity, so a broadcast triggers a reload at any time
        // between onCreate and onDestroy, not only while the fragment is visible.
        mActivity.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here pairs with the unregister in onDestroy, giving each created instance
        // one receiver.
        registerBoardcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the stored activity and no parent. initView later binds the fields from
        // this returned view.
        rootView = View.inflate(mActivity, R.layout.board_gridview_main, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setListener, which calls methods on tl_board_desk,
        // drag_viewpager and rel_board_desk_add.
        initView();
        setListener();
        // The loading dialog shown here stays up until boardlistSuccess hides it, after the list
        // response requested from onResume.
        UIHelper.showDialogForLoading(mActivity, null, false);
    }

    private void initView() {
        // The view fields are not assigned anywhere else in this class, so every later use of them
        // depends on this binding.
        ViewBindUtil.bindViews(this, rootView);
    }

    public int getCurrentViewPage() {
        return currentViewPage;
    }

    public void setCurrentViewPage(int currentViewPage) {
        this.currentViewPage = currentViewPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen redraws the tabs from server
        // data.
        getboardlist();
    }

    @Override
    public void onStop() {
        //退出界面时应该把弹出框关闭
        if (DragMainGridViewHelper.mSubDialog != null && DragMainGridViewHelper.mSubDialog.isShowing()) {
            // The sub-dialog is a static field on the helper. Dismissing and clearing it here
            // keeps it from staying on screen after this page stops. A dialog that exists but is
            // not showing is left as it is.
            DragMainGridViewHelper.mSubDialog.dismiss();
            DragMainGridViewHelper.mSubDialog = null;
        }
        super.onStop();
    }

    /**
     * 获取多看板信息
     */
    public void getboardlist() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // Each request puts the Authorization value derived from loginTokenInfo into the header
        // map before sending.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        BoardRequestApi.getMyDrawerList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The base URL is looked up from the token when the request asks for it; the
                // fragment does not store it.
                return XietongApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<DeskBoardResponse>() {
            @Override
            public void requestCallBack(DeskBoardResponse response) {
                // The response goes straight to boardlistSuccess, which treats a null or invalid
                // response as no tabs.
                boardlistSuccess(response);
            }
        });
    }

    //获取桌面数据
    private void boardlistSuccess(DeskBoardResponse response) {
        // Both lists and the pager's child views are cleared first, so a null or invalid response
        // leaves an empty tab strip instead of stale desks.
        tabTitle.clear();
        fragments.clear();
        drag_viewpager.removeAllViewsInLayout();
        if (response != null && response.isVaild() && response.getData() != null) {
            // Each of the two blocks has its own catch, so a failure while building My Desk still
            // lets the custom drawers be added, and the other way round.
            try {
                BoardEntity myDeskEntity = new BoardEntity();
                myDeskEntity.setDrawerName("我的桌面");
                // My Desk gets an empty drawer id and type "1"; getCurrentDeskId returns this
                // empty id while this tab is selected.
                myDeskEntity.setDrawerId("");
                myDeskEntity.setDrawerType("1");
                // My Desk's content is the top-level relation list followed by the child folder
                // list, each added only when it is not null.
                List<BoardEntity> boardDrawerRelList = new ArrayList<>();
                if (response.getData().getBoardDrawerRelList() != null) {
                    boardDrawerRelList.addAll(response.getData().getBoardDrawerRelList());
                }
                if (response.getData().getChildrenFloderList() != null) {
                    boardDrawerRelList.addAll(response.getData().getChildrenFloderList());
                }
                //去除空文件夹
                Iterator<BoardEntity> iterator = boardDrawerRelList.iterator();
                while (iterator.hasNext()) {
                    BoardEntity item = iterator.next();
                    // Only a type "2" item whose list is non-null and empty is removed; a folder
                    // whose list is null is kept.
                    if ("2".equals(item.getDrawerType()) && item.getBoardDrawerRelList() != null && item.getBoardDrawerRelList().size() == 0) {
                        // The delete request goes out while the folder is also dropped locally, so
                        // the tab never shows it, even before the server answers.
                        delFolder(item);
                        //移除
                        iterator.remove();
                    }
                }
                myDeskEntity.setBoardDrawerRelList(boardDrawerRelList);

                DragFragment dragFragment = new DragFragment(loginTokenInfo);
                dragFragment.setData(myDeskEntity);
                // My Desk is position 0 because both lists were just cleared.
                dragFragment.setCurrentAdatperItenPosition(0);

                fragments.add(dragFragment);
                tabTitle.add(myDeskEntity);
            } catch (Exception e) {
            }

            try {
                // If the custom list is null, this call throws and the catch below ends this
                // block, leaving only the tabs already built.
                if (response.getData().getMyCustomDrawerList().size() > 0) {
                    List<BoardEntity> boardEntities = response.getData().getMyCustomDrawerList();
                    if (boardEntities != null && boardEntities.size() > 0) {
                        int boardSize = boardEntities.size();
                        for (int i = 0; i < boardSize; i++) {
                            BoardEntity boardEntity = boardEntities.get(i);
                            // Each custom drawer's relation list is rebuilt the same way as My
                            // Desk's, then written back into that drawer's entity.
                            List<BoardEntity> boardDrawerRelList = new ArrayList<>();
                            if (boardEntity.getBoardDrawerRelList() != null) {
                                boardDrawerRelList.addAll(boardEntity.getBoardDrawerRelList());
                            }
                            if (boardEntity.getChildrenFloderList() != null) {
                                boardDrawerRelList.addAll(boardEntity.getChildrenFloderList());
                            }
                            //去除空文件夹
                            Iterator<BoardEntity> iterator = boardDrawerRelList.iterator();
                            while (iterator.hasNext()) {
                                BoardEntity item = iterator.next();
                                if ("2".equals(item.getDrawerType()) && item.getBoardDrawerRelList() != null && item.getBoardDrawerRelList().size() == 0) {
                                    delFolder(item);
                                    //移除
                                    iterator.remove();
                                }
                            }
                            boardEntity.setBoardDrawerRelList(boardDrawerRelList);

                            DragFragment dragFragment = new DragFragment(loginTokenInfo);
                            dragFragment.setData(boardEntity);
                            // The position is the current fragment count. With My Desk at 0, the
                            // first custom drawer gets 1 and the second gets 2; if My Desk failed
                            // to build, the first custom drawer gets 0.
                            dragFragment.setCurrentAdatperItenPosition(fragments.size());

                            fragments.add(dragFragment);
                            tabTitle.add(boardEntity);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Each refresh builds a new adapter on the child fragment manager and gives it the rebuilt
        // list before notifying.
        DragPageAdapter dragPageAdapter = new DragPageAdapter(getChildFragmentManager());
        drag_viewpager.setmAdaper(dragPageAdapter);
        dragPageAdapter.setFragments(fragments);
        dragPageAdapter.notifyDataSetChanged();
        tl_board_desk.setTabData(tabTitle);
        if (showLastTab) {
            // After a create, 3 tabs give index 2, the new desk. The flag is then cleared so later
            // refreshes keep the user's choice.
            currentViewPage = tabTitle.size() - 1;
            showLastTab = false;
        }
        // A new desk shows up as the last tab (showLastTab). If a refresh returns fewer tabs than
        // before, for example after a delete drops 4 tabs to 3, a saved index of 3 is out of
        // range, so selection falls back to the last tab. An empty result selects nothing.
        if (currentViewPage >= tabTitle.size()) {
            currentViewPage = Math.max(tabTitle.size() - 1, 0);
        }
        if (!tabTitle.isEmpty()) {
            // The static page index on DragViewPager is set before the tab click, so the pager and
            // the tab use the same index.
            DragViewPager.currentItemPage = currentViewPage;
            tl_board_desk.clickTab(null, currentViewPage);
        }
        // Hidden whether or not any tabs were built, which closes the loading dialog opened in
        // onViewCreated.
        UIHelper.hideDialogForLoading();
    }

    private void delFolder(BoardEntity boardEntity) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> dataMap = new LinkedMap();
        // The folder's drawer id is sent under the key "drawerRelId".
        dataMap.put("drawerRelId", boardEntity.getDrawerId());

        BoardRequestApi.deleteDesk(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, dataMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                }
            }
        });
    }

    private void setListener() {
        tl_board_desk.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View v, int position) {
                // A tab tap moves the pager; the pager listener below then records the index.
                drag_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(View v, int position) {

            }

            @Override
            public void onTabLongClick(View v, int position) {

            }
        });
        //这只pageView监听事件
        drag_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Recording the index here lets the next refresh reselect the same desk.
                currentViewPage = position;
                // Selects the matching tab, so swiping and tapping stay in step.
                tl_board_desk.clickTab(null, position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The add button's listener is wrapped in a ClickProxy built with 1000 and null;
        // createDesk runs when the proxy passes the click on.
        rel_board_desk_add.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDesk();
            }
        }, null));
    }

    /**
     * Sends the desk id under "drawerId" and reloads the list whatever the response is, so the
     * tabs always end up matching the server.
     */
    private void delDesk(String boardId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("drawerId", boardId);

        BoardRequestApi.deleteDesk(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, dataMap, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                getboardlist();
            }
        });
    }

    private void createDesk() {
        new SingleTxtInputDialog(mActivity, "创建桌面", "新桌面", "1")
                .tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // The dialog's result is cast to String and used as the new desk name.
                        String deskName = (String) obj;
                        Map<String, String> header = XietongApplication.getAppImp().getHeader();
                        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                        Map<String, String> dataMap = new LinkedMap();
                        dataMap.put("drawerName", deskName);
                        // Type "1" marks a desk, the same type given to My Desk.
                        dataMap.put("drawerType", "1");
                        JSONObject jsonObject = new JSONObject(dataMap);

                        BoardRequestApi.createBoardDeskOrFolder(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return XietongApplication.getAppImp()
                                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
                            }
                        }, header, jsonObject, new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse response) {
                                if (response != null && response.isVaild()) {
                                    // The flag is set before reloading so that boardlistSuccess
                                    // selects the new last tab.
                                    showLastTab = true;
                                    getboardlist();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sends the id and name as JSON and reloads only on a valid response; an invalid response
     * leaves the tabs unchanged.
     */
    private void updateDeskInfo(String id, String name) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("drawerId", id);
        dataMap.put("drawerName", name);
        JSONObject jsonObject = new JSONObject(dataMap);

        BoardRequestApi.updateDeskInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    getboardlist();
                }
            }
        });
    }

    public String getCurrentDeskId() {
        if (fragments.size() > 0) {
            // The pager's current item indexes into fragments; the two line up because both are
            // rebuilt together. Null is returned only when there are no desks.
            return fragments.get(drag_viewpager.getCurrentItem()).getDatas().getDrawerId();
        }
        return null;
    }

    private void showHintDelBoard(BoardEntity boardEntity) {
        new HintDialog(getBaseActivity(), "是否删除已经归档的看板", true)
                .tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {

                    }
                });
    }

    private void delBoardSuccess() {
        getboardlist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, on the same activity the receiver was registered
        // with.
        unregisterBoardcast();
    }

    private void unregisterBoardcast() {
        // Uses the receiver stored by registerBoardcast, so it relies on onCreate having run
        // first.
        mActivity.unregisterReceiver(broadcastReceiver);
    }
}
