/*
 * Shows the boards of every company the logged-in user belongs to, except one enterprise id that
 * is filtered out. initView inflates the layout, wires the listeners and starts
 * getLoginUserIdentityList right away. That method reads the user's companies from the local
 * database on a pool thread. For each company, getBoardByIdentity sends a request to that
 * company's gateway and blocks on a latch until the callback fills its list, so companies are
 * queried one after another. onPostExecute then refills the adapter, sets the NetStatusView state
 * and notifies the optional ViewLoadListener. Tapping a board opens its detail page; if the board
 * belongs to a different enterprise, a confirmed enterprise switch happens first.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.BoardCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class MyCenterBoardView extends FrameLayout {

    private ListViewForScrollView listview_company_board;

    private BoardCompanyListAdapter companyListAdapter;

    private NetStatusView net_status_view;

    private ImageView iv_companylist_expand;

    /**
     * The count returned by the adapter's expand call; expandList treats the value 3 as the
     * collapsed state and anything else as expanded.
     */
    private int showCount = 3;

    private LinearLayout linear_mycenter_has_company;


    public MyCenterBoardView(Context context) {
        super(context);
        initView();
    }

    public MyCenterBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_board_view, this);

        linear_mycenter_has_company = (LinearLayout) findViewById(R.id.linear_mycenter_has_company);
        iv_companylist_expand = (ImageView) findViewById(R.id.iv_companylist_expand);
        iv_companylist_expand.setVisibility(View.GONE);
        listview_company_board = (ListViewForScrollView) findViewById(R.id.listview_company_board);

        companyListAdapter = new BoardCompanyListAdapter(getContext());
        listview_company_board.setAdapter(companyListAdapter);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        setListener();
        getLoginUserIdentityList();

    }

    private void setListener() {
        iv_companylist_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandList();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Puts the status view back into its loading state before reloading, so the reload
                // path reaches onPostExecute the same way as the first load.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLoginUserIdentityList();
            }
        });
        listview_company_board.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are the BoardEntity objects built in getBoardByIdentity, so each
                // has its CompanyEntity attached there.
                BoardEntity boardEntity = (BoardEntity) parent.getAdapter().getItem(position);
                if (boardEntity != null) {
                    CompanyEntity companyEntity = boardEntity.getCompanyEntity();
                    // A board from the current login enterprise opens its detail page directly.
                    // Any other board needs the user to confirm, and then switchUserIdentity
                    // changes enterprise first.
                    if (companyEntity.getEnterpriseId().equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "BoardDetailActivity");
                        // The board id travels through ExtraDataUtil under the target activity's
                        // name, while the current identity id goes in the intent extras.
                        ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardEntity.getBoardId());
                        intent.putExtra("currentActivityIdentityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                        getContext().startActivity(intent);
                    } else {
                        HintDialog hintDialog = new HintDialog(getContext(), "确定切换到" + companyEntity.getEnterpriseName() + "吗?", true);
                        hintDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object o) {
                                // Runs only from the dialog's callback, so no enterprise switch
                                // happens unless the user confirms.
                                switchUserIdentity(boardEntity);
                            }
                        });
                    }
                }
            }
        }, null));
    }

    public void expandList() {
        // Toggles between the two states. When collapsed, it asks the adapter to show every item
        // and swaps the icon. Otherwise it shrinks back to 3 and restores the other icon.
        if (showCount == 3) {
            showCount = companyListAdapter.expand(companyListAdapter.getList().size());
            iv_companylist_expand.setImageResource(com.cytalin.instantmessage.library.R.drawable.shouqi);
        } else {
            iv_companylist_expand.setImageResource(com.cytalin.instantmessage.library.R.drawable.zhankai);
            showCount = companyListAdapter.expand(3);
        }
    }

    /**
     * 获取登录用户所有单位的看板集合
     */
    public void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<BoardEntity>>() {

            @Override
            protected List<BoardEntity> doInBackground(Void... params) {
                // Always returns a non-null list, possibly empty, so onPostExecute gets an empty
                // list rather than null when no company has boards.
                List<BoardEntity> companyList = new ArrayList<BoardEntity>();
                DbCompanyService dbCompanyService = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class);
                Collection<CompanyEntity> collection = dbCompanyService.getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(), "");
                // Leave out the enterprise with id P000000001
                collection = ObjectUtils.checkList(collection, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        CompanyEntity companyEntity = (CompanyEntity) object;
                        // The constant is on the left, so a company with a null enterprise id is
                        // kept instead of causing an exception.
                        return !"P000000001".equals(companyEntity.getEnterpriseId());
                    }
                });
                if (collection.size() > 0) {
                    for (CompanyEntity companyEntity : collection) {
                        // Each call blocks until that company's request answers. Boards therefore
                        // come out grouped by company, in the order the collection yields them.
                        companyList.addAll(getBoardByIdentity(companyEntity));
                    }
                }
                return companyList;
            }

            @Override
            protected void onPostExecute(List<BoardEntity> companyList) {
                super.onPostExecute(companyList);
                // An empty result shows the no-data state and hides the company section. In that
                // case the adapter is not cleared.
                if (companyList != null && companyList.size() > 0) {
                    companyListAdapter.clear();
                    companyListAdapter.addData(companyList);
                    if (companyListAdapter.getList().size() <= 3) {
                        iv_companylist_expand.setVisibility(GONE);
                    } else {
                        iv_companylist_expand.setVisibility(VISIBLE);
                    }
                    iv_companylist_expand.setVisibility(GONE);
                    if (companyListAdapter.getList().size() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        linear_mycenter_has_company.setVisibility(VISIBLE);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        linear_mycenter_has_company.setVisibility(GONE);
                    }

                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    linear_mycenter_has_company.setVisibility(GONE);
                }
                // Called with null data after either branch. A listener set after this point is
                // not told about this load.
                if (viewLoadListener != null) {
                    viewLoadListener.loadFinish(null);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the background thread from doInBackground. Each returned board gets the company
     * attached, which the click handler reads later. A null or invalid response yields an empty
     * list. countDown runs in both cases, so await returns. The latch also orders the callback's
     * writes to boardList before the read after await.
     */
    private List<BoardEntity> getBoardByIdentity(final CompanyEntity companyEntity) {
        final List<BoardEntity> boardList = new ArrayList<>();
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("enterpriseId", companyEntity.getEnterpriseId());

        final CountDownLatch latch = new CountDownLatch(1);
        BoardRequestApi.getMyPartyBoardListByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Each request goes to the gateway of the company being queried rather than to a
                // single shared server.
                return companyEntity.getBusinessDomainGateway();
            }
        }, header, params, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    List<BoardEntity> boardEntityList = baseResponse.getData();
                    for (BoardEntity boardEntity : boardEntityList) {
                        boardEntity.setCompanyEntity(companyEntity);
                    }
                    boardList.addAll(boardEntityList);
                }
                // Counting down outside the validity check is what lets the waiting thread
                // continue after a failed response.
                latch.countDown();
            }
        });
        // Block the background thread until this company's boards have been returned
        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interruption the method returns whatever boardList holds at that moment, usually
            // an empty list.
            e.printStackTrace();
        }

        return boardList;
    }

    /**
     * Optional; it is read only in onPostExecute.
     */
    private MyCenterBoardView.ViewLoadListener viewLoadListener;

    public interface ViewLoadListener {
        void loadFinish(Object data);
    }

    /**
     * Switches to the board's enterprise. A non-blank result string is passed to the detail
     * activity as loginTokenInfo, in place of the identity id used on the direct path. A blank
     * result starts nothing.
     */
    private void switchUserIdentity(final BoardEntity boardEntity) {
        CompanyEntity companyEntity = boardEntity.getCompanyEntity();
        UserInfoUtils.switchEnterprise(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object data) {
                String ajaxResultCode = StringUtils.nullToString(data);
                if (!StringUtils.isBlank(ajaxResultCode)) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "BoardDetailActivity");
                    ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardEntity.getBoardId());
                    intent.putExtra("loginTokenInfo", ajaxResultCode);
                    getContext().startActivity(intent);

                }
            }
        });

    }


    public void setViewLoadListener(MyCenterBoardView.ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }
}
