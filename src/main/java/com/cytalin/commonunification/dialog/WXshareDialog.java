/*
 * Shows a bottom share sheet whose grid offers channels such as in-app sharing, WeChat chat,
 * moments and favorites, copying a link, SMS, a mini program card and a QR code, and carries out
 * the one the user taps. The dialog has two modes. With the JSON-string constructor and shareType
 * "nativeShare", every share field is read from dataStr under "share.*". With the map constructor,
 * an asynchronous chain of queryShareConfig, replaceData, saveShareData and querySharePermission
 * fills configMap, rewrites shareMap and obtains shareId. initView must run before any tap: it
 * binds the views, builds the grid, installs the listeners and registers a local broadcast
 * receiver that dismiss unregisters. A tap goes from the grid listener to clickShareItem, which
 * picks the data map and id, and then to shareToWX, which finishes the URLs and then copies,
 * starts an activity or sends a WeChat SDK request.
 */
package com.cytalin.commonunification.dialog;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.WxShareTypeListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.BuildConfig;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹框
 */

public class WXshareDialog extends BaseDialog{
    /**
     * Share range row. setListener sets its title and description, querySharePermission fills in
     * the selected range through setSelectType, and tapping it either returns to the card field
     * chooser or opens the H5 permission page.
     */
    private NewTitleView titleview_share_range;
    /**
     * Grid of channel entries built by initShareType; its click listener reads the "shareType" key
     * of the tapped entry map to choose a channel code.
     */
    private GridView gridview_share_type;
    private WxShareTypeListAdapter wxShareTypeListAdapter;
    /**
     * Share data handed to the map constructor. replaceData writes the finished texts, shareUrl
     * and photo into it, saveShareData posts it as JSON, and the in-app and QR code channels pass
     * it on. The JSON constructor leaves it null.
     */
    private Map<String,String> shareMap;
    /**
     * Dialog mode: "nativeShare", "shareMiniProgram" or a numeric code string such as "3". It is
     * separate from the "share.shareType" value inside dataStr and from the per-entry "shareType"
     * key of the grid items.
     */
    private String shareType;
    private TextView tv_share_hint1;
    private TextView tv_share_hint2;
    /**
     * Image the user can tap to save; the click handler snapshots this view's drawing, not an
     * image source.
     */
    private ImageView iv_share_msg_code;
    private LinearLayout linear_code;
    private LinearLayout linear_cancel;
    private ImageView iv_close;
    /**
     * Configuration chosen by replaceData: the server's share config, or shareMap itself when the
     * server answers with nothing usable. It stays null until the config request answers, and most
     * map-mode channels refuse to share while it is null or empty.
     */
    private Map<String,String> configMap;
    /**
     * Id of the saved share record. It is read from "share.shareId" in nativeShare mode and
     * otherwise assigned from the saveShareData response. It is sent to the permission query and
     * appended to share URLs as the "id" parameter.
     */
    private String shareId;
    /**
     * Avatar bitmap for a business card (inner share type "4"), filled asynchronously by the
     * loader started in initShareType. While it is null, a WeChat send of content type "4" in
     * shareToWX returns without sending anything.
     */
    private Bitmap userPhoto;
    /**
     * JSON text given to the second constructor and read through parseJson with dotted keys such
     * as "share.shareType". The map constructor leaves it null, yet initShareType, setListener and
     * shareToWX still pass it to parseJson in that mode.
     */
    private String dataStr;
    private TextView tv_share_by;
    /**
     * Container of the range row; setListener decides whether it is shown, based on shareType and
     * the inner share type.
     */
    private LinearLayout linear_share_arrange;

    /**
     * Map mode: the caller's map becomes shareMap and dataStr stays null. The same layout and
     * style as the JSON constructor are used, anchored at Gravity.BOTTOM.
     */
    public WXshareDialog(Context context,Map<String,String> dataMap, String type) {
        super(context,R.layout.wx_share_dialog_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM,false,true);
        shareMap = dataMap;
        shareType = type;
    }

    /**
     * JSON mode: dataStr carries the share description and shareMap is left null, so the
     * map-driven config chain is not started when shareType is "nativeShare".
     */
    public WXshareDialog(Context context,String dataStr, String shareType) {
        super(context,R.layout.wx_share_dialog_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM,false,true);
        this.dataStr = dataStr;
        this.shareType = shareType;
    }

    /**
     * Views must be bound first because initShareType and setListener write to tv_share_by, the
     * grid and the hint views right away.
     */
    @Override
    public void initView(View v) {
        ViewBindUtil.bindViews(this,v);
        initShareType();
        setListener();
        // Any local broadcast with the action "WXshareDialog" re-runs querySharePermission, so the
        // range row can be refreshed from elsewhere while the dialog is open; dismiss removes this
        // registration.
        IntentFilter filter=new IntentFilter();
        filter.addAction("WXshareDialog");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver,filter);
    }
    private void initShareType() {
        // Each grid entry is a map with three keys: shareTypeName (localized label), shareTypeIcon
        // (icon name resolved by the adapter) and shareType (the channel key matched by the click
        // listener). Example: nativeShare with inner type "1" yields app, wx_friend, wx_moment,
        // wx_collect, copy_url, message and createCode, seven entries in that order.
        tv_share_by.setText(UserInfoUtils.getStringWithLang("wxshare.shareByTitle"));
        List<Map<String, String>> list = new ArrayList<>();
        // This first map is used for the "app" entry; every later entry gets a fresh LinkedMap so
        // list elements do not share one map.
        Map<String, String> dataItem = new LinkedMap();
        // nativeShare decides its entries from the inner type in dataStr and never calls
        // queryShareConfig, because all share fields already come from the JSON.
        if ("nativeShare".equals(shareType)) {
            String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
            // Only inner types "1", "8" and "9" get the in-app entry in native mode; the icon name
            // depends on the current app key.
            if ("1".equals(type_Share) || "8".equals(type_Share) || "9".equals(type_Share)) {
                dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("common.appName"));
                if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                    dataItem.put("shareTypeIcon", "qh_xiaoyou_logo");
                } else {
                    dataItem.put("shareTypeIcon", "logo");
                }
                dataItem.put("shareType", "app");
                list.add(dataItem);
            }

            // In native mode shareId comes straight from the JSON; the map mode gets it later from
            // the saveShareData response.
            shareId = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareId", String.class);
            // Inner types "201" to "206" get five entries without WeChat favorites. Example: "203"
            // gives wx_friend, wx_moment, copy_url, message, createCode.
            if ("201".equals(type_Share) || "202".equals(type_Share)
                    || "203".equals(type_Share) || "204".equals(type_Share)
                    || "205".equals(type_Share) || "206".equals(type_Share)) {
                //微信好友
                dataItem = new LinkedMap();
                dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatFriend"));
                dataItem.put("shareTypeIcon", "appwx_logo");
                dataItem.put("shareType", "wx_friend");
                list.add(dataItem);

                //微信朋友圈
                Map<String, String> dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatMoment"));
                dataItem1.put("shareTypeIcon", "wx_moments_icon");
                dataItem1.put("shareType", "wx_moment");
                list.add(dataItem1);

                //复制链接
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.copyLink"));
                dataItem1.put("shareTypeIcon", "copy_share_url");
                dataItem1.put("shareType", "copy_url");
                list.add(dataItem1);

                //短信
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.message"));
                dataItem1.put("shareTypeIcon", "message_icon");
                dataItem1.put("shareType", "message");
                list.add(dataItem1);

                //生成二维码
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.createCode"));
                dataItem1.put("shareTypeIcon", "createqr");
                dataItem1.put("shareType", "createCode");
                list.add(dataItem1);
            }else{
                //微信好友
                dataItem = new LinkedMap();
                // Every other inner type gets the same entries plus a WeChat favorites entry after
                // moments.
                dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatFriend"));
                dataItem.put("shareTypeIcon", "appwx_logo");
                dataItem.put("shareType", "wx_friend");
                list.add(dataItem);

                //微信朋友圈
                Map<String, String> dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatMoment"));
                dataItem1.put("shareTypeIcon", "wx_moments_icon");
                dataItem1.put("shareType", "wx_moment");
                list.add(dataItem1);

                //微信收藏
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatCollect"));
                dataItem1.put("shareTypeIcon", "wx_collect_icon");
                dataItem1.put("shareType", "wx_collect");
                list.add(dataItem1);

                //复制链接
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.copyLink"));
                dataItem1.put("shareTypeIcon", "copy_share_url");
                dataItem1.put("shareType", "copy_url");
                list.add(dataItem1);

                //短信
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.message"));
                dataItem1.put("shareTypeIcon", "message_icon");
                dataItem1.put("shareType", "message");
                list.add(dataItem1);

                //生成二维码
                dataItem1 = new LinkedMap();
                dataItem1.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.createCode"));
                dataItem1.put("shareTypeIcon", "createqr");
                dataItem1.put("shareType", "createCode");
                list.add(dataItem1);
            }
        }else{
            //应用内分享
            if(!"QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())
                    && !"3".equals(shareType)
                    && !"0".equals(shareType)
                    && !"6".equals(shareType)
                    && !"7".equals(shareType)
                    && !"10".equals(shareType)
                    && !"shareMiniProgram".equals(shareType)){
                // Map mode: the in-app entry is offered unless the app key is "QGXY" or shareType
                // is "3", "0", "6", "7", "10" or "shareMiniProgram". Example: shareType "2" under
                // another app key gets app, friend, moment, collect, copy, message, mini program
                // and QR code, eight entries; shareType "3" gets six, because it also loses the
                // mini program entry.
                dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("common.appName"));
                if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                    dataItem.put("shareTypeIcon",  "qh_xiaoyou_logo");
                } else {
                    dataItem.put("shareTypeIcon", "logo");
                }
                dataItem.put("shareType", "app");
                list.add(dataItem);
            }
            //微信好友
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatFriend"));
            dataItem.put("shareTypeIcon",  "appwx_logo");
            dataItem.put("shareType","wx_friend");
            list.add(dataItem);
            //微信朋友圈
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatMoment"));
            dataItem.put("shareTypeIcon",  "wx_moments_icon");
            dataItem.put("shareType","wx_moment");
            list.add(dataItem);

            //微信收藏
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.weChatCollect"));
            dataItem.put("shareTypeIcon",  "wx_collect_icon");
            dataItem.put("shareType","wx_collect");
            list.add(dataItem);

            //复制链接
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.copyLink"));
            dataItem.put("shareTypeIcon", "copy_share_url");
            dataItem.put("shareType", "copy_url");
            list.add(dataItem);

            //短信
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.message"));
            dataItem.put("shareTypeIcon", "message_icon");
            dataItem.put("shareType", "message");
            list.add(dataItem);

            //小程序
            if(!"QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())
                    && !"shareMiniProgram".equals(shareType)
                    && !"3".equals(shareType)){
                // Mini program entry, left out for app key "QGXY" and for shareType
                // "shareMiniProgram" or "3".
                dataItem = new LinkedMap();
                dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.mini"));
                dataItem.put("shareTypeIcon", "mini_icon");
                dataItem.put("shareType", "wxmini");
                list.add(dataItem);
            }

            //生成二维码
            dataItem = new LinkedMap();
            dataItem.put("shareTypeName", UserInfoUtils.getStringWithLang("wxshare.createCode"));
            dataItem.put("shareTypeIcon", "createqr");
            dataItem.put("shareType", "createCode");
            list.add(dataItem);
            // Starts the asynchronous config chain for map mode. The grid is shown before any
            // answer arrives, so a tap made earlier reaches the "share failed" or "无法分享" toasts in
            // clickShareItem because configMap or shareId is still empty.
            queryShareConfig();
        }

        //分享权限
        String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
        // The permission query runs now for any inner type other than "4". In map mode shareId is
        // still null at this point, and saveShareData runs the query again once an id exists.
        if(!"4".equals(type_Share)){
            querySharePermission();
        }

        // The adapter is created fresh and fed the finished list in one call, so the entry order
        // built above is the display order.
        wxShareTypeListAdapter = new WxShareTypeListAdapter(getContext());
        gridview_share_type.setAdapter(wxShareTypeListAdapter);
        wxShareTypeListAdapter.addData(list);

        // For a business card the avatar is fetched ahead of time, because shareToWX needs it to
        // draw the card thumbnail and refuses a WeChat send of type "4" until userPhoto is set.
        if("4".equals(type_Share)){
            //用户名片则先下载头像
            String carData = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.cardData", String.class);
            if(!StringUtils.isBlank(carData)){
                Gson gson = new Gson();
                // cardData is itself a JSON string nested in dataStr, so it is parsed a second
                // time into an untyped map.
                Map<String, Object> carDataMap = gson.fromJson(carData, Map.class);
                // The avatar key is resolved to a full URL by getAvatarUrl. On failure nothing is
                // stored, and userPhoto stays null.
                ImageLoader.getInstance().loadImage(UserInfoUtils.getAvatarUrl(StringUtils.nullToString(carDataMap.get("userPhoto"))), new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }
                    @Override
                    public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
                        super.onLoadingComplete(imageUri, view, bitmap);
                        // Runs on the loader's callback, some time after the dialog is shown; a
                        // card share tapped before this point is ignored by shareToWX.
                        userPhoto = bitmap;
                    }
                });
            }
        }
    }
    /**
     * 设置监听
     */
    private void setListener() {

        // Sets the hint texts and the range row visibility by shareType, then installs the click
        // listeners. The close icon is hidden, so the cancel row is the visible way to close the
        // sheet through tipClose.
        iv_close.setVisibility(View.GONE);
        // App download sharing ("0") shows one hint made of the localized description followed by
        // the application name, and hides the range row.
        if("0".equals(shareType)){
            tv_share_hint1.setVisibility(View.VISIBLE);
            tv_share_hint1.setText(UserInfoUtils.getStringWithLang("wxshare.shareDownloadAppDesc") + CommonApplication.getAppImp().getApplicationName());
            tv_share_hint2.setVisibility(View.GONE);

            linear_share_arrange.setVisibility(View.GONE);
        }else if("3".equals(shareType)){
            // Company invitation ("3") shows the invite text plus the organ name taken from
            // shareMap; this reads shareMap, which only the map constructor sets.
            tv_share_hint1.setVisibility(View.VISIBLE);
            tv_share_hint2.setVisibility(View.VISIBLE);
            tv_share_hint1.setText(UserInfoUtils.getStringWithLang("wxshare.shareInviteJoinDesc"));
            tv_share_hint2.setText(shareMap.get("organName"));

            linear_share_arrange.setVisibility(View.GONE);
        }else{
            tv_share_hint1.setVisibility(View.GONE);
            tv_share_hint2.setVisibility(View.GONE);
        }
        // These mode codes hide the range row outright; only the final else consults the inner
        // type from dataStr.
        if("4".equals(shareType)){
            //名片分享
            linear_share_arrange.setVisibility(View.GONE);
        }else if("6".equals(shareType)){
            //帮助分享
            linear_share_arrange.setVisibility(View.GONE);
        }else if("7".equals(shareType)){
            //公司分享
            linear_share_arrange.setVisibility(View.GONE);
        }else if("11".equals(shareType)){
            linear_share_arrange.setVisibility(View.GONE);
        }else if("10".equals(shareType) || "shareMiniProgram".equals(shareType)){
            linear_share_arrange.setVisibility(View.GONE);
        }
        else{
            // For other modes the inner type decides. A card ("4") shows the range row as a field
            // chooser only when "canChooseParams" is "1". Types "205" and "206" hide it. All other
            // types keep whatever visibility the layout or an earlier branch gave it.
            String type_share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
            if("4".equals(type_share)){
                //名片分享
                Object canChooseParams = CommonApplication.getAppImp().parseJson(dataStr, "canChooseParams", String.class);
                if("1".equals(canChooseParams)){
                    linear_share_arrange.setVisibility(View.VISIBLE);
                    titleview_share_range.setTitle(UserInfoUtils.getStringWithLang("wxshare.selectShareField"));
                    titleview_share_range.setDiscrption(UserInfoUtils.getStringWithLang("common.select"));
                }else{
                    linear_share_arrange.setVisibility(View.GONE);
                }
            }else if ("205".equals(type_share) || "206".equals(type_share)){
                linear_share_arrange.setVisibility(View.GONE);
            }
        }

        // Tapping the range row reads the inner type afresh on each click rather than caching it.
        titleview_share_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
                // For a card the row acts as a field chooser, so the dialog closes through
                // tipCloseAndReturn("1") instead of opening a page.
                if("4".equals(type_Share)){
                    //名片
                    tipCloseAndReturn("1");
                }else{
                    // Without a "share.menuId" there is nothing to scope the permission page to,
                    // so the tap does nothing.
                    if (StringUtils.isEmpty((String) CommonApplication.getAppImp().parseJson(dataStr, "share.menuId", String.class))){
                        return;
                    }
                    Intent settingIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    // The local H5 page gets menuId and the current shareId in its hash query.
                    // Example: menuId "m1" and shareId "s9" give
                    // "index.html#/sharepermission?menuId=m1&shareId=s9". If the URL comes back
                    // blank, no activity starts.
                    String shareSetUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/sharepermission?menuId="+ CommonApplication.getAppImp().parseJson(dataStr, "share.menuId", String.class)+"&shareId="+shareId);

                    if (!StringUtils.isBlank(shareSetUrl)) {
                        settingIntent.putExtra("url", shareSetUrl);
                        settingIntent.putExtra("showNativeActionbar", "0");
                        settingIntent.putExtra("tokenFlag", "1");
                        mContext.startActivity(settingIntent);
                    }
                }

            }
        });

        // Maps the tapped entry to a channel code and a send type for clickShareItem. Codes 0,
        // WXSceneTimeline and WXSceneFavorite are WeChat scenes. 10000 (copy), 10001 (in app),
        // 10002 (SMS) and 10003 (QR code) lie outside those values, so shareToWX handles them
        // before any WeChat request.
        gridview_share_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shareType is the entry's channel key; it shadows the field, which is
                // why the mode checks below use WXshareDialog.this.shareType.
                String shareType = (String) ((Map<String, Object>)parent.getAdapter().getItem(position)).get("shareType");
                if("app".equals(shareType)){
                    clickShareItem(10001, "");
                }else if("wx_friend".equals(shareType)){
                    // In native mode, inner types "1", "8" and "9" go to WeChat chat as a mini
                    // program card. clickShareItem forces "wxmini" for these types anyway.
                    if("nativeShare".equals(WXshareDialog.this.shareType)){
                        String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
                        if("1".equals(type_Share) || "8".equals(type_Share) || "9".equals(type_Share)){
                            clickShareItem(0, "wxmini");
                        }else{
                            clickShareItem(0, "");
                        }
                    }else{
                        clickShareItem(0, "");
                    }
                }else if("wx_moment".equals(shareType)){
                    if("nativeShare".equals(WXshareDialog.this.shareType)){
                        String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
                        if("1".equals(type_Share) || "8".equals(type_Share) || "9".equals(type_Share)){
                            clickShareItem(SendMessageToWX.Req.WXSceneTimeline, "wxmini");
                        }else{
                            clickShareItem(SendMessageToWX.Req.WXSceneTimeline, "");
                        }
                    }else{
                        clickShareItem(SendMessageToWX.Req.WXSceneTimeline, "");
                    }
                }else if("wx_collect".equals(shareType)){
                    if("nativeShare".equals(WXshareDialog.this.shareType)){
                        String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
                        if("1".equals(type_Share) || "8".equals(type_Share) || "9".equals(type_Share)){
                            clickShareItem(SendMessageToWX.Req.WXSceneFavorite, "wxmini");
                        }else{
                            clickShareItem(SendMessageToWX.Req.WXSceneFavorite, "");
                        }
                    }else{
                        clickShareItem(SendMessageToWX.Req.WXSceneFavorite, "");
                    }
                }else if("copy_url".equals(shareType)){//复制链接
                    // Copy link, SMS, mini program and QR code need no per-mode choice here; the
                    // mode is resolved later in clickShareItem and shareToWX.
                    clickShareItem(10000, "");
                }else if("message".equals(shareType)){
                    clickShareItem(10002, "");
                }else if("wxmini".equals(shareType)){
                    // The mini program entry is sent to the chat scene (0) with send type
                    // "wxmini".
                    clickShareItem(0, "wxmini");
                }else if("createCode".equals(shareType)){
                    if("nativeShare".equals(WXshareDialog.this.shareType)){
                        clickShareItem(10003, "");
                    }else{
                        clickShareItem(10003, "");
                    }
                }
            }
        });

        // Saves what the QR image view currently displays. The bitmap is taken from the view
        // through getScreenPhoto, and the toast appears without checking any result from
        // saveBitmap.
        iv_share_msg_code.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Bitmap bitmap = getScreenPhoto(iv_share_msg_code);
                MImageLoader mImageLoader = new MImageLoader(mContext);
                mImageLoader.saveBitmap(bitmap);
                ToastUtil.showToast(mContext, "图片已保存");
            }
        },null));

        // The cancel row is wrapped in the same ClickProxy with a 1000L argument as the QR image
        // and simply closes the dialog.
        linear_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                tipClose();
            }
        },null));
    }

    /**
     * Captures a view as a bitmap through its drawing cache. The view must already be laid out,
     * because the region taken is (0, 0, width, height) of the cache.
     */
    private Bitmap getScreenPhoto(View cardBg) {
        cardBg.setDrawingCacheEnabled(true);
        cardBg.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cardBg.getDrawingCache(), 0, 0,
                cardBg.getWidth(), cardBg.getHeight());
        // The cache is destroyed after createBitmap, so the returned bitmap is the one made from
        // it, not the cache itself.
        cardBg.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 点击分享渠道
     */
    private void clickShareItem(int position, String channel) {
        // position is the channel code from the grid listener and channel is the send type ("" or
        // "wxmini"). A blank shareType means the dialog has no mode to act on, so only the
        // unavailable toast is shown.
        if (StringUtils.isBlank(shareType)) {
            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("common.functionUnAvailable"));
            return;
        }
        if ("nativeShare".equals(shareType)) {
            // Native mode rebuilds a flat map from the JSON so shareToWX can read one key set.
            // share.shareTitle becomes wxShowTitle and share.shareContent becomes wxShowDesc, and
            // the empty id argument is unused because shareToWX takes the scene id from the map's
            // shareId.
            Map<String, String> map = new LinkedMap();
            String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
            String shareId = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareId", String.class);
            map.put("shareType", type_Share);
            map.put("shareId", shareId);
            map.put("shareUrl", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareUrl", String.class));
            map.put("wxShowTitle", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareTitle", String.class));
            map.put("shareLogo", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareLogo", String.class));
            map.put("appletLogo", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.appletLogo", String.class));
            map.put("photo", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.photo", String.class));
            map.put("shareMsmUrl", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareMsmUrl", String.class));
            map.put("wxShowDesc", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareContent", String.class));
            map.put("shareMsmContent", (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareMsmContent", String.class));
            // These inner types are sent as mini program cards whatever the tapped entry asked
            // for, with the mini path from share.appletPath. Example: type "201" and the moments
            // entry call shareToWX(map, "", WXSceneTimeline, "wxmini"). Codes 10000 to 10003 still
            // reach their own branches, because shareToWX checks the channel code before the send
            // type.
            if(Arrays.asList("1","8","9","201","202","203","204","205","206").contains(type_Share)){
                //这些类型统一采用微信小程序形式分享
                map.put("wxminiPath", StringUtils.nullToString(CommonApplication.getAppImp().parseJson(dataStr, "share.appletPath", String.class)));
                shareToWX(map, "", position, "wxmini");
            }else{
                shareToWX(map, "", position, channel);
            }
        }
        else if ("shareMiniProgram".equals(shareType)){
            // The mini program mode builds its card here only for the chat (0) and moments (1)
            // scenes; favorites and the 10000+ codes go to the branches below.
            if(position == 0 || position == 1){
                // configMap is set only after the config request answers, so a tap before that
                // shows the failure toast and leaves the dialog open.
                if (configMap == null) {
                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.shareFailed"));
                    return;
                }
                // A missing API object or an uninstalled WeChat both end in the same "open WeChat
                // failed" toast and send nothing.
                if(WXApiUtils.getInstance(mContext).getWXapi() != null){
                    if (WXApiUtils.getInstance(mContext).getWXapi().isWXAppInstalled()) {
                        //小程序分享
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        // The web fallback URL comes from configMap, while the page path below
                        // takes enterpriseId from shareMap; both must be filled before this runs.
                        miniProgramObj.webpageUrl = configMap.get("shareUrl"); // 兼容低版本的网页链接
                        miniProgramObj.userName = "gh_placeholder";     // 小程序原始 ID
                        // The enterprise id rides in the path's "scene" parameter. Example:
                        // enterpriseId "e7" gives "pages/workbench/home?scene=e7".
                        miniProgramObj.path = "pages/workbench/home?scene="+shareMap.get("enterpriseId");            //小程序页面路径
                        // The "betaFlag" property equal to "1" wins over the build type; otherwise
                        // only a debug build selects value 2.
                        if("1".equals(CommonApplication.getAppImp().getValueByKeyFromProperties("betaFlag"))){
                            miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
                        }else{
                            if(BuildConfig.DEBUG){
                                miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
                            }else{
                                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            }
                        }
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        // Thumbnail source: a default drawable, replaced for some app keys. "JBQ"
                        // and "JBY" decode the same drawable as the default, and unlisted keys
                        // keep the default.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                        } else if ("QHWX".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qinghaowx);
                        } else if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo_wx);
                        } else if("JBY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                        } else if("QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qinggongxiaoyou_logo_108x108);
                        }
                        // The mini program thumbnail is cut to a 1.0 ratio, a square, before it is
                        // attached.
                        msg.setThumbImage(BitmapUtil.resizeBitmapToAspectRatio(bitmap, 1.0f));
                        // The enterprise name is used as both title and description of the card.
                        msg.title = shareMap.get("enterpriseName");
                        msg.description = shareMap.get("enterpriseName");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // A timestamped transaction string such as "miniProgram" followed by the
                        // millisecond count tags the request.
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        // The channel code doubles as the WeChat scene, which is why only 0 and 1
                        // are accepted by this branch.
                        req.scene = position;
                        // If checkArgs rejects the message, the user gets the "content
                        // unavailable" toast and nothing is sent.
                        if (!req.checkArgs()) {
                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.contentUnAvailable"));
                            return;
                        }
                        // This branch has no tipClose call, so the sheet stays open after sending.
                        WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                    } else {
                        ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.openWxFailed"));
                    }
                }else{
                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.openWxFailed"));
                }
            }else if(position == 10003){
                //二维码图片
                Intent shareIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                // The QR image page gets its shareId from dataStr's "share.shareId", not from the
                // field; a blank page URL starts nothing.
                String shareIntentUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/share/shareImg?qrType=qrCode&shareId=" + CommonApplication.getAppImp().parseJson(dataStr, "share.shareId", String.class));

                if (!StringUtils.isBlank(shareIntentUrl)) {
                    shareIntent.putExtra("url", shareIntentUrl);
                    shareIntent.putExtra("showNativeActionbar", "0");
                    shareIntent.putExtra("tokenFlag", "1");
                    mContext.startActivity(shareIntent);
                }
            }else{
                // Favorites, copy, in-app and SMS in this mode need both the server config and the
                // saved shareId, so a tap before saveShareData answers gets the failure toast.
                if (configMap != null && !configMap.isEmpty() && !StringUtils.isEmpty(shareId)) {
                    shareToWX(configMap, shareId, position, channel);
                } else {
                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.shareFailed"));
                }
            }
        } else if ("3".equals(shareType)) {
            // Company invitations share shareMap itself with no configMap or shareId check;
            // replaceData has already written the texts and URL into shareMap when the config
            // request succeeded.
            shareToWX(shareMap, shareId, position, channel);
        } else {
            // All other map modes use the server config; the same readiness rule applies, with a
            // literal "无法分享" toast when it fails.
            if (configMap != null && !configMap.isEmpty() && !StringUtils.isEmpty(shareId)) {
                shareToWX(configMap, shareId, position, channel);
            } else {
                ToastUtil.showToast(mContext, "无法分享");
            }
        }
    }

    /**
     * 查询分享配置
     */
    private void queryShareConfig() {
        // Asks the server for the share template of this app key and mode; "shareMiniProgram" is
        // sent as type "10". The header map is sent empty here, unlike the later requests, which
        // use getHeader.
        Map<String, String> header = new LinkedMap();
        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
        dataMap.put("shareType", "shareMiniProgram".equals(shareType) ? "10" : shareType);
        // For invitations the locally stored company record is looked up by enterpriseId
        // concatenated with the user id. Its category is sent only when non-blank, so a missing
        // record or category leaves the parameter out.
        if ("3".equals(shareType)) {
            //查询公司认证分类
            DbCompanyService companyService = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class);
            CompanyEntity companyEntity = companyService.getCompany(shareMap.get("enterpriseId") + CommonApplication.getAppImp().getUserId());
            if (companyEntity != null) {
                if (!StringUtils.isBlank(companyEntity.getEnterpriseCategory())) {
                    dataMap.put("enterpriseCategory", companyEntity.getEnterpriseCategory());
                }
            }
        }
        else if("7".equals(shareType)){
            DbCompanyService companyService = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class);
            CompanyEntity companyEntity = companyService.getCompany(shareMap.get("enterpriseId") + CommonApplication.getAppImp().getUserId());
            if (companyEntity != null) {
                StringUtils.isBlank(companyEntity.getEnterpriseCategory());
            }
        }

        // Whatever arrives, replaceData receives a non-null map where possible: non-empty server
        // data is used as is, and an empty or invalid reply falls back to shareMap. A null
        // response does nothing, and configMap stays null.
        RegisterRequestApi.getShareConfigData(header, dataMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        if(response.getData() != null && !response.getData().isEmpty()){
                            replaceData(response.getData());
                        }else{
                            replaceData(shareMap);
                        }
                    }else{
                        replaceData(shareMap);
                    }
                }
            }
        });
    }

    /**
     * Fills shareMap with the final share texts by substituting placeholders in the config's
     * title, description and SMS text, then saves the result. Empty or null input is ignored and
     * leaves configMap unchanged.
     */
    private void replaceData(Map<String,String> dataItem) {
        if(dataItem == null || dataItem.isEmpty()){
            return;
        }
        // When the fallback passed shareMap itself, configMap and shareMap are the same object, so
        // the puts below also change configMap.
        configMap = dataItem;
        // The config's shareUrl overwrites shareMap's; with a null config value the key becomes
        // null.
        shareMap.put("shareUrl", configMap.get("shareUrl"));
        // The three template strings go through nullToString before any replace call on them.
        String shareTitle = StringUtils.nullToString(configMap.get("shareTitle"));
        String shareDescribe = StringUtils.nullToString(configMap.get("shareDescribe"));
        String shareMsmContent = StringUtils.nullToString(configMap.get("shareMsmContent"));
        // Each mode fills its own placeholders. Modes "1", "2", "4", "5", "6" and "7" take values
        // from configMap; "3", "8", "9", "10", "11", "12", "13" and "shareMiniProgram" take them
        // from shareMap. {userName} always comes from the logged-in real name. Example for "1":
        // title "Join {unitKeyWord}" with keywordValue "Sales" becomes "Join Sales".
        if ("1".equals(shareType)) {
            shareTitle = shareTitle.replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
        } else if ("2".equals(shareType)) {
            shareTitle = shareTitle.replace("{taskTitle}", StringUtils.nullToString(configMap.get("title")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{taskTitle}", StringUtils.nullToString(configMap.get("title")));
        } else if ("3".equals(shareType)) {
            //企业邀请
            shareTitle = StringUtils.isBlank(shareTitle) ? "邀请你加入" + StringUtils.nullToString(shareMap.get("enterpriseName")) : shareTitle.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
            shareTitle = shareTitle.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));

            // The invitation SMS text gets the same fallback, then both placeholders are replaced.
            shareMsmContent = StringUtils.isBlank(shareMsmContent) ? "邀请你加入" + StringUtils.nullToString(shareMap.get("enterpriseName")) : shareMsmContent;
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
            shareMsmContent = shareMsmContent.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
        }
        else if ("4".equals(shareType)) {
            //名片分享
            shareTitle = shareTitle.replace("{shareUserName}", StringUtils.nullToString(configMap.get("userName")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{shareUserName}", StringUtils.nullToString(configMap.get("userName"))).replace("{keywordValue}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{shareUserName}", StringUtils.nullToString(configMap.get("userName")));
        }

        else if ("5".equals(shareType)) {
            shareTitle = shareTitle.replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{unitKeyWord}", StringUtils.nullToString(configMap.get("keywordValue")));
            // This mode also copies menuId into businessId in shareMap before it is saved.
            shareMap.put("businessId", shareMap.get("menuId"));
        }
        else if ("6".equals(shareType)) {
            //帮助分享
            shareTitle = shareTitle.replace("{helpTitle}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{helpTitle}", StringUtils.nullToString(configMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{helpTitle}", StringUtils.nullToString(configMap.get("keywordValue")));
        }
        else if ("7".equals(shareType)) {
            //公司分享
            shareTitle = shareTitle.replace("{enterpriseName}", StringUtils.nullToString(configMap.get("enterpriseName")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{enterpriseName}", StringUtils.nullToString(configMap.get("enterpriseName")));
            shareMsmContent = shareMsmContent.replace("{enterpriseName}", StringUtils.nullToString(configMap.get("enterpriseName")));
        }
        else if ("0".equals(shareType)) {
            //APP下载分享
            shareTitle = shareTitle.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName(""));
        }
        else if ("8".equals(shareType)) {
            // Modes "8" and "9" fill {keywordValue} from the caller's map, not from the server
            // config.
            shareTitle = shareTitle.replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
        }
        else if ("9".equals(shareType)) {
            shareTitle = shareTitle.replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
            shareDescribe = shareDescribe.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
        }
        else if ("11".equals(shareType)) {
            shareTitle = shareTitle.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
            shareDescribe = shareDescribe.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
            shareMsmContent = shareMsmContent.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
        }
        else if ("10".equals(shareType) || "shareMiniProgram".equals(shareType)) {
            shareTitle = shareTitle.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
            shareDescribe = shareDescribe.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
            shareMsmContent = shareMsmContent.replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
        }
        else if ("12".equals(shareType)) {
            shareTitle = shareTitle.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
            shareMsmContent = shareMsmContent.replace("{userName}", CommonApplication.getAppImp().getLoginTokenInfoRealName("")).replace("{enterpriseName}", StringUtils.nullToString(shareMap.get("enterpriseName")));
        }else if ("13".equals(shareType)) {
            shareTitle = shareTitle.replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
            shareMsmContent = shareMsmContent.replace("{keywordValue}", StringUtils.nullToString(shareMap.get("keywordValue")));
        }
        // Caller overrides win. A non-blank newShareTitle, newShareDescribe or newShareMsmContent
        // replaces the templated text. Example: newShareTitle "Hi" with templated title "Join
        // Sales" stores "Hi" under both shareContent and wxShowTitle.
        shareMap.put("shareContent", !StringUtils.isBlank(shareMap.get("newShareTitle")) ? shareMap.get("newShareTitle") : shareTitle);
        shareMap.put("shareDescription", !StringUtils.isBlank(shareMap.get("newShareDescribe")) ? shareMap.get("newShareDescribe") : shareDescribe);
        shareMap.put("wxShowTitle", !StringUtils.isBlank(shareMap.get("newShareTitle")) ? shareMap.get("newShareTitle") : shareTitle);
        shareMap.put("wxShowDesc", !StringUtils.isBlank(shareMap.get("newShareDescribe")) ? shareMap.get("newShareDescribe") : shareDescribe);
        shareMap.put("shareMsmContent", !StringUtils.isBlank(shareMap.get("newShareMsmContent")) ? shareMap.get("newShareMsmContent") : shareMsmContent);
        // The photo is the logged-in user's avatar URL, regardless of mode.
        shareMap.put("photo", UserInfoUtils.getAvatarUrl(CommonApplication.getAppImp().getLoginTokenInfoAvator("")));
        // Saving is the next link in the chain; only its response provides the shareId that the
        // map-mode channels wait for.
        saveShareData();
    }

    /**
     * Posts the finished shareMap so the server can issue a share id. "shareMiniProgram" is again
     * sent as "10".
     */
    private void saveShareData() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, Object> paramsMap = new LinkedMap();
        // shareMap is serialized to a JSON string and nested as one field, not merged into the
        // request body.
        paramsMap.put("shareData", new Gson().toJson(shareMap));
        paramsMap.put("shareType", "shareMiniProgram".equals(shareType) ? "10" : shareType);
        RegisterRequestApi.saveShareData(header, new JSONObject(paramsMap), new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // The response data is taken as the new shareId, and the permission row is
                        // refreshed for it. An invalid or null response leaves shareId unchanged.
                        shareId = response.getData();
                        querySharePermission();
                    }
                }
            }
        });
    }

    /**
     * 按渠道分享
     */
    private void shareToWX(Map<String, String> dataMap, String id, int channel, String sendType) {
        // dataMap is the native map, the server config or shareMap, depending on the mode picked
        // in clickShareItem. id is the saved share id, and channel is the code chosen in the grid
        // listener (a WeChat scene or 10000 to 10003).
        String contentShareType = dataMap.get("shareType");
        // This local shareId shadows the field; in native mode it supplies the mini program scene
        // value.
        String shareId = dataMap.get("shareId");
        String wxShowTitle = dataMap.get("wxShowTitle");
        String wxShowDesc = dataMap.get("wxShowDesc");
        String shareUrl = dataMap.get("shareUrl");
        String shareLogo = dataMap.get("shareLogo");
        String appletLogo = dataMap.get("appletLogo");
        String shareMsmUrl = dataMap.get("shareMsmUrl");
        String shareMsmContent = dataMap.get("shareMsmContent");
        String wxminiPath = dataMap.get("wxminiPath");

        // Outside native mode the titles and SMS text come from shareMap, where replaceData stored
        // them. A non-blank newShareLogo replaces the config logo, and the URLs are extended per
        // mode below.
        if (!"nativeShare".equals(shareType)) {
            shareUrl = dataMap.get("shareUrl");
            shareMsmUrl = dataMap.get("shareMsmUrl");
            String shareArgs = dataMap.get("shareArgs");
            wxminiPath = dataMap.get("wxminiPath");

            // The WeChat description is shareMap's shareDescription, not wxShowDesc, although
            // replaceData writes the same value to both.
            wxShowTitle = shareMap.get("wxShowTitle");
            wxShowDesc = shareMap.get("shareDescription");
            shareLogo = StringUtils.isBlank(shareMap.get("newShareLogo")) ? shareLogo : shareMap.get("newShareLogo");
            shareMsmContent = shareMap.get("shareMsmContent");
            // shareArgs is optional JSON text. A parse error is printed and ignored, leaving
            // shareArgsObj null, so the invitation mode then keeps the config's wxminiPath.
            JSONObject shareArgsObj = null;
            if (!StringUtils.isBlank(shareArgs)) {
                try {
                    shareArgsObj = new JSONObject(shareArgs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each mode appends its own path segments and the share id to both the web URL and the
            // SMS URL. A null segment value is concatenated as the text "null".
            if ("5".equals(shareType)) {
                // Example: base "B", instantRoute "r", menuId "m", identity id "i" and id "42"
                // give "B/r/m/i?id=42".
                shareUrl = shareUrl + "/" + shareMap.get("instantRoute") + "/" + shareMap.get("menuId") + "/" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("instantRoute") + "/" + shareMap.get("menuId") + "/" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("") + "?id=" + id;
                // The mini path wraps the finished URL with every "?" replaced by "{@###}".
                // Example: "B/r/m/i?id=42" becomes "pages/link/outLink?url=B/r/m/i{@###}id=42",
                // and the scene step later adds "&scene=42" because the path already holds a "?".
                wxminiPath = "pages/link/outLink?url=" + shareUrl.replace("?","{@###}");
            } else if ("7".equals(shareType)) {
                shareUrl = shareUrl + "/" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + "?id=" + id;
            } else if ("1".equals(shareType)) {
                shareUrl = shareUrl + "/" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("") + "?id=" + id;
            } else if ("3".equals(shareType)) {
                // Blank invitation URLs are replaced by a fixed invite address before the id and
                // identity id are appended.
                if(StringUtils.isBlank(shareUrl)){
                    shareUrl = "https://invite.example/outer/workuser/invitejoin";
                }
                if(StringUtils.isBlank(shareMsmUrl)){
                    shareMsmUrl = "https://invite.example/outer/workuser/invitejoin";
                }
                shareUrl = shareUrl + "?id=" + id + "&identityid=" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("");
                shareMsmUrl = shareMsmUrl + "?id=" + id + "&identityid=" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("");
                // With shareArgs present, the invitation mini path is its wxminiPath plus the same
                // id and identity id query.
                if(shareArgsObj != null){
                    wxminiPath = shareArgsObj.optString("wxminiPath") + "?id=" + id + "&identityid=" + CommonApplication.getAppImp().getLoginTokenInfoIdentityId("");
                }
            }
            else if ("8".equals(shareType)) {
                // Modes "8" and "9" add enterprise and style ids from shareMap, and "9" also adds
                // businessId. Example for "8": "B/e1/s2?id=42".
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") +  "/" + shareMap.get("styleId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") +  "/" + shareMap.get("styleId") + "?id=" + id;
            }
            else if ("9".equals(shareType)) {
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") +  "/" + shareMap.get("styleId") +  "/" + shareMap.get("businessId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") +  "/" + shareMap.get("styleId") +  "/" + shareMap.get("businessId") + "?id=" + id;
            }
            else if ("11".equals(shareType)) {
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") + "?id=" + id;
            }
            else if ("10".equals(shareType) || "shareMiniProgram".equals(shareType)) {
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") + "?id=" + id;
            }
            else if ("4".equals(shareType)) {
                //名片
                shareUrl = shareUrl + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "?id=" + id;
                wxminiPath = "pages/link/outLink?url=" + shareUrl.replace("?","{@###}");
            }
            else if ("12".equals(shareType)) {
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") + "/"+ shareMap.get("menuId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") + "/"+ shareMap.get("menuId") + "?id=" + id;
                wxminiPath = "pages/link/outLink?url=" + shareUrl.replace("?","{@###}");
            }else if ("13".equals(shareType)) {
                shareUrl = shareUrl + "/" + shareMap.get("enterpriseId") + "/"+ shareMap.get("businessId") + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "/" + shareMap.get("enterpriseId") + "/"+ shareMap.get("businessId") + "?id=" + id;
                wxminiPath = "pages/link/outLink?url=" + shareUrl.replace("?","{@###}");
            }
            else {
                // Modes without their own rule only get "?id=" plus the share id; in native mode
                // none of this runs and the JSON URLs are used as given.
                shareUrl = shareUrl + "?id=" + id;
                shareMsmUrl = shareMsmUrl + "?id=" + id;
            }
        }
        // Copy link. Every path ends by closing the dialog, and the success toast appears only
        // when the clipboard reports a primary clip.
        if (channel == 10000) {//复制链接
            if("nativeShare".equals(shareType)){
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//复制
                String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
                String shortUrl = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shortUrl", String.class);

                // Native inner types "201" to "206" copy the short URL, or shareUrl when it is
                // blank. Other native types copy the SMS URL, or shareUrl when that is blank.
                // Example: type "1" with an empty shareMsmUrl copies shareUrl.
                if("201".equals(type_Share) || "202".equals(type_Share)
                        || "203".equals(type_Share) || "204".equals(type_Share)
                        || "205".equals(type_Share) || "206".equals(type_Share)){
                    ClipData clip = ClipData.newPlainText("text", StringUtils.isBlank(shortUrl) ? shareUrl : shortUrl);
                    clipboard.setPrimaryClip(clip);
                }else{
                    ClipData clip = ClipData.newPlainText("text", StringUtils.isBlank(shareMsmUrl) ? shareUrl : shareMsmUrl);
                    clipboard.setPrimaryClip(clip);
                }
                if(clipboard.hasPrimaryClip()){
                    ToastUtil.showToast(mContext, "复制成功");
                }
            }else{
                // Map modes copy only the finished web URL.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//复制
                ClipData clip = ClipData.newPlainText("text", shareUrl);
                clipboard.setPrimaryClip(clip);
                if(clipboard.hasPrimaryClip()){
                    ToastUtil.showToast(mContext, "复制成功");
                }
            }
            tipClose();
        }else if(channel == 10001) {//应用内分享
            // In-app sharing. Native mode opens the local H5 selector page and hands it the whole
            // dataStr; a blank page URL starts nothing, but the dialog still closes.
            if("nativeShare".equals(shareType)){
                Intent shareIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                String shareIntentUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
                if (!StringUtils.isBlank(shareIntentUrl)) {
                    shareIntent.putExtra("url", shareIntentUrl);
                    shareIntent.putExtra("showNativeActionbar", "0");
                    shareIntent.putExtra("tokenFlag", "1");
                    shareIntent.putExtra("params", dataStr);
                    mContext.startActivity(shareIntent);
                }
            }else{
                // Map modes open the user picker with shareMap attached. The cast requires the
                // map's runtime class to be Serializable.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "PickUserListActivity");
                intent.putExtra("clearFlag", true);
                intent.putExtra("selectedEditFlag", true);
                intent.putExtra("shareDataMap", (Serializable) shareMap);

                // bussinessType and operType depend on the mode. Modes with no branch here, such
                // as "6", "7", "8", "9", "12" or "13", start no activity, yet the dialog still
                // closes.
                if ("1".equals(shareType)) {
                    intent.putExtra("bussinessType", "share_business_in_app");
                    intent.putExtra("operType", "identity");
                    mContext.startActivity(intent);
                } else if ("2".equals(shareType)) {
                    intent.putExtra("operType", "identity");
                    intent.putExtra("bussinessType", "share_task_in_app");
                    mContext.startActivity(intent);
                } else if ("3".equals(shareType)) {
                    //企业邀请
                    intent.putExtra("bussinessType", "share_company_organ_in_app");
                    intent.putExtra("operType", "normal");
                    mContext.startActivity(intent);
                } else if ("4".equals(shareType)) {
                    //名片分享
                    intent.putExtra("bussinessType", "share_user_card_in_app");
                    intent.putExtra("operType", "normal");
                    mContext.startActivity(intent);
                } else if ("5".equals(shareType)) {
                    intent.putExtra("bussinessType", "share_business_create_data_in_app");
                    intent.putExtra("operType", "identity");
                    mContext.startActivity(intent);
                } else if ("10".equals(shareType) || "shareMiniProgram".equals(shareType)) {
                    intent.putExtra("bussinessType", "share_business_create_data_in_app");
                    intent.putExtra("operType", "identity");
                    mContext.startActivity(intent);
                }else if ("11".equals(shareType)) {
                    intent.putExtra("bussinessType", "share_business_create_data_in_app");
                    intent.putExtra("operType", "identity");
                    mContext.startActivity(intent);
                }
            }
            tipClose();
        } else if(channel == 10002) {
            // SMS opens a compose screen through ACTION_SENDTO with an empty "smsto:" recipient,
            // and the text goes in "sms_body".
            Intent shareIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            String type_Share = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shareType", String.class);
            String shortUrl = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.shortUrl", String.class);
            // Native types "201" to "206" and every map mode except "3" send only the message
            // text, so any link must already be in it. Invitations get "，详情戳" plus the web URL
            // appended.
            if("201".equals(type_Share) || "202".equals(type_Share)
            || "203".equals(type_Share) || "204".equals(type_Share)
            || "205".equals(type_Share) || "206".equals(type_Share)){
                shareIntent.putExtra("sms_body", StringUtils.nullToString(shareMsmContent));
            }else{
                if("3".equals(shareType)){
                    shareIntent.putExtra("sms_body", StringUtils.nullToString(shareMsmContent)+ "，详情戳" + shareUrl);
                }else{
                    shareIntent.putExtra("sms_body", StringUtils.nullToString(shareMsmContent));
                }
            }
            // No resolver check is made before startActivity, and the dialog closes right after.
            mContext.startActivity(shareIntent);
            tipClose();
        } else if(channel == 10003) {//生成二维码
            // QR code. For invitations the finished URL is written back into shareMap, which is
            // then wrapped as {"share": shareMap} so the H5 page reads the same shape as the
            // native JSON.
            if("3".equals(shareType)){
                Intent shareIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                String shareIntentUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/sharePopView");

                if (!StringUtils.isBlank(shareIntentUrl)) {
                    shareIntent.putExtra("url", shareIntentUrl);
                    shareIntent.putExtra("showNativeActionbar", "0");
                    shareIntent.putExtra("tokenFlag", "1");
                    Map<String, Object> paramsMap = new LinkedMap();
                    shareMap.put("shareUrl", shareUrl);
                    paramsMap.put("share", shareMap);
                    shareIntent.putExtra("params", new Gson().toJson(paramsMap));
                    mContext.startActivity(shareIntent);
                }
            }
            else{
                // Other modes pass dataStr unchanged to the QR page. Neither QR branch closes the
                // dialog.
                Intent shareIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                String shareIntentUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/sharePopView");

                if (!StringUtils.isBlank(shareIntentUrl)) {
                    shareIntent.putExtra("url", shareIntentUrl);
                    shareIntent.putExtra("showNativeActionbar", "0");
                    shareIntent.putExtra("tokenFlag", "1");
                    shareIntent.putExtra("params", dataStr);
                    mContext.startActivity(shareIntent);
                }
            }
        } else {
            // Any other code is a WeChat scene. A missing API object or an uninstalled WeChat
            // gives a toast, and the dialog then closes.
            if (WXApiUtils.getInstance(mContext).getWXapi() != null) {
                if (WXApiUtils.getInstance(mContext).getWXapi().isWXAppInstalled()) {
                    String msgType;
                    // contentShareType is the "shareType" entry of dataMap: the inner type in
                    // native mode, or whatever the config or caller map holds otherwise.
                    if ("4".equals(contentShareType)) {
                        //名片需等头像下载完成，并以小程序形式发送
                        if (userPhoto == null) {
                            // A card waits for the avatar; this early return also skips tipClose,
                            // so the sheet stays open and the user can tap again.
                            return;
                        }
                        // Cards are sent as mini program cards even when the tapped entry asked
                        // for a web page.
                        msgType = "wxmini";
                    } else {
                        msgType = sendType;
                    }
                    // Mini program card. The web URL doubles as the fallback page for clients that
                    // cannot open mini programs.
                    if ("wxmini".equals(msgType)) {
                        //小程序分享
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = shareUrl; // 兼容低版本的网页链接
                        miniProgramObj.userName = "gh_placeholder";     // 小程序原始 ID
                        // An explicit mini path gets a scene parameter: the map's shareId in
                        // native mode, otherwise the id argument.
                        if(!StringUtils.isEmpty(wxminiPath)){
                            // A scene parameter carrying the share id is always appended to an
                            // explicit wxminiPath, joined with "&" when the path already has a
                            // query.
                            miniProgramObj.path = wxminiPath + (wxminiPath.contains("?") ? "&" : "?") + "scene=" + ("nativeShare".equals(shareType) ? shareId : id);
                        }else{
                            // Without a mini path, the share page gets the URL-encoded web address
                            // and the logged-in enterprise id. Example: "B?id=42" becomes
                            // "url=B%3Fid%3D42". Cards use the card detail page with shareId
                            // instead.
                            miniProgramObj.path = "pages/share/index?url="+ Uri.encode(shareUrl) +"&enterpriseId=" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                            if("4".equals(contentShareType)){
                                miniProgramObj.path = "pages/card/cardDetail?shareId=" + shareId;
                            }
                        }
                        // Same rule as the mini program mode: betaFlag "1" or a debug build
                        // selects value 2, otherwise 0.
                        if("1".equals(CommonApplication.getAppImp().getValueByKeyFromProperties("betaFlag"))){
                            miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
                        }else{
                            if(BuildConfig.DEBUG){
                                miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
                            }else{
                                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            }
                        }
                        // The logo loads asynchronously, and the request is sent from whichever
                        // callback fires. The tipClose at the end of this branch does not wait for
                        // it.
                        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = wxShowTitle;
                        msg.description = wxShowDesc;
                        ImageLoader.getInstance().loadImage(shareLogo, CommonApplication.userLogoDisplayImgOption, new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                // If the logo fails to load, the app-key drawable chosen from the
                                // default is used; unlisted keys keep the default.
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                } else if ("QHWX".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qinghaowx);
                                } else if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo_wx);
                                } else if("JBY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                } else if("QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qinggongxiaoyou_logo_108x108);
                                }
                                if("4".equals(contentShareType)){
                                    // Cards replace the logo with a card image drawn on a mutable
                                    // ARGB_8888 copy of card_bg, since the decoded resource is
                                    // copied before anything is drawn on it.
                                    Bitmap backimg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.card_bg).copy(Bitmap.Config.ARGB_8888,true);
                                    String carData = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.cardData", String.class);
                                    if(!StringUtils.isBlank(carData)){
                                        Gson gson = new Gson();
                                        // The card JSON is read again from dataStr, so a blank
                                        // cardData leaves the plain background as the thumbnail.
                                        Map<String, Object> carDataMap = gson.fromJson(carData, Map.class);
                                        if(userPhoto != null){
                                            //添加头像
                                            backimg = BitmapUtil.addBmpToImage(mContext, backimg, userPhoto,20,35,35);
                                        }
                                        //添加名字
                                        if(!StringUtils.isBlank(StringUtils.nullToString(carDataMap.get("realName")))){
                                            // The name is drawn at an x offset equal to the avatar
                                            // width.
                                            backimg = BitmapUtil.addTextToImage(mContext, backimg, StringUtils.nullToString(carDataMap.get("realName")), "#0068A1", "", 25,true, userPhoto.getWidth(),35);
                                        }
                                        //添加公司
                                        List<Map<String, Object>> companys = (List<Map<String, Object>>) carDataMap.get("enterpriseList");
                                        // Only the first enterprise entry is used; with none, the
                                        // company shows "暂无" and the position stays empty.
                                        String enterpriseName = "暂无";
                                        String companyName = "";
                                        if(companys != null && companys.size() > 0 && companys.get(0) != null){
                                            Map<String, Object> companyMap = companys.get(0);
                                            //公司名字
                                            enterpriseName = !StringUtils.isBlank(StringUtils.nullToString(companyMap.get("enterpriseName"))) ? StringUtils.nullToString(companyMap.get("enterpriseName")) : "暂无";
                                            //职位名称
                                            companyName = !StringUtils.isBlank(StringUtils.nullToString(companyMap.get("position"))) ? StringUtils.nullToString(companyMap.get("position")) : "暂无";
                                        }
                                        // The position's x offset grows with the name length: 25
                                        // per character plus 80. Example: a three-character name
                                        // gives 155.
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, companyName, "#bbbbbb", "", 20,false, StringUtils.nullToString(carDataMap.get("realName")).length() * 25 + 80, 150);
                                        //电话
                                        List<Map<String, Object>> phoneNumbers = (List<Map<String, Object>>) carDataMap.get("contactsPhone");
                                        String phoneNumer = "暂无";
                                        if(phoneNumbers != null && phoneNumbers.size() > 0){
                                            Map<String, Object> phoneMap = phoneNumbers.get(0);
                                            if(phoneMap != null && !StringUtils.isBlank(StringUtils.nullToString(phoneMap.get("value")))){
                                                phoneNumer = StringUtils.nullToString(phoneMap.get("value"));
                                            }
                                        }
                                        // Phone and mail take the first non-blank "value" of their
                                        // lists and fall back to "暂无".
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, phoneNumer, "#bbbbbb", "", 20,false, 60,295);
                                        //邮箱
                                        List<Map<String, Object>> mails = (List<Map<String, Object>>) carDataMap.get("contactsMail");
                                        String mailAddress = "暂无";
                                        if(mails != null && mails.size() > 0){
                                            Map<String, Object> mailMap = mails.get(0);
                                            if(mailMap != null && !StringUtils.isBlank(StringUtils.nullToString(mailMap.get("value")))){
                                                mailAddress = StringUtils.nullToString(mailMap.get("value"));
                                            }
                                        }
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, mailAddress, "#bbbbbb", "", 20,false, 60,345);

                                        //公司名字
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, enterpriseName, "#bbbbbb", "", 20,false, userPhoto.getWidth(), 238);
                                    }
                                    bitmap = backimg;
                                }
                                // The thumbnail is brought to a 1.25 aspect ratio, then compressed
                                // with a cap of 30 * 1024, that is 30720.
                                Bitmap thumb = BitmapUtil.compressBitmapByMax(BitmapUtil.resizeBitmapToAspectRatio(bitmap, 1.25f), 30 * 1024);
                                msg.setThumbImage(thumb);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                // The channel code is the WeChat scene here, because codes 10000
                                // to 10003 were handled above.
                                req.scene = channel;
                                if (!req.checkArgs()) {
                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.contentUnAvailable"));
                                    return;
                                }
                                WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap logobitmap) {
                                super.onLoadingComplete(imageUri, view, logobitmap);
                                // A null bitmap on completion falls back to the app-key drawable,
                                // with an explicit default this time. A real logo is passed
                                // through compressBitmap with 80.
                                Bitmap bitmap = null;
                                if(logobitmap == null){
                                    if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    } else if ("QHWX".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qinghaowx);
                                    } else if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo_wx);
                                    } else if("JBY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    } else if("QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qinggongxiaoyou_logo_108x108);
                                    } else {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    }
                                }else{
                                    bitmap = BitmapUtil.compressBitmap(logobitmap, 80);
                                    LogUtils.paintE(true,"bitmap size " + bitmap.getByteCount() / 1024,this);
                                }
                                if("4".equals(contentShareType)){
                                    // The card layout in this callback differs from the failure
                                    // path: white text, a 130 by 130 scaled avatar, and positions
                                    // partly converted from dp with dip2px, so they scale with
                                    // screen density.
                                    Bitmap backimg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.card_bg).copy(Bitmap.Config.ARGB_8888,true);
                                    String carData = (String) CommonApplication.getAppImp().parseJson(dataStr, "share.cardData", String.class);
                                    if(!StringUtils.isBlank(carData)){
                                        Gson gson = new Gson();
                                        Map<String, Object> carDataMap = gson.fromJson(carData, Map.class);
                                        if(userPhoto != null){
                                            //添加头像
                                            Bitmap photobitmap = BitmapUtil.scaleBitmap(userPhoto, 130, 130);
                                            backimg = BitmapUtil.addBmpToImage(mContext, backimg, photobitmap,20,130,95);
                                        }
                                        //添加名字
                                        if(!StringUtils.isBlank(StringUtils.nullToString(carDataMap.get("realName")))){
                                            // The name starts at x = 165 + 120 = 285.
                                            backimg = BitmapUtil.addTextToImage(mContext, backimg, StringUtils.nullToString(carDataMap.get("realName")), "#ffffff", "", 30,true, 165 + 120 ,130);
                                        }
                                        //添加公司
                                        List<Map<String, Object>> companys = (List<Map<String, Object>>) carDataMap.get("enterpriseList");
                                        String enterpriseName = "暂无";
                                        String companyName = "";
                                        String enterpriseAddress = "";
                                        if(companys != null && companys.size() > 0){
                                            Map<String, Object> companyMap = companys.get(0);
                                            if(companyMap != null){
                                                //公司名字
                                                if(!StringUtils.isBlank(StringUtils.nullToString(companyMap.get("enterpriseName")))){
                                                    // A non-blank company name gets a "·" suffix, and
                                                    // its length then shifts the position text.
                                                    enterpriseName = StringUtils.nullToString(companyMap.get("enterpriseName")) + "·";
                                                }
                                                //职位名称
                                                companyName = !StringUtils.isBlank(StringUtils.nullToString(companyMap.get("position"))) ? StringUtils.nullToString(companyMap.get("position")) : "暂无";
                                                //公司地址
                                                enterpriseAddress = !StringUtils.isBlank(StringUtils.nullToString(companyMap.get("enterpriseAddress"))) ? StringUtils.nullToString(companyMap.get("enterpriseAddress")) : "暂无";
                                            }
                                        }
                                        // Position x = 285 + 20 per character of the company
                                        // label. Example: "Acme·" (five characters) gives 385.
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, companyName, "#ffffff", "", 20,false, 165 + 120 + enterpriseName.length()* 20, 205);
                                        //电话
                                        List<Map<String, Object>> phoneNumbers = (List<Map<String, Object>>) carDataMap.get("contactsPhone");
                                        String phoneNumer = "暂无";
                                        if(phoneNumbers != null && phoneNumbers.size() > 0){
                                            Map<String, Object> phoneMap = phoneNumbers.get(0);
                                            if(phoneMap != null && !StringUtils.isBlank(StringUtils.nullToString(phoneMap.get("value")))){
                                                phoneNumer = StringUtils.nullToString(phoneMap.get("value"));
                                            }
                                        }
                                        // Phone, mail and address rows sit at 108, 127 and 147 dp,
                                        // converted to pixels for the current display.
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, phoneNumer, "#ffffff", "", 20,false, 200, DisplayUtil.dip2px(mContext,108));
                                        //邮箱
                                        List<Map<String, Object>> mails = (List<Map<String, Object>>) carDataMap.get("contactsMail");
                                        String mailAddress = "暂无";
                                        if(mails != null && mails.size() > 0){
                                            Map<String, Object> mailMap = mails.get(0);
                                            if(mailMap != null && !StringUtils.isBlank(StringUtils.nullToString(mailMap.get("value")))){
                                                mailAddress = StringUtils.nullToString(mailMap.get("value"));
                                            }
                                        }
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, mailAddress, "#ffffff", "", 20,false, 200, DisplayUtil.dip2px(mContext,127));

                                        //公司名字
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, enterpriseName, "#ffffff", "", 20,false, 165 + 120, 205);

                                        //公司地址
                                        backimg = BitmapUtil.addTextToImage(mContext, backimg, enterpriseAddress, "#ffffff", "", 20,false, 200, DisplayUtil.dip2px(mContext,147));
                                    }
                                    bitmap = backimg;
                                }

                                // Same 1.25 ratio and 30 * 1024 cap as the failure path before the
                                // card is sent.
                                Bitmap taskLogo = BitmapUtil.compressBitmapByMax(BitmapUtil.resizeBitmapToAspectRatio(bitmap,1.25f), 30 * 1024);

                                msg.setThumbImage(taskLogo);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                req.scene = channel;
                                if (!req.checkArgs()) {
                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.contentUnAvailable"));
                                    return;
                                }
                                WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                            }
                        });
                    } else {
                        // Plain web page share of the finished URL, tagged with a "webpage"
                        // transaction.
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        final WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = wxShowTitle;
                        msg.description = wxShowDesc;
                        ImageLoader.getInstance().loadImage(shareLogo, CommonApplication.userLogoDisplayImgOption, new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                } else if ("QHWX".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qinghaowx);
                                } else if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo_wx);
                                } else if("JBY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                } else if("QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qinggongxiaoyou_logo_108x108);
                                }
                                // On logo failure the drawable is attached as decoded, without the
                                // resizing and compression used on success.
                                msg.setThumbImage(bitmap);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = channel;
                                if (!req.checkArgs()) {
                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.contentUnAvailable"));
                                    return;
                                }

                                WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap logobitmap) {
                                super.onLoadingComplete(imageUri, view, logobitmap);
                                Bitmap bitmap = null;
                                if(logobitmap == null){
                                    if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    } else if ("QHWX".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qinghaowx);
                                    } else if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.qh_xiaoyou_logo_wx);
                                    } else if("JBY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    } else if("QGXY".equals(CommonApplication.getAppImp().getCurrentAppKey())){
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qinggongxiaoyou_logo_108x108);
                                    } else {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.logo_share_wx);
                                    }
                                } else {
                                    // A loaded logo is passed through compressBitmap with 10 here,
                                    // lower than the 80 used for mini program cards.
                                    bitmap = BitmapUtil.compressBitmap(logobitmap, 10);
                                    LogUtils.paintE(true,"bitmap size " + bitmap.getByteCount() / 1024,this);
                                }
                                if("4".equals(contentShareType)){
                                    Bitmap backimg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.card_bg33).copy(Bitmap.Config.ARGB_8888,true);
                                    bitmap = BitmapUtil.addTextToImage(mContext, backimg, "测试", "#ffffff", "#000000", 14,true, 30,120);
                                }
                                // The web page thumbnail is capped at 24 * 1024, that is 24576,
                                // smaller than the mini program cap.
                                Bitmap taskLogo = BitmapUtil.compressBitmapByMax(BitmapUtil.resizeBitmapToAspectRatio(bitmap,1.25f), 24 * 1024);

                                msg.setThumbImage(taskLogo);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = channel;
                                if (!req.checkArgs()) {
                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.contentUnAvailable"));
                                    return;
                                }

                                WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.openWxFailed"));
                }
            } else {
                ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("wxshare.openWxFailed"));
            }

            // The sheet closes once the send has been started or a WeChat toast shown, except
            // after the card-avatar early return above.
            tipClose();
        }
    }

    /**
     * Builds a request tag from the type and the current time in milliseconds. Example: "webpage"
     * followed by the millisecond count; a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width and content height; with the Gravity.BOTTOM passed to the superclass,
        // this makes the dialog a bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * 查询分享权限
     */
    private void querySharePermission() {
        // Asks the business server which visibility applies to shareId for the current user and
        // shows it in the range row. It runs from initShareType, after each save, and on each
        // "WXshareDialog" broadcast.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("shareId", shareId);
        paramsMap.put("userId", CommonApplication.getAppImp().getUserId());
        JSONObject jsonObj = new JSONObject(paramsMap);

        Request<BaseResponse> request = new Request<>();
        // The endpoint is the logged-in business URL plus a fixed path, and the body is JSON with
        // shareId and userId.
        request.loadDataJsonByPost(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/share/permission/query", null, jsonObj, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String,Object>,String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String,Object>,String> response) {
                //默认互联网公开
                String authText = "互联网公开";
                // Until a valid answer says otherwise, the row shows public internet visibility
                // with type "3".
                String showType = "3";
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> dataMap = response.getData();
                        if(dataMap != null && !dataMap.isEmpty()){
                            String authType = StringUtils.nullToString(dataMap.get("authType"));
                            String typeText = "";
                            // authType "1", "2" and "3" map to restricted, unit-only and public
                            // labels. Example: "2" shows "单位内人员可见" with type "2".
                            if("1".equals(authType)){
                                typeText = "仅有此权限的人员可见";
                            }else if("2".equals(authType)){
                                typeText = "单位内人员可见";
                            }else if("3".equals(authType)){
                                typeText = "互联网公开";
                            }
                            // Any non-empty authType is taken over. An unknown value such as "5"
                            // shows an empty label with type "5".
                            if(!StringUtils.isEmpty(authType)){
                                authText = typeText;
                                showType = authType;
                            }
                        }
                    }
                }
                // Runs for every success callback, including a null or invalid response, which
                // resets the row to the public default.
                titleview_share_range.setSelectType(authText, showType);
            }
            // Network errors leave the row showing its previous selection.
            @Override
            public void onError() {

            }});


    }

    /**
     * Held in a final field so that the same instance registered in initView can be unregistered
     * in dismiss.
     */
    private final BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };
    /**
     * The intent content is not read; any matching broadcast simply refreshes the permission row.
     */
    private void onBroadcastReceived(Intent intent) {
        querySharePermission();
    }

    @Override
    public void dismiss() {
        // The superclass dismiss runs first; unregistering afterwards stops later "WXshareDialog"
        // broadcasts from reaching a closed dialog.
        super.dismiss();
        // Also unregisters this dialog from the default EventBus.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
    }
}
