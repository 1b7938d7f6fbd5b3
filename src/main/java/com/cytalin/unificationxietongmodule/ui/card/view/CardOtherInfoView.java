/*
 * Builds a vertical list of optional rows for one card (task status, labels, members, start time,
 * end time and time spent) and shows the whole view only when at least one row was added. setData
 * stores the card and login token, clears the container and appends each row whose source value is
 * present, each followed by a one-pixel separator, then drops the trailing separator. Row clicks
 * open the status dialog, the member screen, a date picker or the working-hour screen. The date
 * pickers feed updateCardStartTime or updateCardEndTime, which send the change to the business URL
 * for the stored token and post an "update_cardinfo" EventBus event on success.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LineStyleView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDetailCardStatusDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * The constructor only inflates the layout; no rows exist until setData is called.
 */
public class CardOtherInfoView extends LinearLayout {

    /**
     * Container that receives every row and separator; setData rebuilds its children on each call.
     */
    private LinearLayout linear_parent;
    /**
     * card and loginTokenInfo are kept from the last setData call because the click handlers and
     * both update methods read them after setData has returned, once the user acts on a row or
     * finishes picking a date.
     */
    private CardInfo card;
    private String loginTokenInfo;

    /**
     * Only the two-argument constructor is defined, the one Android uses when inflating a view
     * from an XML layout.
     */
    public CardOtherInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so linear_parent must be an id inside
        // card_other_info_view for the lookup on the next line to find it.
        inflate(getContext(), R.layout.card_other_info_view, this);
        linear_parent = (LinearLayout) findViewById(R.id.linear_parent);
    }

    public void setData(final CardInfo card, final String loginTokenInfo) {
        this.card = card;
        this.loginTokenInfo = loginTokenInfo;
        // Removes the rows of any earlier call, so calling setData again does not stack duplicate
        // rows.
        linear_parent.removeAllViewsInLayout();
        //状态
        if (!StringUtils.isEmpty(card.getTaskStatus())) {
            NewTitleLeftView titleLeftView = new NewTitleLeftView(getContext());
            //需要添加间隔线
            titleLeftView.setLeftIcon(R.drawable.card_detail_status);
            titleLeftView.setArrowIcon(com.cytalin.instantmessage.library.R.drawable.arrow_right);
            // Values other than "1" to "4" fall through to 领取: for example a status of "5" shows
            // "任务状态: 领取", while "3" shows "任务状态: 已完成".
            String taskStatus = "领取";
            if("1".equals(card.getTaskStatus())){
                taskStatus = "待办";
            }else if("2".equals(card.getTaskStatus())){
                taskStatus = "进行中";
            }else if("3".equals(card.getTaskStatus())){
                taskStatus = "已完成";
            }else if("4".equals(card.getTaskStatus())){
                taskStatus = "挂起";
            }

            titleLeftView.setSelectType("任务状态: "+taskStatus, "");

            // Rows are 48dp tall, converted to pixels by DisplayUtil.dip2px; each separator is one
            // pixel high with a left margin of 10 pixels.
            linear_parent.addView(titleLeftView, new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView);
            titleLeftView.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click handler set in setData begins with this check: a disable
                            // value of "1" shows the toast and returns, so no dialog, screen or
                            // request is reached.
                            if ("1".equals(card.getDisable())) {
                                //不在此单位时给出提示
                                ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                                return;
                            }


                            // The dialog receives the card and the token; unlike the time and
                            // time-spent rows, no getModifyFlag check guards it.
                            CardDetailCardStatusDialog cardDetailCardStatusDialog = new CardDetailCardStatusDialog(getContext(), card, loginTokenInfo);
                            cardDetailCardStatusDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object status) {
                                    // Only the exact result "success_update_cardinfo" leads to the
                                    // broadcast; any other string from the dialog is ignored.
                                    if ("success_update_cardinfo".equals((String) status)) {
                                        // Posts the same "update_cardinfo" event as the two update
                                        // methods; this view does not rebuild its own rows here.
                                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                    }
                                }
                            });
                        }
                    },
                    null
            ));
        }

        //标签
        if (card.getTaskLabelList() != null && card.getTaskLabelList().size() > 0) {
            // The labels row is drawn by CardLabelsView from the card and gets no click handler,
            // so it skips the disable check.
            CardLabelsView cardLabelsView = new CardLabelsView(getContext());
            cardLabelsView.setData(card);
            linear_parent.addView(cardLabelsView);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView.getRootView());
        }

        //成员
        if (card.getTaskUserList() != null && card.getTaskUserList().size() > 0) {
            // Shown only when the member list is non-null and has at least one entry.
            CardMemsView cardMemsView = new CardMemsView(getContext());
            cardMemsView.setData(card);
            linear_parent.addView(cardMemsView);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView);

            cardMemsView.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(card.getDisable())) {
                                //不在此单位时给出提示
                                ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                                return;
                            }
                            // The target activity is looked up by name through StartActivityTools
                            // and receives the task id as cardId, the modify flag and the task
                            // title; the login token is not passed, unlike the time-spent screen.
                            Intent intent = StartActivityTools.getActivityIntent(getContext(), "CardSetMemberIdentityActivity");
                            intent.putExtra("cardId", card.getTaskId());
                            intent.putExtra("modifyFlag", card.getModifyFlag());
                            intent.putExtra("taskName", card.getTaskTitle());
                            getContext().startActivity(intent);
                        }
                    },
                    null
            ));
        }

        //开始时间
        if (!StringUtils.isEmpty(card.getStartTime())) {
            NewTitleLeftView titleLeftView = new NewTitleLeftView(getContext());
            //需要添加间隔线
            titleLeftView.setLeftIcon(R.drawable.compass_workprogramme_starttime);
            titleLeftView.setArrowIcon(com.cytalin.instantmessage.library.R.drawable.arrow_right);
            String startTime = "无";
            if (!StringUtils.isEmpty(card.getStartTime())) {
                // The stored start time is reformatted by CalendarUtil.StringFormat to the pattern
                // yyyy年M月d日 HH:mm, and " 开始" is appended.
                startTime = CalendarUtil.StringFormat(card.getStartTime(), "yyyy年M月d日 HH:mm") + " 开始";
            }

            titleLeftView.setSelectType(startTime, "");
            linear_parent.addView(titleLeftView, new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView);

            titleLeftView.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(card.getDisable())) {
                                //不在此单位时给出提示
                                ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                                return;
                            }
                            // Only a modify flag of exactly "1" opens the picker; any other value,
                            // including null, shows the no-permission toast.
                            if ("1".equals(card.getModifyFlag())) {
                                SelectDateDialog selectDateDialog = new SelectDateDialog(getContext(), "开始时间");
                                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object o) {
                                        // The picker result is cast to String and passed on
                                        // unchanged; a null result is rejected with a toast inside
                                        // updateCardStartTime.
                                        String resCode = (String) o;
                                        updateCardStartTime(resCode);
                                    }
                                });

                            } else {
                                ToastUtil.showToast(getContext(), "您没有权限编辑开始时间");
                            }


                        }
                    },
                    null
            ));
        }

        //结束时间
        if (!StringUtils.isEmpty(card.getEndTime())) {
            NewTitleLeftView titleLeftView = new NewTitleLeftView(getContext());
            //需要添加间隔线
            titleLeftView.setLeftIcon(R.drawable.compass_workprogramme_endtime);
            titleLeftView.setArrowIcon(com.cytalin.instantmessage.library.R.drawable.arrow_right);
            String endTime = "无";
            if (!StringUtils.isEmpty(card.getEndTime())) {
                // Same formatting as the start row, with " 截止" appended instead.
                endTime = CalendarUtil.StringFormat(card.getEndTime(), "yyyy年M月d日 HH:mm") + " 截止";
            }
            titleLeftView.setSelectType(endTime, "");

            linear_parent.addView(titleLeftView, new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView);

            titleLeftView.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(card.getDisable())) {
                                //不在此单位时给出提示
                                ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                                return;
                            }
                            if ("1".equals(card.getModifyFlag())) {
                                // The end row applies the same permission rule as the start row
                                // and routes the picked value to updateCardEndTime.
                                SelectDateDialog selectDateDialog = new SelectDateDialog(getContext(), "截止日期");
                                selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object o) {
                                        String resCode = (String) o;
                                        updateCardEndTime(resCode);
                                    }
                                });

                            } else {
                                ToastUtil.showToast(getContext(), "您没有权限编辑截止时间");
                            }
                        }
                    },
                    null
            ));
        }

        //用时
        String spendTime = card.getSpendTime();
        // A time spent of "0" is treated like an empty value, so the row is skipped; "3" would
        // produce the label "用时3", with no space between prefix and value.
        if (!StringUtils.isEmpty(spendTime) && !"0".equals(spendTime)) {
            NewTitleLeftView titleLeftView = new NewTitleLeftView(getContext());
            //需要添加间隔线
            titleLeftView.setLeftIcon(R.drawable.compass_workprogramme_daycount);
            titleLeftView.setArrowIcon(com.cytalin.instantmessage.library.R.drawable.arrow_right);
            titleLeftView.setSelectType("用时" + card.getSpendTime(), "");

            linear_parent.addView(titleLeftView, new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(getContext(), 48)));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
            layoutParams.leftMargin = 10;
            LineStyleView lineStyleView = new LineStyleView(getContext());
            lineStyleView.setLine(layoutParams);
            linear_parent.addView(lineStyleView);
            titleLeftView.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(card.getDisable())) {
                                //不在此单位时给出提示
                                ToastUtil.showToast(getContext(), "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                                return;
                            }

                            if ("1".equals(card.getModifyFlag())) {
                                // The working-hour screen receives the login token, the task id as
                                // cardId and the current time spent as actualUsed.
                                Intent intent = StartActivityTools.getActivityIntent(getContext(), "SetCardWorkingHourActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("cardId", card.getTaskId());
                                intent.putExtra("actualUsed", card.getSpendTime());
                                getContext().startActivity(intent);

                            } else {
                                ToastUtil.showToast(getContext(), "您没有权限编辑用时");
                            }
                        }
                    },
                    null
            ));
        }

        // Each section adds its separator after its row, so whenever the container has children
        // the last one is a separator; removing it leaves no line under the final row.
        if (linear_parent.getChildCount() > 0) {
            //去掉最后一条间隔线
            linear_parent.removeViewAt(linear_parent.getChildCount() - 1);

            //存在其它部分，显示
            setVisibility(View.VISIBLE);
        } else {
            //不存在，隐藏
            setVisibility(View.GONE);
        }
    }

    /**
     * 修改截止时间
     */
    private void updateCardEndTime(String resCode) {
        // Like updateCardStartTime, this request adds an Authorization header built from
        // loginTokenInfo. The header map comes from getHeader() and is changed in place.
        Map<String, String> map = XietongApplication.getAppImp().getHeader();
        map.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> requestMap = new LinkedMap();
        // The Authorization entry is written before this check, so a null result still puts it
        // into the header map even though no request is sent.
        if(resCode==null){
            ToastUtil.showToast(getContext(),"请设置有效值");
            return;
        }
        // The body has two fields, taskId and endTime, taken from the map in its insertion order.
        requestMap.put("taskId", card.getTaskId());
        requestMap.put("endTime", resCode);
        JSONObject param = new JSONObject(requestMap);
        // The server URL is supplied through a ConfigServer callback that resolves the business
        // URL from the stored loginTokenInfo.
        CardRequestApi.updateCardEndTime(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, map, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // There are three outcomes: a valid response posts update_cardinfo, an invalid one
                // shows the server's message, and a null response shows 修改失败.
                if (response != null) {
                    if (response.isVaild()) {
                        // The end-time row keeps its old text until setData is called again with
                        // new card data.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(getContext(), response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(getContext(), "修改失败");
                }
            }
        });
    }

    /**
     * 修改开始时间
     */
    private void updateCardStartTime(String resCode) {
        // An Authorization header built from loginTokenInfo is added here, as in updateCardEndTime.
        Map<String, String> map = XietongApplication.getAppImp().getHeader();
        map.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> requestMap = new LinkedMap();
        if(resCode==null){
            ToastUtil.showToast(getContext(),"请设置有效值");
            return;
        }
        // Same request shape as updateCardEndTime, except that the picked value is sent under
        // startTime.
        requestMap.put("taskId", card.getTaskId());
        requestMap.put("startTime", resCode);
        JSONObject param = new JSONObject(requestMap);
        CardRequestApi.updateCardStartTime(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, map, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // As with the end time, the displayed start-time row stays unchanged until
                        // setData runs again.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(getContext(), response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(getContext(), "修改失败");
                }
            }
        });
    }
}
