package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatEntity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.VoiceRecorder;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressView;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat screen for one session. It loads history from the server into local storage, shows it from
 * there, and sends picked photos, files and locations. It also handles the permission and settings
 * round trips those features need.
 */
public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private VoiceRecorder voiceRecorder;
    private PullToRefreshListView listview_common;
    private NewImRecord record;
    private NetStatusView net_status_view;
    private MessageAdapter adapter;
    private String userSessionId;
    private ExpressEditTextView et_sendmessage;
    private View recording_container;
    private View more;
    private ExpressView ll_face_container;
    private GridView gridview_chat_option;
    private boolean loadMore = false;
    private String filePath;
    private TextView tv_msg_quote;
    private ShapeLinearLayout linear_msg_quote;
    private NewImChatMessageEntity quoteMsg;
    private PowerManager.WakeLock wakeLock;
    private List<Map<String,String>> selectUserList;

    private PermissionWindow permissionWindow;

    /**
     * Switches the bottom panel. If the panel is hidden, this hides the keyboard and shows the
     * option grid. If the face panel is showing, it swaps back to the option grid. Otherwise it
     * closes the panel.
     */
    public void toggleMore(View view) {
        if (more.getVisibility() == View.GONE) {
            ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
            more.setVisibility(View.VISIBLE);
            gridview_chat_option.setVisibility(View.VISIBLE);
            ll_face_container.setVisibility(View.GONE);
        } else {
            if (ll_face_container.getVisibility() == View.VISIBLE) {
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }

        }

    }
    /***
     * 检查定位权限返回结果
     */
    private void checkLocationPermissionResult(String[] perms){
        // Returns after checking a location-related permission set in settings. The map opens only
        // if no permission in the list ends up in the dialog branch.
        for(String per:perms){
            boolean aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(this, per);
            int permission = ContextCompat.checkSelfPermission(this, per);
            LogUtils.paintE(true,per+" is "+permission+"=========show is "+aBoolean,this);
            // Background location is counted as granted here, so its state never stops the map
            // from opening.
            if(per.equals("android.permission.ACCESS_BACKGROUND_LOCATION")){
                permission=0;
            }

            // checkSelfPermission returns a negative value when the permission is denied.
            if (permission<0) {
                // If the system would still show a rationale, the user can be asked again. This
                // permission is passed over and does not block the map.
                if(aBoolean){
                    //点击了拒绝但是没有点击不在提示继续弹出权限，表示明明权限被拒绝
                    continue;
                }else{
                    // The user has either been asked for the first time or chose not to be asked
                    // again. The dialog explains coarse location whichever permission failed, and
                    // the loop stops at the first such permission.
                    new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc("android.permission.ACCESS_COARSE_LOCATION"),true).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            Uri uri = Uri.parse("package:" + ImApplication.getAppImp().getApplication().getPackageName());
                            intent.setData(uri);
                            // Request code 9998 brings the result back to onActivityResult, which
                            // runs this check again.
                            startActivityForResult(intent, 9998);
                        }
                    });
                    return;
                }
            }
        }
        // Reached only when every permission in the list passed or was skipped above.
        StartActivityTools.startActivityForResult(this, "BaiduMapActivity",1019);

    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 成败
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /***
     * 有权限被允许
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The explanation window shown during the request is closed before anything else, whatever
        // the outcome.
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        // 9004 moves on to the next location request step. 9005 means location was granted, so the
        // map picker opens.
        if (requestCode == 9004) {
            requestLocationPermission();
        } else if (requestCode == 9005) {

            StartActivityTools.startActivityForResult(this, "BaiduMapActivity",1019);
        }
        /***
         * 访问sd卡被允许
         */
        else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.READ_EXTERNAL_STORAGE")) {
            // Only on versions above R does a storage grant go on to the all-files-access settings
            // page. Its result comes back with request code 1000.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1000);

            }
        }


    }

    /***
     * 有权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        /***
         * 权限被拒绝，而且被勾选了不在提示
         */
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog appears only when the open window was shown for the first denied
            // permission. Clearing showFlag keeps that window from showing again.
            if (permissionWindow != null && permissionWindow.type.equals(perms.get(0))) {
                permissionWindow.showFlag = false;


                new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {

                        ImApplication.getAppImp().getAppDetailSettingIntent(ChatActivity.this, requestCode);
                    }
                });


            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the local record on every resume, so a nickname switch changed elsewhere applies
        // here. "1" means sender names are shown.
        NewImRecord newImRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        if (newImRecord != null) {
            adapter.showUserName("1".equals(newImRecord.getNicknameSwitch()));
        }
        // Runs on every resume, not only when the screen is first created.
        queryAiConfig();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock when leaving the screen, so it is not held while the screen is in
        // the background.
        if (wakeLock.isHeld()) wakeLock.release();
        // Stops voice playback so audio does not keep playing after the screen is left.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

        // An unfinished recording is thrown away, not sent, and errors here must not stop onPause.
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recording_container.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Fetches a page of messages into local storage, clears the local list for this record, then
     * reloads it. With an empty lastTime, the send time of the oldest loaded message is the
     * cursor. With a non-empty lastTime, the cursor stays "".
     */
    private void getNewMessageFromServer(String lastTime) {
        // Without a session id there is nothing to query, so refresh is not completed here.
        if (StringUtils.isBlank(userSessionId)) {
            return;
        }
        String sendTime = "";
        if (StringUtils.isEmpty(lastTime)) {
            if (adapter.getCount() > 0) {
                NewImChatMessageEntity firstMessage = adapter.getItem(0);
                if (firstMessage != null) {
                    sendTime = firstMessage.getSendTime();
                }
            }
        }
        Map lastMaps = ImApplication.getAppImp().getHeader();
        lastMaps.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map s = new LinkedMap();
        s.put("lastMessageDate", sendTime);
        s.put("userSessionId", userSessionId);
        // Copied to an effectively final local so the callback below can pass the same cursor to
        // getChatList.
        String time = sendTime;

        JSONObject lastJSONObject = new JSONObject(s);
        Map lastInfoMap = new LinkedMap();
        // The server returns at most 20 messages per request.
        lastInfoMap.put("pageSize", "20");
        new Request<BaseResponse>().loadDataJsonByPost(record.getMessageGatewayUrl() + ImChatHttpConfig.IM_CHAT_LIST, lastInfoMap, lastJSONObject, BaseResponse.class, lastMaps, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    Map<String, Object> data = response.getData();

                    Gson gson = new Gson();
                    String s = gson.toJson(data);

                    NewImChatEntity imChatEntity = gson.fromJson(s, NewImChatEntity.class);

                    List<NewImChatMessageEntity> list = imChatEntity.getList();

                    if (list != null && list.size() > 0) {
                        for (NewImChatMessageEntity messageInfo : list) {
                            String messageContent = messageInfo.getMessageContent();
                            if (!StringUtils.isBlank(messageContent)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(messageContent);
                                    String systemMsgType = jsonObject.optString("systemMsgType");
                                    // Content type "10" with systemMsgType "5" is a system message
                                    // pointing at another message. That message is deleted locally
                                    // by its messageId.
                                    if ("10".equals(messageInfo.getMessageContentType())) {
                                        if ("5".equals(systemMsgType)) {
                                            JSONObject targetJsonObject = jsonObject.optJSONObject("target");
                                            String messageId = targetJsonObject.optString("messageId");
                                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(messageId);

                                        }
                                    }
                                } catch (Exception exception) {

                                }

                                // Tags each message with this record and session so
                                // getMessageByRecordId can find it later.
                                messageInfo.setRecordId(record.getSessionId());
                                messageInfo.setUserSessionId(userSessionId);
                                // A quoted message is stored as its own row and linked by quoteId.
                                // getChatList puts it back in place when reading.
                                NewImChatMessageEntity messageInfoQuote = messageInfo.getQuote();
                                if (messageInfoQuote != null) {
                                    messageInfoQuote.setRecordId(record.getSessionId());
                                    messageInfoQuote.setUserSessionId(userSessionId);
                                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageInfoQuote);
                                    messageInfo.setQuoteId(messageInfoQuote.getMessageId());
                                }
                                // Messages with blank content are never stored.
                                NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageInfo);
                            }
                        }
                    }


                }
                // Runs even when the response is null, so the list still reloads from local
                // storage.
                UserInfoUtils.deleteMessageListByRecord(record.getSessionId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        getChatList(time);
                    }
                });


            }

            @Override
            public void onError() {
                // On failure, ends the pull-to-refresh and shows the screen as having data, so the
                // current list stays.
                listview_common.onRefreshComplete();
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        });


    }

    // 获取聊天记录
    private void getChatList(final String time) {
        // Reads local messages for this record off the main thread, using time as the paging
        // cursor.
        new AsyncTask<Void, Void, List<NewImChatMessageEntity>>() {


            @Override
            protected List<NewImChatMessageEntity> doInBackground(Void... voids) {
                List<NewImChatMessageEntity> messageByRecordId = NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).getMessageByRecordId(record.getSessionId(), time);
                return messageByRecordId;
            }

            @Override
            protected void onPostExecute(final List<NewImChatMessageEntity> resultList) {
                listview_common.onRefreshComplete();
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                if (resultList != null) {
                    for (NewImChatMessageEntity resultMsgInfo : resultList) {
                        // Puts back the quoted message that was saved separately, looked up by
                        // quoteId.
                        if (!StringUtils.isBlank(resultMsgInfo.getQuoteId())) {
                            resultMsgInfo.setQuote(NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).getMessageByMessageId(resultMsgInfo.getQuoteId()));
                        }
                    }
                    LogUtils.paintE(true, "resultList size=" + resultList.size(), this);
                    // Sorts by comparing sendTime strings, so the order is lexical order of those
                    // strings.
                    Collections.sort(resultList, new Comparator<NewImChatMessageEntity>() {
                        @Override
                        public int compare(NewImChatMessageEntity arg0, NewImChatMessageEntity arg1) {
                            //按发送时间升序排列
                            return arg0.getSendTime().compareTo(arg1.getSendTime());

                        }
                    });
                    final TimerUtil timerUtil = new TimerUtil(ChatActivity.this);
                    // Runs after 500 ms. The welcome messages are added in executeTask, and the
                    // adapter is updated in callBackAfterTask.
                    timerUtil.startTimerTask(500, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                            // Welcome messages are added only on a full load, never when paging
                            // older messages.
                            if (!loadMore) {
                                if ("16".equals(record.getSessionType())) {
                                    //智能客服欢迎语
                                    if ("01".equals(record.getSessionSubType())) {
                                        //聊天记录第一条
                                        NewImChatMessageEntity xiaoMiMessageInfo = new NewImChatMessageEntity();
                                        xiaoMiMessageInfo.setMessageContentType("26");
                                        xiaoMiMessageInfo.setMessageContent("您好，" + record.getSessionName() + "，竭诚为您服务");
                                        // The greeting is added only if queryCustomList returns a
                                        // message, and it goes right before that message.
                                        NewImChatMessageEntity localMessageInfo = queryCustomList();
                                        if (localMessageInfo != null) {
                                            resultList.add(xiaoMiMessageInfo);
                                            resultList.add(localMessageInfo);
                                        }
                                    }

                                } else if ("33".equals(record.getSessionType())) {
                                    // 机器人欢迎语
                                    NewImChatMessageEntity newImChatMessageEntity = queryWelcomeMsg();
                                    if (newImChatMessageEntity != null) {
                                        resultList.add(newImChatMessageEntity);
                                    }
                                }
                            }


                        }

                        @Override
                        public void callBackAfterTask() {
                            // An empty cursor means a full reload, so old rows are cleared first
                            // to avoid duplicates.
                            if (StringUtils.isEmpty(time)) {
                                adapter.clear();
                            }
                            // Inserts at index 0 because a page holds messages older than those
                            // already shown.
                            adapter.addData(0, resultList);
                            if (!loadMore) {
                                // On a full load the list jumps to the last row. When paging, it
                                // keeps the view at the end of the newly added older page.
                                listview_common.getRefreshableView().setSelection(130);
                            }

                            // 移动到最后一行
                            if (!loadMore)
                                listview_common.getRefreshableView().setSelection(adapter
                                        .getCount() - 1);
                            else {
                                listview_common.getRefreshableView().setSelection(
                                        resultList.size() - 1);
                            }

                        }
                    });


                }

                super.onPostExecute(resultList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Rechecks one permission after returning from settings. If it is still denied and no
     * rationale would show, the settings dialog appears again. If it is denied with a rationale,
     * the system request is made again.
     */
    private void checkPermissionResult(String permission, int requestCode) {
        boolean aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        int permissionResult = ContextCompat.checkSelfPermission(this, permission);
        boolean hasPermission = true;
        boolean dialogHint = false;
        if (permissionResult < 0) {
            hasPermission = false;
            if (aBoolean) {
                //点击了拒绝但是没有点击不在提示继续弹出权限，表示明明权限被拒绝
            } else {
                //  权限第一次被拒绝需要申请，或者点击了拒绝且也选中了不在提醒
                dialogHint = true;

            }
        }
        if (dialogHint) {
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ChatActivity.this, requestCode);
                }
            });

        } else {
            if (!hasPermission) {
                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes below are handled only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            // 发送拍摄照片
            if (requestCode == 1018) {
                Map map = new LinkedMap();
                map.put("localPath", filePath);
                // filePath is the photo target set before the camera was opened. Type "3" sends it
                // as an image.
                sendText(null, new Gson().toJson(map), "3");


            }

            // 选择图片
            if (requestCode == 1012) {
                if (data != null) {
                    List<String> fileList = data.getStringArrayListExtra("data");
                    if (fileList != null) {
                            for (String fileName : fileList) {
                                Map map = new LinkedMap();
                                map.put("localPath", fileName);
                                sendText(null, new Gson().toJson(map), "3");

                            }
                        }

                }
            }
            // 文件
            else if (requestCode == 1009) {

                if (data != null) {
                    List<String> fileList = data.getStringArrayListExtra("data");
                    if (fileList != null) {
                            for (String fileName : fileList) {
                                // Picked files ending in png, jpeg or jpg, in any letter case, are
                                // sent as images (type "3"). All others are sent as files (type
                                // "2") with their name.
                                if (fileName.toLowerCase().endsWith(".png") ||fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".jpg")) {
                                    // 发送图片
                                    Map map = new LinkedMap();
                                    map.put("localPath", fileName);


                                    sendText(null, new Gson().toJson(map), "3");
                                } else {
                                    Map map = new LinkedMap();
                                    map.put("fileName", fileName);
                                    map.put("localPath", fileName);
                                    sendText(null, new Gson().toJson(map), "2");

                                }
                            }
                        }
                }
            } else if (requestCode == 1019) {
                // If the map result has no coordinates, they default to 0.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String imgUrl = data.getStringExtra("address");
                String locationAddress = data.getStringExtra("name");

                // A missing or empty "address" extra is taken as a failed location pick.
                if (imgUrl!= null && !imgUrl.equals("")) {
                    // Closes the bottom panel before sending the location.
                    toggleMore(more);
                    sendLocationMsg(longitude,latitude,locationAddress, imgUrl);
                } else {
                    ToastUtil.showToast(ChatActivity.this, "定位失败");
                }
            }else if(requestCode==0x000003E8){
                String data1 = data.getStringExtra("jsonData");
                if(!StringUtils.isBlank(data1)){
                    Gson gson = new Gson();
                    List fromJson = gson.fromJson(data1, List.class);
                    if(fromJson!=null&&fromJson.size()>0){
                        selectUserList=fromJson;
                        // Only the first selected person is used. Their identityId is written into
                        // the quoted message's value and extra fields.
                        StringBuilder spannableString = new StringBuilder().append("已选人员“"+selectUserList.get(0).get("name"));
                        tv_msg_quote.setText(spannableString);
                        Map map=new LinkedMap();
                        map.put("businessId",selectUserList.get(0).get("identityId"));
                        map.put("message","已选人员“"+selectUserList.get(0).get("name")+"“");
                        String messageContent = quoteMsg.getMessageContent();
                        Map map1 = gson.fromJson(messageContent, Map.class);
                        map1.put("value",selectUserList.get(0).get("identityId"));
                        map1.put("extra",map);
                        String s = gson.toJson(map1);
                        quoteMsg.setMessageContent(s);
                        linear_msg_quote.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        // These checks run for any result code. Returning from settings sends the user back into
        // the permission check.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.READ_EXTERNAL_STORAGE")) {
            checkPermissionResult("android.permission.READ_EXTERNAL_STORAGE", requestCode);
        }
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.RECORD_AUDIO")) {
            checkPermissionResult("android.permission.RECORD_AUDIO", requestCode);

        }
        // 9998 comes from the location settings page, so the whole location permission set is
        // checked again.
        if(9998==requestCode){
            checkLocationPermissionResult(new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_BACKGROUND_LOCATION","android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

    }

}
