/*
 * Bottom-sheet menu of actions on one task card: delete, archive or unarchive, follow or unfollow,
 * share to WeChat, and cancel. initView binds the views, then setData adjusts labels and row
 * visibility from the card's flags, then setListener wires the click handlers, which test the same
 * flags to pick a request. Each server action sends an Authorization value and a task id to a
 * business URL, both derived from loginTokenInfo, through CardRequestApi. On a valid response it
 * posts string EventBus events so other screens refresh or close; on an invalid one it shows the
 * server message. Every request callback, including one with a null response, closes the sheet.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CardOptionDialog extends BaseDialog {

    private TextView tv_deletecard;
    private TextView tv_archive;
    private TextView tv_cancel;
    private TextView tv_focus;
    private LinearLayout linear_focus;
    private LinearLayout linear_archive;
    private LinearLayout linear_share_towx;
    /**
     * Task the menu acts on; it may be null, in which case setData and each card-action handler
     * return without doing anything.
     */
    private CardInfo card;

    /**
     * Opaque login token info that is passed to getLoginTokenInfoToken for the Authorization
     * header and to getLoginTokenInfoBusinessUrl for the server and share URLs.
     */
    private String loginTokenInfo;

    public CardOptionDialog(Context context, CardInfo card, String loginTokenInfo) {
        super(context, R.layout.card_option_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.card = card;
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Makes the labels match what a tap will send, because the archive and focus handlers branch
     * on the same getFiledFlag and getConcernedFlag values. A null flag fails the "1".equals test,
     * so it counts as not archived or not followed. For example, filed "1" with type "02" hides
     * both the focus and archive rows, leaving delete, share and cancel.
     */
    private void setData() {
        if (card == null) {
            return;
        }
        // An archived card gets the unarchive label, and its follow row is hidden so only
        // non-archived cards can be followed or unfollowed here.
        if ("1".equals(card.getFiledFlag())) {
            tv_archive.setText("取消归档");
            linear_focus.setVisibility(View.GONE);
        } else {
            tv_focus.setVisibility(View.VISIBLE);
            tv_archive.setText("归档任务");
            if ("1".equals(card.getConcernedFlag())) {
                tv_focus.setText("取消关注");
            } else {
                tv_focus.setText("关注");
            }
        }

        // Task type "02" never shows the archive row. Any other value, null included, shows it.
        if ("02".equals(card.getTaskType())) {
            linear_archive.setVisibility(View.GONE);
        } else {
            linear_archive.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view) {
        // setData and setListener both dereference the view fields, so binding has to come first.
        ViewBindUtil.bindViews(this, view);
        setData();
        setListener();
    }

    /**
     * Each listener is wrapped in a ClickProxy built with 1000L and null. The cancel row just
     * closes the sheet, while every other row checks for a null card first.
     */
    private void setListener() {
        tv_deletecard.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                delete();
            }
        }, null));

        linear_archive.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                // A filed flag of "1" means the card is archived, so the tap unarchives it. Any
                // other value archives it.
                if ("1".equals(card.getFiledFlag())) {
                    archiveCancel();
                } else {
                    archive();
                }
            }
        }, null));


        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        linear_focus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                // A concerned flag of "1" means the card is already followed, so the tap unfollows
                // it.
                if ("1".equals(card.getConcernedFlag())) {
                    cancelfocus();
                } else {
                    focus();
                }
            }
        }, null));

        linear_share_towx.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other handlers, a null card does nothing. The sheet closes right after
                // the share dialog is opened, without waiting for the share result.
                if (card == null) {
                    return;
                }
                shareCard();
                tipClose();
            }
        }, null));
    }

    /**
     * Builds the share payload in a LinkedMap, which keeps insertion order: title, task id, and
     * the gateway URL resolved from loginTokenInfo. The payload goes to WXshareDialog with "2".
     * The empty callback means the share result is ignored here.
     */
    private void shareCard() {
        Map data = new LinkedMap();
        data.put("title", card.getTaskTitle());
        data.put("id", card.getTaskId());
        data.put("gatewayUrl", XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
        WXshareDialog ws = new WXshareDialog(mContext, data, "2");

        ws.tipShow(new TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {

            }
        });
    }


    /**
     * Follows the card. Unlike delete and archive, the follow endpoints take the task id under
     * "cardId" rather than "id".
     */
    private void focus() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map data = new LinkedMap();
        data.put("cardId", card.getTaskId());

        // The anonymous ConfigServer recomputes the business URL from loginTokenInfo each time
        // getServerUrl is called. The same pattern is repeated for every request in this class.
        CardRequestApi.followCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, data, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response closes the sheet without a toast. A non-null response closes it
                // after either posting the event or showing the message.
                if (response != null) {
                    if (response.isVaild()) {
                        // Only "update_cardinfo" is posted, because following changes the card but
                        // not which lists or detail views it belongs to.
                        EventBusObject busObject = new EventBusObject("update_cardinfo");
                        EventBus.getDefault().post(busObject);
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }


    /**
     * Mirrors focus but calls cancelFollowCard, with the same header, "cardId" body, and callback
     * handling.
     */
    private void cancelfocus() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map data = new LinkedMap();
        data.put("cardId", card.getTaskId());
        CardRequestApi.cancelFollowCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, data, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBusObject busObject = new EventBusObject("update_cardinfo");
                        EventBus.getDefault().post(busObject);
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }


    /**
     * Nothing is sent until the HintDialog invokes its callback. The token, header and card id are
     * read at that moment, not when the sheet was opened.
     */
    private void delete() {
        HintDialog d = new HintDialog(mContext, "确定删除任务吗?", true);

        d.tipShow(new TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                Map<String, String> header = XietongApplication.getAppImp().getHeader();
                header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                Map data = new LinkedMap();
                data.put("id", card.getTaskId());
                CardRequestApi.deleteCard(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                    }
                }, header, data, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                // A successful delete posts events to close both the normal and
                                // archived detail screens and to refresh both card lists, so the
                                // card disappears wherever it was shown.
                                EventBus.getDefault().post(new EventBusObject("finish_carddetail_view"));
                                EventBus.getDefault().post(new EventBusObject("finish_archived_card_detail"));
                                EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                EventBus.getDefault().post(new EventBusObject("update_archived_card_list"));
                                tipClose();
                            } else {
                                ToastUtil.showToast(mContext, response.getMessage());
                                tipClose();
                            }
                        } else {
                            tipClose();
                        }
                    }
                });

            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The sheet is 95% of the screen width, truncated by the int cast. For example, 1080 px
        // gives 1026.
        params.width = (int) (DisplayUtil.widthPixels * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Archives the card. On success it refreshes the card info and the active list and closes the
     * normal detail view, but it posts no archived-list events.
     */
    private void archive() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map data = new LinkedMap();
        data.put("id", card.getTaskId());
        CardRequestApi.archiveCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, data, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        EventBus.getDefault().post(new EventBusObject("finish_carddetail_view"));
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }

    /**
     * Reverses archive. On success it refreshes the card info and both lists, and closes the
     * archived detail view instead of the normal one.
     */
    private void archiveCancel() {

        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map data = new LinkedMap();
        data.put("id", card.getTaskId());
        CardRequestApi.cancelArchiveCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, data, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        EventBus.getDefault().post(new EventBusObject("finish_archived_card_detail"));
                        EventBus.getDefault().post(new EventBusObject("update_archived_card_list"));
                    } else {
                        ToastUtil.showToast(mContext, response.getMessage());
                    }
                    tipClose();
                } else {
                    tipClose();
                }
            }
        });
    }

}
