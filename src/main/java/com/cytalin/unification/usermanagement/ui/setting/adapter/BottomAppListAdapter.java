/*
 * Renders the app list used to pick bottom-bar shortcuts, split into sections by header rows (the
 * first item and the entry named 未添加). Each app row has an arrow that toggles its showInBottom
 * value between "show" and "hide". It moves the app across the 未添加 marker by removing it and
 * inserting it again at the marker's index. At most five apps can be marked "show". The adapter's
 * own list is the shared state that every row's click handler reads and reorders.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.collections.Predicate;

public class BottomAppListAdapter extends MyBaseAdapter<AppEntity> {

    public BottomAppListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        BottomAppHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bottom_app_item, parent, false);
            holder = new BottomAppHolder();
            holder.appIcon = ViewHolder.get(convertView, R.id.iv_app_photo);
            holder.appName = ViewHolder.get(convertView, R.id.tv_app_name);
            holder.iv_add_app = ViewHolder.get(convertView, R.id.iv_add_app);
            holder.tv_sort_name = ViewHolder.get(convertView, R.id.tv_sort_name);
            holder.linear_data = ViewHolder.get(convertView, R.id.linear_data);
            convertView.setTag(holder);
        } else {
            holder = (BottomAppHolder) convertView.getTag();
        }

        final AppEntity app = getItem(position);
        // Position 0 and the 未添加 entry are drawn as section headers: only the label is visible and
        // the app row is hidden.
        if (position == 0) {
            holder.tv_sort_name.setVisibility(View.VISIBLE);
            holder.linear_data.setVisibility(View.GONE);
        } else if ("未添加".equals(app.getApplicationName())) {
            holder.tv_sort_name.setVisibility(View.VISIBLE);
            holder.linear_data.setVisibility(View.GONE);
        } else {
            holder.tv_sort_name.setVisibility(View.GONE);
            holder.linear_data.setVisibility(View.VISIBLE);
            //xiaoxi、yingyong、myinfo 不能移除
            if ("xiaoxi".equals(app.getApplicationRouteName())) {
                holder.iv_add_app.setVisibility(View.GONE);
            } else if ("yingyong".equals(app.getApplicationRouteName())) {
                holder.iv_add_app.setVisibility(View.GONE);
            } else if ("myinfo".equals(app.getApplicationRouteName())) {
                holder.iv_add_app.setVisibility(View.GONE);
            } else {
                holder.iv_add_app.setVisibility(View.VISIBLE);
            }
        }
        // Any value other than "show", including null, counts as not shown and gets the up arrow.
        if ("show".equals(app.getShowInBottom())) {
            holder.iv_add_app.setImageResource(com.cytalin.instantmessage.library.R.drawable.down_blue);
        } else {
            holder.iv_add_app.setImageResource(com.cytalin.instantmessage.library.R.drawable.up_blue);
        }
        holder.appName.setText(app.getApplicationName());
        holder.tv_sort_name.setText(app.getApplicationName());
        holder.appIcon.setImageResource(-1);
        //从本地资源获取图标
        if (!StringUtils.isBlank(app.getNormalImg())) {
            // normalImg holds a drawable name, which is looked up in the common library's
            // R.drawable; only when it is blank is the icon loaded from the network.
            holder.appIcon.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.commonunification.R.drawable.class, app.getNormalImg()));
        } else {
            //从网络获取图片
            ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(UnificationUserManagementApp.getAppImp().getLoginTokenInfoBusinessUrl(""), app.getApplicationIcon()), holder.appIcon, UnificationUserManagementApp.appLogoDisplayImgOption);
        }
        // A new handler is attached on every bind, so it always acts on the app now shown in this
        // row.
        holder.iv_add_app.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tagIndex is taken before removal. With [header, A, B, 未添加, C], tagIndex is 3.
                // Hiding A: removing it gives [header, B, 未添加, C], and inserting at 3 gives
                // [header, B, 未添加, A, C]. Showing C: removing it gives [header, A, B, 未添加], and
                // inserting at 3 gives [header, A, B, C, 未添加].
                int tagIndex = getPosition("applicationName", "未添加");
                // Hiding needs no limit check, so it happens at once.
                if ("show".equals(app.getShowInBottom())) {
                    deleteObj(app);
                    app.setShowInBottom("hide");
                    //恢复删除的内容
                    addData(tagIndex, app);
                    return;
                }
                // Counts the list items whose showInBottom is "show". This is the current number
                // of bottom-bar shortcuts.
                List<AppEntity> appList = ObjectUtils.checkList(list, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        AppEntity app = (AppEntity) object;
                        return "show".equals(app.getShowInBottom());
                    }
                });
                // With four shown, the app becomes the fifth. With five, the tap only shows a
                // toast and the list is left unchanged.
                if (appList.size() < 5) {
                    app.setShowInBottom("show");
                } else {
                    ToastUtil.showToast(mContext, "最多只能有5个快捷应用");
                    return;
                }
                deleteObj(app);
                //恢复删除的内容
                addData(tagIndex, app);
            }
        }, null));

        return convertView;
    }

    /**
     * Caches the row's views in the tag, so recycled rows skip the lookups.
     */
    private static final class BottomAppHolder {

        ImageView appIcon, iv_add_app;

        TextView appName;

        TextView tv_sort_name;

        LinearLayout linear_data;
    }

}
