package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.expressdata.FaceData;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天
 */
public class ChatActivity extends CommonActivity implements OnClickListener, EasyPermissions.PermissionCallbacks{

    private ExpressEditTextView et_sendmessage;

    private HorizontalListView listview_custom_opt;

    private GridView gridview_chat_option;

    private PullToRefreshListView listview_common;

    private SlidingUpPanelLayout drawer_layout;
    public Button btn_more;
    public View btn_send;
    private ExpressView ll_face_container;

    private View more;
    private View btn_press_to_speak;

    private LinearLayout bar_bottom_msg_opt;
    private LinearLayout linear_cancel;
    private LinearLayout linear_cardinfo;

    public ImageView iv_emoticons_normal, iv_ai_stop;

    private ImageView iv_msg_quote_del, iv_ai;

    private ShapeLinearLayout  linear_msg_quote, linear_close_ai;
    private ShapeLinearLayout linear_single_record_my_company;

    private ActionBarView actionbar;//标题

    private KeyboardListenRelativeLayout root_layout;

    private boolean loadMore = false;
    private boolean keyBoardShowFlag = false;

    private MessageAdapter adapter;

    Map<String, String> taskBusinessArgsMap;
    private String businessType;
    private String h5Url;

    //记录@信息
    private List<String> atList = new ArrayList<>();
    private List<String> atuserIdList = new ArrayList<>();

    private RelativeLayout rl_bottom;

    private ShapeLinearLayout linear_custom_business_send;
    private ShapeRelativeLayout rel_custom_business;
    private ImageView iv_custom_business_close;
    private NewImChatMessageEntity quoteMsg;
    private Map<String, Object> aiDataMap;
    private Map<String, Object> bridgeDataJson;
    private NewImRecord record;
    private NewImRecord pRecord;
    private Map userListMap;
    private String userSessionId;

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {


            @Override
            public void onActionBarClick(View v, CustomTabEntity customTabEntity) {

                // finish() does not return here. The checks below still run for the "back" tab.
                if ("back".equals(customTabEntity.getTabId())) {
                    finish();
                }


                // Every tab other than back needs a created session. With a blank session id, only
                // the toast is shown.
                if (StringUtils.isBlank(record.getSessionId())) {
                    ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("chatDetail.sessionUnCreate"));
                    return;
                }
                if ("more".equals(customTabEntity.getTabId())) {

                    // Session types 1, 3 and 7 open the user detail page. Type 16 opens the custom
                    // detail page. The other numbered types open group detail. Apart from
                    // create_session, all of them need a non-blank userSessionId.
                    if("1".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");

                            activityIntent.putExtra("userSessionId",userSessionId);
                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取信息");
                        }

                    }else if("2".equals(record.getSessionType())){


                        if(StringUtils.isBlank(userSessionId)) {
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        // GroupDetailActivity reads these values from ExtraDataUtil under its own
                        // name rather than from the Intent, so they must be put before
                        // startActivity.
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    }else if("3".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");
                            activityIntent.putExtra("userSessionId",userSessionId);
                            activityIntent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                            ExtraDataUtil.getInstance().put("MessageUserDetailActivity", "sessionType", record.getSessionType());

                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取用户信息");
                        }

                    }else if("4".equals(record.getSessionType())){

                        if(StringUtils.isBlank(userSessionId)) {
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    }
                    else if("7".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");

                            activityIntent.putExtra("userSessionId",userSessionId);
                            ExtraDataUtil.getInstance().put("MessageUserDetailActivity", "sessionType", record.getSessionType());

                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取用户信息");
                        }

                    }else if("8".equals(record.getSessionType())){

                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    } else if("10".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("14".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    }else if ("16".equals(record.getSessionType())) {
                        if (StringUtils.isBlank(userSessionId)) {
                            return;
                        }
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "CustomDetailActivity");
                        activityIntent.putExtra("userSessionId",userSessionId);
                        if (pRecord != null){
                            activityIntent.putExtra("pUserSessionId",pRecord.getUserSessionId());
                        }
                        // This stores the gateway URL under the GroupDetailActivity key even
                        // though CustomDetailActivity is the page being started.
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("create_session".equals(record.getSessionType())){

                        // Only an explicit false for createGroupChatFlag in the enterprise config
                        // blocks group creation. A missing value or null result lets it through.
                        if(ImApplication.getAppImp().parseJson(ShareInfo.newInstance(ChatActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) != null &&
                                !(Boolean) ImApplication.getAppImp().parseJson(ShareInfo.newInstance(ChatActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class)){
                            ToastUtil.showToast(ChatActivity.this,UserInfoUtils.getStringWithLang("chatDetail.companyDisabledCreateSession"));
                            return;
                        }

                        //创建群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        if (pRecord != null){
                            activityIntent.putExtra("pUserSessionId",pRecord.getUserSessionId());
                        }

                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        // An empty userSessionId is passed so the group detail page is opened for
                        // a group that does not exist yet. userListMap supplies its initial
                        // members.
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", "");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionName", record.getSessionName());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userListMap", userListMap);
                        startActivity(activityIntent);

                    } else if("28".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("30".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("33".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            //群组会话
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取信息");
                        }
                    }

                }

                if ("selectAll".equals(customTabEntity.getTabId())) {
                    // Select-all and cancel-all swap the action bar between the two states and
                    // tell the adapter to mark or unmark every message.
                    initActionBar("selectAllCancel");
                    adapter.setSelectAllData(true);
                }
                if ("cancel".equals(customTabEntity.getTabId())) {
                    initActionBar("normal");

                    // Session type "0" never shows the input bar, so leaving selection mode keeps
                    // it hidden for that type.
                    if ("0".equals(record.getSessionType())) {
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        rl_bottom.setVisibility(View.VISIBLE);

                    }


                    bar_bottom_msg_opt.setVisibility(View.GONE);

                    adapter.setSelectUi(false);
                }

                if ("allCancel".equals(customTabEntity.getTabId())) {
                    initActionBar("selectAll");
                    adapter.setSelectAllData(false);
                }
                if ("company".equals(customTabEntity.getTabId())) {
                    UserInfoUtils.openEnterprise(ChatActivity.this, record.getCreateEnterpriseId());
                }


                if ("shareMsg".equals(customTabEntity.getTabId())) {


                    LinkedMap linkedMap = new LinkedMap();
                    linkedMap.put("sessionId", record.getSessionId());
                    linkedMap.put("sessionName", record.getSessionName());

                    UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().
                            getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/business/share/driven/session",
                            null, linkedMap, new RequestListener<BaseResponse<Map<String,Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String,Object>, String> response) {
                                    // The share dialog is opened only for a valid, non-empty
                                    // response. Other responses do nothing and show no message.
                                    if (response != null && response.isVaild()) {
                                        if(response.getData() != null && !response.getData().isEmpty()){
                                            //微信分享
                                            Map map = new LinkedMap();
                                            map.put("share",response.getData());

                                            WXshareDialog wXshareDialog = new WXshareDialog(ChatActivity.this,new Gson().toJson(map),"nativeShare");
                                            wXshareDialog.tipShow();


                                        }
                                    }
                                }
                            });
                }


                //转介
                if ("zhuanjie".equals(customTabEntity.getTabId())) {

                    // A session already transferred, with kickOutFlag "1", cannot be transferred
                    // again.
                    if("1".equals(record.getKickOutFlag())){
                        ToastUtil.showToast(ChatActivity.this,UserInfoUtils.getStringWithLang("chatDetail.transfered"));
                        return;
                    }

                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar", "0");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sessionId", record.getSessionId());
                    map.put("messageDomainId", record.getMessageDomainId());
                    map.put("oriUserSessionId", record.getUserSessionId());
                    map.put("businessId", record.getBusinessId());

                    // The transfer page receives the session, message domain, current user session
                    // and business id as URL parameters.
                    activityIntent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/transfer"), map));
                    activityIntent.putExtra("tokenFlag","1");
                    startActivity(activityIntent);

                }

                //协助
                if ("xiezhu".equals(customTabEntity.getTabId())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar", "0");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sessionId", record.getSessionId());
                    map.put("messageDomainId", record.getMessageDomainId());
                    map.put("userSessionId", record.getUserSessionId());

                    activityIntent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/assist"), map));
                    activityIntent.putExtra("tokenFlag","1");
                    startActivity(activityIntent);
                }


                //停止协助
                if ("endxiezhu".equals(customTabEntity.getTabId())) {

                    String hintText = UserInfoUtils.getStringWithLang("chatDetail.stopAssistTip");

                    HintDialog hintDialog = new HintDialog(ChatActivity.this,hintText, true,true);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object status) {
                            LinkedMap linkedMap = new LinkedMap();

                            linkedMap.put("sessionId", record.getSessionId());
                            linkedMap.put("userSessionId", record.getUserSessionId());

                            String assistPath = "";

                            // An assistFlag of "1" ends a personal assist. Any other value,
                            // including null, ends a customer assist.
                            if(!"1".equals(record.getAssistFlag())){
                                assistPath = "/message/process/auth/custom/customerEndAssist";
                            } else {
                                assistPath = "/message/process/auth/custom/personalEndAssist";
                            }

                            UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().
                                            getLoginTokenInfoMessageGatewayUrl("")+ assistPath,
                                    null, linkedMap, new RequestListener<BaseResponse<Boolean, String>>() {
                                        @Override
                                        public void requestCallBack(BaseResponse<Boolean, String> response) {
                                            // The local record is reset to not assisting whatever
                                            // the server response, and is then saved locally
                                            // before the action bar is rebuilt.
                                            record.setAssistStatus("0");
                                            NewLocalRecordService.getInstance(ChatActivity.this, NewImRecord.class).insert(record);
                                            initActionBar("normal");
                                        }
                            });
                        }
                    });
                }


            }
        });



        bar_bottom_msg_opt.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog(ChatActivity.this,
                        UserInfoUtils.getStringWithLang("chatDetail.messageDeleteTip"), true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object status) {
                        // Batch delete runs only after the user confirms the hint dialog.
                        deleteMessageBatch();
                    }
                });
            }
        }, null));




        iv_emoticons_normal.setOnClickListener(new ClickProxy(1000L, this, null));

        listview_common.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The keyboard is hidden only when it is known to be shown. The panels below are
                // closed on every touch.
                if (keyBoardShowFlag) {
                    ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
                    // An empty adapter would give -1, so the selection falls back to 0.
                    listview_common.getRefreshableView().setSelection(adapter.getCount() > 0 ? adapter.getCount() - 1 : 0);
                }
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.GONE);
                // Returning false leaves the touch to the list, so scrolling and pull-to-refresh
                // still work.
                return false;
            }
        });





        root_layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int type) {

                // Only -3 and -2 change the flag, as shown and hidden. Any other type leaves
                // keyBoardShowFlag as it was.
                if (type == -3) {
                    keyBoardShowFlag = true;
                } else if (type == -2) {
                    keyBoardShowFlag = false;

                }
            }
        });


        btn_press_to_speak.setOnTouchListener(new PressToSpeakListen());

        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadMore is set before the request so the fetch result can be treated as older
                // history rather than a fresh load.
                loadMore = true;
                getNewMessageFromServer("");
            }
        });

        // 监听文字框
        et_sendmessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button and the more button are never visible together. Any text shows
                // send, and empty text shows more.
                if (!TextUtils.isEmpty(s)) {
                    btn_more.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_more.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_sendmessage.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {

            @Override
            public void onClick(View v) {
                listview_common.getRefreshableView().setSelection(adapter.getCount() > 0 ? adapter.getCount() - 1 : 0);
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.GONE);
            }
        }, null));


        et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Deleting right after an @mention removes the whole mention in one press. For
                    // "hi @Tom" with the cursor at 7, indexAt is 3 and "@Tom" is in atList.
                    // Characters 4..7 are deleted here, leaving "hi @". Because false is returned,
                    // the normal backspace then removes the "@".
                    String content = et_sendmessage.getText().toString();
                    int cursor = et_sendmessage.getSelectionStart();

                    // A cursor at 0 has nothing before it, and substring(0, 0) would give no
                    // mention to look for.
                    if(cursor > 0 ){
                        String searchStr =  content.substring(0, cursor);
                        int indexAt = searchStr.lastIndexOf("@");
                        if (indexAt != -1) {
                            String atSelectedStr = searchStr.substring(indexAt, cursor);
                            if (atList.lastIndexOf(atSelectedStr) != -1) {
                                et_sendmessage.getText().delete(indexAt + 1, cursor);
                                // The user id must be removed by index before the name is removed
                                // from atList. Otherwise lastIndexOf would no longer find the
                                // entry, and the two parallel lists would drift apart.
                                atuserIdList.remove(atList.lastIndexOf(atSelectedStr));
                                atList.remove(atSelectedStr);
                            }
                        }
                    }



                }

                // Returning false lets the EditText still handle every key, including the
                // backspace that follows the mention trim above.
                return false;
            }
        });

        ll_face_container.setClickExpressionListener(new ExpressView.OnItemClickExpressionListener() {
            @Override
            public void onItemClickExpression(String expression) {
                //给edittext添加图片
                int index = et_sendmessage.getSelectionStart();
                // "/删除/" is the delete key of the expression panel. Instead of deleting one
                // character, it scans back from the cursor for text matching a known face key and
                // removes that whole token.
                if ("/删除/".equals(expression)) {
                    String oldText = et_sendmessage.getText().toString();
                    if(!StringUtils.isBlank(oldText)){
                        StringBuilder sb = new StringBuilder();
                        sb.append(oldText);
                        // When the cursor sits one before the end, the end index is moved one
                        // further, so the last character is included in the search.
                        String subString = oldText.substring(0, (index == sb.length() - 1)?index + 1:index);
                        for (int i = index; i >= 0; i--) {
                            String result = subString.substring(i, index);
                            if(FaceData.staticFaceInfo.containsKey(result)){
                                sb.delete(i, (index == sb.length() - 1)?index + 1:index);
                                et_sendmessage.setSpanText(sb.toString());
                                if(sb.length() > 0){
                                    // After a removal the cursor moves back by the removed token's
                                    // length, so it stays where the token began.
                                    et_sendmessage.setSelection(index - result.length());
                                }else{
                                    et_sendmessage.setSelection(0);
                                }
                            }
                        }
                    }
                } else {
                    StringBuilder sb = new StringBuilder(et_sendmessage.getText());
                    // The same end adjustment as the delete branch: with the cursor one before the
                    // end, the expression is placed after the last character.
                    sb.insert((index == sb.length() - 1)?index + 1:index,expression);
                    LogUtils.paintE(true,"sb=" + sb.toString(),this);
                    et_sendmessage.setSpanText(sb.toString());
                    // The cursor is placed after the inserted expression text, measured from the
                    // original cursor position.
                    et_sendmessage.setSelection(index + expression.length());
                }
            }
        });




        linear_cardinfo.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the card belongs to another enterprise, the app switches enterprise first. A
                // blank token from the switch aborts opening.
                if(!ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(record.getCreateEnterpriseId())){
                    UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object o) {
                            String changedToken = StringUtils.nullToString(o);
                            if(StringUtils.isBlank(changedToken)){
                                return;
                            }
                            openBusinessOrTask(changedToken);
                        }
                    });
                }else{
                    openBusinessOrTask(loginTokenInfo);

                }
            }

            private void openBusinessOrTask(String token){

                // The business type decides the target. Card group chats open the linked task,
                // audits open the application, and anything else opens h5Url.
                if ("create_card_group_chat".equals(businessType)){

                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    // The request uses the token of the enterprise the card belongs to, not
                    // necessarily the current one.
                    header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));


                    LinkedMap linkedMap = new LinkedMap();
                    linkedMap.put("cardId", taskBusinessArgsMap.get("taskId"));

                    CardRequestApi.queryCardTaskId(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(token);
                        }
                    }, header, linkedMap, new RequestListener<BaseResponse<String, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<String, String> response) {

                            if (response != null) {
                                if (response.isVaild()) {
                                    String employeeTaskId = response.getData();

                                    // A valid response with a blank task id opens nothing.
                                    if(!StringUtils.isBlank(employeeTaskId)){
                                        UserInfoUtils.openTaskDetail(ChatActivity.this,
                                                employeeTaskId, null, "", token);
                                    }
                                }
                            }
                        }
                    });
                }else if("audit".equals(businessType)){
                    if(!StringUtils.isBlank(taskBusinessArgsMap.get("applyId"))){

                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));

                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("applyId", StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));

                        RegisterRequestApi.getRegistryApplyInfo(header, linkedMap, new RequestListener<BaseResponse<Map<String,String>,String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>,String> baseResponse) {

                                if (baseResponse != null) {
                                    if (baseResponse.isVaild()) {

                                        Map<String, String> dataMap = baseResponse.getData();
                                        if(dataMap != null){
                                            String businessArgs = dataMap.get("businessArgs");

                                            // Only an applyType of "2" with an applyStatus of "1"
                                            // and non-blank businessArgs opens the business detail
                                            // page. Every other outcome, including an invalid or
                                            // null response, opens the plain application info
                                            // page.
                                            if("2".equals(dataMap.get("applyType"))
                                                    && "1".equals(dataMap.get("applyStatus"))
                                                    && !StringUtils.isBlank(businessArgs)){
                                                try {
                                                    JSONObject jsonObject = new JSONObject(businessArgs);

                                                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                                                    activityIntent.putExtra("loginTokenInfo", token);
                                                    activityIntent.putExtra("showNativeActionbar", "0");
                                                    // The detail route is built from instantRoute,
                                                    // menuId and businessId of businessArgs. optString
                                                    // gives "" for missing keys, so the path still
                                                    // forms.
                                                    activityIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/" + jsonObject.optString("instantRoute") + "/" + jsonObject.optString("menuId") + "/" + jsonObject.optString("businessId") + "/query"));
                                                    activityIntent.putExtra("tokenFlag","1");
                                                    startActivity(activityIntent);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            } else{
                                                Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                                activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                                // Session type 14 views the application as the
                                                // applicant ("personal"). Every other type views it
                                                // as admin.
                                                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                                startActivity(activityIntent);
                                            }
                                        } else {
                                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                            activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                            startActivity(activityIntent);
                                        }





                                    }else {
                                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                        activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                        startActivity(activityIntent);
                                    }
                                }else {
                                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                    activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                    startActivity(activityIntent);
                                }
                            }
                        });
                    }
                }else {
                    if(!StringUtils.isBlank(h5Url)){
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                        activityIntent.putExtra("showNativeActionbar", "0");
                        // 备忘录页面需要在地址后拼接令牌
                        if(h5Url.contains("memorandum")){
                            h5Url += "/" + ImApplication.getAppImp().getToken();
                        }

                        activityIntent.putExtra("tokenFlag","1");

                        activityIntent.putExtra("url", h5Url);
                        startActivity(activityIntent);

                    }else {

                        ToastUtil.showToast(ChatActivity.this,"暂未开放,请到web端查看");
                    }
                }
            }
        }, null));

        // The @ picker filter applies only to session types 2, 4, 8, 10, 13 and 16. Other types
        // get plain input.
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) ||
                "8".equals(record.getSessionType()) || "10".equals(record.getSessionType()) ||
                "13".equals(record.getSessionType()) || "16".equals(record.getSessionType())) {
            et_sendmessage.setFilters(new InputFilter[]{new MyInputFilter()});
        }

        gridview_chat_option.setOnItemClickListener(new OnItemClickProxy(1000L,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FunctionItem tempItem = (FunctionItem) parent.getAdapter().getItem(position);
                if ("option_picture".equals(tempItem.getOptionType())) {//图片/拍摄/文件
                    TakePicture();
                } else if ("option_takepicture".equals(tempItem.getOptionType())) {
                    takeCamera();
                } else if ("option_file".equals(tempItem.getOptionType())) {
                    takeFile();
                } else if ("option_location".equals(tempItem.getOptionType())) {
                    requestLocationPermission();
                } else if ("option_newssend".equals(tempItem.getOptionType())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "NewsCreateActivity");
                    activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    startActivity(activityIntent);
                } else if ("option_sendusercard".equals(tempItem.getOptionType())) {//名片分享
                } else if ("option_report".equals(tempItem.getOptionType())) {

                    // The #{token} placeholder in the report URL is replaced with the URL-encoded
                    // login token, so characters in the token cannot break the hash route.
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile","index.html#/application/mobile/ld_jbgl/#{token}");

                    if(!StringUtils.isBlank(url)){
                        String encodeToken = Uri.encode(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                        url = url.replace("#{token}", encodeToken);

                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                        activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        activityIntent.putExtra("showNativeActionbar", "0");

                        activityIntent.putExtra("url", url);
                        activityIntent.putExtra("tokenFlag","1");
                        startActivity(activityIntent);

                    }

                }else if ("option_audio".equals(tempItem.getOptionType())) {
                    startAudioSession(null);
                }else if ("option_video".equals(tempItem.getOptionType())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this,"CreateMeetVideoActivity");
                    activityIntent.putExtra("messageGatewayUrl",record.getMessageGatewayUrl());
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    startActivity(activityIntent);
                }else if ("option_video_call".equals(tempItem.getOptionType())) {
                    startVideoSession(null);
                }
            }
        }, null));


        linear_single_record_my_company.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record != null){
                    UserInfoUtils.openEnterprise(ChatActivity.this, record.getCreateEnterpriseId());
                }
            }
        }, null));


        linear_cancel.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the sliding panel: a collapsed panel expands, and any other state
                // collapses.
                if(drawer_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }else {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }, null));



        iv_msg_quote_del.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing quoteMsg drops the quote from the next message, not just the banner.
                quoteMsg = null;
                linear_msg_quote.setVisibility(View.GONE);
            }
        }, null));


        iv_ai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {

                        // The switched enterprise token becomes the loginTokenInfo of the AI page.
                        // The text typed so far is passed as keyWordValue.
                        String changedToken = (String) o;

                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewDialogActivity");
                        activityIntent.putExtra("loginTokenInfo", "");
                        activityIntent.putExtra("tokenFlag","1");
                        activityIntent.putExtra("showBackFlag","0");
                        activityIntent.putExtra("showNativeActionbar","0");
                        activityIntent.putExtra("widthScale",1.0f);

                        String h5AssetUrl = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");

                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("isFullScreen","false");
                        linkedMap.put("keyWordValue",et_sendmessage.getText().toString());
                        activityIntent.putExtra("params", new Gson().toJson(linkedMap));

                        activityIntent.putExtra("url", h5AssetUrl);

                        activityIntent.putExtra("loginTokenInfo", changedToken);
                        startActivity(activityIntent);
                    }
                });


            }
        });


        iv_custom_business_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_custom_business.setVisibility(View.GONE);
            }
        });

        listview_custom_opt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Map item = (Map) parent.getAdapter().getItem(position);
                Map functionJson = new Gson().fromJson((String) item.get("functionJson"), Map.class);

                // Custom support items only start or stop human service and send nothing.
                // businessAddSend items send a message carrying the menuId. Everything else goes
                // to dealExtraFun.
                if ("custom_people".equals(item.get("functionType"))) {

                    if ("custom_people_start".equals(functionJson.get("type"))){
                        //创建人工客服
                        toArtificial();
                    } else {
                        //停止人工客服
                        endArtificial();
                    }

                    return;
                }

                if ("businessAddSend".equals(functionJson.get("type"))) {
                    Map map = new LinkedMap();
                    map.put("menuId", functionJson.get("menuId"));
                    map.put("sessionId", record.getSessionId());
                    sendAndShowMessae(map);
                    return;
                }

                dealExtraFun(item);
            }
        });


        linear_custom_business_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtils.switchEnterpriseGuestOrOfficial(
                        record.getCreateEnterpriseId(),  new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {

                        String changedToken = (String) o;



                        // An empty token from the guest or official switch stops the share, so no
                        // request goes out without authorization.
                        if(StringUtils.isEmpty(changedToken)){
                            return;
                        }

                        Map shareConfig = (Map) bridgeDataJson.get("shareConfig");
                        Map parma = new LinkedMap();
                        // The share request is shareConfig plus this session's domain, a party
                        // list holding only this session, and its session id. Menu-ID comes from
                        // shareConfig.
                        parma.putAll(shareConfig);
                        parma.put("messageDomainId", record.getMessageDomainId());

                        List partyList = new ArrayList();
                        Map party = new LinkedMap();

                        party.put("partyId", record.getSessionId());
                        party.put("partyName", record.getSessionName());
                        party.put("partyType", "3");
                        partyList.add(party);
                        parma.put("partyList",partyList);

                        parma.put("sessionId", record.getSessionId());

                        Map header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(changedToken));
                        header.put("Menu-ID",StringUtils.nullToString(shareConfig.get("menuId")));



                        UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().
                                        getLoginTokenInfoBusinessUrl(changedToken) + "/erp/route/auth/message/style/sendShare",
                                null, parma, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                        if (response != null && response.isVaild()) {
                                            NewImChatMessageEntity newImChatMessageEntity1 = MapUtil.convertMapToObj(response.getData(), NewImChatMessageEntity.class);

                                            // The sent share is added to the list only on a valid
                                            // response. The business bar is closed at the same
                                            // time.
                                            adapter.addData(newImChatMessageEntity1);
                                            rel_custom_business.setVisibility(View.GONE);
                                        }

                                    }
                                });



                    }
                });


            }
        });



        linear_close_ai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Map linkedMap = new LinkedMap();
                // Existing AI settings are copied and only aiSwitch is overridden with "0", so the
                // other settings are sent back unchanged. The config is reloaded only on success.
                linkedMap.putAll(aiDataMap);
                linkedMap.put("aiSwitch","0");
                linkedMap.put("messageDomainId", record.getMessageDomainId());
                UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/ai/config/setting", null, linkedMap, new RequestListener<BaseResponse<Boolean,String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Boolean,String> response) {
                        if (response != null && response.isVaild()) {
                            queryAiConfig();
                        }
                    }
                });

            }
        });



        iv_ai_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map header = ImApplication.getAppImp().getHeader();
                header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                LinkedMap linkedMap = new LinkedMap();
                linkedMap.put("userSessionId", record.getUserSessionId());
                UserInfoUtils.commonLoadDataByPathPost(header, record.getBusinessGatewayUrl() + "/basic/auth/chatbda/message/abort", linkedMap, null, new RequestListener() {
                    @Override
                    public void requestCallBack(Object response) {
                        // The stop icon is hidden whenever the callback runs, without checking the
                        // response.
                        iv_ai_stop.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Only watches input and never changes it. Typing a half-width or full-width @ opens the
     * mention picker, and the text is returned untouched. Installed only for the group-like
     * session types listed in setListener.
     */
    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Only a single inserted "@" or "＠" counts. Pasted text that merely contains @ does
            // not trigger the picker.
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                goAt();
            }

            return source;
        }
    }
}
