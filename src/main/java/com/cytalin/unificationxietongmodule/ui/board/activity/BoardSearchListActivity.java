/*
 * Searches boards by name as the user types, and opens the detail screen for a tapped result. Each
 * non-empty change to the search box calls searchBoardList. It sends the text as "keyWord" to the
 * board search API, with an Authorization header and a server URL both taken from the inherited
 * loginTokenInfo. The response comes back through searchBoardlistSuccess, which replaces the
 * adapter contents. Clearing the box hides the list instead of sending a request. Tapping a row
 * passes the board id to BoardDetailActivity through ExtraDataUtil, not through the intent.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardSearchListAdapter;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/***
 * 搜索看板（进入）
 */
public class BoardSearchListActivity extends CommonActivity {

    private TextView tv_search_cancel;

    private ClearEditText et_search_record;//搜索控件

    private ListView listview_board_search;//列表

    /**
     * Holds the rows of the latest valid search response.
     */
    private BoardSearchListAdapter boardSearchListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.board_search_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarBackground(R.id.linear_actionbar_root, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, -1);
        initView();
        setListener();
    }

    private void initView() {
        boardSearchListAdapter = new BoardSearchListAdapter(this);
        listview_board_search.setAdapter(boardSearchListAdapter);
    }


    private void setListener() {
        //取消
        tv_search_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));
        //点击搜索结果item
        listview_board_search.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row comes from the list's own adapter, so the position maps straight to a
                // BoardEntity added in searchBoardlistSuccess.
                BoardEntity boardEntity = (BoardEntity) adapterView.getAdapter().getItem(i);
                Intent intent = new Intent();
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.setClass(BoardSearchListActivity.this, BoardDetailActivity.class);
                // The board id is stored in ExtraDataUtil under the "BoardDetailActivity" and
                // "boardId" keys, while only the login token travels in the intent.
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardEntity.getBoardId());
                startActivity(intent);
            }
        }, null));

        //搜索
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check reads the box's current text rather than charSequence. One request
                // goes out per change, so typing "abc" sends three searches: "a", "ab" and "abc".
                if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
                    listview_board_search.setVisibility(View.VISIBLE);
                    searchBoardList(et_search_record.getText().toString());//实时搜索
                } else {//搜索框清空(全部)
                    // An empty box only hides the list; the adapter keeps its old rows until the
                    // next valid response.
                    listview_board_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * txt is final because the request is built around it inside this call, and the result arrives
     * later through the listener.
     */
    private void searchBoardList(final String txt) {
        // The header map from getHeader() gets the Authorization token added. The business server
        // URL is taken from loginTokenInfo when the API calls getServerUrl.
        Map<String, String> headerparam = XietongApplication.getAppImp().getHeader();
        headerparam.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> bodyParams = new LinkedMap();
        bodyParams.put("keyWord", txt);
        BoardRequestApi.searchBoardByBoardName(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerparam, bodyParams, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse result) {
                searchBoardlistSuccess(result);
            }
        });
    }

    /***
     * 搜索
     * @param result
     */
    private void searchBoardlistSuccess(BoardListResponse result) {
        // A null result shows a failure toast. A non-null result that fails isVaild changes
        // nothing, so the previous results stay on screen.
        if (result == null) {
            ToastUtil.showToast(this, "获取数据失败");
            return;
        }
        if (result.isVaild()) {                                                                                              ///成功
            // Clearing before addData makes the list show only this response's boards instead of
            // adding them to an earlier search's rows.
            boardSearchListAdapter.clear();
            boardSearchListAdapter.addData(result.getData());
        }
    }

}
