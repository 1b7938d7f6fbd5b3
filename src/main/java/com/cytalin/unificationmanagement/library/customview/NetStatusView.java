/*
 * Renders one of several network request states (loading, failed, loaded with no data, no
 * permission) inside a single inflated layout, or hides itself once data has loaded. Construction
 * inflates the layout, caches its sections, applies optional XML styling overrides and wires the
 * click handlers. Callers then switch states with setNetDisConnectView and receive taps on the
 * error, no-data reload, no-permission and reload-button areas through one ReloadListner.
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

public class NetStatusView extends LinearLayout {

    private ImageView iv_loading, iv_error, iv_net_success_nodata;
    private TextView tv_loading, tv_error, tv_error_reload, tv_net_success_nodata_reload;
    private LinearLayout linear_loadingbg, linear_net_loading, linear_net_error, linear_net_success_nodata, linear_net_success_no_permission;
    private ShapeLinearLayout shape_linear_reload;
    /**
     * Read only when a click happens, so it may be set after construction; until it is set, taps
     * on any reload area do nothing.
     */
    private ReloadListner reloadListner;

    public NetStatusView(Context context) {
        super(context);
        // With null attrs the styled lookups below find nothing, so every section keeps the images
        // and text defined in the layout.
        initView(null);
    }

    public NetStatusView(Context context,
                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public NetStatusView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Order matters: the layout must be inflated before findViewById can find the children, and
     * setListener runs last because it uses the cached views.
     */
    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.common_net_status_view, this);
        linear_loadingbg = (LinearLayout) findViewById(R.id.linear_loadingbg);
        linear_net_loading = (LinearLayout) findViewById(R.id.linear_net_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        linear_net_error = (LinearLayout) findViewById(R.id.linear_net_error);
        shape_linear_reload=findViewById(R.id.shape_linear_reload);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error_reload=findViewById(R.id.tv_error_reload);

        linear_net_success_nodata = (LinearLayout) findViewById(R.id.linear_net_success_nodata);
        iv_net_success_nodata = (ImageView) findViewById(R.id.iv_net_success_nodata);
        tv_net_success_nodata_reload = (TextView) findViewById(R.id.tv_net_success_nodata_reload);

        linear_net_success_no_permission = (LinearLayout) findViewById(R.id.linear_net_success_no_permission);


        // Every attribute is optional; a missing one leaves the layout's own value in place.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.unification_uilibrary_module_NetStatusView);

        //整个根底的背景
        int rootbg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_root_loading_bg, 0);
        // getResourceId returns 0 when the attribute is absent, so 0 means "keep the layout
        // background" rather than clearing it.
        if (rootbg != 0) {

            linear_loadingbg.setBackgroundResource(rootbg);
        }


        //加载中显示的条的背景
        int nloadingbg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_bg, 0);
        if (nloadingbg != 0) {

            linear_net_loading.setBackgroundResource(nloadingbg);
        }

        //加载中显示的文字
        String loadingTxt = a.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_txt);
        // getString returns null for a missing attribute; the layout's text is replaced only when
        // StringUtils.isBlank reports the value as not blank.
        if (!StringUtils.isBlank(loadingTxt)) {
            tv_loading.setText(loadingTxt);

        }

        //加载中显示的图标
        int nloadingbgimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_loading_img, 0);
        if (nloadingbgimg != 0) {
            iv_loading.setImageResource(nloadingbgimg);

        }
        //加载中显示的错误图标
        int errorbgimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_img, 0);
        if (errorbgimg != 0) {
            iv_error.setImageResource(errorbgimg);

        }

        //加载中显示的错误文字
        String errorTxt = a.getString(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_error_txt);

        if (!StringUtils.isBlank(errorTxt)) {
            tv_error.setText(errorTxt);

        }

        //加载无数据中显示的图标
        int loadingnodataimg = a.getResourceId(R.styleable.unification_uilibrary_module_NetStatusView_unification_uilibrary_module_success_nodata_img, 0);
        if (loadingnodataimg != 0) {
            iv_net_success_nodata.setImageResource(loadingnodataimg);

        }
        setListener();
    }

    /**
     * All four tap targets lead to the same reload call, and each checks the listener at click
     * time.
     */
    private void setListener() {
        linear_net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
        tv_net_success_nodata_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });

        linear_net_success_no_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });

        shape_linear_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadListner != null) {
                    reloadListner.reload();
                }
            }
        });
    }

    /**
     * Replacing the listener or passing null takes effect on the next tap, because the handlers
     * read the field rather than capturing it.
     */
    public void setReloadListener(ReloadListner reloadListner) {
        this.reloadListner = reloadListner;
    }


    public interface ReloadListner {
        public void reload();
    }

    /**
     * Each branch sets the whole view's visibility and then shows at most one of the four
     * sections, so only one state is ever displayed; a null or unmatched status falls through
     * every branch and leaves the view as it was.
     */
    public void setNetDisConnectView(NetStatus netstatus) {

        if (netstatus == NetStatus.NET_SUCCESS_NO_DATA) {
            setVisibility(VISIBLE);

            linear_net_success_nodata.setVisibility(VISIBLE);
            // Only the two no-data branches touch the reload link: after
            // NET_SUCCESS_NO_DATA_HIDE_REFRESH it stays hidden until NET_SUCCESS_NO_DATA is
            // applied again, and the other states leave it alone.
            tv_net_success_nodata_reload.setVisibility(VISIBLE);
            linear_net_error.setVisibility(GONE);
            linear_net_loading.setVisibility(GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);

        } else if (netstatus == NetStatus.NET_LOADING) {
            setVisibility(VISIBLE);

            linear_net_success_nodata.setVisibility(GONE);
            linear_net_error.setVisibility(GONE);
            linear_net_loading.setVisibility(VISIBLE);
            linear_net_success_no_permission.setVisibility(View.GONE);

        } else if (netstatus == NetStatus.NET_FAILD) {
            setVisibility(VISIBLE);

            linear_net_success_nodata.setVisibility(GONE);
            linear_net_error.setVisibility(VISIBLE);
            linear_net_loading.setVisibility(GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);

        } else if (netstatus == NetStatus.NET_SUCCESS_HAS_DATA) {
            // GONE removes the view from layout entirely; the sections are still reset so that
            // showing it again starts from a clean state.
            setVisibility(GONE);

            linear_net_success_nodata.setVisibility(GONE);
            linear_net_error.setVisibility(GONE);
            linear_net_loading.setVisibility(GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);

        } else if (netstatus == NetStatus.NET_SUCCESS_NO_DATA_HIDE_REFRESH) {
            setVisibility(VISIBLE);

            linear_net_success_nodata.setVisibility(VISIBLE);
            tv_net_success_nodata_reload.setVisibility(GONE);
            linear_net_error.setVisibility(GONE);
            linear_net_loading.setVisibility(GONE);
            linear_net_success_no_permission.setVisibility(View.GONE);

        } else if (netstatus == NetStatus.NET_STATUS_NO_PERMISSION) {
            setVisibility(VISIBLE);
            //没有权限
            linear_net_success_nodata.setVisibility(GONE);
            linear_net_error.setVisibility(GONE);
            linear_net_loading.setVisibility(GONE);
            linear_net_success_no_permission.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Of these states, the error section, the no-permission section and the no-data reload link
     * are the ones wired to trigger reload.
     */
    public enum NetStatus {
        NET_SUCCESS_HAS_DATA, NET_SUCCESS_NO_DATA, NET_LOADING, NET_FAILD, NET_SUCCESS_NO_DATA_HIDE_REFRESH,NET_STATUS_NO_PERMISSION
    }

}
