/*
 * Bottom dialog with a JS-bridge web view that loads a task action's H5 page. The URL is built
 * from the action's base URL, its task id and the URL-encoded Authorization header value, joined
 * as path segments. The page closes the dialog by calling the "back" bridge handler with JSON.
 * That JSON is parsed into BridgeDataEntity and returned through tipCloseAndReturn. tipClose also
 * unregisters the handler.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewForScrollView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.TaskActionEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

public class CardApplyWebViewDialog extends BaseDialog {
    private BridgeWebViewForScrollView apply_card_info;
    private CardInfo card;
    private TaskActionEntity actionEntity;
    private int mHeight;

    public CardApplyWebViewDialog(Context context, int height, CardInfo card, TaskActionEntity actionEntity) {
        super(context, R.layout.apply_card_layout,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.BOTTOM, false, true);
        this.mHeight = height;
        this.card = card;
        this.actionEntity = actionEntity;
    }


    @Override
    public void initView(View view) {
        apply_card_info = (BridgeWebViewForScrollView) view.findViewById(R.id.apply_card_info);
        apply_card_info.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The handler is registered before setData loads the page, so "back" already exists when
        // page scripts first run.
        setListener();
        setData();
    }

    private void setData() {
        // For example, a base of ".../apply" and task id 42 give ".../apply/42/" followed by the
        // encoded token. Uri.encode escapes characters such as "/" and spaces, so the token stays
        // one path segment.
        apply_card_info.loadUrl(actionEntity.getActionH5Url() + "/" + actionEntity.getTaskId() + "/" + Uri.encode(XietongApplication
                .getAppImp().getHeader().get("Authorization")));
    }

    private void setListener() {
        apply_card_info.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The bridge data must be JSON that Gson can map to BridgeDataEntity; the parsed
                // entity is what the caller receives.
                BridgeDataEntity entity = new Gson().fromJson(data, BridgeDataEntity.class);
                tipCloseAndReturn(entity);
            }
        });
    }


    @Override
    public void tipClose() {
        super.tipClose();
        // Unregistering on close means later "back" calls from this web view no longer reach this
        // dialog.
        apply_card_info.unregisterHandler("back");
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
