/*
 * Shows a centered dialog with a group's name and a QR code that encodes the group id. The
 * constructor only stores the id and name; initView binds the views and calls setData. setData
 * starts an image load into the avatar view and builds the QR code in whichever of the loader's
 * failure or completion callbacks fires. Both callbacks encode the same payload, and only the
 * completion path can pass an avatar bitmap into the code. getParams sizes the window relative to
 * the screen.
 */
package com.cytalin.unificationimmodule.ui.group.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.EncodingUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class GroupCodeDailog extends BaseDialog {

    private String groupId;
    private String groupName;

    public GroupCodeDailog(
            Context context,
            String groupId,
            String groupName
    ) {
        super(
                context,
                R.layout.user_code_dialog,
                R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.CENTER,
                false,
                true
        );

        // Kept in fields because setData reads them later, inside the image-loader callbacks, and
        // not in this constructor.
        this.groupId = groupId;
        this.groupName = groupName;
    }

    private TextView tv_name;
    private ImageView iv_photo;
    private ImageView iv_rw_code;

    private void setData() {
        tv_name.setText(groupName);

        // The QR bitmap is produced only inside these callbacks, so iv_rw_code stays empty until
        // the loader reports either failure or completion.
        ImageLoader.getInstance().displayImage(
                "",
                iv_photo,
                ImApplication.userLogoDisplayImgOption,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String
                                                        imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        //加载失败生成默认头像二维码
                        try {
                            // The payload is the JSON form of two entries: the group id and the
                            // fixed type value "group". It is the same payload the completion path
                            // builds below.
                            Map
                                    groupMap = new LinkedMap();
                            groupMap.put("groupId", groupId);
                            groupMap.put("type", "group");
                            JSONObject jsonUser = new JSONObject(groupMap);
                            String content = jsonUser.toString();
                            // No loaded image is available on this path, so null is passed as the
                            // first argument and the code is built without an avatar bitmap.
                            Bitmap
                                    bitmap = EncodingUtil.createQRCode(null, content, 700);
                            iv_rw_code.setImageBitmap(bitmap);
                        } catch (WriterException e) {
                            // If encoding fails, the stack trace is printed and the image view
                            // keeps whatever it showed before.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap
                            loadedImage) {

                        super.onLoadingComplete(imageUri, view, loadedImage);
                        try {
                            Map
                                    groupMap = new LinkedMap();
                            groupMap.put("groupId", groupId);
                            groupMap.put("type", "group");
                            JSONObject
                                    jsonUser = new JSONObject(groupMap);
                            String
                                    content = jsonUser.toString();
                            // The avatar is cropped from its top-left corner to at most 100 by 100
                            // before it is passed in. For example, a 240×80 image gives a 100×80
                            // crop, and a 60×60 image is used whole. A null loadedImage passes
                            // null instead.
                            Bitmap
                                    bitmap = EncodingUtil.createQRCode(loadedImage == null ? null : Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth() >= 100 ? 100 : loadedImage.getWidth(), loadedImage.getHeight() < 100 ? loadedImage
                                            .getHeight() : 100), content, 700);
                            iv_rw_code.setImageBitmap(bitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                    }
                }

        );
    }

    @Override
    public void initView(View view) {
        // Views must be bound before setData runs, since setData writes into tv_name and both
        // image views.
        ViewBindUtil.bindViews(this, view);
        setData();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        // The window takes 70% of the screen width and 50% of its height; on a 1080×1920 screen
        // that gives 756×960.
        attributes.width = (int) (DisplayUtil.widthPixels * 0.7);
        attributes.height = (int)
                (DisplayUtil.heightPixels * 0.5);

        return attributes;
    }

}
