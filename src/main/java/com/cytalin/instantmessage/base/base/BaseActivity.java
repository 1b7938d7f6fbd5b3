/*
 * Base activity whose subclasses inherit helpers for a status bar that lets content draw behind
 * it, plus helpers that fill in action bar titles, icons and text buttons by view id. onCreate
 * records the context, calls DisplayUtil.getScreenSize and samples network connectivity. onResume
 * samples connectivity again, so netConnected reflects the state at the last resume. Each
 * status-bar helper first sets up the window the same way. It then finds a spacer view by id,
 * shows it and sizes it to the status bar height so layout below it is not covered. Every view
 * helper returns quietly when the id is not found in the layout.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity {

    /**
     * Connectivity snapshot, refreshed only in onCreate and onResume; it does not follow network
     * changes while the activity stays resumed.
     */
    protected boolean netConnected = false;
    /**
     * Same object as this activity, stored so subclasses can pass a Context where they need one.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Called before any subclass code runs, so screen metrics from DisplayUtil are in place
        // when the subclass builds its layout.
        DisplayUtil.getScreenSize(this);
        netConnected = LDNetWorkUtil.isNetworkConnected(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        netConnected = LDNetWorkUtil.isNetworkConnected(this);
    }

    protected void setImmergeState(int statusId) {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Adding and then clearing the translucent flag leaves it off. Android honours
        // setStatusBarColor only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is not, so the transparent colour below takes effect while the
        // layout flags extend content under the bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // The view must be a LinearLayout, and its parent must be a LinearLayout too, because its
        // layout params are cast to LinearLayout.LayoutParams below; otherwise a
        // ClassCastException is thrown.
        LinearLayout statusBarView = (LinearLayout) findViewById(statusId);
        if (null == statusBarView) {
            return;
        }

        statusBarView.setVisibility(View.VISIBLE);
        // The spacer takes exactly the status bar height, so content placed after it starts just
        // below the transparent bar.
        int statusBarHeight = DisplayUtil.getStatusHeight(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

    }

    /**
     * Same window setup as setImmergeState, but the view given is the whole action bar, so its
     * height covers the status bar plus the bar itself.
     */
    protected void setActionbarHeight(int actionbarId) {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        LinearLayout statusBarView = (LinearLayout) findViewById(actionbarId);
        if (null == statusBarView) {
            return;
        }

        statusBarView.setVisibility(View.VISIBLE);
        int statusBarHeight = DisplayUtil.getStatusHeight(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The 45 dp is converted to pixels and added to the status bar height. For example, if
        // getStatusHeight gives 72 and dip2px gives 135 at density 3, the view becomes 207 px
        // tall.
        layoutParams.height = statusBarHeight+DisplayUtil.dip2px(this,45);
        statusBarView.setLayoutParams(layoutParams);
    }
    // 透明状态栏
    protected void setImmergeState() {

        // Only changes window flags. No spacer view is sized, so the caller must keep content
        // clear of the status bar some other way.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * colorId is a colour resource id and bgId a drawable resource id. Either one set to -1 means
     * it is not given.
     */
    protected void setActionBarBackground(int actionbarId, int colorId, int bgId) {

        View actionbarView = findViewById(actionbarId);
        if (null == actionbarView) {
            return;
        }

        // The colour takes priority. The drawable is used only when colorId is -1, and when both
        // are -1 the existing background is kept.
        if (colorId != -1) {
            actionbarView.setBackgroundColor(ColorUtil.getColorById(this, colorId));
        } else if (bgId != -1) {
            actionbarView.setBackgroundResource(bgId);
        }
    }


    // 透明状态栏
    protected void setImmergeState(int color, int statusId) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        LinearLayout statusBarView = (LinearLayout) findViewById(statusId);
        if (null == statusBarView) {
            return;
        }

        // color is a resource id resolved through ColorUtil, not an ARGB value.
        statusBarView.setBackgroundColor(ColorUtil.getColorById(this, color));
        statusBarView.setVisibility(View.VISIBLE);
        int statusBarHeight = DisplayUtil.getStatusHeight(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

    }

    protected void setImmergeState(int statusId, int colorId, int bgId) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        LinearLayout statusBarView = (LinearLayout) findViewById(statusId);
        if (null == statusBarView) {
            return;
        }

        // Same priority as setActionBarBackground: colorId first, then bgId, and nothing changes
        // when both are -1.
        if (colorId != -1) {
            statusBarView.setBackgroundColor(ColorUtil.getColorById(this, colorId));
        } else if (bgId != -1) {
            statusBarView.setBackgroundResource(bgId);
        }
        statusBarView.setVisibility(View.VISIBLE);
        int statusBarHeight = DisplayUtil.getStatusHeight(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

    }

    /**
     * 设置actionbar显示文字
     *
     * @param title
     * @param id
     */
    public void setActionBarTitle(String title, int id) {
        TextView textView = (TextView) findViewById(id);
        if (null == textView) {
            return;
        }
        textView.setText(title);
    }

    /**
     * colorId is a colour resource id applied before the text is set.
     */
    public void setActionBarTitle(String title, int id, int colorId) {
        TextView textView = (TextView) findViewById(id);
        if (null == textView) {
            return;
        }
        textView.setTextColor(ColorUtil.getColorById(this, colorId));
        textView.setText(title);
    }


    public void setActionbarIcon(int imgId, int colorId, View.OnClickListener onClickListener) {
        // The parameter colorId is used as the view id of the ImageView.
        ImageView imageView = (ImageView) findViewById(colorId);
        if (null == imageView) {
            return;
        }
        imageView.setImageResource(imgId);
        imageView.setVisibility(View.VISIBLE);
        // A null listener leaves any listener already on the view in place.
        if(null != onClickListener){
            imageView.setOnClickListener(onClickListener);
        }
    }

    public void setActionbarIcon(String imgId, int colorId,DisplayImageOptions options, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView) findViewById(colorId);
        if (null == imageView) {
            return;
        }
        // imgId is passed to ImageLoader as the image URI, and loading with the given options
        // happens asynchronously.
        ImageLoader.getInstance().displayImage(imgId,imageView,options);
        imageView.setVisibility(View.VISIBLE);
        if(null != onClickListener){
            imageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * resourceId names the TextView and colorId its text colour resource. A null or empty text
     * keeps the view's current text and only makes it visible.
     */
    public void setTextViewVisibily(String text, int resourceId, int colorId, View.OnClickListener onClickListener) {
        TextView textView = (TextView) findViewById(resourceId);
        if (null == textView) {
            return;
        }
        textView.setTextColor(ColorUtil.getColorById(this, colorId));
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if(null != onClickListener){
            textView.setOnClickListener(onClickListener);
        }
    }

    public void setTextViewVisibily(String text, int colorId, View.OnClickListener onClickListener) {
        // In this overload colorId is the view id, and the text colour is left unchanged.
        TextView textView = (TextView) findViewById(colorId);
        if (null == textView) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if(null != onClickListener){
            textView.setOnClickListener(onClickListener);
        }
    }
}
