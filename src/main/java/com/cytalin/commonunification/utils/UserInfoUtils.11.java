package com.cytalin.commonunification.utils;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.me.leolin.shortcutbadger.ShortcutBadger;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuLayout;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class UserInfoUtils {


    //定义回调事件
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object object);
    }

    /**
     * Looks up the key in the language file for the current app language. If that gives a blank
     * value, it looks again in the "zh-CN" file. The result is never null, but it can be an empty
     * string.
     */
    public static  String getStringWithLang(String key){

        String langAPP = getCurrentLanuage();
        String msg = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(), "json/language/" + langAPP + ".json"), key, String.class));
        if(StringUtils.isBlank(msg)){
            msg = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(),  "json/language/"+"zh-CN"+".json"), key, String.class));
        }
        return msg;

    }
    public static void dealServerData(String msgStr){
        try {
            JSONObject jsonContent = new JSONObject(msgStr);
            NewLocalMessageService messageService = NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class);
            NewImChatMessageEntity chatMessage = (NewImChatMessageEntity) messageService.getMessageByMessageId(jsonContent.optString("messageId"));
            // A message whose messageId is already stored is ignored completely, so a repeated
            // push produces no second insert, badge update or UI event.
            if (chatMessage == null) {
                NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
                String messageContentType = jsonContent.optString("messageContentType");
                newImChatMessageEntity.setMessageId(jsonContent.optString("messageId"));
                newImChatMessageEntity.setMessageContent(jsonContent.optString("messageContent"));
                newImChatMessageEntity.setFromObjectId(jsonContent.optString("fromObjectId"));
                newImChatMessageEntity.setFromObjectName(jsonContent.optString("fromUserName"));
                newImChatMessageEntity.setFromObjectPhoto(jsonContent.optString("fromUserPhoto"));
                newImChatMessageEntity.setEnterpriseId(jsonContent.optString("enterpriseId"));
                newImChatMessageEntity.setEnterpriseName(jsonContent.optString("enterpriseName"));
                newImChatMessageEntity.setRecordId(jsonContent.optString("sessionId"));
                newImChatMessageEntity.setUserSessionId(jsonContent.optString("userSessionId"));
                newImChatMessageEntity.setSendTime(jsonContent.optString("sendTime"));
                newImChatMessageEntity.setMessageContentType(jsonContent.optString("messageContentType"));
                newImChatMessageEntity.setReadCount(jsonContent.optString("readCount"));
                newImChatMessageEntity.setAigcFlag(jsonContent.optString("aigcFlag"));
                newImChatMessageEntity.setDialogTitle(jsonContent.optString("dialogTitle"));
                newImChatMessageEntity.setDialogIcon(jsonContent.optString("dialogIcon"));
                newImChatMessageEntity.setDialogContent(jsonContent.optString("dialogContent"));

                NewLocalRecordService recordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                NewImRecord imRecord = recordService.getRecordByKeyId(newImChatMessageEntity.getUserSessionId());

                // Content type "99" is never stored or counted. It only carries the call-close
                // status, handled in the else branch below.
                if(!"99".equals(messageContentType)){
                    NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                    NewLocalRecordService newLocalRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                    NewImRecord recordByKeyId = newLocalRecordService.getRecordByKeyId(jsonContent.optString("userSessionId"));
                    // The badge is refreshed only after the server returns the unread total. The
                    // callback reads the count cached under "msg_count" plus the user id, so a
                    // failed request reapplies the previous cached value.
                    queryMsgCount(new UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String msg_count = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count"+CommonApplication.getAppImp().getUserId()));
                            if(!StringUtils.isEmpty(msg_count)&&StringUtils.isDouble(msg_count)){
                                // The count is cached as a Double string (for example "3.0"), so
                                // it is parsed as a double and truncated to an int.
                                ShortcutBadger.applyCount(CommonApplication.getAppImp().getApplication(),(int) Double.parseDouble(msg_count));
                            }

                        }
                    });
                        EventBus.getDefault().post(new EventBusObject("notification_new_sys_message_to_ui", newImChatMessageEntity));
                        EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", newImChatMessageEntity));
                        EventBus.getDefault().post(new EventBusObject("coldchain_update_newmsg_dot", "1"));

                        // The popup broadcast is sent about 500 ms later rather than immediately.
                        // Clearing "popCreated" afterwards lets the next message create a popup
                        // again.
                        new TimerUtil(CommonApplication.getAppImp().getApplication()).startTimerTask(500, new TimerUtil.TimerTaskListener() {
                            @Override
                            public void executeTask() {

                            }

                            @Override
                            public void callBackAfterTask() {
                                Intent intent_msg = new Intent("show_new_msg_pop");
                                intent_msg.putExtra("newMsg", newImChatMessageEntity);
                                LocalBroadcastManager.getInstance(CommonApplication.getAppImp().getApplication()).sendBroadcast(intent_msg);
                                ExtraDataUtil.getInstance().remove("popCreated");
                            }
                        });


                    JsonValidator jsonValidator = new JsonValidator();
                    if(!StringUtils.isBlank(newImChatMessageEntity.getMessageContent()) && jsonValidator.isJsonObject(newImChatMessageEntity.getMessageContent())  ) {

                        JSONObject msgContentObj = new JSONObject(newImChatMessageEntity.getMessageContent());

                        if(null != msgContentObj.optJSONObject("target") && msgContentObj.optJSONObject("target").has("isSessionEnd")) {
                            EventBus.getDefault().post(new EventBusObject("custom_people_end"));
                        }
                    }

                    // For session type "16" with content type "10", the chat refresh is delayed
                    // about 2500 ms after the message is stored.
                    if("16".equals(jsonContent.optString("sessionType")) && "10".equals(messageContentType)){
                        new TimerUtil(CommonApplication.getAppImp().getApplication()).startTimerTask(2500, new TimerUtil.TimerTaskListener() {
                            @Override
                            public void executeTask() {

                            }

                            @Override
                            public void callBackAfterTask() {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));

                            }
                        });
                    }
                    if("18".equals(messageContentType)){
                        //加入公司申请，提示消息处理
                        EventBus.getDefault().post(new EventBusObject("apply_join_company_status_tip", jsonContent));

                    }
                    // Types "8" and "7" are handled the same way. If this client is already busy
                    // on a call, a busy status is pushed back, but only for session types 1, 3 or
                    // 7 and only when a local record exists.
                    if("8".equals(messageContentType)){
                        Object status = ExtraDataUtil.getInstance().get("call_status");
                        if("busy".equals(status)){
                            if(imRecord!=null&&("1".equals(imRecord.getSessionType())||"3".equals(imRecord.getSessionType())||"7".equals(imRecord.getSessionType()))) {
                                pushStatusMsg(newImChatMessageEntity.getRecordId(), imRecord.getMessageGatewayUrl(), "receiver_is_the_line_is_busy");
                            }
                        } else {
                            // The current-call key is the user id followed by the message id. A
                            // match means this message already started the ongoing call, so no
                            // second call screen is opened.
                            if((CommonApplication.getAppImp().getUserId()+newImChatMessageEntity.getMessageId()).equals(ExtraDataUtil.getInstance().get("currentCall"))){
                                //此消息已是当前通话
                            }else{
                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                            }
                        }

        }
                    if("7".equals(messageContentType)){
                        Object status = ExtraDataUtil.getInstance().get("call_status");
                        if("busy".equals(status)){
                            if(imRecord!=null&&("1".equals(imRecord.getSessionType())||"3".equals(imRecord.getSessionType())||"7".equals(imRecord.getSessionType()))) {
                                pushStatusMsg(newImChatMessageEntity.getRecordId(), imRecord.getMessageGatewayUrl(), "receiver_is_the_line_is_busy");
                            }
                        } else {
                            if((CommonApplication.getAppImp().getUserId()+newImChatMessageEntity.getMessageId()).equals(ExtraDataUtil.getInstance().get("currentCall"))){
                                //此消息已是当前通话
                            }else{
                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                            }
                        }
                    }
                }else if("99".equals(messageContentType)){
                    String messageContent = jsonContent.optString("messageContent");
                    // A non-JSON messageContent throws here; the exception is caught below and no
                    // close event is posted.
                    String status = new JSONObject(messageContent).optString("status");
                    EventBus.getDefault().post(new EventBusObject("close_audio_call_jit",status));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any one pattern finds a match anywhere in the text. Because the
     * patterns include a single "*", "_", ">", "-" or "+", most ordinary text that contains one of
     * these characters counts as markdown.
     */
    public static boolean isMarkDown(String text) {
        String[] pattern = {
                "^\\s*#",
                "\\[.*?\\]\\(.*?\\)",
                "![.*?]\\(.*?\\)",
                "\\*|\\*{2}|_",
                "\\>",
                "\\-",
                "\\+",
                "\\d\\.\\s",
                "\\n-{3,}",
                "\\n={3,}",
                "\\n\\*{3,}",
                "`{3}"
        };
        for (String p : pattern) {
            Pattern r = Pattern.compile(p, Pattern.MULTILINE);
            Matcher m = r.matcher(text);
            if (m.find()) {
                return true;
            }
        }
        return false;
    }

    public static void addOrUpdateContact(Context context, String name, String phoneNumber) {
        // 1. 先查询联系人是否已存在
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        // Matches raw contacts by exact display name only, and the phone number is not checked.
        // When several contacts match, the first row is the one edited.
        Cursor cursor = resolver.query(uri, new String[]{"_id"}, "display_name=?", new String[]{name}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    // 2. 联系人已存在，跳转编辑界面
                    long contactId = cursor.getLong(0);
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    Intent intent = new Intent(Intent.ACTION_EDIT, contactUri);
                    context.startActivity(intent);
                } else {
                    // 3. 联系人不存在，跳转新建界面(并传入姓名和电话)
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);

                    context.startActivity(intent);
                }
            } finally {
                cursor.close();

            }
        } else {
            // 3. 联系人不存在，跳转新建界面
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            context.startActivity(intent);
        }
    }



    /**
     * 将最近任务列表中自己的app切换至前台显示
     *
     * @param context
     * @return 若成功将自己的app切换至前台则返回true，否则返回false
     */
    public static boolean setTopApp(Context context) {
        boolean result = false;
        // Does nothing and returns false when the app is already in the foreground.
        if (!isRunningForeground(context)) {
            // 获取ActivityManager
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // 获得当前运行的task(任务)
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // 找到本应用的task，并将它切换到前台
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(taskInfo.id, 0);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * APP是否处于前台唤醒状态
     *
     * @param context 上下文
     * @return true前台 or false后台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //获取Android设备中所有正在运行的App
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        //遍历所有运行app，找到本app，returnAPP是否位于前台部分
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            // A process counts only if it is in the foreground and its name equals this app's main
            // process name, so work running in other processes of the same app is not detected.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        // For a null view this returns {0, 0}, which cannot be told apart from a view at the
        // screen origin.
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * 检测通知权限是否已被授权
     * <br/>手机通知设置
     *
     * @param context
     * @return true：已授权 false：未授权
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context.getApplicationContext());

        return manager.areNotificationsEnabled();
    }

    public static void openPush(Context context){
        // API 26 and above open the app's notification settings page directly. Older versions open
        // the app's detail settings page through the application.
        if(Build.VERSION.SDK_INT >= 26){
            Intent intent=new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(intent);
        }else {
            CommonApplication.getAppImp().getAppDetailSettingIntent(context);
        }
    }

    /**
     * 获取某点经纬度
     * @param context
     * @param locationName
     * @return
     */
    public static Address getLngLatWidthAddress(Context context, String locationName) {

        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());

        List<Address> addressList = null;

        try {
            // Asks for at most one result. An IOException from the geocoder is rethrown unchecked,
            // so callers must handle it.
            addressList = geoCoder.getFromLocationName(locationName, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

            /**判断是否能够根据地名得到经纬度 */
        if (addressList.size() > 0) {

            return addressList.get(0);

        }

        return null;

    }

    public static void updateSingleRow(AbsListView listView, BaseAdapter adapter, int position) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            // Returns without updating anything when the position is off screen. Only a visible
            // row is rebound in place through the adapter, without a full notifyDataSetChanged.
            for(int i = start; i <= end; i++){
                if(position == i){
                    //获取指定位置view对象
                    SwipeMenuLayout layout = (SwipeMenuLayout) listView.getChildAt(++i - start);
                    adapter.getView(position, layout.getContentView(), listView);
                    return;
                }

            }
        }
    }
    public static  View getItemView(AbsListView listView,int position){
        if (listView!= null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            for(int i = start; i <= end; i++){
                if(position == i){
                    //获取指定位置view对象
                    View layout = listView.getChildAt(++i - start);
                    return  layout;
                }
            }
        }
        return null;
    }
    /**
     * Returns the index of the first message whose named String field equals the given value. It
     * returns -1 when nothing matches, and also when any error occurs, such as a missing field or
     * a field that is not a String.
     */
    public static int getPosition(String fileName,String fileVule, List<NewImChatMessageEntity> list){
        int len = list.size();
        try {
            for (int i = 0; i < len; i++) {
                NewImChatMessageEntity object = list.get(i);
                Field document = findField(object.getClass(), fileName);
                document.setAccessible(true);
                String document_forSerializable = (String)document.get(object);
                if(fileVule.equals(document_forSerializable)) {
                    return i;
                }
            }
        }catch (Exception e){

        }
        return -1;
    }

    /**
     * Searches the class and then each superclass in turn. Returns null when no class in the chain
     * declares the field.
     */
    public static Field findField(Class<?> clazz, String fileName) {
        try {
            return clazz.getDeclaredField(fileName);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass != null) {
               return findField(superClass, fileName);
            }
        }
        return null;
    }

    public static void openUserDakaInfo(Context context,String loginTokenInfo,String identityId,String userName,String userAvatorId,String date,String queryType) {
        Intent intent = StartActivityTools.getActivityIntent(context, "AttendStatisticsByUserActivity");
        intent.putExtra("queryType",queryType);
        intent.putExtra("identityId",identityId);
        intent.putExtra("loginTokenInfo",loginTokenInfo);
        // The user name, avatar id and date travel through the shared ExtraDataUtil store instead
        // of the intent, so the opened screen must read them from there.
        ExtraDataUtil.getInstance().put("attend_userName",userName);
        ExtraDataUtil.getInstance().put("attend_userAvatorId",userAvatorId);
        ExtraDataUtil.getInstance().put("attend_date",date);
        context.startActivity(intent);

    }

    public static void queryMsgCount(UserInfoUtilsListener infoUtilsListener){
        commonLoadDataByPathQueryGet(null,CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("")+"/message/center/auth/query/session/getMyUnreadTotalCount",null,null,new RequestListener<BaseResponse<Double, String>>(){

            @Override
            public void requestCallBack(BaseResponse<Double, String> baseResponse) {
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Double data = baseResponse.getData();
                        // The unread total is cached only for a valid response. The listener is
                        // notified in every case, always with null.
                        ExtraDataUtil.getInstance().put("msg_count"+CommonApplication.getAppImp().getUserId(),""+data);
                    }
                }
                if(null != infoUtilsListener) {
                    infoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }
    /**
     *
     * 获取用户加入企业
     */
    public static void queryMyFormalEnterpriseList(UserInfoUtilsListener infoUtilsListener){

        new AsyncTask<Void, Void, List<Map<String, Object>>>() {

            @Override
            protected List<Map<String, Object>> doInBackground(Void... voids) {
                // Runs the blocking synchronous query off the main thread; the result is handed to
                // the listener on the main thread in onPostExecute.
                return queryMyFormalEnterpriseListSync();
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> list) {
                super.onPostExecute(list);
                // The listener is called without a null check, so a null listener throws here
                // after the query finishes.
                infoUtilsListener.infoUtilsListener(list);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Synchronous form of the enterprise query. The returned list is filled inside the callback
     * and is complete only once the latch has been released.
     */
    public  static List<Map<String,Object>> queryMyFormalEnterpriseListSync(){

        List<Map<String,Object>> list = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        commonLoadDataByPathQueryGet(null, RegisterHttpConfig.REGISTER_BASE_IP+"/registry/auth/user/enterprise/queryMyFormalEnterpriseList", null, null, new RequestListener<BaseResponse<List<Map<String,Object>>,String>>() {

            @Override
            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                if(baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        List<Map<String,Object>> data = baseResponse.getData();
                        for (Map<String,Object> obj: data) {
                            list.add(obj);
                        }
                    }
                }
                latch.countDown();

            }
        });
        try {
            // Blocks the calling thread until the request callback runs; the latch is counted down
            // on every callback path, including a null or invalid response, so it returns an empty
            // list instead of hanging when the server answers with no data. Must not be called on
            // the main thread, because the wait would freeze the UI.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return list;
    }



}
