/*
 * Shows identity records as card rows and highlights the row whose identity id equals the stored
 * selection. Each row view is inflated through data binding once, and its binding object is kept
 * in the view tag so recycled rows reuse it. convertToView passes the item and a selected flag to
 * the binding, then sets the card's stroke. selectCompany only stores the id and does not refresh
 * the list itself.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.databinding.SelectIdentityByEnterpriseItemLayoutBinding;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;

public class SelectIdentityListByEnterpriseAdapter extends MyBaseAdapter<DbIdentityEntity> {


    /**
     * 被选中的身份
     */
    private String selectedIdentityId;

    public SelectIdentityListByEnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        //缓存引用
        SelectIdentityByEnterpriseItemLayoutBinding binding = null;

        //如果view为null,创建view(等价于调用layoutInflater.inflate()方法)
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater,
                    R.layout.select_identity_by_enterprise_item_layout,
                    parent,
                    false);
            view = binding.getRoot();
            // The tag holds the binding so the else branch can cast it back without inflating
            // again.
            view.setTag(binding);
        } else {
            //如果view不为null,取出缓存
            binding = (SelectIdentityByEnterpriseItemLayoutBinding) view.getTag();
        }

        DbIdentityEntity item = getItem(position);
        binding.setIdentity(item);

        // The blank check comes first so equals is never called on null. A matching row gets a 1
        // dp stroke, converted to pixels, in the selected color; other rows get a stroke width of
        // 0.
        if (!StringUtils.isBlank(selectedIdentityId)) {
            binding.setSelected(selectedIdentityId.equals(item.getIdentityId()));
            binding.scardviewIdentity.setAttrStrokeWidth(selectedIdentityId.equals(item.getIdentityId()) ? DisplayUtil.dip2px(mContext, 1) : 0);
            binding.scardviewIdentity.setAttrStrokeColor(ColorUtil.convertToColorInt(selectedIdentityId.equals(item.getIdentityId()) ? "#00a0f0" : "#f4f9ff"));
        } else {
            // Recycled rows are reset here, or a row that was selected before reuse would keep its
            // flag and stroke.
            binding.setSelected(false);
            binding.scardviewIdentity.setAttrStrokeWidth(0);
        }

        binding.ivSelectedIdentity.setType(1, 4, 3);
        binding.ivSelectedIdentity.setBorderRadius(8);

        return view;
    }

    public void selectCompany(String selectedIdentityId) {
        this.selectedIdentityId = selectedIdentityId;
    }
}
