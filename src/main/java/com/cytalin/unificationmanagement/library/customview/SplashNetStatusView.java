/*
 * Shows a page's loading state as one of four panels from an inflated layout: loading, error, no
 * data or no permission. Each constructor inflates the layout, looks up the child views, and
 * applies any drawable or text overrides given as XML attributes, then attaches click handlers.
 * setNetDisConnectView switches panel visibility according to a NetStatus value and hides the
 * whole view once data is present. The error panel, the no-data reload text, the no-permission
 * panel and the reload button all forward clicks to the single ReloadListner, which is read at
 * click time.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

/**
 * 界面加载状态显示控件
 */
public class SplashNetStatusView extends LinearLayout {
    /**
     * These panels are the groups toggled by setNetDisConnectView. linear_loadingbg only ever
     * receives a background.
     */
    private LinearLayout linear_loadingbg, linear_net_loading, linear_net_error, linear_net_success_nodata, linear_net_success_no_permission;
    private ImageView iv_loading;
    private TextView tv_loading;
    private ImageView iv_error;
    private TextView tv_error, tv_error_reload;
    private ImageView iv_net_success_nodata;
    private TextView tv_net_success_nodata_reload;
    private ShapeLinearLayout shape_linear_reload;
    /**
     * Stays null until setReloadListener is called, and clicks that arrive while it is null do
     * nothing.
     */
    private ReloadListner reloadListner;

    public SplashNetStatusView(Context context) {
        super(context);
        // With null attrs, obtainStyledAttributes returns defaults, so every override check sees 0
        // or null and the layout's own look remains.
        initView(null);
    }

    public SplashNetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SplashNetStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attaches the layout's views as children of this view, so it must come before the
        // findViewById calls. A view id that holds a different type makes its cast throw
        // ClassCastException.
        inflate(getContext(), R.layout.splash_net_status_view, this);
        linear_loadingbg = (LinearLayout) findViewById(R.id.linear_loadingbg);
        linear_net_loading = (LinearLayout) findViewById(R.id.linear_net_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        linear_net_error = (LinearLayout) findViewById(R.id.linear_net_error);
        shape_linear_reload = (ShapeLinearLayout) findViewById(R.id.shape_linear_reload);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error_reload = (TextView) findViewById(R.id.tv_error_reload);
        linear_net_success_nodata = (LinearLayout) findViewById(R.id.linear_net_success_nodata);
        iv_net_success_nodata = (ImageView) findViewById(R.id.iv_net_success_nodata);
        tv_net_success_nodata_reload = (TextView) findViewById(R.id.tv_net_success_nodata_reload);
        linear_net_success_no_permission = (LinearLayout) findViewById(R.id.linear_net_success_no_permission);

        // Every attribute is optional. A resource id of 0 or blank text means the layout's
        // declared value is kept.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_NetStatusView);
        //加载中，根域的背景图片
        int rootLoadResID = typedArray.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_root_loading_bg, 0);
        if (rootLoadResID != 0) {
            linear_loadingbg.setBackgroundResource(rootLoadResID);
        }
        //加载中，主要的背景
        int loadResID = typedArray.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_bg, 0);
        if (loadResID != 0) {
            linear_net_loading.setBackgroundResource(loadResID);
        }
        //加载的文字
        String loadTextID = typedArray.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_txt);
        // Only text that StringUtils does not report as blank replaces the layout's text.
        if (!StringUtils.isBlank(loadTextID)) {
            tv_loading.setText(loadTextID);
        }
        //加载的图片
        int loadImgID = typedArray.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_img, 0);
        if (loadImgID != 0) {
            iv_loading.setImageResource(loadImgID);
        }
        //错误或者无网络的图片
        int errorImgID = typedArray.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_img, 0);
        if (errorImgID != 0) {
            iv_error.setImageResource(errorImgID);
        }
        //错误或者无网络的文字
        String errorTextID = typedArray.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_txt);
        if (!StringUtils.isBlank(errorTextID)) {
            tv_error.setText(errorTextID);
        }
        //没有数据的图片
        int successNodataImgID = typedArray.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_success_nodata_img, 0);
        if (successNodataImgID != 0) {
            iv_net_success_nodata.setImageResource(successNodataImgID);
        }
        // Recycled once every attribute has been read, before the listeners are attached.
        typedArray.recycle();
        setListener();
    }

    private void setListener() {
        // All four targets route to the same callback. Because the field is read on each click,
        // setting or replacing the listener later takes effect without re-registering.
        linear_net_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
        tv_net_success_nodata_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
        linear_net_success_no_permission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
        shape_linear_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
    }

    public void setReloadListener(ReloadListner reloadListner) {
        this.reloadListner = reloadListner;
    }

    /**
     * @param netState 断网的状态
     */
    public void setNetDisConnectView(NetStatus netState) {
        // Each branch sets this view's visibility and every panel's visibility, so at most one
        // panel shows. A null status matches no branch and changes nothing.
        if (netState == NetStatus.NET_SUCCESS_NO_DATA) {
            //联网成功没有数据
            this.setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.VISIBLE);
            // The reload text is shown again because the HIDE_REFRESH branch may have hidden it
            // earlier.
            tv_net_success_nodata_reload.setVisibility(View.VISIBLE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);
        } else if (netState == NetStatus.NET_LOADING) {
            //正在联网
            this.setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.VISIBLE);
            linear_net_success_no_permission.setVisibility(View.GONE);
        } else if (netState == NetStatus.NET_FAILD) {
            //没网或者请求失败了
            this.setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.VISIBLE);
            linear_net_loading.setVisibility(View.GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);
        } else if (netState == NetStatus.NET_SUCCESS_HAS_DATA) {
            //联网成功，有数据
            this.setVisibility(View.GONE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);
        } else if (netState == NetStatus.NET_SUCCESS_NO_DATA_HIDE_REFRESH) {
            //联网成功没有数据
            this.setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.VISIBLE);
            // Shows the same no-data panel as NET_SUCCESS_NO_DATA, but with its reload text
            // hidden.
            tv_net_success_nodata_reload.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);
        } else if (netState == NetStatus.NET_STATUS_NO_PERMISSION) {
            //没有权限，单独处理
            this.setVisibility(View.VISIBLE);
            linear_net_success_nodata.setVisibility(View.GONE);
            linear_net_error.setVisibility(View.GONE);
            linear_net_loading.setVisibility(View.GONE);
            linear_net_success_no_permission.setVisibility(View.VISIBLE);
        }
    }

    public enum NetStatus {
        NET_SUCCESS_HAS_DATA, // 联网成功有数据
        NET_SUCCESS_NO_DATA, // 网络成功没有数据
        NET_LOADING, // 联网中
        NET_FAILD, // 请求失败了
        NET_SUCCESS_NO_DATA_HIDE_REFRESH, // 网络成功没有数据(隐藏刷新按钮)
        NET_STATUS_NO_PERMISSION, // 没有权限
    }

    public interface ReloadListner {
        void reload();
    }
}
