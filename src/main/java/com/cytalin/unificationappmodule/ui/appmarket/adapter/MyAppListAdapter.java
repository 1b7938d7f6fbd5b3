/*
 * Renders the user's app grid from AppEntity items and routes taps to the right screen.
 * convertToView draws one of two cell kinds: a placeholder whose market id is "-1" shows only the
 * add icon and calls AddAppListener, while a real entry shows its icon, its name and a delete
 * badge. The show flag is shared by every cell and decides whether delete badges appear, so each
 * change to it is followed by notifyDataSetChanged. A tap on a real entry reads its open type and
 * route name to pick a native activity or the web view and its extras, while bindData resets and
 * fills the static drag model of BottomDragTabView.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.unificationmanagement.library.customview.draggridview.DragDrawable;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @todo: 我的应用
 */

public class MyAppListAdapter extends MyBaseAdapter<AppEntity> {

    /**
     * Edit mode shared by all cells: when true, every real entry shows its delete badge. It starts
     * false, the first long press sets it true, and setVisible sets it either way.
     */
    private boolean show;
    private AddAppListener addAppListener;
    private DelAppListener delAppListener;


    /**
     * Passed to launched activities as the loginTokenInfo extra, and the source of the token
     * substituted into #{token} URLs for open types 2002 and 2004.
     */
    private String loginTokenInfo;

    /**
     * Both listeners are optional, and every call site checks for null, so without one the
     * matching tap or long press does only its local work.
     */
    public void setAddAppListener(AddAppListener addAppListener) {
        this.addAppListener = addAppListener;
    }

    public void setDelAppListener(DelAppListener delAppListener) {
        this.delAppListener = delAppListener;
    }

    public MyAppListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Reuses contentView when the list supplies a recycled one and otherwise inflates myapp_item.
     * In both cases the visibility of im_add and rel_app_root and the click listener are set again
     * for the current item, so a recycled cell does not keep the previous item's add or body state
     * or its tap action.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        if (null == contentView) {
            contentView = mInflater.inflate(R.layout.myapp_item, parent, false);
        }
        ImageView im_add = (ImageView) ViewHolder.get(contentView, R.id.im_add);
        RelativeLayout rel_app_root = (RelativeLayout) ViewHolder.get(contentView, R.id.rel_app_root);
        RelativeLayout relat_app = (RelativeLayout) ViewHolder.get(contentView, R.id.relat_app);
        final AppEntity app = getItem(position);
        // An entry whose market application id is "-1" is a placeholder cell that hides the app
        // body and only offers adding. The literal is compared first, so a null id simply counts
        // as a real app.
        if ("-1".equals(app.getMarketApplicationId())) {
            //空白应用
            im_add.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the hidden body in the layout.
            rel_app_root.setVisibility(View.INVISIBLE);
            contentView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //添加应用
                    if (MyAppListAdapter.this.addAppListener != null) {
                        MyAppListAdapter.this.addAppListener.addApp();
                    }
                }
            }, null));
        } else {
            //正常应用
            im_add.setVisibility(View.GONE);
            rel_app_root.setVisibility(View.VISIBLE);
            ImageView iv_app_icon = (ImageView) ViewHolder.get(contentView, R.id.iv_app_icon);
            ImageView iv_app_icon_del = (ImageView) ViewHolder.get(contentView, R.id.iv_app_icon_del);
            TextView tv_app_name = (TextView) ViewHolder.get(contentView, R.id.tv_app_name);
            tv_app_name.setText(app.getApplicationName());
            // The delete badge follows the shared show flag, so a change to that flag needs a full
            // redraw to reach every visible cell.
            if (!show) {
                //不可拖动时，删除按钮隐藏
                iv_app_icon_del.setVisibility(View.GONE);
            } else {
                iv_app_icon_del.setVisibility(View.VISIBLE);

            }
            //加载图标
            if (!StringUtils.isBlank(app.getApplicationIcon())) {
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(RegisterHttpConfig.REGISTER_BASE_IP, app.getApplicationIcon()),
                        iv_app_icon, UnificationAppModuleApplication.appLogoDisplayImgOption);
            } else {
                iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "app_icon_default"));
            }


            contentView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open type picks the launch path: 2001 opens built-in screens chosen by
                    // route name, 2002 opens external H5 with the token substituted into the URL,
                    // 2003 opens the entry URL as is, 2004 tries local H5 first and then
                    // substitutes the token, and 2005 tries local H5 first without substitution.
                    // Any other type, including null, does nothing on tap.
                    if ("2001".equals(app.getApplicationOpenType())) {
                        //系统内嵌
                        if ("attendance".equals(app.getApplicationRouteName()) || "5".equals(app.getApplicationRouteName())) {
                            //考勤
                            if (SystemUtil.checkLocOpen(mContext)) {
                                // When checkLocOpen returns true, this hint dialog is shown and
                                // nothing is launched. Only a false result starts
                                // KaoQinHostActivity.
                                new HintDialog(mContext, "\u8bf7\u6253\u5f00\u5b9a\u4f4d\u670d\u52a1\u5f00\u5173", false).tipShow();
                            } else {
                                //调转到Native考勤
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                // The attendance and board screens receive loginTokenInfo directly
                                // as an extra rather than through the web view.
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                mContext.startActivity(intent);
                            }

                        } else if ("board".equals(app.getApplicationRouteName()) || "0".equals(app.getApplicationRouteName())) {
                            //工作板
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            // Of the built-in screens, only the board is given an actionBarStyle
                            // extra, set to "1".
                            intent.putExtra("actionBarStyle", "1");
                            mContext.startActivity(intent);
                        } else {
                            //其它内置，web端提供
                            if (StringUtils.isValidUrl(app.getApplicationEntryUrl())) {
                                //系统内置
                                if ("module_cold".equals(PropertiesUtil.readData(mContext, "module_type", BaseApplication.config_file_path))) {
                                    // This path is reached only when the module_type property in
                                    // the config file is module_cold. Route names 20001 and 20002
                                    // both open ColdChainDetailActivity with only the entry URL as
                                    // webUrl and no login token. Any other route opens the web
                                    // view on the remote entry URL with the native action bar off
                                    // and no local H5 lookup.
                                    if ("20001".equals(app.getApplicationRouteName())) {
                                        //冷链查询
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                        intent.putExtra("webUrl", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    } else if ("20002".equals(app.getApplicationRouteName())) {
                                        //冷链查询
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                        intent.putExtra("webUrl", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("appEntity", app);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    //优先使用本地H5地址
                                    String applicationEntryUrl = app.getApplicationEntryUrl();
                                    // A non-blank local H5 address from H5ViewUtils replaces the
                                    // entry URL. A blank result leaves the remote entry URL in
                                    // place.
                                    String pitayaUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                                    if (!StringUtils.isBlank(pitayaUrl)) {
                                        applicationEntryUrl = pitayaUrl;
                                    }
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("appEntity", app);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("url", applicationEntryUrl);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // Reached when a built-in app other than attendance or board has
                                // an entry URL that fails isValidUrl. This check runs even when a
                                // local H5 address would later replace the entry URL.
                                ToastUtil.showToast(mContext, "\u6682\u672a\u5f00\u653e,\u8bf7\u5230web\u7aef\u67e5\u770b");
                            }
                        }
                    } else if ("2002".equals(app.getApplicationOpenType())) {
                        //h5外部
                        String entryUrl = StringUtils.nullToString(app.getApplicationEntryUrl()).replace("#{token}", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
                        if (!StringUtils.isBlank(entryUrl)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("appEntity", app);
                            // External types 2002 and 2003 show the native action bar and title
                            // and allow zoom, while the H5 custom types 2004 and 2005 hide the
                            // native action bar.
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("supportZoom", true);
                            intent.putExtra("setNativeTitle", true);
                            intent.putExtra("url", entryUrl);
                            mContext.startActivity(intent);
                        }

                    } else if ("2003".equals(app.getApplicationOpenType())) {
                        //原生外部
                        String entryUrl = app.getApplicationEntryUrl();
                        if (!StringUtils.isBlank(entryUrl)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("appEntity", app);
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("supportZoom", true);
                            intent.putExtra("setNativeTitle", true);
                            intent.putExtra("url", entryUrl);
                            mContext.startActivity(intent);
                        }

                    } else if ("2004".equals(app.getApplicationOpenType())) {
                        //h5自定义，地址拼接token
                        String applicationEntryUrl = app.getApplicationEntryUrl();
                        String pitayaUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                        if (!StringUtils.isBlank(pitayaUrl)) {
                            applicationEntryUrl = pitayaUrl;
                        }
                        // Substitution runs on the local address when one was found, so a local H5
                        // URL can also carry #{token}.
                        String entryUrl = applicationEntryUrl.replace("#{token}", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("appEntity", app);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("url", entryUrl);
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    } else if ("2005".equals(app.getApplicationOpenType())) {
                        //h5自定义
                        String applicationEntryUrl = app.getApplicationEntryUrl();
                        // Uses the same local-first choice as 2004, but the URL is passed without
                        // token substitution, while tokenFlag is still set to "1".
                        String pitayaUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                        if (!StringUtils.isBlank(pitayaUrl)) {
                            applicationEntryUrl = pitayaUrl;
                        }
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("appEntity", app);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("url", applicationEntryUrl);
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    }
                }
            }, null));

            // The delete badge hands the bound entry to DelAppListener; the adapter does not
            // remove the entry from its own data.
            iv_app_icon_del.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除当前的应用
                    if (MyAppListAdapter.this.delAppListener != null) {
                        MyAppListAdapter.this.delAppListener.delApp(app);
                    }
                }
            }, null));

            //长按事件
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Each long press vibrates for 50 ms. Only the first one, while show is false,
                    // turns on edit mode, redraws all cells and calls changeUi; later long presses
                    // only vibrate.
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    if (!show) {
                        show = true;
                        notifyDataSetChanged();
                        if (MyAppListAdapter.this.delAppListener != null) {
                            MyAppListAdapter.this.delAppListener.changeUi();
                        }
                    }
                    //返回true,表示只会触发长按事件,否则在松开手指时，还是会触发点击事件，此处非常关键
                    return true;
                }
            });
        }
        return contentView;
    }

    /**
     * 是否可以删除
     *
     * @param show
     */
    public void setVisible(boolean show) {
        // Either value triggers a full redraw, even when it equals the current one, so every
        // cell's delete badge matches the flag.
        this.show = show;
        this.notifyDataSetChanged();
    }

    /**
     * Resets the static drag state of BottomDragTabView by marking isAlienData, setting
     * mDragPosition to -1 and clearing swaping, then fills the shared dragModel. The name is
     * always set to title. Only the case that targets BoardMainActivity also sets the activity
     * class and the normal and pressed tab images; every other listed title leaves those fields as
     * they were. A null title throws NullPointerException at the switch after setName has run.
     */
    public void bindData(String title) {
        //还原拖动状态
        BottomDragTabView.isAlienData = true;
        BottomDragTabView.mDragPosition = -1;
        BottomDragTabView.swaping = false;

        BottomDragTabView.dragModel.setName(title);
        switch (title) {
            case "\u5de5\u4f5c\u677f":

                BottomDragTabView.dragModel.setCls(StartActivityTools.getActivityClass("BoardMainActivity"));
                BottomDragTabView.dragModel.setNormalImg(com.cytalin.instantmessage.library.R.drawable.order_tab);
                BottomDragTabView.dragModel.setPressedImg(com.cytalin.instantmessage.library.R.drawable.order_tab_pass);
                break;
            case "CRM":
                break;
            case "\u5de5\u65f6":
                break;
            case "\u7fa4\u53d1\u6d88\u606f":
                break;
            case "\u8d44\u4ea7\u7ba1\u7406":
                break;
            case "\u5408\u540c\u7ba1\u7406":
                break;
            case "\u4f1a\u8bae\u7ba1\u7406":
                break;
            case "\u4e2a\u4eba\u6210\u957f\u5fd7":
                break;
            case "\u8003\u52e4\u6253\u5361":
                break;
            case "\u65f6\u95f4\u8f74":
                break;
            case "\u516c\u6587\u7ba1\u7406":
                break;
            case "\u4efb\u52a1\u67e5\u8be2":
                break;
            case "\u65e5\u5fd7":
                break;
            case "\u5ba1\u6279\u5e94\u7528":
                break;
        }
    }

    /**
     * 封装拖动的背景drawable
     *
     * @param view
     * @return
     */
    private Drawable getDragDrawable(View view) {
        return new DragDrawable(view);
    }

    /**
     * 添加应用
     */
    public static interface AddAppListener {
        /**
         * Called when the placeholder cell is tapped; the adapter itself adds nothing to its data.
         */
        public void addApp();
    }

    /**
     * 删除应用
     */
    public static interface DelAppListener {
        /**
         * Called once when a long press switches edit mode on, after the cells have been redrawn.
         */
        public void changeUi();

        /**
         * Receives the entry whose delete badge was tapped.
         */
        public void delApp(AppEntity app);
    }

}
