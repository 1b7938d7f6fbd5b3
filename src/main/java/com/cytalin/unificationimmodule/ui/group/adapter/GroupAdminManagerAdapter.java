/*
 * Lists group members, each with a tap target that switches the member between admin and ordinary
 * member. A userType of "2" marks an admin; demoting sets it to "1". Tapping an admin demotes them
 * only if the current list holds at least two admins. Tapping anyone else promotes them. Both
 * changes go to the group API with the member's userSessionId, addressed to the gateway URL passed
 * to the constructor or, when that is blank, the login token's gateway URL. On success the entity
 * is changed in place and the list is redrawn.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.GroupAdminManagerItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class GroupAdminManagerAdapter extends MyBaseAdapter<ImGroupMemEntity> {
    /**
     * Gateway for both admin requests; a blank value falls back to the login token's gateway URL.
     */
    private String messageGatewayUrl;

    public GroupAdminManagerAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        GroupAdminManagerItemLayoutBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.group_admin_manager_item_layout, parent, false);
            convertView = binding.getRoot();
            // The binding is stored on the view so a recycled view reuses it instead of inflating
            // again.
            convertView.setTag(binding);
        } else {
            binding = (GroupAdminManagerItemLayoutBinding) convertView.getTag();
        }

        ImGroupMemEntity memEntity = getItem(position);
        // The member is bound to the layout, so the row's fields follow the entity's values after
        // notifyDataSetChanged.
        binding.setGroupMem(memEntity);

        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(memEntity.getIdentityPhoto()), binding.avatar, ImApplication.userLogoDisplayImgOption);
        binding.tvAdminStatus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(memEntity.getUserType())) {
                    // Counts admins in the adapter's own list. With admins A and B, tapping A
                    // sends the demotion; with A alone, the toast "there must be at least one
                    // administrator" shows and nothing is sent.
                    List<ImGroupMemEntity> adminRole = (List) ObjectUtils.checkList(list, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            return "2".equals(((ImGroupMemEntity) object).getUserType());
                        }
                    });
                    if (adminRole.size() >= 2) {
                        setGroupAdmin2Mem(memEntity);
                    } else {
                        ToastUtil.showToast(mContext, "至少要有一个管理员");
                    }
                } else {
                    // Any userType other than "2" counts as an ordinary member and is sent for
                    // promotion.
                    setGroupMem2Admin(memEntity);
                }
            }
        }, null));
        return convertView;
    }

    private void setGroupMem2Admin(ImGroupMemEntity memEntity) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", memEntity.getUserSessionId());
        ImGroupRequestApi.setGroupMemToAdmin(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, headers, params, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                // Success needs a valid response whose data is true; only then is the member
                // marked "2".
                if (response != null && response.isVaild() && response.getData()) {
                    memEntity.setUserType("2");
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Mirrors setGroupMem2Admin but uses the demote endpoint. The two-admin check has already been
     * made by the caller.
     */
    private void setGroupAdmin2Mem(ImGroupMemEntity memEntity) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", memEntity.getUserSessionId());
        ImGroupRequestApi.setGroupAdminToMem(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, headers, params, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                if (response != null && response.isVaild() && response.getData()) {
                    // A demoted member is marked "1", which the admin count then ignores.
                    memEntity.setUserType("1");
                    notifyDataSetChanged();
                }
            }
        });
    }
}
