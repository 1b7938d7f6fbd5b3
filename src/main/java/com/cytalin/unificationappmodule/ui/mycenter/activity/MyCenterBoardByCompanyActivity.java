/*
 * Lists the work boards of every company bound to the logged-in user in one pull-to-refresh list.
 * A background task reads the user's companies from the local database and drops one fixed
 * enterprise id. For each remaining company it calls getBoardByIdentity, which sends a request to
 * that company's own gateway, blocks on a latch until the reply arrives, and tags each board with
 * its company. Tapping a board opens its detail at once when it belongs to the login token's
 * enterprise. Otherwise the user confirms a switch, and switchUserIdentity opens the detail with
 * the new token.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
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
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 功能：按登录用户所绑定的各单位展示工作板列表
 */
public class MyCenterBoardByCompanyActivity extends CommonActivity{

    private PullToRefreshListView listview_common;
    private NetStatusView net_status_view;
    private BoardCompanyListAdapter companyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mycenter_board_by_company_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        // This is the initial load. Pull-to-refresh and the status view's reload button run the
        // same method again.
        getLoginUserIdentityList();
    }

    private void initView() {
        setActionBarTitle("我的工作板",R.id.title);
        companyListAdapter=new BoardCompanyListAdapter(this);
        listview_common.setAdapter(companyListAdapter);
    }

    private void setListener(){
        // Refresh works only from the top. There is no paging: each load fetches every company's
        // boards again.
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,R.id.left_icon,new  View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getLoginUserIdentityList();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLoginUserIdentityList();
            }
        });
        listview_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item carries the company set by getBoardByIdentity, so the enterprise
                // comparison below needs no lookup.
                final BoardEntity boardEntity = (BoardEntity) parent.getAdapter().getItem(position);
                if(boardEntity!=null){
                    CompanyEntity companyEntity=boardEntity.getCompanyEntity();
                    // Boards of the enterprise in the current login token open directly with its
                    // identity id. Any other enterprise needs an identity switch first, which the
                    // user confirms in a dialog.
                    if(companyEntity.getEnterpriseId().equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))){
                        Intent activityIntent = StartActivityTools.getActivityIntent(MyCenterBoardByCompanyActivity.this, "BoardDetailActivity");
                        // The board id is handed over through ExtraDataUtil, keyed by the target
                        // activity name, not as an intent extra.
                        ExtraDataUtil.getInstance().put("BoardDetailActivity","boardId",boardEntity.getBoardId());
                        activityIntent.putExtra("currentActivityIdentityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                        startActivity(activityIntent);
                    }else{
                        new HintDialog(MyCenterBoardByCompanyActivity.this, "确定切换到" + companyEntity.getEnterpriseName() + "吗?", true).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object obj) {
                                switchUserIdentity(boardEntity);
                            }
                        });
                    }
                }
            }
        },null));
    }

    /**
     * 加载登录用户各单位下的工作板列表
     */
    private void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<BoardEntity>>() {
            @Override
            protected List<BoardEntity> doInBackground(Void... params) {
                // Boards are appended in company order, so each company's boards stay together in
                // the list.
                List<BoardEntity> childList = new ArrayList<BoardEntity>();
                //排出家政单位
                List<CompanyEntity> list = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(),"");
                // Companies whose enterprise id equals the fixed constant are dropped. The rest
                // keep their database order.
                Collection<CompanyEntity> companyEntityList= ObjectUtils.checkList(list, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        CompanyEntity companyEntity= (CompanyEntity) object;
                        return !"P000000001".equals(companyEntity.getEnterpriseId());
                    }
                });
                if(companyEntityList.size()>0){
                    for (CompanyEntity companyEntity:companyEntityList) {
                        // Each call blocks this worker thread until that company's request
                        // answers. Companies are therefore fetched one after another, and the
                        // total wait is the sum of their response times.
                        childList.addAll(getBoardByIdentity(companyEntity));
                    }
                }
                return childList;
            }

            @Override
            protected void onPostExecute(List<BoardEntity> dataList) {
                super.onPostExecute(dataList);
                // The refresh state is ended first, so the pull indicator stops whether or not
                // data came back.
                listview_common.onRefreshComplete();
                // A non-empty result replaces the adapter's contents. A null or empty result only
                // switches the status view to no data.
                if(dataList!=null&&dataList.size()>0){
                    companyListAdapter.clear();
                    companyListAdapter.addData(dataList);
                    int size=companyListAdapter.getList().size();
                    if(size>0){
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }else{
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }else{
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 同步获取指定单位下的工作板列表
     */
    private List<BoardEntity> getBoardByIdentity(CompanyEntity companyEntity) {
        final List<BoardEntity> boardList=new ArrayList<>();
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        // Only the enterprise id is sent as a parameter. The headers come from the application and
        // are the same for every company's request.
        Map params = new LinkedMap();
        params.put("enterpriseId",companyEntity.getEnterpriseId());
        // The count is one: the single callback releases the waiting thread whether the response
        // was valid or not.
        final CountDownLatch latch=new CountDownLatch(1);
        // The server URL is the company's own business gateway, so each company is queried on its
        // own host.
        BoardRequestApi.getMyPartyBoardListByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return companyEntity.getBusinessDomainGateway();
            }
        }, headers, params, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse response) {
                // A null or invalid response adds nothing, so that company contributes no boards
                // instead of failing the whole load.
                if(response!=null&&response.isVaild()){
                    List<BoardEntity> list=response.getData();
                    // Tagging each board with its company lets the click handler choose between
                    // opening directly and switching identity.
                    for (BoardEntity boardEntity:list) {
                        boardEntity.setCompanyEntity(companyEntity);
                    }
                    boardList.addAll(list);
                }
                latch.countDown();
            }
        });
        try {
            // Blocks until the callback fires. An interrupt is only logged, and whatever boards
            // were collected so far, possibly none, are returned.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return boardList;
    }

    /**
     * 切换到工作板所属单位的身份后打开工作板详情
     */
    private void switchUserIdentity(final BoardEntity boardEntity) {
        // A null or blank token from the switch leaves the user on this screen with nothing
        // opened.
        UserInfoUtils.switchEnterprise(boardEntity.getCompanyEntity().getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object response) {
                String loginTokenInfo=StringUtils.nullToString(response);
                if(!StringUtils.isBlank(loginTokenInfo)){
                    Intent activityIntent = StartActivityTools.getActivityIntent(MyCenterBoardByCompanyActivity.this, "BoardDetailActivity");
                    ExtraDataUtil.getInstance().put("BoardDetailActivity","boardId",boardEntity.getBoardId());
                    // The detail screen receives the new login token, not the identity id used for
                    // the current enterprise.
                    activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    startActivity(activityIntent);
                }
            }
        });
    }
}
