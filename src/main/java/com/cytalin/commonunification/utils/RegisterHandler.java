/*
 * Bridges calls from a BridgeWebView page to native Android actions. registerHandler installs one
 * BridgeHandler per handler name. Each call's payload is parsed into a BridgeDataEntity and a raw
 * Map, and the code branches on the handler name and then on type fields to open screens, dialogs,
 * downloads, payments or storage writes. Every incoming JS callback is stored in mapFunction under
 * localaClass plus the handler name, and sendToJs later answers through that stored callback, so a
 * reply only reaches it while the prefix is unchanged. Calls the switch does not resolve go to the
 * optional RegisterListener. State shared across branches is the current loginTokenInfo, which
 * identity and enterprise switches replace, and the host Context, which many branches cast to
 * Activity.
 */
package com.cytalin.commonunification.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.AppVersionCheckDialog;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.dialog.SelectMapAppDialog;
import com.cytalin.commonunification.dialog.UpdateAppDialog;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.dialog.WXshareImgDialog;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.pay.PayRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance serves one web view. The order of setup matters: registerHandler for each name the
 * page calls, setLocalaClass before the page starts calling, and setCallHandler and
 * setRegisterListener before the branches that use them can run. Callbacks from dialogs, timers,
 * downloads and network requests all come back into the fields below, so those fields may change
 * between a call and its reply.
 */
public class RegisterHandler {
    /**
     * Host context for every screen, dialog and toast. The permission, finish,
     * startActivityForResult, getIntent and PayTask paths cast it to Activity, so a non-Activity
     * context makes those branches throw ClassCastException when they run.
     */
    protected Context               mContext;
    protected BridgeWebView         webView;
    /**
     * Prefix joined to each handler name to form mapFunction keys, and passed to opened web
     * screens as aClass. Until setLocalaClass runs it is null, and string concatenation then
     * yields keys such as "nullback", which still match because store and lookup use the same
     * null.
     */
    private String            localaClass;
    /**
     * Opaque value held only for callers through getDataObj and setDataObj. No code in this class
     * reads it.
     */
    private Object            dataObj;
    /**
     * The single permission explanation popup. handlePermissionWindowHandler keeps it while the
     * requested permission type stays the same and builds a new one when the type changes.
     */
    private PermissionWindow  permissionWindow;

    /**
     * JSON token info sent with almost every screen opened and used for Authorization headers and
     * gateway lookups. The setStorage h5UserInfoKeyStr branch and the contact and AI enterprise
     * switches overwrite it, so calls handled after that act as the new identity.
     */
    private String loginTokenInfo;
    /**
     * Stack of page callbacks for back handling. myNativeCustomKey backManager "add" pushes and
     * "delete" pops, and sendToJsByCallBack only ever answers the last element.
     */
    protected List<CallBackFunction>          mFunctionList;
    /**
     * Latest callback per localaClass plus handler name. Every new call with the same key replaces
     * the previous entry, so delayed replies from dialogs or network callbacks always reach the
     * most recent caller of that handler.
     */
    protected Map<String, CallBackFunction>   mapFunction;
    /**
     * Receives the handler names and payload types this class does not act on itself. While it is
     * null those calls are dropped and their JS callbacks are never answered.
     */
    protected RegisterListener                registerListener;
    /**
     * Current voice playback started by recordMethod type "1". Its completion listener stops it,
     * answers the page and clears this reference.
     */
    protected VoicePlayer                     voicePlayer;
    /**
     * Used only to push refreshH5Method to the page after a share dialog reports success. The
     * share callbacks call it without a null check.
     */
    private CallHandler       callHandler;
    /**
     * Token info of the last successful AI enterprise switch, exposed through getAiLoginTokenInfo.
     * It is written in addition to loginTokenInfo, not instead of it.
     */
    private String      aiLoginTokenInfo;

    /**
     * LinkedMap from commons-collections keeps keys in insertion order. Both callback stores start
     * empty, so sendToJs and sendToJsByCallBack do nothing until the page has called in.
     */
    public RegisterHandler(Context context, BridgeWebView webView, String loginTokenInfo) {
        this.mContext = context;
        this.webView = webView;
        this.loginTokenInfo = loginTokenInfo;
        this.mFunctionList = new ArrayList();
        this.mapFunction = new LinkedMap();
    }

    /**
     * Must be set before any share dialog can succeed, because the share callbacks in
     * goToNativePage type "3" and myNativeCustomKey nativeShare call callHandler directly.
     */
    public void setCallHandler(CallHandler callHandler) {
        this.callHandler = callHandler;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    /**
     * Registers one bridge handler for the given name. The branch taken is fixed by handlerName
     * when the lambda is created, while the payload parsing, the callback key and the token used
     * are evaluated on every call. One registration therefore serves repeated calls and follows
     * later changes to localaClass and loginTokenInfo.
     */
    public void registerHandler(String handlerName) {
        webView.registerHandler(handlerName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.paintE(true, "handlerName=" + handlerName + ",function=" + function, this);
                // The callback is stored before any parsing. Even a call with an empty or
                // unparsable payload can therefore still be answered later through sendToJs or
                // getCallback.
                mapFunction.put(localaClass + handlerName, function);
                LogUtils.paintE(true, "data bridge=" + data, this);
                BridgeDataEntity parsedData = null;
                Map<String, Object> bridgeMap = null;
                // Blank payloads and a literal {} leave both parsed values null. Most branches
                // treat null as nothing to do, and the listener branches forward it as null.
                if (!StringUtils.isBlank(data) && !data.trim().equals("{}")) {
                    // A JSON object is read twice: as BridgeDataEntity for the typed getters, and
                    // as a raw Map for keys that branches such as openChat, templateDetail,
                    // experienceLogin and jumpOrganization read directly. A Gson failure is only
                    // printed. If the entity parse throws, both stay null; if only the Map parse
                    // throws, the entity survives without the raw map.
                    if (new JsonValidator().isJsonObject(data)) {
                        try {
                            parsedData = new Gson().fromJson(data, BridgeDataEntity.class);
                            bridgeMap = new Gson().fromJson(data, Map.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Text that is not a JSON object is taken as the type itself. A payload of
                        // plain 1 behaves like {"type":"1"}, with every other field unset.
                        parsedData = new BridgeDataEntity();
                        parsedData.setType(data);
                    }
                }
                // Copied into a local that is never reassigned, because the anonymous callbacks
                // below capture it and Java only lets them capture effectively final variables.
                // parsedData is assigned more than once above, so it cannot be captured.
                BridgeDataEntity bridgeData = parsedData;
                // Navigation events such as back, reload and didFinishLoad are left entirely to
                // the host listener. With no listener set, the call ends here and its callback is
                // not answered.
                if ("back".equals(handlerName)) {//返回触发的方法
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, bridgeData);
                    }
                } else if ("jumpOrganization".equals(handlerName)) {
                    // Both parsed forms are passed on, because the user-select page receives every
                    // raw key of the payload plus the selection list.
                    toPickUserList(bridgeMap, bridgeData);
                } else if ("goTaskDetail".equals(handlerName)) {
                    if (bridgeData != null) {
                        String taskId = bridgeData.getTaskId();
                        // Opens the task detail only for a non-empty taskId, using the current
                        // localaClass and token info. A missing payload or taskId does nothing and
                        // sends no reply.
                        if (!StringUtils.isEmpty(taskId)) {
                            UserInfoUtils.openTaskDetail(mContext, taskId, null, localaClass, loginTokenInfo);
                        }
                    }
                } else if ("openDatePicker".equals(handlerName)) {
                    if (bridgeData != null) {
                        // Type "1" opens a range picker whose text result is returned unchanged.
                        // Any other type, including none, opens a single-date picker whose result
                        // is reformatted.
                        if ("1".equals(bridgeData.getType())) {//选择范围
                            new NewSelectDateDialog(mContext, bridgeData.getTitle()).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object callBackObject) {
                                    String resultDate = (String) callBackObject;
                                    if (!StringUtils.isBlank(resultDate)) {
                                        // The callback is looked up when the user confirms, not
                                        // when the picker opened. If the page called this handler
                                        // again meanwhile, the newest callback gets the answer. A
                                        // blank result sends nothing, so the page waits without a
                                        // reply.
                                        mapFunction.get(localaClass + handlerName).onCallBack(resultDate);
                                    }
                                }
                            });
                        } else {//选择单个
                            new SelectDateDialog(mContext, bridgeData.getTitle()).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object callBackObject) {
                                    String resultDate = (String) callBackObject;
                                    if (!StringUtils.isBlank(resultDate)) {
                                        // The picker text is passed through
                                        // CalendarUtil.StringFormat with the plain "yyyy-MM-dd
                                        // HH:mm:ss" pattern and an ISO-style pattern that carries
                                        // milliseconds and a Z zone offset. The page therefore
                                        // receives the reformatted text, not the picker's own
                                        // string.
                                        String result = CalendarUtil.StringFormat(resultDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                        mapFunction.get(localaClass + handlerName).onCallBack(result);
                                    }
                                }
                            });
                        }
                    }
                } else if ("alertMsg".equals(handlerName)) {

                } else if ("reload".equals(handlerName)) {//重新加载触发的方法
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, bridgeData);
                    }
                } else if ("didFinishLoad".equals(handlerName)) {//页面加载完触发的方法
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, bridgeData);
                    }
                } else if ("chatWithNativeKey".equals(handlerName)) {//单聊人员触发方法
                    if (bridgeData != null) {
                        // chatType "2" is a one-to-one chat. A non-blank businessId picks the
                        // business check, and otherwise the card check runs, keyed by taskId. Any
                        // other chatType, including none, opens the group record list.
                        if ("2".equals(bridgeData.getChatType())) {//单聊
                            if (!StringUtils.isBlank(bridgeData.getBusinessId())) {//业务单聊
                                checkBusinessSingleChat(bridgeData);
                            } else {
                                checkSingleCardChat(bridgeData);
                            }
                        } else {//群聊
                            // Bulk data goes through ExtraDataUtil under the target activity's
                            // name instead of the Intent. businessType becomes "yewu" only when
                            // taskId is blank and businessId is set: {businessId:"B1"} gives
                            // "yewu", while {taskId:"T1",businessId:"B1"} or an empty payload
                            // gives "create_card_group_chat".
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CardChatRecordListActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "bridgeData", bridgeData);
                            ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "businessType", StringUtils.isBlank(bridgeData.getTaskId()) && !StringUtils.isBlank(bridgeData.getBusinessId()) ? "yewu" : "create_card_group_chat");
                            mContext.startActivity(intent);
                        }
                    }
                } else if ("jumpChatPageMethod".equals(handlerName)) {//我的名片详情跳转到聊天页面
                    // The loading dialog is shown at once and hidden in callBackAfterTask.
                    // executeTask is empty, so TimerUtil only defers the chat opening by the 1000
                    // passed to it, and the dialog covers that wait.
                    TimerUtil timerUtil = new TimerUtil(mContext);
                    UIHelper.showDialogForLoading(mContext, "请稍等...", false);
                    timerUtil.startTimerTask(1000, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            UIHelper.hideDialogForLoading();
                            if (bridgeData != null) {
                                // The raw payload is parsed again into NewImRecord rather than
                                // read from bridgeData, since the session fields are mapped onto
                                // that record type. The record is stamped with the current user
                                // and the identity from loginTokenInfo and keyed by its own
                                // userSessionId. It is then saved locally and opened. Saving
                                // before openRecord means the local session exists when the chat
                                // screen starts.
                                NewImRecord newImRecord = new Gson().fromJson(data, NewImRecord.class);
                                newImRecord.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                newImRecord.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                newImRecord.setKeyId(newImRecord.getUserSessionId());
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);
                                UserInfoUtils.openRecord(mContext, null, newImRecord, null);
                            }
                        }
                    });
                } else if ("createBusinessTaskWithNativeKey".equals(handlerName)) {//创建业务流程
                    if (bridgeData != null) {
                        // The task title prefers workTitle and falls back to title when workTitle
                        // is blank.
                        String workTitle = StringUtils.nullToString(bridgeData.getWorkTitle());
                        if (StringUtils.isBlank(workTitle)) {
                            workTitle = StringUtils.nullToString(bridgeData.getTitle());
                        }
                        // Every value goes through nullToString, so createTask receives the same
                        // set of keys whatever the page sent. The final empty-string argument is
                        // passed unchanged to createTask.
                        Map<String, Object> params = new LinkedMap();
                        params.put("businessId", StringUtils.nullToString(bridgeData.getBusinessId()));
                        params.put("instantRoute", StringUtils.nullToString(bridgeData.getInstantRoute()));
                        params.put("childrenSceneId", StringUtils.nullToString(bridgeData.getChildrenSceneId()));
                        params.put("workId", StringUtils.nullToString(bridgeData.getWorkId()));
                        params.put("workId", StringUtils.nullToString(bridgeData.getWorkId()));
                        params.put("workPath", StringUtils.nullToString(bridgeData.getWorkPath()));
                        params.put("taskTitle", workTitle);
                        params.put("createType", StringUtils.nullToString(bridgeData.getCreateType()));
                        params.put("menuId", StringUtils.nullToString(bridgeData.getMenuId()));
                        UserInfoUtils.createTask(mContext, params, null, localaClass, loginTokenInfo, "");
                    }
                } else if ("recordMethod".equals(handlerName)) {//录音
                    if (bridgeData != null) {
                        // Type "1" plays the Base64 voice data. Any other type, and a call with no
                        // payload at all, only asks for the microphone permission, and the outcome
                        // arrives in the host Activity's permission result callback, not here.
                        if ("1".equals(bridgeData.getType())) {//播放录音
                            // NO_WRAP decoding expects Base64 text without line breaks. The bytes
                            // go to one fixed file name under the voice folder of the default save
                            // root, so every playback reuses the same path.
                            byte[] buf = Base64.decode(bridgeData.getVoiceData(), Base64.NO_WRAP);
                            String localPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true, "beiwangTmp.mp3");
                            FileUtils.writeFile(localPath, new ByteArrayInputStream(buf), false);
                            // Playback starts only once the player reports it is prepared. On
                            // completion the player is stopped, the page is answered with "1"
                            // through sendToJs, and the reference is cleared. The completion
                            // callback therefore needs voicePlayer to still point at this player.
                            voicePlayer = new VoicePlayer(mContext, new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            }, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    voicePlayer.stopPlayVoice();
                                    sendToJs(handlerName, "1");
                                    voicePlayer = null;
                                }
                            });
                            voicePlayer.playVoice(localPath);
                        } else {
                            // The request code comes from PermissionUtil for RECORD_AUDIO, so the
                            // host can tell this grant apart from storage or contacts requests
                            // made in other branches.
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO));
                        }
                    } else {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.RECORD_AUDIO}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO));
                    }
                } else if ("openFileOrPicture".equals(handlerName)) {
                    if (bridgeData != null) {
                        // openFileOrPicture types: "0" previews one picture, "1" and any unknown
                        // type download and open the link, "2" opens the memo web page, and "3"
                        // saves a Base64 image. Only type "3" answers the page.
                        if ("0".equals(bridgeData.getType())) {
                            List<FileEntity> files = new ArrayList<>();
                            FileEntity fileEntity = new FileEntity();
                            String fileUrl = bridgeData.getFileUrl();
                            // Every "downloadImage" in the URL is replaced by "download", for
                            // example ".../downloadImage?id=9" becomes ".../download?id=9". A
                            // blank URL is passed on as it is.
                            fileEntity.setShowPath(!StringUtils.isBlank(fileUrl) ? fileUrl.replace("downloadImage", "download") : fileUrl);
                            files.add(fileEntity);
                            new PictureShowDialog(mContext, files, false, 0).tipShow();
                        } else if ("1".equals(bridgeData.getType())) {
                            // The file is saved under the default download folder by its bare name
                            // and opened with readFile once FileDownloader reports completion,
                            // using the suffix value taken from the file name. An error only shows
                            // a toast. Pending, progress, paused and warn events are ignored, and
                            // the page gets no reply either way.
                            String url = bridgeData.getLinkStr();
                            String type = FileUtils.getFileSuffix(bridgeData.getFileName());
                            String path = getDownloadFilePath(bridgeData.getFileName());
                            FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    UserInfoUtils.readFile(mContext, path, type);
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast(mContext, "下载失败");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                        } else if ("2".equals(bridgeData.getType())) {//备忘录
                            // Opens the memorandum page in the web screen, with the action bar
                            // flag taken from hiddenBarFlag and the token sent along.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", bridgeData.getHiddenBarFlag());
                            intent.putExtra("aClass", localaClass);
                            String fileUrl = bridgeData.getFileUrl();
                            if (!StringUtils.isBlank(fileUrl)) {
                                String localUrl = H5ViewUtils.getH5LocalUrl("memorandum", "index.html" + fileUrl.replaceFirst("file:///", ""));
                                intent.putExtra("url", !StringUtils.isBlank(localUrl) ? localUrl : fileUrl);
                            }
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("nativeTitle", bridgeData.getTitle());
                            intent.putExtra("business", "memorandum");
                            mContext.startActivity(intent);
                        } else if ("3".equals(bridgeData.getType())) {//保存到本地
                            // Saving needs a non-blank dataStream. An empty one does nothing and
                            // answers nothing.
                            if (!StringUtils.isBlank(bridgeData.getDataStream())) {
                                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // Without write permission, the page is answered with an empty
                                // string at once, the explanation popup is shown, and the
                                // permission is requested. Loading is hidden and handlerFlag
                                // cleared so a later showNativeLoading can pass again. The page
                                // must call again after the grant to actually save.
                                if (!EasyPermissions.hasPermissions(mContext, perms)) {
                                    sendToJs(handlerName, "");
                                    handlePermissionWindowHandler(perms[0]);
                                    ActivityCompat.requestPermissions((Activity) mContext, perms, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                    UIHelper.hideDialogForLoading();
                                    handlerFlag = false;
                                } else {
                                    // 判断安卓版本以及当前是否已经获取了管理所有文件的权限
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                        // 若没有，则激活权限申请请求
                                        UIHelper.hideDialogForLoading();
                                        // On Android 11 and later, an app without all-files access
                                        // is sent to the system settings page for this package.
                                        // Loading is hidden and handlerFlag cleared, nothing is
                                        // saved, and the page gets no reply on this call.
                                        handlerFlag = false;
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                        mContext.startActivity(intent);
                                    } else {
                                        // Decoding runs inside the timer task. The result is
                                        // posted to handler as message 1001, and the save and the
                                        // reply to the page happen there.
                                        TimerUtil timerUtil = new TimerUtil(mContext);
                                        timerUtil.startTimerTask(0, new TimerUtil.TimerTaskListener() {
                                            @Override
                                            public void executeTask() {
                                                // Only the text after the first comma is decoded,
                                                // which drops a data URL header such as
                                                // "data:image/png;base64,". With no comma, indexOf
                                                // gives -1 and the +1 makes it 0, so the whole
                                                // string is decoded. A bitmap that fails to decode
                                                // posts nothing and the page is never answered.
                                                Bitmap bitmap = BitmapUtil.stringtoBitmap(bridgeData.getDataStream().substring(bridgeData.getDataStream().indexOf(",") + 1));
                                                if (bitmap != null) {
                                                    // The decoded image is passed through drawBg4Bitmap
                                                    // with black before saving, and that result, not the
                                                    // raw decode, is what handler saves.
                                                    Bitmap bitmap1 = BitmapUtil.drawBg4Bitmap(Color.BLACK, bitmap);
                                                    Message msg = new Message();
                                                    msg.obj = bitmap1;
                                                    msg.what = 1001;
                                                    handler.sendMessage(msg);
                                                }

                                            }

                                            @Override
                                            public void callBackAfterTask() {

                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // Any type other than "0" to "3" downloads the link exactly as type
                            // "1" does.
                            String url = bridgeData.getLinkStr();
                            String type = FileUtils.getFileSuffix(bridgeData.getFileName());
                            String path = getDownloadFilePath(bridgeData.getFileName());
                            FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    UserInfoUtils.readFile(mContext, path, type);
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast(mContext, "下载失败");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                        }
                    }
                } else if ("downLoadPageMethod".equals(handlerName)) {//下载文件或者弹出图片显示
                    if (bridgeData != null) {
                        // Nothing happens for a blank file name. The value from getFileSuffix
                        // picks the path: "1" previews the link as a picture, and any other value
                        // downloads it and hands that same value to readFile.
                        String name = bridgeData.getFileName();
                        if (!StringUtils.isBlank(name)) {
                            String type = FileUtils.getFileSuffix(name);
                            if ("1".equals(type)) {
                                List<FileEntity> files = new ArrayList<>();
                                FileEntity fileEntity = new FileEntity();
                                String fileUrl = bridgeData.getLinkStr();
                                // The same downloadImage-to-download rewrite as the picture
                                // preview above, applied to linkStr instead of fileUrl.
                                fileEntity.setShowPath(!StringUtils.isBlank(fileUrl) ? fileUrl.replace("downloadImage", "download") : fileUrl);
                                files.add(fileEntity);
                                new PictureShowDialog(mContext, files, false, 0).tipShow();
                            } else {
                                String url = bridgeData.getLinkStr();
                                String path = getDownloadFilePath(name);
                                FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        UserInfoUtils.readFile(mContext, path, type);
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        ToastUtil.showToast(mContext, "下载失败");
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {

                                    }
                                }).start();
                            }
                        }
                    }
                } else if ("jumpAttendApplicationNativeKey".equals(handlerName)) {//考勤跳转
                    // The loading dialog covers the 500 passed to TimerUtil and is hidden before
                    // definitionCode is examined. An unknown or missing code therefore closes the
                    // dialog and opens nothing.
                    UIHelper.showDialogForLoading(mContext, "请稍等...", false);
                    TimerUtil timerUtil1 = new TimerUtil(mContext);
                    timerUtil1.startTimerTask(500, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            UIHelper.hideDialogForLoading();
                            if (bridgeData != null) {
                                String definitionCode = bridgeData.getDefinitionCode();
                                String definitionId = bridgeData.getDefinitionId();
                                // Each definitionCode maps to one approval screen, which gets only
                                // the token info and definitionId. Adding a code means adding one
                                // more branch with its screen name.
                                if ("jiaban".equals(definitionCode)) {//加班申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalExtraWork_activity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                } else if ("xiaojia".equals(definitionCode)) {//销假申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalXiaojiaActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                } else if ("qingjia".equals(definitionCode)) {//请假申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalLeave_Activity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                } else if ("buka".equals(definitionCode)) {//补卡申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalBukaActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                } else if ("waichu".equals(definitionCode)) {//外出申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalOutActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                } else if ("chuchai".equals(definitionCode)) {//出差申请
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "ApprovalBussinessTripActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("definitionId", definitionId);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                } else if ("successLoadPageMethod".equals(handlerName)) {
                    // The page is answered with an empty string before the listener runs, so the
                    // reply does not wait on host work.
                    sendToJs(handlerName, "");
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, bridgeData);
                    }
                } else if ("gonextcontain".equals(handlerName)) {
                    if (bridgeData != null) {
                        // With a payload, loading is hidden and checkType runs from the timer
                        // callback with the 0 passed to TimerUtil. An empty payload does nothing.
                        TimerUtil timerUtil1 = new TimerUtil(mContext);
                        timerUtil1.startTimerTask(0, new TimerUtil.TimerTaskListener() {
                            @Override
                            public void executeTask() {

                            }

                            @Override
                            public void callBackAfterTask() {
                                UIHelper.hideDialogForLoading();
                                checkType(bridgeData);
                            }
                        });

                    }
                } else if ("userInfo".equals(handlerName)) {
                    // Forwarded with null data whatever the payload contained, so the host gets
                    // only the handler name.
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, null);
                    }
                } else if ("goToNativePage".equals(handlerName)) {
                    if (bridgeData != null) {
                        // goToNativePage is keyed by type. Unknown types, including "13", do
                        // nothing, and no type in this branch answers the page.
                        if ("1".equals(bridgeData.getType())) {//拨打电话
                            if (!StringUtils.isEmpty(bridgeData.getMobile())) {
                                // ACTION_DIAL only fills in the dialer, so no call permission is
                                // needed. FLAG_ACTIVITY_NEW_TASK lets this start even from a
                                // non-Activity context.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bridgeData.getMobile()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        } else if ("2".equals(bridgeData.getType())) {//位置
                            Map<String, String> param = new LinkedMap();
                            // Both coordinates must be non-blank, with T read as latitude and L as
                            // longitude. Otherwise the fixed fallback pair below is shown.
                            if (!StringUtils.isBlank(bridgeData.getL()) && !StringUtils.isBlank(bridgeData.getT())) {
                                param.put("lat", bridgeData.getT());
                                param.put("lon", bridgeData.getL());
                            } else {
                                param.put("lat", "38.869343");
                                param.put("lon", "121.535427");
                            }
                            new SelectMapAppDialog(mContext, param).tipShow();
                        } else if ("3".equals(bridgeData.getType())) {//我的名片分享
                            // The page's own params map is updated with title, appKey and
                            // gatewayUrl and then copied into param. The shareType-specific keys
                            // below change only the copy. An empty or missing params map shows no
                            // dialog.
                            Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                            if (params != null && !params.isEmpty()) {
                                params.put("title", bridgeData.getTitle());
                                params.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
                                params.put("gatewayUrl", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")));
                                String shareType = (String) params.get("shareType");
                                Map param = new LinkedMap();
                                param.putAll(params);
                                // shareType "3" adds the sharer's identity and copies the optional
                                // organisation fields only when they are non-blank, and
                                // businessDomainGateway, when given, replaces the gatewayUrl set
                                // above. Type "4" takes userName from the page, and every other
                                // type uses the login realName.
                                if ("3".equals(shareType)) {
                                    param.put("userName", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "realName")));
                                    param.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
                                    param.put("userId", CommonApplication.getAppImp().getUserId());
                                    param.put("realName", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "realName")));
                                    if (!StringUtils.isBlank((String) params.get("enterpriseId"))) {
                                        param.put("enterpriseId", (String) params.get("enterpriseId"));
                                    }
                                    if (!StringUtils.isBlank((String) params.get("enterpriseName"))) {
                                        param.put("enterpriseName", (String) params.get("enterpriseName"));
                                    }
                                    if (!StringUtils.isBlank((String) params.get("businessDomainGateway"))) {
                                        param.put("gatewayUrl", (String) params.get("businessDomainGateway"));
                                    }
                                    if (!StringUtils.isBlank((String) params.get("organId"))) {
                                        param.put("organId", (String) params.get("organId"));
                                    }
                                    if (!StringUtils.isBlank((String) params.get("organName"))) {
                                        param.put("organName", (String) params.get("organName"));
                                    }
                                    if (!StringUtils.isBlank((String) params.get("organPath"))) {
                                        param.put("organPath", (String) params.get("organPath"));
                                    }
                                } else if ("4".equals(shareType)) {
                                    param.put("userName", StringUtils.nullToString(params.get("userName")));
                                } else {
                                    param.put("userName", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "realName")));
                                }
                                // Any non-blank dialog result counts as success and makes the page
                                // refresh through refreshH5Method with the JSON {"sharekey":"1"}.
                                new WXshareDialog(mContext, param, shareType).tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object object) {
                                        String s = StringUtils.nullToString(object);
                                        if (!StringUtils.isBlank(s)) {
                                            Map<String, Object> map = new LinkedMap();
                                            map.put("sharekey", "1");
                                            String param = new Gson().toJson(map);
                                            callHandler.callHandler("refreshH5Method", param);

                                        }
                                    }
                                });

                            }
                        } else if ("4".equals(bridgeData.getType())) {//订单支付
                            // Order id and payment type go straight to getOrderInfoPay. The
                            // payment result reaches the page only through the EventBus event that
                            // payV2 posts, not through a reply.
                            getOrderInfoPay(bridgeData.getOrderId(), bridgeData.getPaymentType());
                        } else if ("5".equals(bridgeData.getType())) {//开通单位
                            // Opens the unit setup page only when the bundled page exists. The
                            // business gateway from loginTokenInfo is passed as the params JSON
                            // under domainGatewayUrl.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                            if (!StringUtils.isBlank(localUrl)) {
                                intent.putExtra("url", localUrl);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "0");
                                Map<String, Object> map = new LinkedMap();
                                map.put("domainGatewayUrl", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")));
                                intent.putExtra("params", new Gson().toJson(map));
                                mContext.startActivity(intent);
                            }
                        } else if ("6".equals(bridgeData.getType())) {//帮助文档
                            // Types "6" and "10" open the same help list, with helpCode as
                            // templateCode and a fixed message type and title. Both require a
                            // non-empty params map, and otherwise nothing opens.
                            Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                            if (params != null && !params.isEmpty()) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("templateCode", (String) params.get("helpCode"));
                                intent.putExtra("messageType", "21");
                                intent.putExtra("title", "使用指南");
                                mContext.startActivity(intent);
                            }
                        } else if ("7".equals(bridgeData.getType())) {//企业秀加入--讨论群工作台
                            // The page receives an empty params object, serialised as {}, and is
                            // opened whether or not the bundled page resolves.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("aClass", localaClass);
                            intent.putExtra("tokenFlag", "0");
                            intent.putExtra("url", H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise"));
                            Map<String, Object> map = new LinkedMap();
                            intent.putExtra("params", new Gson().toJson(map));
                            mContext.startActivity(intent);
                        } else if ("8".equals(bridgeData.getType())) {//创建企业
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            String localUrl = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                            if (!StringUtils.isBlank(localUrl)) {
                                intent.putExtra("url", localUrl);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "0");
                                mContext.startActivity(intent);
                            }
                        } else if ("9".equals(bridgeData.getType())) {//普通单位注册
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            mContext.startActivity(intent);
                        } else if ("10".equals(bridgeData.getType())) {//指导手册
                            Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                            if (params != null && !params.isEmpty()) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("templateCode", (String) params.get("helpCode"));
                                intent.putExtra("messageType", "21");
                                intent.putExtra("title", "使用指南");
                                mContext.startActivity(intent);
                            }
                        } else if ("11".equals(bridgeData.getType())) {//开通认证普通
                            // params is read without a null check here, so the page must send it
                            // with a url entry. The web screen is told to use the page's own
                            // title.
                            Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("url", (String) params.get("url"));
                            intent.putExtra("aClass", localaClass);
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("setNativeTitle", true);
                            mContext.startActivity(intent);
                        } else if ("12".equals(bridgeData.getType())) {//业务
                            try {
                                // The params map is converted to MyBusinessEntity. A non-blank
                                // identityId switches identity before opening, an enterpriseId
                                // switches as a guest, and otherwise the business opens with this
                                // handler's token.
                                MyBusinessEntity businessEntity = MapUtil.convertMapToObj((Map<String, Object>) bridgeData.getParams(), MyBusinessEntity.class);
                                if (businessEntity != null) {
                                    if (!StringUtils.isBlank(businessEntity.getIdentityId())) {//切换身份
                                        getSwitchIdentityInfo(businessEntity);
                                    } else if (!StringUtils.isBlank(businessEntity.getEnterpriseId())) {//切换企业
                                        getSwitchIdentityInfoForGuest(businessEntity);
                                    } else {
                                        UserInfoUtils.openBusinessUi(mContext, businessEntity, localaClass, loginTokenInfo);
                                    }
                                }
                            } catch (Exception e) {
                                // A conversion or dispatch failure only hides the loading dialog,
                                // after the 300 passed to TimerUtil. Nothing else is shown.
                                TimerUtil timerUtil1 = new TimerUtil(mContext);
                                timerUtil1.startTimerTask(300, new TimerUtil.TimerTaskListener() {
                                    @Override
                                    public void executeTask() {

                                    }

                                    @Override
                                    public void callBackAfterTask() {
                                        UIHelper.hideDialogForLoading();
                                    }
                                });

                            }
                        } else if ("13".equals(bridgeData.getType())) {
                            //不做处理
                        } else if ("14".equals(bridgeData.getType())) {//清理缓存
                            StartActivityTools.startActivity(mContext, "CacheManagementActivity");
                        } else if ("15".equals(bridgeData.getType())) {//调整字体大小
                            StartActivityTools.startActivity(mContext, "ChangeFontSizeActivity");
                        } else if ("16".equals(bridgeData.getType())) {//工种列表
                            // Reads getData rather than getParams. An empty or missing map opens
                            // nothing, and the three company fields go into a CompanyEntity extra.
                            CompanyEntity company = new CompanyEntity();
                            Map<String, Object> map = (Map<String, Object>) bridgeData.getData();
                            if (map != null && !map.isEmpty()) {
                                company.setEnterpriseId((String) map.get("enterpriseId"));
                                company.setEnterpriseName((String) map.get("enterpriseName"));
                                company.setBusinessDomainGateway((String) map.get("businessDomainGateway"));
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "SearchMainInOrganActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("company", company);
                                mContext.startActivity(intent);
                            }
                        } else if ("17".equals(bridgeData.getType())) {//创建群
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "GroupListActivity");
                            mContext.startActivity(intent);
                        } else if ("18".equals(bridgeData.getType())) {//协议列表
                            // The agreement type only picks the screen title, and all four open
                            // the same screen with the page's url. An unknown type opens nothing,
                            // and params must be present.
                            Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                            if ("private".equals(params.get("type"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");
                                intent.putExtra("url", (String) params.get("url"));
                                intent.putExtra("nativeTitle", "隐私政策");
                                mContext.startActivity(intent);
                            } else if ("service".equals(params.get("type"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");
                                intent.putExtra("url", (String) params.get("url"));
                                intent.putExtra("nativeTitle", "服务协议");
                                mContext.startActivity(intent);
                            } else if ("summary".equals(params.get("type"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");
                                intent.putExtra("url", (String) params.get("url"));
                                intent.putExtra("nativeTitle", "单位简介");
                                mContext.startActivity(intent);
                            } else if ("servicebus".equals(params.get("type"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "UserAgreementActivity");
                                intent.putExtra("url", (String) params.get("url"));
                                intent.putExtra("nativeTitle", "服务商协议");
                                mContext.startActivity(intent);
                            }
                        } else if ("19".equals(bridgeData.getType())) {//扫一扫
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("targetViewType", "common_business");
                            mContext.startActivity(intent);
                        } else if ("20".equals(bridgeData.getType())) {//分享名片
                            String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/card");
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            intent.putExtra("url", localUrl);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else if ("21".equals(bridgeData.getType())) {//检查更新
                            // Runs the same version check as any other caller, including its
                            // loading dialog and its up-to-date toast.
                            checkAppVersion();
                        } else if ("22".equals(bridgeData.getType())) {//跳转申请加入企业
                            // Types "22" and "23" both go to openEnterprise with the payload's
                            // enterpriseId.
                            UserInfoUtils.openEnterprise(mContext, bridgeData.getEnterpriseId());
                        } else if ("23".equals(bridgeData.getType())) {//跳转进入-进入企业
                            UserInfoUtils.openEnterprise(mContext, bridgeData.getEnterpriseId());
                        } else if ("24".equals(bridgeData.getType())) {//查找企业
                            // Seeds an empty search keyword for the result screen through
                            // ExtraDataUtil before starting it, and passes the current identityId
                            // from loginTokenInfo.
                            ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchCompanyKeyWord", "");
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CompanySearchResultActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            mContext.startActivity(intent);
                        } else if ("25".equals(bridgeData.getType())) {//开通单位-新开通页面
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            Map<String, Object> map = new LinkedMap();
                            map.put("value", "E009");
                            // The category is the JSON text of {"value":"E009"} appended after
                            // "category=" in the bundled page route. The screen opens only if that
                            // page resolves.
                            String localUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(map));
                            if (!StringUtils.isBlank(localUrl)) {
                                intent.putExtra("url", localUrl);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "1");
                                mContext.startActivity(intent);
                            }
                        } else if ("26".equals(bridgeData.getType())) {//打开微信
                            // Opens another installed app by its package name through the
                            // application helper.
                            CommonApplication.getAppImp().openApp("com.tencent.mm");
                        } else if ("27".equals(bridgeData.getType())) {//跳转发邮件
                            // getNumber supplies the single recipient address, and the subject and
                            // body start empty.
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);  // 打开邮件类
                            intent.setType("message/rfc822"); // 设置邮件格式
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{bridgeData.getNumber()});// 收件人地址
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "");
                            Intent.createChooser(intent, "选择您的邮件应用");
                            mContext.startActivity(intent);
                        } else if ("30".equals(bridgeData.getType())) {//任务
                            // Switches to the given enterprise first and opens the task page with
                            // the switched token, leaving this handler's loginTokenInfo unchanged.
                            // showIndex is appended to the route, and a blank switch result only
                            // shows a network toast.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex?showIndex=" + bridgeData.getShowIndex());
                                        Intent pitayaIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        pitayaIntent.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                        pitayaIntent.putExtra("aClass", localaClass);
                                        pitayaIntent.putExtra("url", localUrl);
                                        pitayaIntent.putExtra("showNativeActionbar", "0");
                                        pitayaIntent.putExtra("tokenFlag", "1");
                                        mContext.startActivity(pitayaIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                    }
                                }
                            });

                        } else if ("31".equals(bridgeData.getType())) {//申请审批
                            // Same enterprise switch as type "30", then opens the approval page
                            // with the switched token.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/approvePage");
                                        Intent pitayaIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        pitayaIntent.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                        pitayaIntent.putExtra("aClass", localaClass);
                                        pitayaIntent.putExtra("url", localUrl);
                                        pitayaIntent.putExtra("showNativeActionbar", "0");
                                        pitayaIntent.putExtra("tokenFlag", "1");
                                        mContext.startActivity(pitayaIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                    }
                                }
                            });
                        }
                    }
                } else if ("setExpandStyle".equals(handlerName) || "giveCall".equals(handlerName)) {

                    // Style and call requests are left entirely to the host listener.
                    if (registerListener != null) {
                        registerListener.callBack(handlerName, bridgeData);
                    }
                } else if ("myNativeCustomKey".equals(handlerName)) {
                    if (bridgeData != null) {
                        // "add" pushes this call's callback and "delete" pops the newest one,
                        // ignoring an empty stack. Any other optType does nothing. The stack depth
                        // is what sendToJsByCallBack later reports.
                        if ("backManager".equals(bridgeData.getType())) {//返回管理
                            if ("add".equals(bridgeData.getOptType())) {
                                mFunctionList.add(function);
                                LogUtils.paintE(true, "1 list size=" + mFunctionList.size(), this);
                            } else if ("delete".equals(bridgeData.getOptType())) {
                                if (mFunctionList.size() > 0) {
                                    mFunctionList.remove(mFunctionList.size() - 1);
                                    LogUtils.paintE(true, "2 list size=" + mFunctionList.size(), this);
                                }

                            }
                        } else if ("nativeShare".equals(bridgeData.getType())) {//原生分享
                            // The share dialog receives the raw JSON text rather than the parsed
                            // entity. A successful share triggers refreshH5Method as in
                            // goToNativePage type "3".
                            new WXshareDialog(mContext, data, bridgeData.getType()).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object object) {
                                    String s = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(s)) {
                                        Map<String, Object> map = new LinkedMap();
                                        map.put("sharekey", "1");
                                        String param = new Gson().toJson(map);
                                        callHandler.callHandler("refreshH5Method", param);

                                    }
                                }
                            });
                        } else if ("shareImg".equals(bridgeData.getType())) {//分享图片
                            // The image share dialog also gets the raw text and localaClass, and
                            // its result is ignored.
                            new WXshareImgDialog(mContext, data, bridgeData.getType(), localaClass).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object object) {

                                }
                            });
                        } else if ("goRootEnter".equals(bridgeData.getType())) {//流程结束
                            // Marks the user as logged in, answers the page, posts events and
                            // finishes this screen. With a non-empty item the app restarts through
                            // InitActivity, carrying the current Activity's extInfo. Otherwise it
                            // closes the home screen and asks for the company list and token to
                            // refresh.
                            ShareInfo.newInstance(mContext).put("islogin", true);
                            Map<String, Object> map = bridgeData.getItem();
                            if (map != null && !map.isEmpty()) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "InitActivity");
                                intent.putExtra("from", "from_login");
                                intent.putExtra("extInfo", ((Activity) mContext).getIntent().getStringExtra("extInfo"));
                                mContext.startActivity(intent);
                                // The reply is sent before finish, while this screen and its web
                                // view still exist.
                                sendToJs(handlerName, "");
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                                ((Activity) mContext).finish();
                            } else {
                                sendToJs(handlerName, "");
                                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                                EventBus.getDefault().post(new EventBusObject("finish_home"));
                                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                ((Activity) mContext).finish();
                            }
                        } else if ("setStorage".equals(bridgeData.getType())) {
                            // The key h5UserInfoKeyStr is treated as a full login handed over by
                            // the page. The value map goes into preferences and becomes this
                            // handler's loginTokenInfo, and it is mirrored into the company, user
                            // and identity tables. The page is answered with an empty string even
                            // when the value is null.
                            if ("h5UserInfoKeyStr".equals(bridgeData.getKey())) {

                                Map<String, Object> m = (Map<String, Object>) bridgeData.getValue();
                                if (m != null) {
                                    ShareInfo.newInstance(mContext).put("userId", StringUtils.nullToString(m.get("userId")));
                                    ShareInfo.newInstance(mContext).put("token", StringUtils.nullToString(m.get("token")));
                                    // The per-user preference keys append the userId: userId U1
                                    // gives identityType_U1 set to "1" and currentIdentityId_U1
                                    // set to the map's identityId.
                                    ShareInfo.newInstance(mContext).put("identityType_" + StringUtils.nullToString(m.get("userId")), "1");
                                    ShareInfo.newInstance(mContext).put("currentIdentityId_" + StringUtils.nullToString(m.get("userId")), StringUtils.nullToString(m.get("identityId")));
                                    ShareInfo.newInstance(mContext).put("login_token_info", new Gson().toJson(m));
                                    // From here on, every branch of this handler acts on the new
                                    // login, because loginTokenInfo is replaced with the same JSON
                                    // just stored.
                                    loginTokenInfo = new Gson().toJson(m);
                                    // Company rows are keyed by enterpriseId followed by userId,
                                    // so E1 and U1 give E1U1. An existing row is updated in place,
                                    // otherwise a new one is created, and its type is always "1".
                                    CompanyEntity company = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(m.get("enterpriseId")) + StringUtils.nullToString(m.get("userId")));
                                    if (company == null) {
                                        company = new CompanyEntity();
                                    }
                                    company.setKeyId(StringUtils.nullToString(m.get("enterpriseId")) + StringUtils.nullToString(m.get("userId")));
                                    company.setEnterpriseId(StringUtils.nullToString(m.get("enterpriseId")));
                                    company.setEnterpriseName(StringUtils.nullToString(m.get("enterpriseName")));
                                    company.setBusinessGatewayUrl(StringUtils.nullToString(m.get("businessGatewayUrl")));
                                    company.setType("1");
                                    company.setUserId(StringUtils.nullToString(m.get("userId")));
                                    DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(company);
                                    // the local user that the screens read, kept as the native logins keep it
                                    DbUser dbUser = new DbUser();
                                    // The user row takes the same identityId for both identity
                                    // fields, and imAccountId as its account id, with the identity
                                    // type fixed at "1".
                                    dbUser.setUserId(StringUtils.nullToString(m.get("userId")));
                                    dbUser.setUserRealName(StringUtils.nullToString(m.get("realName")));
                                    dbUser.setUserName(StringUtils.nullToString(m.get("userName")));
                                    dbUser.setUserMobile(StringUtils.nullToString(m.get("mobile")));
                                    dbUser.setUserIdentityType("1");
                                    dbUser.setEnterpriseId(StringUtils.nullToString(m.get("enterpriseId")));
                                    dbUser.setTmpIdentityId(StringUtils.nullToString(m.get("identityId")));
                                    dbUser.setCurrentIdentityId(StringUtils.nullToString(m.get("identityId")));
                                    dbUser.setUserType(StringUtils.nullToString(m.get("userType")));
                                    dbUser.setAccountId(StringUtils.nullToString(m.get("imAccountId")));
                                    DbUserService.getInstance(CommonApplication.getAppImp().getApplication(), DbUser.class).insertUser(dbUser);
                                    // and the identity, as the native logins keep it
                                    DbIdentityService.getInstance(CommonApplication.getAppImp().getApplication(), DbIdentityEntity.class).deleteIdentityByCurrentLoginUser(dbUser.getUserId(), dbUser.getEnterpriseId());
                                    // Built after the delete above clears the identities for this
                                    // user and enterprise. One token value fills the user, guest
                                    // and temporary token fields. personalCenter is true only when
                                    // the value's text is "true" in any letter case, and missing
                                    // values give false.
                                    DbIdentityEntity identityEntity = new DbIdentityEntity();
                                    identityEntity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(m.get("personalCenter"))));
                                    identityEntity.setEnterpriseId(StringUtils.nullToString(m.get("enterpriseId")));
                                    identityEntity.setPostName(StringUtils.nullToString(m.get("postName")));
                                    identityEntity.setOrganName(StringUtils.nullToString(m.get("organName")));
                                    identityEntity.setUserToken(StringUtils.nullToString(m.get("token")));
                                    identityEntity.setGuestToken(StringUtils.nullToString(m.get("token")));
                                    identityEntity.setUserTmpToken(StringUtils.nullToString(m.get("token")));
                                    identityEntity.setMessageCenterGatewayUrl(StringUtils.nullToString(m.get("messageCenterGatewayUrl")));
                                    identityEntity.setMessageGatewayUrl(StringUtils.nullToString(m.get("messageGatewayUrl")));
                                    identityEntity.setBusinessGatewayUrl(StringUtils.nullToString(m.get("businessGatewayUrl")));
                                    identityEntity.setPublicGatewayUrl(StringUtils.nullToString(m.get("publicGatewayUrl")));
                                    identityEntity.setIdentityId(StringUtils.nullToString(m.get("identityId")));
                                    identityEntity.setUserId(StringUtils.nullToString(m.get("userId")));
                                    DbIdentityService.getInstance(CommonApplication.getAppImp().getApplication(), DbIdentityEntity.class).insert(identityEntity);
                                }
                                sendToJs(handlerName, "");
                            } else {
                                // Other keys are stored under the key given: a string value as it
                                // is, and any other value as its Gson JSON text. getStorage
                                // therefore returns structured values as JSON text.
                                if (UserInfoUtils.isString(bridgeData.getValue())) {
                                    ShareInfo.newInstance(mContext).put(bridgeData.getKey(), StringUtils.nullToString(bridgeData.getValue()));
                                } else {
                                    ShareInfo.newInstance(mContext).put(bridgeData.getKey(), new Gson().toJson(bridgeData.getValue()));
                                }
                                sendToJs(handlerName, "");
                            }
                        } else if ("getStorage".equals(bridgeData.getType())) {
                            // A missing or blank entry is answered as an empty string, so the page
                            // cannot tell an unset key from an empty one.
                            String field = ShareInfo.newInstance(mContext).getString(bridgeData.getKey());
                            String value = StringUtils.isBlank(field) ? "" : field;
                            sendToJs(handlerName, value);

                        } else if ("endLocation".equals(bridgeData.getType())) {
                            // Clears the two location timing keys and stops
                            // LocationUpdatesService. The page is not answered.
                            ShareInfo.newInstance(mContext).put("lastSpendTime", "");
                            ShareInfo.newInstance(mContext).put("start_param", "");
                            mContext.stopService(new Intent(mContext, LocationUpdatesService.class));
                        } else if ("nativeJump".equals(bridgeData.getType())) {//原生方式跳转到h5页面
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            // query is required: its localKey picks the bundled web package, and
                            // the whole map is appended to the page as parameters.
                            Map<String, Object> map = bridgeData.getQuery();
                            intent.putExtra("appendParam", (Serializable) map);
                            intent.putExtra("appendParams", true);
                            intent.putExtra("url", H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(map.get("localKey")), bridgeData.getPath()));
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            mContext.startActivity(intent);
                        } else if ("singleChat".equals(bridgeData.getType())) {//我的名片--》发起聊天
                            UserInfoUtils.checkMessageChat(mContext, loginTokenInfo, bridgeData);
                        } else if ("dynamicConfig".equals(bridgeData.getType())) {//动态配置读取
                            // Each requested path is looked up in the app configuration and
                            // answered as one JSON object keyed by path, so ["a.b","c"] gives
                            // {"a.b":...,"c":...}. Paths whose lookup returns null are left out,
                            // because Gson drops null map values by default. configPath must be
                            // non-null.
                            String[] path = bridgeData.getConfigPath();
                            Map<String, Object> map = new LinkedMap();
                            for (String s : path) {
                                String value = (String) CommonApplication.getAppImp().parseJson(s, String.class);
                                map.put(s, value);
                            }
                            String s = new Gson().toJson(map);
                            sendToJs(handlerName, s);
                        } else if ("innerChangeEnterprise".equals(bridgeData.getType())) {//切换企业通讯录
                            // On success the switched token is saved as contact_token_info and
                            // becomes this handler's loginTokenInfo before the empty reply. A
                            // blank result leaves everything unchanged and the page unanswered.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        ShareInfo.newInstance(mContext).put("contact_token_info", tempLoginTokenInfo);
                                        setLoginTokenInfo(tempLoginTokenInfo);
                                        sendToJs(handlerName, "");
                                    }
                                }
                            });

                        } else if ("innerChangeEnterpriseForGuest".equals(bridgeData.getType())) {
                            // Same as the contact switch above, but the token comes from the guest
                            // identity switch.
                            UserInfoUtils.switchUserIdentityForGuest(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        ShareInfo.newInstance(mContext).put("contact_token_info", tempLoginTokenInfo);
                                        setLoginTokenInfo(tempLoginTokenInfo);
                                        sendToJs(handlerName, "");
                                    }
                                }
                            });
                        } else if ("AIChangeEnterprise".equals(bridgeData.getType())) {//切换企业 ai
                            // Like the contact switch, but the token is saved under ai_token_info,
                            // also kept in aiLoginTokenInfo, and announced with refresh_ai_web
                            // instead of a reply to the page.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        ShareInfo.newInstance(mContext).put("ai_token_info", tempLoginTokenInfo);
                                        setLoginTokenInfo(tempLoginTokenInfo);
                                        aiLoginTokenInfo = tempLoginTokenInfo;
                                        EventBus.getDefault().post(new EventBusObject("refresh_ai_web"));
                                    }

                                }
                            });
                        } else if ("AIChangeEnterpriseForGuest".equals(bridgeData.getType())) {
                            // Guest variant of the AI switch, with the same storage and refresh
                            // event.
                            UserInfoUtils.switchUserIdentityForGuest(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        ShareInfo.newInstance(mContext).put("ai_token_info", tempLoginTokenInfo);
                                        setLoginTokenInfo(tempLoginTokenInfo);
                                        aiLoginTokenInfo=tempLoginTokenInfo;
                                        EventBus.getDefault().post(new EventBusObject("refresh_ai_web"));
                                    }
                                }
                            });
                        } else if ("nativeDocumentSave".equals(bridgeData.getType())) {//本地方式保存文档内容
                            // File access is initialised before the target path is resolved and
                            // written.
                            LDFileAccessor.initFileAccess();
                            // The backup always goes to one fixed file name in the download
                            // folder, so each save replaces the previous one.
                            String savePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, "通讯录备份文件.txt");
                            TimerUtil timerUtil1 = new TimerUtil(mContext);
                            timerUtil1.startTimerTask(0, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {
                                    String str = new Gson().toJson(bridgeData.getCopyData());
                                    // The old file is deleted because createNewFile returns false
                                    // when the file already exists, which would skip the write.
                                    // Failures are only printed.
                                    if (new File(savePath).exists()) {
                                        new File(savePath).delete();
                                    }
                                    try {
                                        if (new File(savePath).createNewFile()) {
                                            boolean flag = FileUtils.writeFile(savePath, str, false);
                                            LogUtils.paintE(true, "flag=" + flag, this);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void callBackAfterTask() {
                                    // readFile is called with "2" once the timer task finishes,
                                    // whether or not the write succeeded.
                                    UserInfoUtils.readFile(mContext, savePath, "2");
                                }
                            });
                        } else if ("nativeDocumentImport".equals(bridgeData.getType())) {//本地文件选择
                            // Request code 1009 comes back in the host Activity's
                            // onActivityResult, not here.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "FilePickActivity");
                            ((Activity) mContext).startActivityForResult(intent, 1009);
                        } else if ("createEnterprise".equals(bridgeData.getType())) {
                            // A configured style id opens that style page with an adjusted copy of
                            // the stored login info. Without one, a fixed bundled page opens with
                            // no loginTokenInfo extra at all.
                            String styleId = (String) CommonApplication.getAppImp().parseJson("cjym.styleId", String.class);
                            String gateway = (String) CommonApplication.getAppImp().parseJson("cjym.gateway", String.class);
                            if (!StringUtils.isBlank(styleId)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                String localUrl = H5ViewUtils.getH5AssetUrl("pitayaMobile", "index.html#/style/page/" + styleId);
                                if (!StringUtils.isBlank(localUrl)) {
                                    intent.putExtra("url", localUrl);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    // Uses the stored login_token_info rather than this handler's
                                    // token. Its businessGatewayUrl is replaced by the configured
                                    // gateway when one is set, and the result is passed as JSON.
                                    String tempLoginTokenInfo = ShareInfo.newInstance(mContext).getString("login_token_info");
                                    Map<String, Object> map = new Gson().fromJson(tempLoginTokenInfo, Map.class);
                                    if (!StringUtils.isBlank(gateway)) {
                                        map.put("businessGatewayUrl", gateway);
                                    }
                                    intent.putExtra("loginTokenInfo", new Gson().toJson(map));
                                    mContext.startActivity(intent);
                                }
                            } else {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                String localUrl = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/newuserhome/1");
                                if (!StringUtils.isBlank(localUrl)) {
                                    intent.putExtra("url", localUrl);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    mContext.startActivity(intent);
                                }
                            }
                        } else if ("getH5UrlWithLinkResourceCode".equals(bridgeData.getType())) {//获取路由参数
                            // businessArgs is sent as it is when it is already a string, and
                            // otherwise as its Gson JSON. The listener gets a map with either a
                            // bundled page key and route or an h5Url.
                            UserInfoUtils.getLinkResourceInfo(loginTokenInfo, UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()), bridgeData.getLinkResourceCode(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    Map<String, Object> map = (Map<String, Object>) object;
                                    if (map != null) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        // The bundled page wins, and h5Url is used only when no
                                        // bundled page resolves. A null map or a blank final URL
                                        // shows the not-yet-available toast.
                                        String localUrl = H5ViewUtils.getH5LocalUrl((String) map.get("h5LocalKey"), (String) map.get("h5LocalUrl"));
                                        if (StringUtils.isBlank(localUrl)) {
                                            localUrl = (String) map.get("h5Url");
                                        }
                                        if (!StringUtils.isBlank(localUrl)) {
                                            // #{token} is replaced by the URL-encoded token, so
                                            // "page?t=#{token}" with token "a b" becomes
                                            // "page?t=a%20b". #{noToken} is just removed. Both set
                                            // tokenFlag "1", while a URL with neither marker sends
                                            // no tokenFlag.
                                            if (localUrl.contains("#{token}")) {
                                                localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                                intent.putExtra("tokenFlag", "1");
                                            } else if (localUrl.contains("#{noToken}")) {
                                                localUrl = localUrl.replace("#{noToken}", "");
                                                intent.putExtra("tokenFlag", "1");
                                            }
                                            intent.putExtra("url", localUrl);
                                            mContext.startActivity(intent);
                                        } else {
                                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                                    }
                                }
                            });
                        } else if ("exchangeNativeTemplate".equals(bridgeData.getType())) {//原生方式切换个人页面中间实现
                            // Toggles the per-user flag: "1" becomes "2", and any other value,
                            // including none, becomes "1". The events then rebuild the home screen
                            // for the new template.
                            String eechange = StringUtils.nullToString(ExtraDataUtil.getInstance().get("personalEnterpriseFlag_" + CommonApplication.getAppImp().getUserId()));
                            if ("1".equals(eechange)) {
                                ExtraDataUtil.getInstance().put("personalEnterpriseFlag_" + CommonApplication.getAppImp().getUserId(), "2");
                            } else {
                                ExtraDataUtil.getInstance().put("personalEnterpriseFlag_" + CommonApplication.getAppImp().getUserId(), "1");
                            }
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                        } else if ("exchangeNativeTemplateForever".equals(bridgeData.getType())) {//永久切换
                            // Undoes a temporary switch. login_token_info is restored from
                            // foreverLoginInfo when exchangeNativeTemplateWithEnterpriseId or
                            // experienceLogin saved one, then the saved copy and the temporary
                            // switch flag are cleared.
                            String foreverLoginInfo = ShareInfo.newInstance(mContext).getString("foreverLoginInfo");
                            if (!StringUtils.isBlank(foreverLoginInfo)) {
                                ShareInfo.newInstance(mContext).put("login_token_info", foreverLoginInfo);
                                ShareInfo.newInstance(mContext).put("foreverLoginInfo", "");
                            }
                            ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "");
                            ShareInfo.newInstance(mContext).put("foreverLoginInfo", "");
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            EventBus.getDefault().post(new EventBusObject("startAnimation"));
                        } else if ("visitResource".equals(bridgeData.getType())) {
                            // The switched token goes only to the opened screen, and this handler
                            // keeps its own. A blank result shows a network toast.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ResourceHomeActivity");
                                        intent.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                        intent.putExtra("showBackFlag", true);
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                    }
                                }
                            });

                        } else if ("visitAddressBook".equals(bridgeData.getType())) {
                            // Same switch-then-open flow as visitResource, for the address book
                            // screen.
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "AssociationActivity");
                                        intent.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                        intent.putExtra("showBackFlag", true);
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                    }
                                }
                            });

                        } else if ("exchangeNativeTemplateWithEnterpriseId".equals(bridgeData.getType())) {//传企业id切换组织临时
                            // The current login info is saved as foreverLoginInfo before
                            // switching, so exchangeNativeTemplateForever can restore it. On
                            // success the switched token becomes login_token_info, tmpSwitchFlag
                            // is set to "1", and the token refresh event carries the new token.
                            ShareInfo.newInstance(mContext).put("foreverLoginInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                            UserInfoUtils.switchEnterprise(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    String tempLoginTokenInfo = StringUtils.nullToString(object);
                                    if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                        ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "1");
                                        ShareInfo.newInstance(mContext).put("login_token_info", tempLoginTokenInfo);
                                        EventBus.getDefault().post(new EventBusObject("refresh_validate_token", tempLoginTokenInfo));
                                        EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));

                                    } else {
                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                    }
                                }
                            });
                        } else if ("showChildController".equals(bridgeData.getType())) {//跳转本企业办公
                            // Opens the enterprise named in this handler's current token info.
                            UserInfoUtils.openEnterprise(mContext, CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                        } else if ("openChat".equals(bridgeData.getType())) {//打开聊天页面
                            // Built from the raw map's session object, then stamped with the
                            // current user and identity and keyed by its userSessionId. The
                            // session is saved and opened, and the whole raw map is left for
                            // ChatActivity under bridgeDataJson.
                            NewImRecord newImRecord = MapUtil.convertMapToObj((Map<String, Object>) bridgeMap.get("session"), NewImRecord.class);
                            newImRecord.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            newImRecord.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);
                            UserInfoUtils.openRecord(mContext, null, newImRecord, null);
                            ExtraDataUtil.getInstance().put("ChatActivity", "bridgeDataJson", bridgeMap);
                        } else if ("templateDetail".equals(bridgeData.getType())) {//模板预览
                            // Template preview in the web screen with a native title bar named
                            // after the template.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("url", StringUtils.nullToString(bridgeMap.get("templateUrl")));
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("nativeTitle", StringUtils.nullToString(bridgeMap.get("templateName")));
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("aClass", localaClass);
                            Map<String, Object> map = new LinkedMap();
                            // appNo receives the type, which on this branch is always
                            // "templateDetail".
                            map.put("appNo", bridgeData.getType());
                            map.put("showType", StringUtils.nullToString(bridgeMap.get("showType")));
                            intent.putExtra("viewParams", (Serializable) map);
                            mContext.startActivity(intent);
                        } else if ("saveToAddressBook".equals(bridgeData.getType())) {//原生方式保存联系人
                            // Both contacts permissions are needed to add or update the contact.
                            // Otherwise the popup explains WRITE_CONTACTS, both permissions are
                            // requested under that permission's code, and the page must call again
                            // afterwards.
                            String[] perms = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
                            if (EasyPermissions.hasPermissions(mContext, perms)) {
                                UserInfoUtils.addOrUpdateContact(mContext, bridgeData.getName(), bridgeData.getMobile());
                            } else {
                                handlePermissionWindowHandler(perms[0]);
                                ActivityCompat.requestPermissions((Activity) mContext, perms, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.WRITE_CONTACTS));
                            }
                        } else if ("showHalfController".equals(bridgeData.getType())) {//显示半屏弹层
                            // The empty loginTokenInfo extra is replaced by the later putExtra
                            // with the same key. The dialog screen is given the full width scale
                            // of 1.
                            Intent dialogIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                            dialogIntent.putExtra("loginTokenInfo", "");
                            dialogIntent.putExtra("tokenFlag", "1");
                            dialogIntent.putExtra("showBackFlag", "0");
                            dialogIntent.putExtra("showNativeActionbar", "0");
                            dialogIntent.putExtra("widthScale", 1f);
                            // "&isHalfScreen=1" is appended as plain text, so the resolved page
                            // URL is expected to already carry a query.
                            dialogIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", bridgeData.getUrl()) + "&isHalfScreen=1");
                            dialogIntent.putExtra("loginTokenInfo", loginTokenInfo);
                            dialogIntent.putExtra("showDialogFlag", true);
                            mContext.startActivity(dialogIntent);
                        } else if ("hideHalfController".equals(bridgeData.getType())) {//隐藏半屏弹层
                            ((Activity) mContext).finish();
                        } else if ("openMap".equals(bridgeData.getType())) {//打开地图
                            Map<String, String> param = new LinkedMap();
                            // The address is geocoded first. When no match is found no dialog
                            // appears. The coordinates become strings by concatenation with an
                            // empty string, and the address text is passed as locationName.
                            Address ad = UserInfoUtils.getLngLatWidthAddress(mContext, bridgeData.getAddress());
                            if (ad != null) {
                                param.put("lat", "" + ad.getLatitude());
                                param.put("lon", "" + ad.getLongitude());
                                param.put("locationName", bridgeData.getAddress());
                                new SelectMapAppDialog(mContext, param).tipShow();
                            }
                        } else if ("showNativeLoading".equals(bridgeData.getType())) {//显示原生loading
                            // handlerFlag lets only one show request through until it is cleared.
                            // It is cleared by handler after a picture save and by the permission
                            // paths of openFileOrPicture type "3".
                            if (!handlerFlag) {
                                handlerFlag=true;
                                Message message=new Message();
                                message.what=1002;
                                handler.sendMessage(message);
                            }
                        } else if ("hideNativeLoading".equals(bridgeData.getType())) {//隐藏原生loading
                            // Hides whatever loading dialog UIHelper currently shows, whichever
                            // branch opened it.
                            UIHelper.hideDialogForLoading();
                        }else if ("openWxMini".equals(bridgeData.getType())) {//打开小程序
                            // The app id is registered with the SDK helper before the launch
                            // request is sent.
                            WXApiUtils.getInstance(mContext).registWXApi("YOUR_WX_APP_ID");
                            WXApiUtils.getInstance(mContext).getWXapi().registerApp("YOUR_WX_APP_ID");
                            // Launches the release build of a mini program at the page's path. The
                            // transaction tag is made unique with the current time in
                            // milliseconds, "miniProgram" followed by those digits.
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
                            req.path = bridgeData.getPath();                    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            req.transaction = ("miniProgram"+System.currentTimeMillis());
                            WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                        }else if ("experienceLogin".equals(bridgeData.getType())) {//体验登录
                            // Enters a trial session. The current login info is saved as
                            // foreverLoginInfo for a later restore, the payload's userId is
                            // stored, and the raw payload becomes both login_token_info and the
                            // token info passed to CompanyHomeActivity.
                            ExtraDataUtil.getInstance().put("experienceLogin","1");
                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("foreverLoginInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("userId",StringUtils.nullToString(bridgeMap.get("userId")));
                            ShareInfo.newInstance(mContext).put("login_token_info", data);
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "CompanyHomeActivity");
                            intent.putExtra("loginTokenInfo",data);
                            intent.putExtra("enterpriseId", bridgeData.getEnterpriseId());
                            intent.putExtra("showPage", bridgeData.getShowPage());
                            intent.putExtra("showIndex", bridgeData.getShowIndex());
                            intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(data, "identityId")));
                            mContext.startActivity(intent);
                        } else if (!"templateDetail".equals(bridgeData.getType())) {
                            if (registerListener != null) {
                                registerListener.callBack(handlerName, bridgeData);
                            }
                        }
                    } else {
                        // A myNativeCustomKey call without payload goes to the listener with null
                        // data.
                        if (registerListener != null) {
                            registerListener.callBack(handlerName, bridgeData);
                        }

                    }

                }
            }
        });
    }

    /**
     * True while a show-loading request or a picture save is in progress. It is set and read in
     * the bridge callbacks and cleared in handler and in the permission paths.
     */
    private boolean  handlerFlag=false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs this object. Message 1001 saves the posted bitmap, answers openFileOrPicture with
     * an empty string and clears handlerFlag. Message 1002 shows the loading dialog with no text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                new MImageLoader(mContext).saveBitmap((Bitmap) msg.obj);
                sendToJs("openFileOrPicture", "");
                handlerFlag=false;
            }else if(msg.what==1002){
                UIHelper.showDialogForLoading(mContext,"",true);
            }

        }
    };

    /**
     * Keeps only the last segment of the name, so "a/b/report.pdf" becomes "report.pdf" and any
     * folders in the name are dropped. A null name is passed on as null, and the download folder
     * sits under the default save root.
     */
    private static String getDownloadFilePath(String fileName) {
        String name = fileName != null ? new File(fileName).getName() : null;
        return FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, name);
    }

    /**
     * Shows a loading dialog, switches identity and opens the business with the returned token,
     * even when that token is blank. The dialog is not hidden here.
     */
    private void getSwitchIdentityInfo(MyBusinessEntity businessEntity) {
        UIHelper.showDialogForLoading(mContext, "请稍等...", false);
        UserInfoUtils.getSwitchIdentityInfo(businessEntity.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String tempLoginTokenInfo = StringUtils.nullToString(object);
                UserInfoUtils.openBusinessUi(mContext, businessEntity, localaClass, tempLoginTokenInfo);
            }
        });
    }

    /**
     * Guest variant: switches by enterpriseId instead of identityId, then opens the business the
     * same way.
     */
    private void getSwitchIdentityInfoForGuest(MyBusinessEntity businessEntity) {
        UIHelper.showDialogForLoading(mContext, "请稍等...", false);
        UserInfoUtils.switchUserIdentityForGuest(businessEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String tempLoginTokenInfo = StringUtils.nullToString(object);
                UserInfoUtils.openBusinessUi(mContext, businessEntity, localaClass, tempLoginTokenInfo);
            }
        });
    }

    /**
     * Removes only the bridge registration. Callbacks already stored in mapFunction stay and can
     * still be answered.
     */
    public void unRegisterHandler(String handlerName) {
        webView.unregisterHandler(handlerName);
    }

    /**
     * Looks up with the current localaClass, so a callback stored under an older prefix is not
     * found.
     */
    public CallBackFunction  getCallback(String handlerName) {
        return mapFunction.get(localaClass + handlerName);

    }

    /**
     * Answers the latest callback stored under the current localaClass plus handlerName. With none
     * stored, the reply is dropped without error, and a stored callback can be answered again on a
     * later call.
     */
    public void sendToJs(String handlerName, String json) {
        LogUtils.paintE(true, "handlerName=" + handlerName + ",callback=" + mapFunction.get(localaClass + handlerName) + ",json=" + json, this);
        if (mapFunction.get(localaClass + handlerName) != null) {
            mapFunction.get(localaClass + handlerName).onCallBack(json);
        }
    }

    /**
     * Offers an event to the page's top back handler, sending the stack depth as text, so three
     * pushed entries send "3". The json argument is not sent. True means a page callback was
     * called, and false means the stack is empty or its top is null.
     */
    public boolean  sendToJsByCallBack(String json) {
        if (mFunctionList.size() > 0) {
            CallBackFunction function = mFunctionList.get(mFunctionList.size() - 1);
            if (function != null) {
                function.onCallBack(mFunctionList.size() + "");
                return true;
            }
        }
        return false;
    }

    public void setRegisterListener(RegisterListener  listener) {
        this.registerListener = listener;
    }

    /**
     * Requests signed payment data for one order from the business gateway, then hands it to the
     * SDK chosen by paymentType. "1" builds a PayReq from the returned JSON, and "2" passes the
     * text to payV2.
     */
    private void getOrderInfoPay(String orderId, String paymentType) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        // The Authorization header is the raw token from loginTokenInfo at the time of the call,
        // and the gateway URL is read when the request asks for it.
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("orderId", orderId);
        params.put("paymentType", paymentType);
        JSONObject object = new JSONObject(params);
        PayRequestApi.getPayOrderInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, object, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        String data = baseResponse.getData();
                        if (!StringUtils.isBlank(data)) {
                            // Fields missing from the JSON become empty strings through optString.
                            // Any exception while parsing or sending is ignored, and the page
                            // hears nothing.
                            if ("1".equals(paymentType)) {
                                try {
                                    PayReq req = new PayReq();
                                    JSONObject jsonObject = new JSONObject(data);
                                    req.appId = jsonObject.optString("appid");
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.packageValue = jsonObject.optString("package");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.sign = jsonObject.optString("sign");
                                    WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                                } catch (Exception e) {

                                }
                            } else if ("2".equals(paymentType)) {
                                payV2(data);
                            }
                        }
                    }
                } else {
                    // Only a null response shows the network toast. An invalid or blank response
                    // ends silently.
                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * PayTask.payV2 waits for the payment UI to finish, so it runs in doInBackground on the thread
     * pool. Whatever the result, onPostExecute logs it and posts html_submit_after_update.
     */
    private void payV2(final String orderInfo) {
        AsyncTask<Void, Void, Map<String, String>> task = new AsyncTask<Void, Void, Map<String, String>>() {
            @Override
            protected Map<String, String> doInBackground(Void... params) {
                PayTask alipay = new PayTask((Activity) mContext); // 构造 PayTask 对象
                Map<String, String> result = alipay.payV2(orderInfo, true); // 调用支付接口，获取支付结果
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, String> stringMap) {
                super.onPostExecute(stringMap);
                LogUtils.paintE(true, "msp=" + stringMap.toString(), this);
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 根据userId或identityId查询用户信息
     */
    private Map<String, String> getUserInfoById(String type, String id) {
        // Turns an asynchronous lookup into a blocking call: the listener releases the latch, so
        // the caller waits until it has run. It is called only from toPickUserList's background
        // task. An unknown type returns an empty map at once, and a lookup that finds no user also
        // returns an empty map.
        final CountDownLatch latch = new CountDownLatch(1);
        Map<String, String> userInfoMap = new LinkedMap();
        if ("normal".equals(type)) {
            UserInfoUtils.getUserInfoByUserId(id, new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    DbUser dbUser = (DbUser) object;
                    if (dbUser != null) {
                        userInfoMap.put("userName", dbUser.getUserRealName());
                        userInfoMap.put("userPhoto", dbUser.getUserAvator());
                        userInfoMap.put("userId", dbUser.getUserId());
                    }
                    latch.countDown();
                }
            });
            try {
                // If the thread is interrupted the wait ends early, and the map may still be
                // empty.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if ("identity".equals(type)) {
            UserInfoUtils.getUserInfoByIdentityId(id, new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    DbUser dbUser = (DbUser) object;
                    if (dbUser != null) {
                        userInfoMap.put("userName", dbUser.getUserRealName());
                        userInfoMap.put("userPhoto", dbUser.getUserAvator());
                        userInfoMap.put("userId", dbUser.getUserId());
                        // Only the identity path records the identityId that was looked up.
                        userInfoMap.put("identityId", id);
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return userInfoMap;

    }

    /**
     * Resolves the selected users in the background, then opens the user-select web page with the
     * payload's raw keys and the selection list. A missing payload still opens the page, with an
     * empty selection.
     */
    private void toPickUserList(Map<String, Object> bridgeMap, BridgeDataEntity bridgeData) {
        AsyncTask<Void, Void, Map<String, Map>> task = new AsyncTask<Void, Void, Map<String, Map>>() {
            @Override
            protected Map<String, Map> doInBackground(Void... params) {
                Map<String, Map> isSelMap = new LinkedMap();
                if (bridgeData != null && bridgeData.getSelectList() != null && bridgeData.getSelectList().size() > 0) {
                    for (Map sel : bridgeData.getSelectList()) {
                        Map<String, String> selMap;
                        // Type "1" looks users up by userId. Other types look up by userId when
                        // fromUserIdFlag is "1" and by identityId otherwise, but every result is
                        // keyed by the entry's userId.
                        if ("1".equals(bridgeData.getType())) {//正常数据
                            selMap = getUserInfoById("normal", (String) sel.get("userId"));
                            isSelMap.put((String) sel.get("userId"), selMap);
                        } else {//工作流数据
                            if ("1".equals(bridgeData.getFromUserIdFlag())) {//这是userId
                                selMap = getUserInfoById("normal", (String) sel.get("userId"));
                                isSelMap.put((String) sel.get("userId"), selMap);
                            } else {
                                selMap = getUserInfoById("identity", (String) sel.get("identityId"));
                                isSelMap.put((String) sel.get("userId"), selMap);
                            }
                        }
                    }
                }
                return isSelMap;
            }

            @Override
            protected void onPostExecute(Map<String, Map> stringMapMap) {
                super.onPostExecute(stringMapMap);
                if (bridgeData != null) {
                    String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userSelectPage");
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", localUrl);
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("appendParams", true);
                    Map<String, Object> param = new LinkedMap();
                    if (bridgeMap != null) {
                        param.putAll(bridgeMap);
                    }
                    // selectedList is put after the raw keys, so it replaces any selectedList the
                    // page sent, as the JSON of the original entries. In the no-data branch the
                    // empty list goes in first, and a page value would win.
                    param.put("selectedList", new Gson().toJson(bridgeData.getSelectList()));
                    intent.putExtra("appendParam", (Serializable) param);
                    mContext.startActivity(intent);
                } else {
                    String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userSelectPage");
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", localUrl);
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("appendParams", true);
                    Map<String, Object> param = new LinkedMap();
                    param.put("selectedList", new ArrayList<Map>());
                    if (bridgeMap != null) {
                        param.putAll(bridgeMap);
                    }
                    intent.putExtra("appendParam", (Serializable) param);
                    mContext.startActivity(intent);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Asks the server for the latest Android release for the current app key, comparing it with
     * the installed version name.
     */
    private void checkAppVersion() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> bodyMap = new LinkedMap();
        bodyMap.put("mobileType", "ANDROID");
        bodyMap.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
        UIHelper.showDialogForLoading(mContext, "正在检查新版本...", false);
        RegisterRequestApi.checkAppVersion(header, bodyMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                // The loading dialog is hidden after the 300 passed to TimerUtil, whatever the
                // outcome.
                TimerUtil timerUtil1 = new TimerUtil(mContext);
                timerUtil1.startTimerTask(300, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {

                    }

                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                    }
                });
                // A null response, an invalid one, missing data and blank versions all end with
                // the same up-to-date toast.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, Object> map = baseResponse.getData();
                        if (map != null) {
                            String lastVersion = CommonApplication.getAppImp().getVersionName();
                            String serverVersion = StringUtils.nullToString(map.get("releaseVersion"));
                            if (!StringUtils.isBlank(serverVersion) && !StringUtils.isBlank(lastVersion)) {
                                // Only a strictly newer server release shows the dialog, so equal
                                // versions such as "1.2" and "1.2.0" count as up to date.
                                if (compareVersion(lastVersion, serverVersion) < 0) {
                                    AppVersionCheckDialog appVersionCheckDialog = new AppVersionCheckDialog(mContext, serverVersion, StringUtils.nullToString(map.get("releaseJson")));
                                    appVersionCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                        @Override
                                        public void tipCallBack(Object object) {
                                            // Gson maps JSON numbers in an untyped Map to Double,
                                            // which is why the size is cast to Double. Confirming
                                            // the first dialog opens the download dialog with the
                                            // release file id and size.
                                            double fileSize = (Double) map.get("releaseFileSize");
                                            new UpdateAppDialog(mContext, StringUtils.nullToString(map.get("releaseFileId")), fileSize).tipShow(new BaseDialog.TipCallBack() {
                                                @Override
                                                public void tipCallBack(Object object) {

                                                }
                                            });
                                        }
                                    });
                                    appVersionCheckDialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                                        @Override
                                        public void cancelCallBack(Object object) {

                                        }
                                    });

                                } else {
                                    ToastUtil.showToast(mContext, "已是最新版本");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "已是最新版本");
                            }
                        } else {
                            ToastUtil.showToast(mContext, "已是最新版本");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "已是最新版本");
                    }
                } else {
                    ToastUtil.showToast(mContext, "已是最新版本");
                }

            }
        });
    }

    /**
     * Compares dotted versions segment by segment. The result is negative when a is older, zero
     * when equal and positive when newer. It returns the first difference found, not just -1 or 1.
     * Both arguments must be non-null, which checkAppVersion ensures by its blank checks.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Each segment keeps its leading digits and loses leading zeros: "10-beta" becomes
            // "10", "007" becomes "7", and "0" or a missing segment becomes empty.
            String sa = (i < pa.length ? pa[i] : "").replaceAll("\\D.*", "").replaceFirst("^0+", "");
            String sb = (i < pb.length ? pb[i] : "").replaceAll("\\D.*", "").replaceFirst("^0+", "");
            // A longer digit string is larger, and equal lengths compare as text. So "1.2.10"
            // against "1.2.9" gives 1 from the lengths 2 and 1, and "1.02" against "1.2.0" gives
            // 0.
            int c = sa.length() != sb.length() ? sa.length() - sb.length() : sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * loadType "2" dispatches on loadPath, with params parsed as a JSON object. Any other
     * loadType, and unknown paths, go to openViewByLocalKeyAndUrl. Null params serialise to
     * "null", which JSONObject rejects, so that call opens nothing.
     */
    private void checkType(BridgeDataEntity bridgeData) {
        if ("2".equals(bridgeData.getLoadType())) {
            String json = new Gson().toJson(bridgeData.getParams());
            try {
                JSONObject object = new JSONObject(json);
                if ("xiaoyou_user".equals(bridgeData.getLoadPath())) {//校友类型单位用户
                    // The enterprise configuration for the page's userType decides which join page
                    // opens. An empty result, and an unknown businessType, fall back to
                    // openViewByLocalKeyAndUrl.
                    getEnterpriseConfig(object.optString("userType"), new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                            if (baseResponse != null) {
                                if (baseResponse.isVaild()) {
                                    Map<String, String> resultMap = baseResponse.getData();
                                    if (resultMap != null && !resultMap.isEmpty()) {
                                        if ("2".equals(resultMap.get("businessType"))) {//校友单位判断是否有单位id
                                            if (!StringUtils.isBlank(resultMap.get("defaultEnterpriseId"))) {//判断是否有关联单位
                                                String url = bridgeData.getTargetJumpUrl();
                                                String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userjoin/joinxiaoyou");
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    // With a bundled page, defaultEnterpriseId E1 and
                                                    // userType 3 give
                                                    // localUrl?enterpriseId=E1&userType=3. Without one,
                                                    // targetJumpUrl is opened unchanged.
                                                    url = localUrl + "?enterpriseId=" + resultMap.get("defaultEnterpriseId") + "&userType=" + resultMap.get("userType");
                                                }
                                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                                intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                                                intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                                                intent.putExtra("url", url);
                                                intent.putExtra("aClass", localaClass);
                                                intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                                                mContext.startActivity(intent);
                                            } else {//没有关联单位
                                                // With no related unit, the join page gets the type
                                                // and, only when the bundled page exists, the
                                                // enterpriseCategory as appended parameters.
                                                String url = bridgeData.getTargetJumpUrl();
                                                String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/joinOrgan");
                                                Map<String, Object> param = new LinkedMap();
                                                param.put("type", "xiaoyou_user");
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    param.put("enterpriseCategory", resultMap.get("enterpriseCategory"));
                                                }
                                                url = !StringUtils.isBlank(localUrl) ? localUrl : url;
                                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                                intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                                                intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                                                intent.putExtra("url", url);
                                                intent.putExtra("aClass", localaClass);
                                                intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                                                intent.putExtra("appendParams", true);
                                                intent.putExtra("appendParam", (Serializable) param);
                                                mContext.startActivity(intent);
                                            }
                                        } else if ("1".equals(resultMap.get("businessType"))) {//普通用户类型没有关联单位
                                            // The enterpriseCategory is added as a query only to
                                            // the bundled page. The fallback targetJumpUrl is used
                                            // as it is.
                                            String url = bridgeData.getTargetJumpUrl();
                                            String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/joinOrgan");
                                            if (!StringUtils.isBlank(localUrl)) {
                                                url = localUrl + "?enterpriseCategory=" + resultMap.get("enterpriseCategory");
                                            }
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                                            intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                                            intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                                            intent.putExtra("url", url);
                                            intent.putExtra("aClass", localaClass);
                                            intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                                            mContext.startActivity(intent);
                                        } else {//其他类型没有关联单位
                                            openViewByLocalKeyAndUrl(bridgeData);
                                        }
                                    } else {
                                        openViewByLocalKeyAndUrl(bridgeData);
                                    }
                                } else {
                                    // An invalid response opens the bundled join page with type
                                    // xiaoyou_user, or targetJumpUrl when it is missing.
                                    String url = bridgeData.getTargetJumpUrl();
                                    String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/joinOrgan?type=xiaoyou_user");
                                    url = !StringUtils.isBlank(localUrl) ? localUrl : url;
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                                    intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                                    intent.putExtra("url", url);
                                    intent.putExtra("aClass", localaClass);
                                    intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // A null response falls back to the generic target handling.
                                openViewByLocalKeyAndUrl(bridgeData);
                            }
                        }
                    });
                } else if ("xiaoyou_worker_join".equals(bridgeData.getLoadPath())) {//校友地图没有单位进入
                    getEnterpriseConfig(object.optString("userType"), new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                            // Always opens a page: the bundled join page if present, else
                            // targetJumpUrl. "?enterpriseId=" is appended whenever the
                            // configuration returns a default enterprise, even on the fallback
                            // URL.
                            String url = bridgeData.getTargetJumpUrl();
                            String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/joinOrgan");
                            if (!StringUtils.isBlank(localUrl)) {
                                url = localUrl;
                            }
                            if (baseResponse != null && baseResponse.isVaild()) {
                                Map<String, String> resultMap = baseResponse.getData();
                                if (resultMap != null && !resultMap.isEmpty()) {
                                    if (!StringUtils.isBlank(resultMap.get("defaultEnterpriseId"))) {//判断是否有关联单位
                                        url = url + "?enterpriseId=" + resultMap.get("defaultEnterpriseId");
                                    }
                                }
                            }
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                            intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                            intent.putExtra("aClass", localaClass);
                            intent.putExtra("url", url);
                            intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("createCompany".equals(bridgeData.getLoadPath())) {//创建单位
                    // Prefers the bundled create page over targetJumpUrl.
                    String url = bridgeData.getTargetJumpUrl();
                    String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/createcompany");
                    url = !StringUtils.isBlank(localUrl) ? localUrl : url;
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                    intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("url", url);
                    // params must be a map here, because its entries are copied with putAll and
                    // passed as appended parameters.
                    Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                    Map<String, Object> param = new LinkedMap();
                    param.putAll(params);
                    intent.putExtra("appendParam", (Serializable) param);
                    intent.putExtra("appendParams", true);
                    mContext.startActivity(intent);
                } else if ("company_join".equals(bridgeData.getLoadPath())) {//企业进入-create_company_join
                    String url = bridgeData.getTargetJumpUrl();
                    String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/joinOrgan");
                    url = !StringUtils.isBlank(localUrl) ? localUrl : url;
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                    intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("url", url);
                    intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                    mContext.startActivity(intent);
                } else if ("personal_business_create".equals(bridgeData.getLoadPath())) {//通用创建业务页面
                    // The category is the JSON text of {"value":"E009"} in the route, as in
                    // goToNativePage type "25", but resolved through getH5LocalUrl with
                    // targetJumpUrl as the fallback.
                    Map<String, Object> param = new LinkedMap();
                    param.put("value", "E009");
                    String url = "index.html#/createPersonalBusiness?category=" + new Gson().toJson(param);
                    String url1 = bridgeData.getTargetJumpUrl();
                    String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", url);
                    url1 = !StringUtils.isBlank(localUrl) ? localUrl : url1;
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                    intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                    intent.putExtra("url", url1);
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                    mContext.startActivity(intent);
                } else if ("localPlayer".equals(bridgeData.getLoadPath())) {//原生播放器
                    // optString returns an empty string for a missing source, which shows the
                    // invalid-address toast.
                    String url = object.optString("source");
                    if (!StringUtils.isBlank(url)) {
                        Intent intent1 = StartActivityTools.getActivityIntent(mContext, "VideoPlayByNativeActivity");
                        intent1.putExtra("url", url);
                        mContext.startActivity(intent1);
                    } else {
                        ToastUtil.showToast(mContext, "播放地址无效");
                    }
                } else if ("videoPlayer".equals(bridgeData.getLoadPath())) {//播放器
                    // The source is URL-encoded and appended to a fixed player page address.
                    String url = "https://video.example/player/?url=" + Uri.encode(object.optString("source"));
                    if (!StringUtils.isBlank(url)) {
                        Intent intent1 = StartActivityTools.getActivityIntent(mContext, "VideoPlayActivity");
                        intent1.putExtra("url", url);
                        mContext.startActivity(intent1);
                    } else {
                        ToastUtil.showToast(mContext, "播放地址无效");
                    }
                } else if ("school_user_search".equals(bridgeData.getLoadPath())) {//岗位搜索
                    // The company comes from this handler's token info, not from the payload.
                    CompanyEntity company = new CompanyEntity();
                    company.setEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                    company.setEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                    company.setBusinessDomainGateway(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "QgxySearchMainInOrganActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("company", company);
                    mContext.startActivity(intent);
                } else if ("user_join".equals(bridgeData.getLoadPath())) {//用户加入单位
                    // Same shape as createCompany: the params map is copied whole into the
                    // appended parameters, so it must be present.
                    Map<String, Object> params = (Map<String, Object>) bridgeData.getParams();
                    Map<String, Object> param = new LinkedMap();
                    param.putAll(params);
                    String url = bridgeData.getTargetJumpUrl();
                    String localUrl = H5ViewUtils.getH5LocalUrl("enterprise", "index.html#/userJoinCompany");
                    url = !StringUtils.isBlank(localUrl) ? localUrl : url;
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                    intent.putExtra("tokenFlag", bridgeData.getTokenFlag());
                    intent.putExtra("url", url);
                    intent.putExtra("aClass", localaClass);
                    intent.putExtra("appendParam", (Serializable) param);
                    intent.putExtra("appendParams", true);
                    mContext.startActivity(intent);
                } else if ("customServiceList".equals(bridgeData.getLoadPath())) {//客服工单列表
                    StartActivityTools.startActivity(mContext, "CustomServiceRecordListActivity");
                } else if ("expandCustomerList".equals(bridgeData.getLoadPath())) {//客户工单大厅
                    // Opens the service record list for one business, and only with a non-empty
                    // params map.
                    Map<String, String> resultMap = (Map<String, String>) bridgeData.getParams();
                    if (resultMap != null && !resultMap.isEmpty()) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "CustomServiceRecordListActivity");
                        intent.putExtra("businessId", resultMap.get("businessId"));
                        intent.putExtra("sessionName", resultMap.get("businessName"));
                        mContext.startActivity(intent);
                    }
                } else if ("shareMiniProgram".equals(bridgeData.getLoadPath())) {//分享微信小程序
                    // The share dialog is given the current enterprise name and id and the load
                    // path as its share type.
                    Map<String, String> map = new LinkedMap();
                    map.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                    map.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                    new WXshareDialog(mContext, map, bridgeData.getLoadPath()).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object object) {

                        }
                    });
                } else {
                    openViewByLocalKeyAndUrl(bridgeData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            openViewByLocalKeyAndUrl(bridgeData);
        }
    }


    /**
     * Unlike the other requests here, the server comes from the app properties key host_server
     * rather than from loginTokenInfo. The token still goes in the Authorization header.
     */
    private void getEnterpriseConfig(String userType, RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("userType", userType);
        RegisterRequestApi.getEnterpriseConfig(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getValueByKeyFromProperties("host_server");
            }
        }, header, params, listener);
    }

    /**
     * Opens the target described by targetType. "0" is a web page with optional token switching,
     * "1" and "2" switch the home tab and close screens, "3" to "7" open fixed screens, and "8"
     * restarts through InitActivity. Unknown types do nothing.
     */
    private void openViewByLocalKeyAndUrl(BridgeDataEntity bridgeData) {
        if ("0".equals(bridgeData.getTargetType())) {
            String localKey = bridgeData.getLocalKey();
            String localUrl = bridgeData.getLocalUrl();
            String url = bridgeData.getTargetJumpUrl();
            Intent it = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            // An http or https target is marked as an outer link and used as given. Anything else
            // prefers the bundled page for localKey and localUrl, and keeps targetJumpUrl only
            // when no bundled page resolves.
            if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
                it.putExtra("linkType", "outer");
            } else {
                String localUrl1 = H5ViewUtils.getH5LocalUrl(localKey, localUrl);
                if (!StringUtils.isBlank(localUrl1)) {
                    url = localUrl1;
                }
            }
            // A URL still blank at this point opens nothing.
            if (!StringUtils.isBlank(url)) {
                it.putExtra("loginTokenInfo", loginTokenInfo);
                it.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
                it.putExtra("tokenFlag", bridgeData.getTokenFlag());
                it.putExtra("aClass", localaClass);
                it.putExtra("url", url);
                // typeName goes to the page as an appended parameter, alongside params as JSON.
                Map<String, String> param = new LinkedMap();
                param.put("typeName", bridgeData.getTypeName());
                it.putExtra("appendParam", (Serializable) param);
                it.putExtra("appendParams", true);
                it.putExtra("params", new Gson().toJson(bridgeData.getParams()));
                // There are three token routes. enterpriseId switches as a guest. tmpEnterpriseId
                // switches enterprise and fills #{token} in the URL. A URL containing daycalendar
                // switches back to the current login enterprise in the same way. A blank switched
                // token opens nothing, and any other case starts with this handler's token.
                if (!StringUtils.isBlank(bridgeData.getEnterpriseId())) {
                    UserInfoUtils.switchUserIdentityForGuest(bridgeData.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String tempLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                it.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                mContext.startActivity(it);
                            }
                        }
                    });
                } else if (!StringUtils.isBlank(bridgeData.getTmpEnterpriseId())) {//传企业id切换组织临时
                    // finalUrl exists because url is reassigned above and the callback may only
                    // capture effectively final variables.
                    String finalUrl = url;
                    UserInfoUtils.switchEnterprise(bridgeData.getTmpEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String tempLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                String tokenUrl = finalUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tempLoginTokenInfo)));
                                it.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                it.putExtra("url", tokenUrl);
                                mContext.startActivity(it);
                            }
                        }
                    });
                } else if (url.contains("daycalendar")) {//日历悬浮窗链接-换成当前登录本单位
                    String finalUrl = url;
                    UserInfoUtils.switchEnterprise(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String tempLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(tempLoginTokenInfo)) {
                                String tokenUrl = finalUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tempLoginTokenInfo)));
                                it.putExtra("loginTokenInfo", tempLoginTokenInfo);
                                it.putExtra("url", tokenUrl);
                                mContext.startActivity(it);
                            }
                        }
                    });
                } else {
                    mContext.startActivity(it);
                }
            }
        } else if ("1".equals(bridgeData.getTargetType())) {
            // Types "1" and "2" differ only in the tab name sent to the home screen. Both also
            // close this screen.
            EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab", "message"));
            EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "", "HomeActivity"));
            ((Activity) mContext).finish();
        } else if ("2".equals(bridgeData.getTargetType())) {
            EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab", "contract"));
            EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "", "HomeActivity"));
            ((Activity) mContext).finish();
        } else if ("3".equals(bridgeData.getTargetType())) {
            // Types "3" and "4" open fixed native screens with action bar style "1".
            Intent it = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
            it.putExtra("loginTokenInfo", loginTokenInfo);
            it.putExtra("actionBarStyle", "1");
            mContext.startActivity(it);
        } else if ("4".equals(bridgeData.getTargetType())) {
            Intent it = StartActivityTools.getActivityIntent(mContext, "MyAppListActivity");
            it.putExtra("loginTokenInfo", loginTokenInfo);
            it.putExtra("actionBarStyle", "1");
            mContext.startActivity(it);
        } else if ("5".equals(bridgeData.getTargetType())) {
            // Type "7" opens the same task page as "5" but without aClass.
            String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("url", localUrl);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("aClass", localaClass);
            mContext.startActivity(intent);
        } else if ("6".equals(bridgeData.getTargetType())) {//企业秀加入--添加到桌面
            // Opens the join page with an empty params object and the page's own top-bar flag.
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("showNativeActionbar", bridgeData.getShowNativeTop());
            intent.putExtra("tokenFlag", "0");
            intent.putExtra("aClass", localaClass);
            String localUrl = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");
            Map<String, Object> map = new LinkedMap();
            intent.putExtra("params", new Gson().toJson(map));
            intent.putExtra("url", localUrl);
            mContext.startActivity(intent);
        } else if ("7".equals(bridgeData.getTargetType())) {//扬帆
            String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("url", localUrl);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            mContext.startActivity(intent);
        } else if ("8".equals(bridgeData.getTargetType())) {
            // Restarts the app flow as after login and closes this screen.
            Intent intent = StartActivityTools.getActivityIntent(mContext, "InitActivity");
            intent.putExtra("from", "from_login");
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }


    /**
     * Receives the handler name and the parsed payload, or null, for every call that the handler
     * switch leaves to the host.
     */
    public interface RegisterListener {
        void callBack(String type, BridgeDataEntity bridgeData);
    }

    /**
     * Changes the prefix for both storing and looking up callbacks, so callbacks stored under the
     * old prefix are no longer answered by sendToJs.
     */
    public void setLocalaClass(String localaClass) {
        this.localaClass = localaClass;
    }

    /**
     * Replaces the token used by every later branch. Screens already opened keep the token they
     * were started with.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
    }

    public String getLoginTokenInfo() {
        return loginTokenInfo;
    }

    /**
     * Shows the explanation popup at the top-left of the Activity's decor view. A request for the
     * same type reuses the window and shows it again only while its showFlag is true. A different
     * type replaces the window with a new one built from that type's title and detail.
     */
    public void handlePermissionWindowHandler(String type) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(mContext, PermissionUtil.PermissionDesc.getPermissionTitle(type), PermissionUtil.PermissionDesc.getPermissionDetail(type), type);
            permissionWindow.setData();
            permissionWindow.showAsLocation(((Activity) mContext).getWindow().getDecorView(), 0, 0, null);
        } else {
            if (permissionWindow.type.equals(type)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(((Activity) mContext).getWindow().getDecorView(), 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(mContext, PermissionUtil.PermissionDesc.getPermissionTitle(type), PermissionUtil.PermissionDesc.getPermissionDetail(type), type);
                permissionWindow.setData();
                permissionWindow.showAsLocation(((Activity) mContext).getWindow().getDecorView(), 0, 0, null);
            }
        }

    }

    public PermissionWindow getPermissionWindow() {
        return permissionWindow;
    }

    /**
     * Asks the message center whether a card chat with the target identity exists for this taskId.
     * An existing session is saved and opened. Otherwise a local placeholder session is created
     * and ChatActivity is started with it.
     */
    private void checkSingleCardChat(BridgeDataEntity bridgeData) {
        // targetUser is round-tripped through Gson to get a plain string map, whatever type the
        // entity holds.
        Map<String, String> targetUser = new Gson().fromJson(new Gson().toJson(bridgeData.getTargetUser()), Map.class);
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("taskId", bridgeData.getTaskId());
        params.put("targetIdentityId", targetUser.get("identityId"));
        // The request goes to the message center gateway from loginTokenInfo, with the raw token
        // as Authorization.
        ImRecordRequestApi.checkCardSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        try {
                            Map<String, String> resultMap = baseResponse.getData();
                            // Non-null data is an existing session. It is stamped with the current
                            // user and identity, keyed by its userSessionId, saved and opened.
                            // Invalid responses and any exception end silently.
                            if (resultMap != null) {//存在直接聊
                                final NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(resultMap), NewImRecord.class);
                                if (imRecord != null) {
                                    imRecord.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                    imRecord.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    imRecord.setKeyId(resultMap.get("userSessionId"));
                                    NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
                                    UserInfoUtils.openRecord(mContext, null, imRecord, null);
                                }
                            } else {//不存在
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                Map<String, String> targetUser = new Gson().fromJson(new Gson().toJson(bridgeData.getTargetUser()), Map.class);
                                NewImRecord record = new NewImRecord();
                                // A session not yet on the server gets a local placeholder keyed
                                // "tmp_" plus the target identityId, so identity I7 gives tmp_I7,
                                // with session type "3". The chat details reach ChatActivity
                                // through ExtraDataUtil.
                                record.setKeyId("tmp_" + targetUser.get("identityId"));
                                record.setSessionType("3");
                                record.setSessionName(targetUser.get("userName"));
                                record.setUserSessionId("tmp_" + targetUser.get("identityId"));
                                record.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setTargetUserId(targetUser.get("userId"));
                                record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                record.setMessageGatewayUrl(CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                                record.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                record.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", targetUser.get("identityId"));
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });


    }

    /**
     * Same flow as checkSingleCardChat, but the check uses businessId and the placeholder is
     * marked "yewu" for ChatActivity. The targetUser parsed at the start is reused for the
     * placeholder.
     */
    private void checkBusinessSingleChat(BridgeDataEntity bridgeData) {
        Map<String, String> targetUser = new Gson().fromJson(new Gson().toJson(bridgeData.getTargetUser()), Map.class);
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("businessId", bridgeData.getBusinessId());
        params.put("targetIdentityId", targetUser.get("identityId"));
        ImRecordRequestApi.checkBusinessSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        try {
                            Map<String, String> resultMap = baseResponse.getData();
                            if (resultMap != null) {//存在直接聊
                                final NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(resultMap), NewImRecord.class);
                                if (imRecord != null) {
                                    imRecord.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                    imRecord.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    imRecord.setKeyId(resultMap.get("userSessionId"));
                                    NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
                                    UserInfoUtils.openRecord(mContext, null, imRecord, null);
                                }
                            } else {//不存在
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                NewImRecord record = new NewImRecord();
                                record.setKeyId("tmp_" + targetUser.get("identityId"));
                                record.setSessionType("3");
                                record.setSessionName(targetUser.get("userName"));
                                record.setUserSessionId("tmp_" + targetUser.get("identityId"));
                                record.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setTargetUserId(targetUser.get("userId"));
                                record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                record.setMessageGatewayUrl(CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                                record.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                record.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", targetUser.get("identityId"));
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null until an AI enterprise switch succeeds or setAiLoginTokenInfo is called.
     */
    public String getAiLoginTokenInfo() {
        return aiLoginTokenInfo;
    }

    public void setAiLoginTokenInfo(String aiLoginTokenInfo) {
        this.aiLoginTokenInfo = aiLoginTokenInfo;
    }
}
