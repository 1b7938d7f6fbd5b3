/*
 * Shows the signed-in user's name, avatar and personal code image, and saves that image when it is
 * tapped. initView binds the views. setData then fills the name and avatar from the login token
 * info and calls getMyCode, whose callback turns the server's string into a bitmap and places it
 * in iv_rw_code. A tap on the code image captures the view as currently drawn, saves that bitmap
 * through MImageLoader and shows a saved toast.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MImageLoader;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的二维码
 */
public class MyCodeDailog extends BaseDialog {

    private ImageView iv_photo,iv_rw_code;
    private TextView tv_name;

    public MyCodeDailog(Context context) {
        // R here is the instant message library's R, so both the layout and the style come from
        // that library rather than this module.
        super(context, R.layout.user_code_dialog, R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    private void setData() {
        // The name and avatar come from the login token info held by the app implementation;
        // UserInfoUtils turns the avatar value into a URL, which is loaded with the shared
        // user-logo display options.
        tv_name.setText(UnificationUserManagementApp.getAppImp().getLoginTokenInfoRealName(""));
        // iv_rw_code only gets an image once this request's callback receives a valid, non-blank
        // reply.
        getMyCode();
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(UnificationUserManagementApp.getAppImp().getLoginTokenInfoAvator("")), iv_photo, UnificationUserManagementApp.userLogoDisplayImgOption);
    }

    @Override
    public void initView(View contentView) {
        // setData and setListener both use the view fields, which this call fills, so it has to
        // run first.
        ViewBindUtil.bindViews(this, contentView);
        setData();
        setListener();
    }

    private void setListener() {
        iv_rw_code.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures what the view currently draws instead of keeping the decoded bitmap in
                // a field, so the saved picture matches what is on screen.
                Bitmap bitmap = getScreenPhoto(iv_rw_code);
                MImageLoader loader = new MImageLoader(mContext);
                loader.saveBitmap(bitmap);
                ToastUtil.showToast(mContext, "图片已保存");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DisplayUtil.widthPixels * (0.7));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void getMyCode(){
        RegisterRequestApi.getMyCode(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> stringStringBaseResponse) {
                // Null, invalid or blank replies are ignored and leave the image view as it was.
                if ( stringStringBaseResponse != null && stringStringBaseResponse.isVaild() ){
                    String str = stringStringBaseResponse.getData();
                    if (!StringUtils.isBlank(str)){
                        // Only the text after the first comma is decoded: for "ab,cd" the string
                        // passed on is "cd". With no comma, indexOf gives -1 and the +1 makes the
                        // whole string be used.
                        Bitmap bitmap = BitmapUtil.stringtoBitmap(str.substring(str.indexOf(",")+1));
                        if ( bitmap != null ){
                            // The decoded bitmap is replaced by the result of drawBg4Bitmap with
                            // black before it is shown.
                            bitmap = BitmapUtil.drawBg4Bitmap(Color.BLACK,bitmap);
                            iv_rw_code.setImageBitmap(bitmap);
                        }
                    }

                }
            }
        });
    }



    /**
     * 截取控件的图像
     **/
    private Bitmap getScreenPhoto(View v) {
        // The drawing cache must be enabled and built before getDrawingCache is read. The area
        // from 0,0 to the view's width and height is then taken from it.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight());
        // The cache is released once the bitmap has been taken from it, so it is not kept for
        // later calls.
        v.destroyDrawingCache();
        return bitmap;
    }

}
