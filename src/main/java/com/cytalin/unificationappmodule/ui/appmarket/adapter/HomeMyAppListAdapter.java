/*
 * Binds app entries into a RecyclerView, as grid tiles or, when viewModel is "2", as numbered list
 * rows with a description. An entry whose market application id is "-1" is an add tile whose icon
 * opens the app list screen. Every other entry loads its icon through ImageLoader, and a click on
 * its row is routed by open type to a native screen or to a web view. The web view URL is chosen
 * from the entry URL, a local H5 URL and the Authorization token. Because holders are recycled,
 * each of the two bind branches clears the listeners and image work that the other branch sets.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeMyAppListAdapter extends BaseRecyclerViewAdapter<AppEntity> {
    /**
     * Fixed at construction and read by both onCreateViewHolder and onBindViewHolder, so the
     * layout choice and the filling of the index and description always agree.
     */
    private String viewModel;

    public HomeMyAppListAdapter(Context context, String viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MyAppHolder holder = (MyAppHolder) viewHolder;
        final AppEntity app = getItem(position);
        // A blank name hides the label instead of leaving an empty gap in the tile.
        if (!StringUtils.isBlank(app.getApplicationName())) {
            holder.appName.setText(app.getApplicationName());
            holder.appName.setVisibility(View.VISIBLE);
        } else {
            holder.appName.setVisibility(View.GONE);
        }
        if("2".equals(viewModel)){
            // The index is one-based, so position 0 shows "1" and position 4 shows "5".
            holder.tv_app_index.setText((position+1)+"");
            holder.tv_app_desc.setText(app.getApplicationDesc());
        }
        // For the add tile only the icon takes clicks; it opens MyAppListActivity with
        // actionBarStyle "1".
        if ("-1".equals(app.getMarketApplicationId())){
            holder.appIcon.setImageResource(R.drawable.add_img_02);
            holder.appIcon.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyAppListActivity");
                    intent.putExtra("actionBarStyle", "1");
                    mContext.startActivity(intent);
                }
            }, null));
            // Cancels any icon load still pending from an app previously bound to this holder, so
            // that load cannot replace the add image when it completes; the row listener from that
            // earlier bind is cleared as well.
            ImageLoader.getInstance().cancelDisplayTask(holder.appIcon);
            holder.itemView.setOnClickListener(null);
        }else {
            // Removes the icon listener left by an add tile bound to this holder earlier, and
            // resets the image before the new icon loads.
            holder.appIcon.setOnClickListener(null);
            holder.appIcon.setClickable(false);
            holder.appIcon.setImageResource(-1);
            if (!StringUtils.isBlank(app.getApplicationIcon())) {
                // The icon URL is built from the register base address and the icon name; a blank
                // icon name falls back to the app_icon_default drawable, looked up by name.
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(RegisterHttpConfig.REGISTER_BASE_IP, app.getApplicationIcon()), holder.appIcon, UnificationAppModuleApplication.appLogoDisplayImgOption);
            } else {
                holder.appIcon.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationappmodule.R.drawable.class, "app_icon_default"));
            }
            holder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For open type 2001 the route name picks a native screen. "attendance" or "5"
                    // shows a hint dialog when SystemUtil.checkLocOpen returns true and opens the
                    // attendance host otherwise. "board" or "0" opens the board screen. Any other
                    // route needs a valid entry URL, and without one a toast is shown.
                    if ("2001".equals(app.getApplicationOpenType())) {
                        if ("attendance".equals(app.getApplicationRouteName()) || "5".equals(app.getApplicationRouteName())) {
                            if (SystemUtil.checkLocOpen(mContext)) {
                                HintDialog hintDialog = new HintDialog(mContext, "请打开定位服务开关", false);
                                hintDialog.tipShow();
                            } else {
                                StartActivityTools.startActivity(mContext, "KaoQinHostActivity");
                            }
                        } else if ("board".equals(app.getApplicationRouteName()) || "0".equals(app.getApplicationRouteName())) {
                            Intent bulletinIntent = StartActivityTools.getActivityIntent(mContext,"BoardMainActivity");
                            bulletinIntent.putExtra("actionBarStyle", "1");
                            mContext.startActivity(bulletinIntent);
                        } else {
                            if (StringUtils.isValidUrl(app.getApplicationEntryUrl())) {
                                // The module_type property from the config file selects the
                                // branch. In "module_cold", routes "20001" and "20002" open the
                                // cold chain detail screen with webUrl and other routes open the
                                // web view with the entry URL. In any other module the local H5
                                // URL replaces the entry URL when it is non-blank.
                                String moduleCode = PropertiesUtil.readData(mContext, "module_type", BaseApplication.config_file_path);
                                if ("module_cold".equals(moduleCode)) {
                                    if ("20001".equals(app.getApplicationRouteName())) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                        intent.putExtra("webUrl", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    } else if ("20002".equals(app.getApplicationRouteName())) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "ColdChainDetailActivity");
                                        intent.putExtra("webUrl", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("appEntity", app);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", app.getApplicationEntryUrl());
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    String localUrl = app.getApplicationEntryUrl();
                                    String localH5Url = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                                    if (!StringUtils.isBlank(localH5Url)) {
                                        localUrl = localH5Url;
                                    }
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("appEntity", app);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("url", localUrl);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                            }
                        }
                    } else if ("2002".equals(app.getApplicationOpenType())) {
                        // For open type 2002 the "#{token}" placeholder in the entry URL is
                        // replaced with the URL-encoded Authorization header, or with an empty
                        // string when the header has no value; a token "a b", for example, becomes
                        // "a%20b". A blank entry URL opens nothing. The web view is asked for the
                        // native action bar, zoom and a native title.
                        String entryUrl = app.getApplicationEntryUrl();
                        String token = (String) UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization");
                        String url = StringUtils.isBlank(entryUrl) ? null : entryUrl.replace("#{token}", Uri.encode(token == null ? "" : token));
                        if (!StringUtils.isBlank(url)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("appEntity", app);
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("supportZoom", true);
                            intent.putExtra("setNativeTitle", true);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                    }else if ("2003".equals(app.getApplicationOpenType())) {
                        // Open type 2003 passes the entry URL unchanged, with the same extras as
                        // 2002, and ignores a blank URL.
                        String url = app.getApplicationEntryUrl();
                        if (!StringUtils.isBlank(url)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("appEntity", app);
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("tokenFlag", "1");
                            intent.putExtra("supportZoom", true);
                            intent.putExtra("setNativeTitle", true);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                    }else if ("2004".equals(app.getApplicationOpenType())) {
                        // Open type 2004 prefers the local H5 URL, substitutes the encoded
                        // Authorization header into "#{token}" and hides the native action bar.
                        String localUrl = app.getApplicationEntryUrl();
                        String localH5Url = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                        if (!StringUtils.isBlank(localH5Url)) {
                            localUrl = localH5Url;
                        }
                        localUrl = localUrl.replace("#{token}", Uri.encode((String) UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization")));
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("appEntity", app);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("url", localUrl);
                        mContext.startActivity(intent);
                    } else if ("2005".equals(app.getApplicationOpenType())) {
                        // Open type 2005 prefers the local H5 URL and passes it without token
                        // substitution; for any open type not handled here, a click does nothing.
                        String localUrl = app.getApplicationEntryUrl();
                        String localH5Url = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(), app.getApplicationH5LocalUrl());
                        if (!StringUtils.isBlank(localH5Url)) {
                            localUrl = localH5Url;
                        }
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("appEntity", app);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("url", localUrl);
                        intent.putExtra("tokenFlag", "1");
                        mContext.startActivity(intent);
                    }
                }
            }, null));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // List mode inflates against the parent without attaching, so the item root's layout
        // params are resolved for the RecyclerView. Grid mode inflates with no parent, so the
        // root's layout_ attributes are not applied.
        if ("2".equals(viewModel)) {
            return new MyAppHolder(mInflater.inflate(com.cytalin.unificationappmodule.R.layout.home_myapp_listview_item, parent,false));
        } else {
            return new MyAppHolder(mInflater.inflate(com.cytalin.unificationappmodule.R.layout.home_myapp_item, null));
        }
    }

    /**
     * Holds the four views looked up once per inflated item; the index and description views are
     * written only in list mode.
     */
    private static final class MyAppHolder extends RecyclerView.ViewHolder {
        RoundImageView appIcon;
        TextView appName;
        TextView tv_app_index;
        TextView tv_app_desc;

        MyAppHolder(View view) {
            super(view);
            appIcon = (RoundImageView) view.findViewById(com.cytalin.unificationappmodule.R.id.iv_app_icon);
            appName = (TextView) view.findViewById(com.cytalin.unificationappmodule.R.id.tv_app_name);
            tv_app_index = (TextView) view.findViewById(com.cytalin.unificationappmodule.R.id.tv_app_index);
            tv_app_desc = (TextView) view.findViewById(com.cytalin.unificationappmodule.R.id.tv_app_desc);
        }
    }


}
