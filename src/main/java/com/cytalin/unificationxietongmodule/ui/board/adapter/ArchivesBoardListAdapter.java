/*
 * Lists archived boards; each row shows the board's name, an avatar and a control that cancels the
 * archiving. Tapping the control calls cancelBoardArchive, which posts the board id to the
 * business server resolved from loginTokenInfo, using that token for authorization. On a valid
 * reply the matching row is removed from the adapter. Otherwise the server's message, or a fixed
 * failure text when there is no reply, is shown as a toast. The loginTokenInfo passed to the
 * constructor is kept and used for every such request.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ArchivesBoardListAdapter extends MyBaseAdapter<BoardEntity> {
    private String loginTokenInfo;

    public ArchivesBoardListAdapter(Context mContext, String loginTokenInfo) {
        super(mContext);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup paramViewGroup) {
        // Declared final so the click listener below captures the board bound to this row at bind
        // time.
        final BoardEntity board = getItem(position);

        // A recycled row is reused as is; the layout is inflated only when no view is passed in.
        if (view == null) {
            view = mInflater.inflate(R.layout.unification_xietong_module_archivesboardlist_item, null);
        }
        TextView tv_board_name = (TextView) ViewHolder.get(view, R.id.tv_board_name);
        final TextView tv_board_archives = (TextView) ViewHolder.get(view, R.id.tv_board_archives);
        RoundImageView iv_board_avator = (RoundImageView) ViewHolder.get(view, R.id.iv_board_avator);

        tv_board_name.setText(board.getBoardName());
        ImageLoader.getInstance().displayImage("", iv_board_avator, XietongApplication.boardImgDisplayImgOption);

        // A fresh listener is set on every bind and replaces the one from the row's previous
        // board, so a recycled row acts only on the board it currently shows.
        tv_board_archives.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row to remove is looked up again by board id when the reply comes back,
                // since other rows may have been deleted meanwhile.
                cancelBoardArchive(board.getBoardId(), position);
            }
        }, null));
        return view;
    }



    /***
     * 取消归档
     * @param boardId
     * @param position
     */
    private void cancelBoardArchive(String boardId, final int position) {
        Map<String, String> heads = XietongApplication.getAppImp().getHeader();
        heads.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("boardId", boardId);
        // The server address is supplied through a ConfigServer callback and is derived from the
        // token info stored by the constructor.
        BoardRequestApi.cancelBoardArchived(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, heads, params, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                // Three outcomes: a valid reply removes the row, an invalid reply shows the
                // server's message, and a null reply shows a fixed failure text.
                if (response != null) {
                    if (response.isVaild()) {
                        // A linear scan that stops at the first row whose id matches. With rows A,
                        // B, C and B tapped, if A was removed before the reply arrived, B is found
                        // and deleted at index 0 rather than its old index 1. If no row matches
                        // any more, nothing is deleted.
                        for (int i = 0; i < getCount(); i++) {
                            if (TextUtils.equals(boardId, getItem(i).getBoardId())) {
                                delete(i);
                                break;
                            }
                        }
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(mContext, "取消归档失败");
                }
            }
        });

    }


}
