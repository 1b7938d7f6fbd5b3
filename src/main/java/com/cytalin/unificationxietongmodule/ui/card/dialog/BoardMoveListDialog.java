/*
 * Lets the user pick another list on the same board, then moves every card from the given list
 * into it. initView attaches the adapter and loads the board's lists using the item's boardId, and
 * the item's own list is marked as current. Tapping a row sends a move request from the item's
 * listId to the tapped list's id. A valid response posts "update_card_list" and closes the dialog.
 * An invalid response shows the server message and keeps the dialog open, and a null response just
 * closes it.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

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
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.MoveListItemListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 看板下的列表，移动过去
 *
 */
public class BoardMoveListDialog extends BaseDialog {
    private ListView listview;

    private ImageView iv_back;
    private MoveListItemListAdapter moveListItemListAdapter;
    /**
     * This is the list the cards move out of: its boardId picks which lists are shown, and its
     * listId is both the original list and the row highlighted as current.
     */
    private ListItemEntity item;

    public BoardMoveListDialog(Context context, ListItemEntity item) {
        super(context, R.layout.dialog_board_move_list,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER, false, true);
        this.item = item;
    }

    @Override
    public void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        moveListItemListAdapter = new MoveListItemListAdapter(mContext);
        listview.setAdapter(moveListItemListAdapter);
        // The adapter is attached and the listeners are set before getMoveList starts, so the
        // asynchronous result always has an adapter to fill.
        setListener();
        getMoveList();
    }

    private void setListener() {
        iv_back.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes with a null result, so the caller can tell that no move was made.
                tipCloseAndReturn(null);
            }
        }, null));

        listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This local item is the tapped destination and hides the field; moveCardRequest
                // still reads the field to get the original list id.
                ListItemEntity item = (ListItemEntity) adapterView.getAdapter().getItem(i);
                if (item != null) {
                    moveCardRequest(item.getListId());
                }
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog is 75% of the screen width and 50% of its height. For example, 1080 by 1920
        // gives 810 by 960.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = (int) (DisplayUtil.heightPixels * 0.5);
        return params;
    }

    private void moveCardRequest(String targetId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("targetListId", targetId);
        params.put("originalListId", item.getListId());
        // This request sends its parameters as a JSON body, while getMoveList passes its map
        // directly.
        JSONObject jsonObject = new JSONObject(params);
        BoardRequestApi.moveAllCardToOtherList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // A null response closes quietly. A response that fails isVaild shows its message
                // and leaves the dialog open, so the user can pick again.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        ToastUtil.showToast(mContext, baseResponse.getMessage());
                    }
                } else {
                    tipClose();
                }
            }
        });
    }

    private void getMoveList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("boardId", item.getBoardId());
        BoardRequestApi.getBoardListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<ListItemResponse>() {
            @Override
            public void requestCallBack(ListItemResponse listItemResponse) {
                ondialogSuccess(listItemResponse);
            }
        });
    }

    private void ondialogSuccess(ListItemResponse listItemResponse) {
        // A null or invalid response leaves the current rows as they are.
        if (listItemResponse != null && listItemResponse.isVaild()) {
            // The rows are cleared before adding, so loading again replaces the list instead of
            // appending duplicates.
            moveListItemListAdapter.clear();
            List<ListItemEntity> data = listItemResponse.getData();
            moveListItemListAdapter.addData(data);
            // The row whose id equals the source list's id is marked as the current one.
            moveListItemListAdapter.setCurrentSelected(item.getListId());
        }
    }
}
