/*
 * Shows a dialog listing boards so the list held in item can be moved to one of them. initView
 * binds the views, attaches the adapter and listeners, then starts getMoveList, which chains two
 * board requests and fills the adapter once both have answered. Tapping a board row calls
 * moveCardRequest with that board's id. The dialog closes after a valid move or an empty response,
 * and stays open with a toast when the server rejects the move.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.MoveListSelectBoardListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 移动列表 选择工作板
 *
 */

public class ListMoveSelectBoardListDialog extends BaseDialog {


    private ListView listview_boardlist;
    // 返回
    private ImageView iv_back;
    private MoveListSelectBoardListAdapter moveListSelectBoardListAdapter;

    /**
     * The list being moved; only its listId is read, when the move request is built.
     */
    private ListItemEntity item;

    public ListMoveSelectBoardListDialog(Context context, ListItemEntity item) {
        super(context, R.layout.movelistselectboard, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, false, true);
        this.item = item;
    }

    @Override
    public void initView(View view) {

        // Must run before the adapter and listeners are set, because listview_boardlist and
        // iv_back are used right after and are not assigned anywhere else in this class.
        ViewBindUtil.bindViews(this, view);

        moveListSelectBoardListAdapter = new MoveListSelectBoardListAdapter(mContext);
        listview_boardlist.setAdapter(moveListSelectBoardListAdapter);

        setListener();
        // Started last so that the adapter already exists when the nested callbacks call addData.
        getMoveList();

    }

    private void setListener() {

        iv_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with null hands back no selection; a move is made only through an item
                // click.
                tipCloseAndReturn(null);
            }
        }, null));

        listview_boardlist.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows come from the adapter as BoardEntity, including the title rows that
                // getMoveList inserts before each group.
                BoardEntity boardEntity = (BoardEntity) parent.getAdapter().getItem(position);
                if (boardEntity != null) {

                    moveCardRequest(boardEntity.getBoardId());

                }

            }
        }, null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sizes the dialog from the screen size: on a 1080 by 1920 screen it is 810 wide and 960
        // high.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = (int) (DisplayUtil.heightPixels * 0.5);
        return params;
    }

    private void moveCardRequest(String selectBoardId) {

        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so listId comes before boardId in the JSON body.
        Map<String, String> param = new LinkedMap();
        param.put("listId", item.getListId());
        param.put("boardId", selectBoardId);

        JSONObject paramJson = new JSONObject(param);
        BoardRequestApi.moveListToOtherBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headMap, paramJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {

                if (response != null) {

                    // Only a valid response posts the refresh event, so card lists update only
                    // after the server has accepted the move.
                    if (response.isVaild()) {

                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();

                    } else {
                        // On a rejected move the dialog stays open, so another board can be
                        // chosen.
                        ToastUtil.showToast(mContext, response.getMessage());
                    }

                } else {
                    // A null response closes the dialog without posting the refresh event.
                    tipClose();
                }

            }
        });

    }

    /**
     * 获取移动列表
     */
    private void getMoveList() {

        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();

        BoardRequestApi.getMyPartyBoardList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headMap, new RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse response) {

                // One list is shared by both callbacks; the second request appends to it, so the
                // display order is the joined boards first and then the created boards.
                List<BoardEntity> data = new ArrayList<BoardEntity>();

                if (response != null && response.isVaild()) {

                    // A board that has only a name acts as the group title row, and is added only
                    // when its group's request succeeded.
                    BoardEntity boardEntity = new BoardEntity();
                    boardEntity.setBoardName("参与的工作板");
                    data.add(boardEntity);
                    data.addAll(response.getData());

                }

                // Sent from inside the first callback, whether that request succeeded or not, so
                // the two requests always run one after the other.
                BoardRequestApi.getMyCreateBoardList(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                    }
                }, headMap, new RequestListener<BoardListResponse>() {
                    @Override
                    public void requestCallBack(BoardListResponse createResponse) {

                        if (createResponse != null && createResponse.isVaild()) {

                            BoardEntity boardEntity = new BoardEntity();
                            boardEntity.setBoardName("我的工作板");
                            data.add(boardEntity);
                            data.addAll(createResponse.getData());

                        }

                        // The adapter is filled only once, after both requests have answered; if
                        // both fail, an empty list is passed.
                        moveListSelectBoardListAdapter.addData(data);

                    }
                });


            }
        });

    }


}
