/*
 * Shows the boards the current user has used most recently, refreshable by pulling down, and opens
 * a board's detail screen when a row is tapped. The first load in onCreate and each
 * pull-to-refresh both go through getboardlist. getboardlist sends the request to the business
 * server resolved from loginTokenInfo and uses its token as the Authorization header.
 * boardlistSuccess then ends the refresh animation, replaces the adapter contents and shows or
 * hides the empty-state image. The tapped board's id reaches the detail screen through
 * ExtraDataUtil under the "BoardDetailActivity" key, not as an intent extra.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.UseBoardListAdapter;

import java.util.Map;

public class UseBoardListActivity extends CommonActivity {

    private UseBoardListAdapter useBoardListAdapter;
    private PullToRefreshListView list_board_use;
    private ImageView used_board_list_no_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.useboardlist_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();

        // Initial load; later loads come only from the pull-to-refresh listener set in initView.
        getboardlist();
    }


    private void initView() {
        setActionBarTitle("最近使用工作板", R.id.title);

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // PULL_FROM_START means only pulling down at the top of the list triggers onRefresh and so
        // a reload.
        list_board_use.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        useBoardListAdapter = new UseBoardListAdapter(this);
        list_board_use.setAdapter(useBoardListAdapter);
        list_board_use.setOnItemClickListener(
                new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // The detail activity is resolved by name through StartActivityTools. The
                        // token info travels as an intent extra, while the board id is stored in
                        // ExtraDataUtil, so that put must happen before startActivity for the
                        // detail screen to find it.
                        Intent intent = StartActivityTools.getActivityIntent(UseBoardListActivity.this,
                                "BoardDetailActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        BoardEntity boardEntity = (BoardEntity) parent.getAdapter().getItem(position);
                        ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardEntity.getBoardId());
                        startActivity(intent);
                    }
                }, null));
        list_board_use.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getboardlist();
            }
        });

    }


    private void getboardlist() {
        Map<String, String> heads = XietongApplication.getAppImp().getHeader();
        heads.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The server address is supplied through a ConfigServer callback, so it is computed from
        // loginTokenInfo when the request asks for it rather than fixed here.
        BoardRequestApi.getLastestBoardList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, heads, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse response) {
                boardlistSuccess(response);
            }
        });
    }

    private void boardlistSuccess(BoardListResponse response) {
        // Called first on every reply, including a null one, so the pull indicator always stops
        // whether or not loading succeeded.
        list_board_use.onRefreshComplete();
        // Clearing before the response is checked means a failed reply empties the list instead of
        // keeping the old rows. A null reply also shows a toast; an invalid one shows nothing.
        useBoardListAdapter.clear();
        if (response == null) {
            ToastUtil.showToast(this, "获取数据失败");
        } else {
            if (response.isVaild()) {
                useBoardListAdapter.addData(response.getData());
            }
        }

        // The empty-state image follows the final row count, so it appears after a null or invalid
        // reply as well as after a valid reply with no boards.
        if (useBoardListAdapter.getCount() == 0) {
            used_board_list_no_data.setVisibility(View.VISIBLE);
        } else {
            used_board_list_no_data.setVisibility(View.GONE);
        }
    }

}
