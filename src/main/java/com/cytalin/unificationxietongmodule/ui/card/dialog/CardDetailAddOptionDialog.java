/*
 * Shows a centred menu of actions to add to a card. Most rows lead to one of three outcomes:
 * starting another screen with the login token and card id, passing a string key to
 * tipCloseAndReturn, or creating a checklist on the server directly. initView must bind the row
 * fields before setListener attaches handlers to them. Every handler first returns when the card
 * is null, so a dialog built without a card ignores all taps. The card and token given to the
 * constructor are shared by all handlers and by the network call.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 卡片操作
 */
public class CardDetailAddOptionDialog extends BaseDialog {

    /**
     * Row views for each action. No code in this class assigns them except ViewBindUtil.bindViews
     * in initView, so they are null until initView runs.
     */
    private LinearLayout linear_add_label;
    private LinearLayout linear_add_member;
    private LinearLayout linear_add_ccmember;
    private LinearLayout linear_add_workinghour;
    private LinearLayout linear_add_expire;
    private LinearLayout linear_add_plan_begin_time;
    private LinearLayout linear_add_inventory;
    private LinearLayout linear_add_pic;
    private LinearLayout linear_add_camera;
    private LinearLayout linear_add_attachment;
    private LinearLayout linear_add_child_card;

    /**
     * Card the actions apply to. It may be null, in which case every click handler returns without
     * doing anything.
     */
    private CardInfo card;
    /**
     * Login token data. It is passed on as an extra to the screens this dialog starts, and it is
     * used to derive both the Authorization header and the server address for the checklist
     * request.
     */
    private String loginTokenInfo;

    /**
     * Only stores the card and token. The row fields stay null until initView runs.
     */
    public CardDetailAddOptionDialog(Context context, CardInfo card, String loginTokenInfo) {
        super(context, R.layout.card_detail_add_option_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_bottom_in, Gravity.CENTER, false, true);
        this.card = card;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View dialogView) {
        // Binding must come before setListener, which dereferences every row field.
        ViewBindUtil.bindViews(this, dialogView);
        setListener();
    }

    private void setListener() {
        linear_add_label.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                    return;
                }
                // The label map is static and shared with AddLabelActivity. It is cleared first to
                // drop labels left from a previously opened card, and it is filled before the
                // activity starts, so it holds this card's labels at launch.
                AddLabelActivity.labelMap.clear();
                List<LabelHistory> lahistoryList = card.getTaskLabelList();
                // Keyed by label id, so two history entries with the same id leave only the later
                // one in the map.
                for(LabelHistory labelHistory:lahistoryList){
                    AddLabelActivity.labelMap.put(labelHistory.getLabelId(), labelHistory);
                }
                Intent intent = StartActivityTools.getActivityIntent(mContext, "AddLabelActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("cardId", card.getTaskId());
                mContext.startActivity(intent);
                tipClose();
            }
        }, null));

        // 添加成员
        linear_add_member.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                    return;
                }
                // Passes the key to tipCloseAndReturn. The dialog itself opens no screen and sends
                // no request for this row.
                tipCloseAndReturn("call_back_add_card_mem");
            }
        }, null));

        // 添加抄送成员
        linear_add_ccmember.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                	return;
                }
            }
        }, null));

        // 设置工时
        linear_add_workinghour.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                // Editing hours is allowed only when the modify flag is exactly the text "1". A
                // null or any other flag shows the no-permission toast and leaves the dialog open.
                if ("1".equals(card.getModifyFlag())) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "SetCardWorkingHourActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("cardId", card.getTaskId());
                    mContext.startActivity(intent);
                    tipClose();
                } else {
                    ToastUtil.showToast(mContext, "您没有权限编辑用时");
                }
            }
        }, null));

        // 设置过期时间
        linear_add_expire.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                	return;
                }
                // Expiry is not set here. Like the start/end time row, this row only closes with
                // its own key, so the receiver tells the rows apart by the string.
                tipCloseAndReturn("expire_close");
            }
        }, null));

        // 设置起止时间
        linear_add_plan_begin_time.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                	return;
                }
                tipCloseAndReturn("plan_begin_close");
            }
        }, null));

        //创建清单
        linear_add_inventory.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                	return;
                }
                // Unlike the other rows, this one sends a request. The dialog closes only when the
                // response arrives, inside the callback of createInvetory.
                createInvetory();
            }
        }, null));

        // 添加图片
        linear_add_pic.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                    return;
                }
                // The picture, camera and attachment rows work the same way and differ only in the
                // key passed to tipCloseAndReturn.
                tipCloseAndReturn("call_back_img");
            }
        }, null));

        // 拍摄
        linear_add_camera.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                    return;
                }
                tipCloseAndReturn("call_back_camera");
            }
        }, null));

        // 添加附件
        linear_add_attachment.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(card == null){
                    return;
                }
                tipCloseAndReturn("call_back_select_file");
            }
        }, null));

        // 添加子卡片
        linear_add_child_card.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(card == null){
            	    return;
                }
                // Here the dialog closes before the create screen starts. The create screen
                // receives this card's id under the parentCardId extra rather than cardId.
                tipClose();
                Intent intent = StartActivityTools.getActivityIntent(mContext, "CardCreateActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("parentCardId", card.getTaskId());
                mContext.startActivity(intent);
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams param = getWindow().getAttributes();
        // Width is three quarters of DisplayUtil.widthPixels, truncated by the int cast. A
        // 1080-pixel width gives 810, and 1366 gives 1024 (1024.5 truncated).
        param.width = (int) (DisplayUtil.widthPixels * 0.75);
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return param;
    }

    /**
     * Creates a checklist with the fixed default name on the current card. The header map from the
     * application gains an Authorization entry derived from the login token, and the body holds
     * inventoryName and taskId. The server address is resolved from the same token whenever
     * CardRequestApi asks the ConfigServer for it. Requires card to be non-null, which the
     * inventory click handler checks first.
     */
    private void createInvetory() {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map batchInvetoryMap = new LinkedMap();
        batchInvetoryMap.put("inventoryName", "新清单");
        batchInvetoryMap.put("taskId", card.getTaskId());
        JSONObject batchInvetoryJson = new JSONObject(batchInvetoryMap);
        CardRequestApi.createInvetoryInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, batchInvetoryJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A valid response posts an update_cardinfo event on the default EventBus for
                // subscribers to act on, and an invalid one shows the server message. The dialog
                // closes in both cases. It also closes on a null response, without any message.
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        // The cast requires the dialog to have been created with an Activity
                        // context. Any other Context type makes this line throw
                        // ClassCastException.
                        ToastUtil.showToast((Activity) mContext, response.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }
}
