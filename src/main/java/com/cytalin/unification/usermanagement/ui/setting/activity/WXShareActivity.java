/*
 * Shows an invite screen that turns a share request passed in the intent into a WeChat message, a
 * copied link or an in-app pick-user share. The string extra shareType picks both the layout and
 * the server template set, while the int passed to getShareConfig picks the destination. Each tap
 * runs a fixed chain of calls: getShareConfig fetches the title, description and base URL,
 * replaceData fills placeholders into shareMap, saveShareData posts shareMap and gets back a share
 * code, and shareToWX builds the final URL with that code and delivers it. shareMap, user and the
 * shareType field are read or written by every step of that chain.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.WxShareJoinOrganLayoutBinding;
import com.cytalin.unification.usermanagement.databinding.WxShareLayoutBinding;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * The public getters at the end hand the activity's values to whichever layout was bound through
 * setWxShareActivity; everything else runs from click handlers.
 */
public class WXShareActivity extends BaseActivity {

    /**
     * Current user loaded in initView; its real name fills the {userName} placeholders and its
     * current identity goes into type "3" URLs.
     */
    private DbUser user;
    /**
     * Inflated in onCreate without a parent and handed to the base class only through view ids.
     */
    private ActionbarLayoutBinding actionbarLayoutBinding;
    /**
     * Only this binding is set when shareType is "0"; otherwise it stays null and
     * wxShareJoinOrganLayoutBinding is used instead, so every access checks shareType first.
     */
    private WxShareLayoutBinding wxShareLayoutBinding;
    private WxShareJoinOrganLayoutBinding wxShareJoinOrganLayoutBinding;
    /**
     * Caller-supplied values such as userName, keywordValue, enterpriseName and title; replaceData
     * adds four more keys, and the whole map is then serialized to the server and passed to
     * PickUserListActivity.
     */
    private Map<String, String> shareMap;
    /**
     * Content type read from the intent: "0" to "5" select templates and branches. It is shadowed
     * by the int parameter named shareType in the share methods, so this.shareType always means
     * this string.
     */
    private String shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setContentView because it decides which of the two layouts is inflated.
        shareType = getIntent().getStringExtra("shareType");
        if ("0".equals(shareType)) {
            wxShareLayoutBinding = DataBindingUtil.setContentView(this, R.layout.wx_share_layout);
        } else {
            wxShareJoinOrganLayoutBinding = DataBindingUtil.setContentView(this, R.layout.wx_share_join_organ_layout);
        }
        shareMap = (Map<String, String>) getIntent().getSerializableExtra("shareMap");
        // Both bindings exist before super.onCreate; setActionbarHeight, initView and setListener
        // all run after it and dereference them.
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.actionbar_layout, null, false);
        super.onCreate(savedInstanceState);
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        initView();
        setListener();
    }

    private void initView() {
        //设置导航条标题
        setActionBarTitle("邀请", actionbarLayoutBinding.title.getId());
        if ("0".equals(shareType)) {
            wxShareLayoutBinding.setWxShareActivity(this);
        } else {
            wxShareJoinOrganLayoutBinding.setWxShareActivity(this);
        }

        // Looks up the stored user by the app's current user id, once per screen; all later
        // template filling relies on this object.
        user = DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getUserId());
        if ("0".equals(shareType)) {
            // Type "0" hides the in-app share row, so the 10001 path, which has no branch for "0"
            // in shareToWX, cannot be reached from this layout.
            wxShareLayoutBinding.linearCopyShareByApp.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        //返回按钮监听
        setActionbarIcon(R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        //微信
        if ("0".equals(shareType)) {
            // The three WeChat rows pass the SDK scene constant straight through, and shareToWX
            // later uses it as req.scene.
            wxShareLayoutBinding.linearWeixin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-聊天 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneSession);
                }
            }, null));
            wxShareLayoutBinding.linearMoments.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-朋友圈 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneTimeline);
                }
            }, null));
            wxShareLayoutBinding.linearCollect.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-收藏 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneFavorite);
                }
            }, null));
            wxShareLayoutBinding.linearCopyShareUrl.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制分享地址 分享
                    getShareConfig(10000);
                }
            }, null));
            wxShareLayoutBinding.linearCopyShareByApp.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //唯学套圈通讯录分享 分享
                    getShareConfig(10001);
                }
            }, null));
        } else {
            wxShareJoinOrganLayoutBinding.linearWeixin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-聊天 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneSession);
                }
            }, null));
            wxShareJoinOrganLayoutBinding.linearMoments.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-朋友圈 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneTimeline);
                }
            }, null));
            wxShareJoinOrganLayoutBinding.linearCollect.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //微信-收藏 分享
                    getShareConfig(SendMessageToWX.Req.WXSceneFavorite);
                }
            }, null));
            wxShareJoinOrganLayoutBinding.linearCopyShareUrl.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制分享地址 分享
                    getShareConfig(10000);
                }
            }, null));
            wxShareJoinOrganLayoutBinding.linearCopyShareByApp.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //唯学套圈通讯录分享 分享
                    getShareConfig(10001);
                }
            }, null));

            // The help row only exists in the join-organisation layout, so it is wired only in
            // this branch.
            wxShareJoinOrganLayoutBinding.linearJoinHelp.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If this returns, say, "L", the web view opens "L/join_school"; a blank
                    // result shows a toast instead of opening anything.
                    String h5LocalUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/help");
                    if (!StringUtils.isBlank(h5LocalUrl)) {
                        Intent intent = StartActivityTools.getActivityIntent(WXShareActivity.this, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", h5LocalUrl + "/join_school");
                        intent.putExtra("tokenFlag", "0");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(WXShareActivity.this, "暂无连接");
                    }

                }
            }, null));
        }
    }

    /**
     * The int argument is the destination (scene, 10000 or 10001) and is only carried along the
     * callbacks; the server request uses the string field this.shareType.
     */
    private void getShareConfig(final int shareType) {
        //         "4":用户卡片分享
//        "3":公司组织分享
//        "2":任务分享类型
//         "1":业务库分享类型
        if (StringUtils.isBlank(this.shareType)) {
            ToastUtil.showToast(this, "功能暂未开通");
            return;
        }
        // The config request goes out with an empty header map, unlike saveShareData, which uses
        // the app header.
        Map<String, String> header = new LinkedMap();
        Map<String, String> map = new LinkedMap();
        map.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
        map.put("shareType", this.shareType);
        RegisterRequestApi.getShareConfigData(header, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A failed, invalid or empty response ends the chain silently, with no toast.
                if (null != response && response.isVaild() && response.getData() != null && !response.getData().isEmpty()) {
                    replaceData(response, shareType);
                }
            }
        });
    }

    //替换相应的文案
    private void replaceData(BaseResponse<Map<String, String>, String> response, int shareType) {
        // Placeholders are replaced literally with String.replace, and a template without a given
        // placeholder is left unchanged. For example, type "4" with title "{shareUserName} invites
        // you" and userName "X" gives "X invites you".
        if (null != response && response.isVaild() && response.getData() != null && !response.getData().isEmpty()) {
            String title = response.getData().get("shareTitle");
            String descirbe = response.getData().get("shareDescribe");
            if ("4".equals(this.shareType)) {//用户卡片分享
                title = title.replace("{shareUserName}", shareMap.get("userName"));
                descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{shareUserName}", shareMap.get("userName"));
            } else if ("5".equals(this.shareType)) {//创建业务库
                title = title.replace("{unitKeyWord}", shareMap.get("keywordValue"));
                descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{unitKeyWord}", shareMap.get("keywordValue"));
            } else if ("1".equals(this.shareType)) {
                title = title.replace("{unitKeyWord}", shareMap.get("keywordValue"));
                descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{unitKeyWord}", shareMap.get("keywordValue"));
            } else if ("3".equals(this.shareType)) {
                // Type "3" fills only the title; its description is stored exactly as the server
                // sent it.
                title = title.replace("{userName}", user.getUserRealName()).replace("{enterpriseName}", shareMap.get("enterpriseName"));
            } else if ("2".equals(this.shareType)) {
                title = title.replace("{taskTitle}", shareMap.get("title"));
                descirbe = descirbe.replace("{userName}", user.getUserRealName());
            } else if ("0".equals(this.shareType)) {
                // Type "0" fills only {userName} in the description and keeps the title as sent.
                descirbe = descirbe.replace("{userName}", user.getUserRealName());
            }
            // The filled text is written into shareMap under two key pairs before it is saved, so
            // the server copy and the in-app share both carry it.
            shareMap.put("shareContent", title);
            shareMap.put("shareDescription", descirbe);
            shareMap.put("wxShowTitle", title);
            shareMap.put("wxShowDesc", descirbe);
            // The raw config map is passed on rather than the filled text because shareToWX still
            // needs shareUrl and the templates.
            saveShareData(response.getData(), shareType);

        }
    }

    private void saveShareData(final Map<String, String> configMap, final int shareType) {
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        // The entire shareMap, including the keys just added, is sent as one JSON string field.
        map.put("shareData", new Gson().toJson(shareMap));
        map.put("shareType", this.shareType);
        RegisterRequestApi.saveShareData(header, new JSONObject(map), new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (null != response && response.isVaild()) {
                    // The response data is the share code that shareToWX appends as the id query
                    // parameter.
                    shareToWX(configMap, response.getData(), shareType);
                }
            }
        });
    }

    //分享至微信
    private void shareToWX(Map<String, String> configMap, String shareCode, int shareType) {
        String url = configMap.get("shareUrl");
        // The configured shareUrl is kept only for the three listed app keys; any other key
        // replaces it with the fixed base address.
        if (!"JBQ".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey()) && !"QHWX".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey()) && !"QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            url = "https://www.share-host.example/outer/qh/share";
        }
        // Type "3" inserts the user's current identity as a path segment. With base "B", identity
        // "I" and code "c" this gives "B/I?id=c", while other types give "B?id=c".
        if ("3".equals(this.shareType)) {
            url = url + "/" + user.getMyCurrentIdentity() + "?id=" + shareCode;
        } else {
            url = url + "?id=" + shareCode;
        }
        // In-app sharing never uses the URL; it hands shareMap to the user picker, and each
        // content type sets its own bussinessType and operType.
        if (shareType == 10001) {//唯学套圈内分享
            Intent intent = StartActivityTools.getActivityIntent(this, "PickUserListActivity");
            intent.putExtra("clearFlag", true);
            intent.putExtra("selectedEditFlag", true);
            // The cast relies on shareMap being the Serializable map read from the intent in
            // onCreate.
            intent.putExtra("shareDataMap", (Serializable) shareMap);
            if ("1".equals(this.shareType)) {//分享业务库
                intent.putExtra("bussinessType", "share_business_in_app");
                intent.putExtra("operType", "identity");
                startActivity(intent);
            } else if ("2".equals(this.shareType)) { //分享任务
                intent.putExtra("operType", "identity");
                intent.putExtra("bussinessType", "share_task_in_app");
                startActivity(intent);
            } else if ("3".equals(this.shareType)) {//分享企业组织
                intent.putExtra("bussinessType", "share_company_organ_in_app");
                intent.putExtra("operType", "normal");
                startActivity(intent);
            } else if ("4".equals(this.shareType)) {//分享名片
                intent.putExtra("bussinessType", "share_user_card_in_app");
                intent.putExtra("operType", "normal");
                startActivity(intent);
            } else if ("5".equals(this.shareType)) {
                intent.putExtra("bussinessType", "share_business_create_data_in_app");
                intent.putExtra("operType", "identity");
                startActivity(intent);
            }

        } else if (shareType == 10000) {
            //复制分享地址
            ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("text", url);
            cm.setPrimaryClip(mClipData);
            // The success toast appears only when the clipboard reports that it holds a clip
            // afterwards.
            if (cm.hasPrimaryClip()) {
                ToastUtil.showToast(this, "复制成功");
            }
        } else {//微信端分享
            // A missing API instance and a missing WeChat app both end with the same toast.
            if (WXApiUtils.getInstance(this).getWXapi() != null) {
                if (WXApiUtils.getInstance(this).getWXapi().isWXAppInstalled()) {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);

                    String title = configMap.get("shareTitle");
                    // The templates are filled in again from the raw config rather than from the
                    // saved shareMap values. Any change to the
                    // placeholders in replaceData needs the same change here as well.
                    String descirbe = configMap.get("shareDescribe");
                    //用户卡片分享
                    if ("4".equals(this.shareType)) {
                        title = title.replace("{shareUserName}", shareMap.get("userName"));
                        descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{shareUserName}", shareMap.get("userName"));
                    } else if ("1".equals(this.shareType)) {
                        title = title.replace("{unitKeyWord}", shareMap.get("keywordValue"));
                        descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{unitKeyWord}", shareMap.get("keywordValue"));
                    } else if ("3".equals(this.shareType)) {
                        title = title.replace("{userName}", user.getUserRealName()).replace("{enterpriseName}", shareMap.get("enterpriseName"));
                    } else if ("2".equals(this.shareType)) {
                        title = title.replace("{taskTitle}", shareMap.get("title"));
                        descirbe = descirbe.replace("{userName}", user.getUserRealName());
                    } else if ("5".equals(this.shareType)) {
                        title = title.replace("{unitKeyWord}", shareMap.get("keywordValue"));
                        descirbe = descirbe.replace("{userName}", user.getUserRealName()).replace("{unitKeyWord}", shareMap.get("keywordValue"));
                    } else if ("0".equals(this.shareType)) {
                        descirbe = descirbe.replace("{userName}", user.getUserRealName());
                    }
                    msg.title = title;
                    msg.description = descirbe;
                    // Starts from the default thumbnail, so app keys outside the three listed
                    // below still send an image.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share_wx);
                    //按应用选择分享缩略图
                    if ("JBQ".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
                        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share_wx);
                    } else if ("QHWX".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
                        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.qinghaowx);
                    } else if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
                        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.qh_xiaoyou_logo_wx);
                    }
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A unique transaction string is built for each request, for example "webpage"
                    // followed by the current milliseconds.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Here shareType holds the SDK scene constant passed in from the click
                    // handler.
                    req.scene = shareType;
                    WXApiUtils.getInstance(this).getWXapi().sendReq(req);
                } else {
                    ToastUtil.showToast(this, "无法打开微信客户端");
                }
            } else {
                ToastUtil.showToast(this, "无法打开微信客户端");
            }
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond count; otherwise the type is prefixed, so type
        // "webpage" at 12345 ms gives "webpage12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public String getAppName() {
        return UnificationUserManagementApp.getAppImp().getApplicationName();
    }

    public String getTipWithIntent() {
        // Returns null when the caller did not supply the extra.
        return getIntent().getStringExtra("shareTip");
    }

    //步骤1的title
    public String getStepTitle1() {
        // These step texts differ only for the QHXYL app key; every other key gets the second
        // wording.
        if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            return "邀请校友加入";
        } else {
            return "邀请同事加入";
        }
    }

    //步骤1的描述
    public String getStepDesc1() {
        // The organisation name comes from the caller's shareMap, so this text is only complete
        // when enterpriseName was passed in.
        return "通过以下方式邀请成员加入" + shareMap.get("enterpriseName");
    }

    //步骤2的title
    public String getStepTitle2() {
        if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            return "教校友如何去加入";
        } else {
            return "教同事如何去加入";
        }
    }

    //步骤2的描述
    public String getStepDesc2() {
        if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            return "1分钟加入校友圈，简单、快捷、高效";
        } else {
            return "1分钟加入同事圈，简单、快捷、高效";
        }
    }

    /**
     * Returns the same current app key that shareToWX checks to choose the URL and thumbnail.
     */
    public String getAppKey() {
        return UnificationUserManagementApp.getAppImp().getCurrentAppKey();
    }
}
