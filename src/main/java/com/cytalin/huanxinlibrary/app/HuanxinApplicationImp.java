/*
 * Holds the chat module's application hook. onCreate stores the instance in a static field so
 * static callers can reach it through getAppImp. initHuanxin sets up the Hyphenate client, starts
 * MessageService and registers the incoming-call receiver. getHeader builds the Authorization
 * header for the current user's identity. initXmppListener replaces the chat listeners on the XMPP
 * connection with one MyChatManagerListener, and callBackAppStatus drops the XMPP account when the
 * app goes to the background. getAppImp returns null until onCreate has run, so every caller that
 * goes through it depends on that order.
 */
package com.cytalin.huanxinlibrary.app;

import android.content.Intent;
import android.content.IntentFilter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.cytalin.huanxinlibrary.service.CallReceiver;
import com.cytalin.huanxinlibrary.service.MessageService;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.openfire.util.MyChatManagerListener;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;

@ApplicationImp
public class HuanxinApplicationImp extends BaseIApplicationImp {

    /**
     * Set only in onCreate and read by LoginApi, MessageService and getHeader; it is null before
     * onCreate runs.
     */
    private static HuanxinApplicationImp appImp;

    @Override
    public void onCreate(IApplication iApplication, BaseApplication baseApplication) {
        super.onCreate(iApplication, baseApplication);
        appImp = this;
    }


    public static HuanxinApplicationImp getAppImp() {
        return appImp;
    }

    /**
     * Created on the first initHuanxin call and reused afterwards, so each registration uses the
     * same receiver object.
     */
    private CallReceiver callReceiver;

    /**
     * 初始化环信
     */
    public void initHuanxin(String appKey) {
        EMOptions options = new EMOptions();
        options.setAppKey(appKey);//设置集成环信的appkey
        options.setAutoTransferMessageAttachments(false);
        options.setAutoDownloadThumbnail(false);

        // The client is initialised before MessageService is started, because the service's
        // onCreate adds its listener through EMClient's chat manager.
        EMClient.getInstance().init(getApplication(), options);

        Intent intent = new Intent(getApplication(), MessageService.class);
        getApplication().getApplicationContext().startService(intent);

        //注册语音或是视频呼叫的接受器
        IntentFilter callFilter = new IntentFilter(getApplication().getPackageName() + ".action.incomingcall");
        // The filter's action is the package name followed by ".action.incomingcall", so package
        // com.example would receive com.example.action.incomingcall, and only broadcasts with
        // exactly that action reach CallReceiver.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        //注册通话广播接收者
        getApplication().registerReceiver(callReceiver, callFilter);

    }

    @Override
    public Map<String, String> getHeader() {
        // The no-argument form passes "1" as the identity id.
        return getHeader("1");
    }

    public Map<String, String> getHeader(String identityId) {
        // A LinkedMap keeps insertion order; the result holds the single Authorization entry.
        Map<String, String> map = new LinkedMap();
        map.put("Authorization", ShareInfo.newInstance(getAppImp().getApplication()).getString("token"));
        //根据用户id获取当前身份，从而切换token和header的值
        DbUser dbUser = DbUserService.getInstance(getAppImp().getApplication(), DbUser.class).getUser(getAppImp().getUserId());
        // When no local record exists for getUserId(), the token read from ShareInfo stays as the
        // header value.
        if (dbUser != null) {
            // The type strings are compared with "1".equals(...), so a null or unmatched type
            // falls through every branch without an exception and keeps the ShareInfo token.
            if ("1".equals(dbUser.getUserIdentityType())) {
                //    员工身份
                DbIdentityEntity entity = DbIdentityService.getInstance(getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(dbUser.getMyCurrentIdentity());
                // A missing identity row keeps the earlier token instead of writing null.
                if (entity != null) {
                    map.put("Authorization", entity.getUserToken());
                }
            } else if ("2".equals(dbUser.getUserIdentityType())) {
                //    个人身份
                map.put("Authorization", dbUser.getPersonalToken());
            } else if ("3".equals(dbUser.getUserIdentityType())) {
                //    临时身份
                DbIdentityEntity entity = DbIdentityService.getInstance(getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(dbUser.getTmpIdentityId());
                if (entity != null) {
                    map.put("Authorization", entity.getUserTmpToken());
                }
            } else if ("4".equals(dbUser.getUserIdentityType())) {
                //    游客身份
                DbIdentityEntity entity = DbIdentityService.getInstance(getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(dbUser.getGuestIdentityId());
                if (entity != null) {
                    map.put("Authorization", entity.getGuestToken());
                }
            }
        }
        return map;
    }

    /**
     * 监听Xmpp消息
     */
    public void initXmppListener() {
        //Xmpp聊天消息监听
        ChatManager chatmanager = XmppTool.getInstance().getCon().getChatManager();
//       增加判断，防止 ChatManagerListener 重复注册
        if (chatmanager.getChatListeners().size() > 0) {
            // Every existing listener is removed before one new MyChatManagerListener is added, so
            // repeated calls leave a single listener and each chat is handled once.
            for (ChatManagerListener chatManagerListener : chatmanager.getChatListeners()) {
                chatmanager.removeChatListener(chatManagerListener);
            }
        }
        chatmanager.addChatListener(new MyChatManagerListener(getApplication()));
    }


    /**
     * Only a move to the background adds work here; a return to the foreground does nothing beyond
     * the base class.
     */
    @Override
    public void callBackAppStatus(boolean isForeground) {
        super.callBackAppStatus(isForeground);
        // A false isForeground disconnects the XMPP account through execRunnable rather than on the
        // calling thread.
        if (!isForeground) {
            execRunnable(new Runnable() {
                @Override
                public void run() {
                    XmppTool.getInstance().disconnectAccount();
                }
            });
        }
    }

}
