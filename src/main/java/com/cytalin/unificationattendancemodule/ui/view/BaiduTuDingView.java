/*
 * Inflates the pin layout into this FrameLayout and keeps the photo ImageView. setPhotoPath hands
 * the image to Universal Image Loader with the app's shared display options. Loading runs
 * asynchronously, and only the listener learns when the photo is in place.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 地图上的图钉标记：图钉底图里嵌一张照片(打卡/签到照片或头像)。照片加载完成后，调用方用
 * BitmapDescriptorFactory.fromView 把整个视图画成标记图标。
 */
public class BaiduTuDingView extends FrameLayout {

    private ImageView iv_tuding_photo;

    public BaiduTuDingView(Context context) {
        // Delegates to the two-argument constructor, so both ways of creating the view inflate the
        // layout.
        this(context, null);
    }

    public BaiduTuDingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this view, so the following
        // findViewById searches them.
        LayoutInflater.from(context).inflate(R.layout.view_baidu_tuding, this, true);
        iv_tuding_photo = (ImageView) findViewById(R.id.iv_tuding_photo);
    }

    /**
     * 加载图钉里的照片，加载的结果(完成、失败、取消)交给listener
     */
    public void setPhotoPath(String photoPath, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(photoPath, iv_tuding_photo,
                AttendanceApplication.userLogoDisplayImgOption, listener);
    }
}
