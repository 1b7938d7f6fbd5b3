/*
 * Bottom share sheet for an image carried as base64 inside a JSON string: the user can send it to
 * a WeChat friend or to moments, or save it on the device. initShareType fills a grid with three
 * option rows, and the item listener turns each row's key into a code for clickShareItem.
 * clickShareItem either saves the decoded bitmap after storage permission checks or calls
 * shareToWX. shareToWX decodes the image and builds a thumbnail and a content URI in a TimerUtil
 * task, then sends the request to the WeChat API. Cancel reports the close to the caller through a
 * local broadcast, and permission results are routed through EasyPermissions.
 */
package com.cytalin.commonunification.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.WxShareTypeListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pub.devrel.easypermissions.EasyPermissions;

public class WXshareImgDialog extends BaseDialog implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    private WxShareTypeListAdapter wxShareTypeListAdapter;
    private GridView gridview_share_type;
    /**
     * JSON string from the caller. The image is read from its "share.imgData" path as a base64
     * PNG, possibly with a data URI prefix.
     */
    private String dataStr;
    /**
     * A blank shareType makes every option only show a "not enabled" toast. targetClass serves as
     * both the broadcast action and an extra on cancel.
     */
    private String shareType, targetClass;
    private LinearLayout linear_cancel;

    public WXshareImgDialog(Context context, String data, String shareType, String targetClass) {
        // Bottom gravity with a transparent theme; getParams then stretches the sheet to full
        // width.
        super(context, R.layout.wx_share_img_dialog_layout, R.style.theme_alertdialog_transparent, Gravity.BOTTOM, false, false);
        this.dataStr = data;
        this.shareType = shareType;
        this.targetClass = targetClass;
    }

    @Override
    public void initView(View contentView) {
        //控件赋值
        ViewBindUtil.bindViews(this, contentView);

        initShareType();

        setListener();
    }

    /**
     * Builds three rows in display order: WeChat friend, moments, save image. Each map holds a
     * label, an icon name and the shareType key that onItemClick checks; LinkedMap keeps the keys
     * in insertion order.
     */
    private void initShareType() {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> mapNew = new LinkedMap();
        Map<String, String> map = new LinkedMap();
        Map<String, String> map3 = new LinkedMap();


        map.put("shareTypeName", "微信好友");
        map.put("shareTypeIcon", "appwx_logo");
        map.put("shareType", "wx_friend");

        map3.put("shareTypeName", "微信朋友圈");
        map3.put("shareTypeIcon", "wx_moments_icon");
        map3.put("shareType", "wx_moment");

        mapNew.put("shareTypeName", "保存图片");
        mapNew.put("shareTypeIcon", "save_local_img");
        mapNew.put("shareType", "createCode");

        list.add(map);
        list.add(map3);
        list.add(mapNew);

        wxShareTypeListAdapter = new WxShareTypeListAdapter(getContext());
        gridview_share_type.setAdapter(wxShareTypeListAdapter);
        wxShareTypeListAdapter.addData(list);
    }

    private void setListener() {
        gridview_share_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row back from the adapter and maps its key to a code. 0 and 1 go
                // straight into the WeChat request's scene, 10003 selects saving to the device,
                // and unknown keys do nothing.
                Map<String, String> map = (Map<String, String>) parent.getAdapter().getItem(position);
                String shareType = map.get("shareType");
                if ("wx_friend".equals(shareType)) {
                    clickShareItem(0);
                } else if ("wx_moment".equals(shareType)) {
                    clickShareItem(1);
                } else if ("createCode".equals(shareType)) {
                    clickShareItem(10003);
                }
            }
        });

        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送本地广播
                Intent intent = new Intent(targetClass);
                Map<String, String> mapNew = new LinkedMap();
                mapNew.put("close", "1");
                String json = new Gson().toJson(mapNew);
                intent.putExtra("jsonData", json);
                intent.putExtra("targetClass", targetClass);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                tipClose();
            }
        });
    }

    private void clickShareItem(int shareTypeQQ) {

        // Tests the constructor's shareType field, not the tapped row's key, so the save option is
        // gated too.
        if (StringUtils.isBlank(shareType)) {
            ToastUtil.showToast(mContext, "功能暂未开通");
            return;
        }
        if (shareTypeQQ == 10003) {//保存到本地
            // mContext must be an Activity. When storage permission is missing, the code asks for
            // it and returns without saving; the result arrives in onRequestPermissionsResult, and
            // the save happens only on a later tap.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                return;
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                intent.setData(uri);
                mContext.startActivity(intent);
                return;
            }

            //图片的base64编码
            String imgStr = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(dataStr, "share.imgData", String.class));

            //将base64编码的图片转成bitmap格式
            imgStr = imgStr.replace("data:image/png;base64,", "");
            // The data URI prefix is stripped just above, so only the base64 part is decoded. The
            // bitmap is then saved through MImageLoader and confirmed with a toast.
            Bitmap bitmap = BitmapUtil.stringtoBitmap(imgStr);
            new MImageLoader(mContext).saveBitmap(bitmap);
            ToastUtil.showToast(mContext, "图片已保存");

        } else {
            shareToWX(shareTypeQQ);
        }
    }

    private void shareToWX(int shareType) {
        // The API object must exist and the WeChat client must be installed before anything is
        // built; otherwise only a toast is shown.
        if (WXApiUtils.getInstance(mContext).getWXapi() != null && WXApiUtils.getInstance(mContext).getWXapi().isWXAppInstalled()) {
            WXImageObject imageObject = new WXImageObject();

            WXMediaMessage msg = new WXMediaMessage(imageObject);
            TimerUtil timerUtil = new TimerUtil(mContext);
            // executeTask fills msg and imageObject, which both callbacks capture, and
            // callBackAfterTask sends them. The request is therefore assembled only after the
            // image work in executeTask.
            timerUtil.startTimerTask(0, new TimerUtil.TimerTaskListener() {
                @Override
                public void executeTask() {
                    //图片的base64编码
                    String imgStr = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(dataStr, "share.imgData", String.class));
                    //将base64编码的图片转成bitmap格式
                    imgStr = imgStr.replace("data:image/png;base64,", "");
                    Bitmap bitmap = BitmapUtil.stringtoBitmap(imgStr);
                    Bitmap thumb;
                    // Thumbnail: the bitmap is resized to a 5:4 ratio, then compressed with a
                    // limit of 20 * 1024 = 20480 bytes.
                    thumb = com.cytalin.instantmessage.base.utils.BitmapUtil.compressBitmapByMax(com.cytalin.instantmessage.base.utils.BitmapUtil.resizeBitmapToAspectRatio(bitmap, 5f / 4f), 20 * 1024);
                    msg.setThumbImage(thumb);
                    // The full image is written to a file and exposed as a content URI. Read
                    // permission goes to the com.tencent.mm package so the WeChat client can open
                    // it.
                    Uri uri = LDFileAccessor.getUriForFile(mContext, com.cytalin.instantmessage.base.utils.BitmapUtil.saveBitmap(mContext, bitmap, ""));
                    mContext.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageObject.setImagePath(uri.toString());
                }

                @Override
                public void callBackAfterTask() {
                    // transaction is the current time in ms, so each request is distinct. scene
                    // takes the int parameter, which shadows the shareType field: 0 or 1 from
                    // onItemClick.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // 标识该消息的唯一请求
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    /*
                     * 分享的目标场景，通过修改scene场景值实现。
                     * 发送到聊天界面 — WXSceneSession
                     * 发送到朋友圈 — WXSceneTimeline
                     * 添加到微信收藏 — WXSceneFavorite
                     */
                    req.scene = shareType;
                    WXApiUtils.getInstance(mContext).getWXapi().sendReq(req);
                }
            });

        } else {
            ToastUtil.showToast(mContext, "无法打开微信客户端");
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Transparent background with no dimming behind the sheet; full screen width, and height
        // wraps the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//交给框架
    }

    /**
     * 质询成功回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 质询失败回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A hint appears only when a permission is permanently denied, and it describes the first
        // denied permission. Its button opens the app's detail settings with the same requestCode.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied((Activity) mContext, perms)) {
            HintDialog hintDialog = new HintDialog(mContext, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true);
            hintDialog.tipShow(new TipCallBack() {
                @Override
                public void tipCallBack(Object callBackData) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(mContext, requestCode);
                }
            });
        }
    }

}
