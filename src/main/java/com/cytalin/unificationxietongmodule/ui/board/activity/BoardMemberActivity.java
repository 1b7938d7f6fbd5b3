/*
 * Shows the members of one board in a grid, loaded from the board service using the board id and
 * member type passed in the launching intent. onCreate binds the grid to an adapter, starts the
 * first load and registers with EventBus. The response callback refills the adapter and puts the
 * member count in the title. Tapping a member opens a detail screen. An "update_board_mems_list"
 * event reloads the list until onDestroy unregisters.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.board.response.BoardMemberResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMemberAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 看板成员
 */
public class BoardMemberActivity extends CommonActivity {
    private String boardId;
    /**
     * Caller's member type, read from the intent; given both to the adapter and to the detail
     * screen as "curMemberType".
     */
    private String memberType;
    private BoardMemberAdapter adapter;

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_icon) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boardmember);
        setLightStatusBar(R.id.view_actionbar_status);
        boardId = getIntent().getStringExtra("boardId");
        memberType = getIntent().getStringExtra("memberType");
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, onclickListener);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new BoardMemberAdapter(this,memberType);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entity comes from the grid's own adapter by position.
                BoardMemberEntity mem = (BoardMemberEntity) parent.getAdapter().getItem(position);
                Intent it = StartActivityTools.getActivityIntent(BoardMemberActivity.this, "BoardMemberDetailActivity");
                // loginTokenInfo is the inherited login state that also picks the server URL and
                // Authorization header for the list request.
                it.putExtra("loginTokenInfo", loginTokenInfo);
                it.putExtra("member", mem);
                it.putExtra("curMemberType",memberType);
                startActivity(it);
            }
        }, null));
        getBoardMemberList();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取成员列表
     */
    public void getBoardMemberList() {
        // Each request rebuilds the Authorization header and resolves the base URL through
        // ConfigServer, so both follow the current loginTokenInfo.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The only parameter is the board id from the intent.
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);
        BoardRequestApi.getMemberListByBoard(new ConfigServer() {
                                                 @Override
                                                 public String getServerUrl() {
                                                     return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                                                 }
                                             }

                , header, param, new RequestListener<BoardMemberResponse>() {
                    @Override
                    public void requestCallBack(BoardMemberResponse response) {
                        getMembersSuccess(response);
                    }
                });
    }

    private void getMembersSuccess(BoardMemberResponse response) {
        // A null or invalid response leaves the grid and title as they were.
        if (response != null && response.isVaild()) {
            List<BoardMemberEntity> mems = response.getData();
            // The title shows the size of the returned list, for example 3 members gives
            // "看板成员(3)".
            setActionBarTitle("看板成员(" + mems.size() + ")",R.id.title);
            // Clearing before adding makes a reload replace the grid's contents instead of
            // appending duplicates.
            adapter.clear();
            adapter.addData(mems);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread; event types other than the member-list update are
     * ignored.
     */
    public void onEventMainThread(EventBusObject eventObj) {
        if ("update_board_mems_list".equals(eventObj.getType())) {
            getBoardMemberList();
        }
    }
}
