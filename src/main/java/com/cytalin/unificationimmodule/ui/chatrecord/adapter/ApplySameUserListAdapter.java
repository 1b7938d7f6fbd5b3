/*
 * Binds rows for a list of candidate-user maps in one of two layouts, fixed per adapter by
 * applyType. A value of "1" uses same_user_item_layout; any other value uses
 * same_user_item_for_xiaoyou_layout, which adds a dynamic list of name/value columns. Each row's
 * check icon reflects the map's "selected" entry, and getSelectedMap scans the same item list for
 * the chosen entry. Selection therefore lives in the maps, not in view state, and both bindings
 * sit in a holder stored as the view tag.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SameUserItemForXiaoyouLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SameUserItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ApplySameUserListAdapter extends MyBaseAdapter<Map<String, Object>> {

    /**
     * Set once at construction; it decides both which layout each row shows and which id key
     * getSelectedMap checks.
     */
    private String applyType;

    public ApplySameUserListAdapter(Context context, String applyType) {
        super(context);
        this.applyType = applyType;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SameUserHolder sameUserHolder;
        if (convertView == null) {
            // Both layouts are inflated for every new row, even though only one becomes the root,
            // so the holder always has both bindings non-null.
            sameUserHolder = new SameUserHolder();
            sameUserHolder.sameUserItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.same_user_item_layout, parent, false);
            sameUserHolder.sameUserItemForXiaoyouLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.same_user_item_for_xiaoyou_layout, parent, false);
            if ("1".equals(applyType)) {
                convertView = sameUserHolder.sameUserItemLayoutBinding.getRoot();
            } else {
                convertView = sameUserHolder.sameUserItemForXiaoyouLayoutBinding.getRoot();
            }
            convertView.setTag(sameUserHolder);
        } else {
            sameUserHolder = (SameUserHolder) convertView.getTag();
        }

        final Map<String, Object> map = getItem(position);

        if ("1".equals(applyType)) {
            sameUserHolder.sameUserItemLayoutBinding.setSameUser(map);
            // Selection is tested with equals on the raw map value, so only the String "1" counts;
            // an Integer 1 or "true" shows the unchecked icon.
            if ("1".equals(map.get("selected"))) {
                sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_check_selected);
                ViewUtils.changeImgColor(sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_check_normal);
            }

            //头像
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(StringUtils.nullToString(map.get("photo"))), sameUserHolder.sameUserItemLayoutBinding.ivUserAvator);
        } else {
            //校友已存在
            if ("1".equals(map.get("selected"))) {
                sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_check_selected);
                ViewUtils.changeImgColor(sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                sameUserHolder.sameUserItemLayoutBinding.ivSameUserSelected.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_check_normal);
            }

            sameUserHolder.sameUserItemForXiaoyouLayoutBinding.setSameUser(map);

            // The container is cleared before column rows are added; otherwise a recycled view
            // would keep the previous item's columns.
            sameUserHolder.sameUserItemForXiaoyouLayoutBinding.linearContent.removeAllViews();
            // Unchecked cast: a missing columnList skips the loop, while a value that is not a
            // List fails at this cast.
            List<Map<String, Object>> columnList = (List<Map<String, Object>>) map.get("columnList");
            if (columnList != null) {
                for (int i = 0; i < columnList.size(); i++) {
                    Map<String, Object> cMap = columnList.get(i);
                    // Each column becomes one inflated row, with nullToString applied to its name
                    // and value before setText.
                    View view = View.inflate(mContext, R.layout.same_user_item_column_item_layout, null);
                    ((TextView) view.findViewById(R.id.tv_name)).setText(StringUtils.nullToString(cMap.get("name")));
                    ((TextView) view.findViewById(R.id.tv_value)).setText(StringUtils.nullToString(cMap.get("value")));
                    sameUserHolder.sameUserItemForXiaoyouLayoutBinding.linearContent.addView(view);
                }
            }
        }

        return convertView;
    }

    /**
     * Returns the first map in list order whose "selected" is "1" and whose id key is not "-1".
     * The key is "id" for applyType "1" and "businessId" otherwise. Returns null when no map
     * qualifies, for example when the only selected entry has id "-1".
     */
    public Map<String, Object> getSelectedMap() {
        if ("1".equals(applyType)) {
            for (Map<String, Object> map : list) {
                if ("1".equals(StringUtils.nullToString(map.get("selected")))) {
                    if (!"-1".equals(StringUtils.nullToString(map.get("id")))) {
                        return map;
                    }
                }
            }
        } else {
            //校友
            for (Map<String, Object> map : list) {
                if ("1".equals(StringUtils.nullToString(map.get("selected")))) {
                    if (!"-1".equals(StringUtils.nullToString(map.get("businessId")))) {
                        return map;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Holds both layout bindings for one row; only the binding matching applyType is attached as
     * the row's root.
     */
    private static final class SameUserHolder {
        SameUserItemLayoutBinding sameUserItemLayoutBinding;
        SameUserItemForXiaoyouLayoutBinding sameUserItemForXiaoyouLayoutBinding;
    }
}
