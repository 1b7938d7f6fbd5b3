/*
 * A centred menu of actions for one board list. initView binds the views, then shows or hides rows
 * by list type, then attaches the click handlers. The move actions hide this dialog while a child
 * dialog is open and show it again from the child's callback. The archive-cards and delete actions
 * send authorised requests to a business URL derived from loginTokenInfo. On success they post an
 * "update_card_list" EventBus event so other screens reload, then close.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.BoardMoveListDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class BoardDetailDialog extends BaseDialog {
    /**
     * These views are filled by ViewBindUtil.bindViews in initView; until then they are null.
     */
    private LinearLayout linear_board_opt_movelist;
    private LinearLayout linear_board_opt_copylist;
    private LinearLayout linear_board_opt_archivelist;
    private LinearLayout linear_board_opt_dellist;
    private TextView tv_title;
    private TextView tv_move_list;
    private TextView tv_copy;
    private TextView tv_archive;
    private TextView tv_move_card;
    private TextView tv_archive_card;
    private TextView tv_delete;
    private ListItemEntity listItemEntity;
    /**
     * Used for two things: the Authorization header through getLoginTokenInfoToken, and the server
     * address through getLoginTokenInfoBusinessUrl.
     */
    private String loginTokenInfo;

    public BoardDetailDialog(Context context, ListItemEntity listItemEntity,String loginTokenInfo) {
        super(context, R.layout.dialog_boarddetail, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.listItemEntity = listItemEntity;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View view) {
        // Binding must come first because setData and setListener both dereference the bound view
        // fields.
        ViewBindUtil.bindViews(this, view);
        setData();
        setListener();
    }

    private void setData() {
        tv_title.setText(listItemEntity.getListName());
        // Only a list whose type is exactly "4000" shows the move-list and delete-list rows. Any
        // other value, including null, hides both rows.
        if ("4000".equals(listItemEntity.getListType())) {
            linear_board_opt_movelist.setVisibility(View.VISIBLE);
            linear_board_opt_dellist.setVisibility(View.VISIBLE);
        } else {
            linear_board_opt_movelist.setVisibility(View.GONE);
            linear_board_opt_dellist.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        tv_move_list.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is hidden, not closed, so the child's callback can bring the same
                // instance back with tipShow.
                tipHide();
                new ListMoveSelectBoardListDialog(mContext, listItemEntity).tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        tipShow();
                    }
                });
            }
        }, null));
        tv_move_card.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipHide();
                new BoardMoveListDialog(mContext, listItemEntity).tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        tipShow();
                    }
                });

            }
        }, null));
        tv_copy.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyList();
            }
        }, null));
        tv_archive.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archiveList();
            }
        }, null));
        tv_archive_card.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archiveAllCardList();
            }
        }, null));
        tv_delete.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is not immediate: listDelete runs only from this HintDialog's callback.
                new HintDialog(mContext, "是否删除当前列表", true).tipShow(new TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        listDelete();
                    }
                });
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 75% of the screen, truncated to an int; for example, 1080 px gives 810 px.
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    //拷贝列表
    private void copyList() {
        // This only adds listId to the map from getParams.
        Map<String, String> params = XietongApplication.getAppImp().getParams();
        params.put("listId", listItemEntity.getListId());
    }

    //归档列表
    private void archiveList() {

    }

    //归档列表内所有卡片
    private void archiveAllCardList() {
        Map<String, String> headParams = XietongApplication.getAppImp().getHeader();
        // The getHeader map gets the Authorization token that loginTokenInfo resolves to.
        headParams.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The request body is a LinkedMap holding only listId.
        Map params = new LinkedMap();
        params.put("listId", listItemEntity.getListId());
        BoardRequestApi.archiveListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headParams, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A valid response posts the refresh event and closes the dialog. An invalid one
                // shows the server message and leaves the dialog open. A null response closes the
                // dialog without posting an event.
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                } else {
                    tipClose();
                }
            }
        });
    }

    //删除列表
    private void listDelete() {
        // Follows the same header, body and callback pattern as archiveAllCardList but calls
        // deleteListInBoard, so success also posts "update_card_list" and closes.
        Map<String, String> headParams = XietongApplication.getAppImp().getHeader();
        headParams.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map params = new LinkedMap();
        params.put("listId", listItemEntity.getListId());
        BoardRequestApi.deleteListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headParams, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        tipClose();
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                } else {
                    tipClose();
                }
            }
        });
    }
}
