/*
 * A centred dialog that renames an existing board list. It reuses the add-card-description layout,
 * retitles it, and pre-fills the field with the current name. Confirming sends the new name with
 * the list id as JSON and, on a valid response, returns the new name to the caller as the dialog
 * closes.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class EditListTitleDialog extends BaseDialog {
    private EditText edit_create_card_name;
    private TextView tv_create_card;
    private TextView tv_cancel;
    private ListItemEntity listItemEntity;

    public EditListTitleDialog(Context context, ListItemEntity listItemEntity) {
        // The layout belongs to the card-description dialog; only its title is changed in
        // initView, so the field ids must match that layout.
        super(context, R.layout.add_card_desc_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.listItemEntity = listItemEntity;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        TextView tv_ui_title = (TextView) view.findViewById(R.id.tv_ui_title);
        // The title must be set after inflation, because the shared layout carries its own title
        // text.
        tv_ui_title.setText("修改列表");
        setListener();
    }

    private void setListener() {
        edit_create_card_name.setText(listItemEntity.getListName());
        // The cursor is put at the end of the pre-filled name, so typing appends to it rather than
        // inserting at the start.
        edit_create_card_name.setSelection(edit_create_card_name.getText().length());
        XietongApplication.getAppImp().showSoftKeyboard(edit_create_card_name);
        tv_create_card.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateListName();
            }
        }, null));
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));
    }

    private void updateListName() {
        Map<String, String> params = XietongApplication.getAppImp().getHeader();
        final String name = edit_create_card_name.getText().toString();
        // This check uses StringUtils.isEmpty, while CreateListDialog uses isBlank for the same
        // kind of input.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入列表名字");
            return;
        }
        // The body keys are newListName and listId, built in a LinkedMap and then turned into
        // JSON.
        Map postParams = new LinkedMap();
        postParams.put("newListName", name);
        postParams.put("listId", listItemEntity.getListId());
        JSONObject jsonObject = new JSONObject(postParams);
        BoardRequestApi.updateListNameInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, params, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // The caller receives the name that was sent, not data read from the
                        // response. A null response does nothing and leaves the dialog open.
                        tipCloseAndReturn(name);
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // As in CreateListDialog, the width is 80% of the screen; for example, 720 px gives 576
        // px.
        lp.width = (int) (DisplayUtil.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
