/*
 * Lists the four card statuses in a full-width bottom dialog, marks the card's current one, and
 * sends a status change to the server when a row is tapped. initView wires the adapter, fills it
 * through setData and then attaches listeners. Each row's type number, 1 to 4, is the same code
 * the matching request sends as taskStatus, and all four requests share the token-derived header
 * and server address. The dialog closes with a success key only after the server accepts the
 * change; failures leave it open with a toast.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailCardStatusAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CardDetailCardStatusDialog extends BaseDialog {
    private ListView listview_option;
    private LinearLayout linear_listview;
    private CardDetailCardStatusAdapter cardDetailCardOptionListAdapter;
    /**
     * Must be non-null by the time initView runs, since setData and the item handler read it
     * without a check.
     */
    private CardInfo card;
    private String loginTokenInfo;

    public CardDetailCardStatusDialog(Context context, CardInfo card, String loginTokenInfo) {
        super(context, R.layout.card_detail_card_status_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.card = card;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View dialogView) {
        linear_listview = (LinearLayout) dialogView.findViewById(R.id.linear_listview);
        listview_option = (ListView) dialogView.findViewById(R.id.listview_option);
        //设置适配器
        cardDetailCardOptionListAdapter = new CardDetailCardStatusAdapter(mContext);
        listview_option.setAdapter(cardDetailCardOptionListAdapter);
        // setData runs after setAdapter, so the rows go into the adapter the list already shows.
        setData();
        setListener();
    }

    private void setData() {
        List<FunctionItem> optionList = new ArrayList<FunctionItem>();

        // Type numbers 1 to 4 match the taskStatus codes sent by cardtodo, carddoing, cardend and
        // cardSuspend. The same number both identifies the row and is the value written to the
        // server.
        optionList.add(new FunctionItem(R.drawable.unification_xietong_module_card_detail_cardstatus_daiban, "待办", 1));
        optionList.add(new FunctionItem(R.drawable.unification_xietong_module_card_detail_cardstatus_doing, "进行中", 2));
        optionList.add(new FunctionItem(R.drawable.unification_xietong_module_card_detail_cardstatus_complete, "已完成", 3));
        optionList.add(new FunctionItem(R.drawable.unification_xietong_module_card_detail_cardstatus_hang, "挂起", 4));
        // The status is read only here, when the view is set up. The status text must be a whole
        // number, because Integer.parseInt throws on anything else. An empty or null status skips
        // setCardStatus entirely.
        String taskStatus = card.getTaskStatus();
        if (!StringUtils.isEmpty(taskStatus)) {
            cardDetailCardOptionListAdapter.setCardStatus(Integer.parseInt(taskStatus));
        }
        // Clearing before addData keeps the list at exactly the four rows even if setData runs
        // again.
        cardDetailCardOptionListAdapter.clear();
        cardDetailCardOptionListAdapter.addData(optionList);
    }

    private void setListener() {

        // Tapping the container around the list closes the dialog with no status change.
        linear_listview.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        // Tapping a row dispatches on its type. For example, the row typed 3 calls cardend, which
        // sends taskStatus "3" for this card. The dialog stays open while the request runs, and
        // onupdate decides whether it closes. A type outside 1 to 4 does nothing.
        listview_option.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FunctionItem item = (FunctionItem) parent.getAdapter().getItem(position);
                if (item.getType() == 1) {
                    cardtodo(card.getTaskId());
                } else if (item.getType() == 2) {
                    carddoing(card.getTaskId());
                } else if (item.getType() == 3) {
                    cardend(card.getTaskId());
                } else if (item.getType() == 4) {
                    cardSuspend(card.getTaskId());
                }
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams param = getWindow().getAttributes();
        // Takes the full DisplayUtil.widthPixels and only as much height as the content needs.
        param.width = DisplayUtil.widthPixels;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return param;
    }

    //修改卡片状态待办
    private void cardtodo(String TaskId) {
        // The header map from the application gains an Authorization value derived from the login
        // token. The body carries the card id and the fixed status code "1". The server address is
        // read from the token when CardRequestApi asks the ConfigServer for it.
        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();
        headMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map map = new LinkedMap();
        map.put("taskId", TaskId);
        map.put("taskStatus", "1");
        JSONObject todoJson = new JSONObject(map);
        CardRequestApi.updateCardStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headMap, todoJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onupdate(response);
            }
        });
    }

    //修改卡片状态进行中
    private void carddoing(String TaskId) {
        // Same request as cardtodo, with status code "2".
        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();
        headMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map map = new LinkedMap();
        map.put("taskId", TaskId);
        map.put("taskStatus", "2");
        JSONObject doingJson = new JSONObject(map);
        CardRequestApi.updateCardStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headMap, doingJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onupdate(response);
            }
        });

    }

    //修改卡片状态已完成
    private void cardend(String TaskId) {
        // Same request as cardtodo, with status code "3".
        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();
        headMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map map = new LinkedMap();
        map.put("taskId", TaskId);
        map.put("taskStatus", "3");
        JSONObject endJson = new JSONObject(map);
        CardRequestApi.updateCardStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headMap, endJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onupdate(response);
            }
        });

    }

    //修改卡片状态挂起
    private void cardSuspend(String TaskId) {
        // Same request as cardtodo, with status code "4".
        Map<String, String> headMap = XietongApplication.getAppImp().getHeader();
        headMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map map = new LinkedMap();
        map.put("taskId", TaskId);
        map.put("taskStatus", "4");
        JSONObject suspendjson = new JSONObject(map);
        CardRequestApi.updateCardStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headMap, suspendjson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onupdate(response);
            }
        });

    }


    /**
     * Shared result handler for all four status requests. A valid response closes the dialog with
     * the success_update_cardinfo key. An invalid one shows the server's message, and a null
     * response shows a generic failure toast. In both failure cases the dialog stays open, so
     * another status can be picked.
     */
    private void onupdate(BaseResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                tipCloseAndReturn("success_update_cardinfo");
            } else {
                ToastUtil.showToast(mContext, response.getMessage());
            }
        } else {
            ToastUtil.showToast(mContext, "请求失败");
        }

    }


}
