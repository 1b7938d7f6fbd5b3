/*
 * Lists the logged-in user's archived boards in a pull-to-refresh list backed by
 * ArchivesBoardListAdapter, with a NetStatusView showing how the load went. The list loads once in
 * onCreate and again on each pull-down or reload tap, always through getBoardArchiveList. Each
 * response replaces the adapter's whole content. The status view's state depends on whether the
 * response exists, is valid and has rows.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.ArchivesBoardListAdapter;

import java.util.Map;

public class ArchivesBoardListActivity extends CommonActivity {
    
    private NetStatusView net_status_view;
    private PullToRefreshListView listview_boardselectteamlist;
    private ArchivesBoardListAdapter archivesBoardListAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archivesboard_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        getBoardArchiveList();
    }
    
    private void initView() {
        setActionBarTitle("归档工作板列表", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview_boardselectteamlist = (PullToRefreshListView) findViewById(R.id.listview_boardtypelist);
        // PULL_FROM_START allows only pull-down refresh, so there is no load-more from the bottom,
        // and each request asks for the full list without paging.
        listview_boardselectteamlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        archivesBoardListAdapter = new ArchivesBoardListAdapter(this, loginTokenInfo);
        listview_boardselectteamlist.setAdapter(archivesBoardListAdapter);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArchivesBoardListActivity.this.finish();
            }
        });
        listview_boardselectteamlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getBoardArchiveList();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getBoardArchiveList();
            }
        });
    }
    
    
    private void getBoardArchiveList() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        // Overwrites the Authorization value that getHeader read with an empty key, using the
        // token from this activity's loginTokenInfo instead.
        headers.put("Authorization",
                XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The server URL is read from loginTokenInfo inside getServerUrl, so it is resolved when
        // the request asks for it rather than when this method runs.
        BoardRequestApi.getArchivedBoardList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse boardSelectTeamSuccessResponse) {
                boardselectteamSuccess(boardSelectTeamSuccessResponse);
            }
        });
    }
    
    private void boardselectteamSuccess(BoardListResponse boardSelectTeamSuccessResponse) {
        // The refresh indicator is ended first, on every outcome, so a failed or null response
        // still stops the pull-down spinner.
        listview_boardselectteamlist.onRefreshComplete();
        // Clearing before the checks means a null or invalid response leaves an empty list rather
        // than the boards from the previous load.
        archivesBoardListAdapter.clear();
        if (boardSelectTeamSuccessResponse != null) {
            if (boardSelectTeamSuccessResponse.isVaild()) {
                archivesBoardListAdapter.addData(boardSelectTeamSuccessResponse.getData());
                // The count is read after addData. For example, a valid response with an empty
                // data list gives 0, which shows NET_SUCCESS_NO_DATA.
                if (archivesBoardListAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }
}
