/*
 * A small popup, anchored to one announcement, that offers a single delete entry. The constructor
 * stores the announcement and then wires the click handler. The handler puts the announcement's
 * key id under "annoId" into the map returned by getParams. setLayoutParam sizes the popup and
 * sets its touch and background behaviour.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unificationapilibrary.board.entity.BoardAnn;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

public class BoardAnnDelPop extends BasePopWindow {

    private BoardAnn ann;
    private TextView tv_board_ann_del;

    public BoardAnnDelPop(Context context, BoardAnn ann) {
        super(context, R.layout.unification_xietong_module_board_ann_del_layout);
        // tv_board_ann_del is assigned only in initView, so setListener has to run after that
        // binding has happened, here after super returns.
        this.ann = ann;
        setListener();
    }

    @Override
    public void initView(View view) {
        tv_board_ann_del = (TextView) view.findViewById(R.id.tv_board_ann_del);
    }

    private void setListener() {
        // The click goes through ClickProxy with a 1000L argument rather than straight to
        // delBoardAnn.
        tv_board_ann_del.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delBoardAnn();
            }
        }, null));
    }

    private void delBoardAnn(){
        Map<String,String> parms = XietongApplication.getAppImp().getParams();
        parms.put("annoId",ann.getKeyId());
    }

    @Override
    public void setLayoutParam() {
        // The width comes from a dp dimension resource, so the popup keeps the same physical size
        // across screen densities.
        setWidth(mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_160DP));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // On Android a PopupWindow needs a background drawable to be dismissed reliably by outside
        // touches, so a transparent one is set.
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
