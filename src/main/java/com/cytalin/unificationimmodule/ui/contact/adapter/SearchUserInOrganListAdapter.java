/*
 * Lists users from an organization search, each with an avatar, a user name and an add-friend
 * button. Clicking the button calls addfriend, which shows a loading dialog and sends a friend
 * application to the registry server. onfriendsuccess then closes the dialog and shows a toast
 * when the response is valid. Binding, request and callback follow the same path as the
 * organization-member search adapter, but read the user's userName and userPhoto fields.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SearchUserInOrganListAdapter extends MyBaseAdapter<UserInfoEntity> {

    public SearchUserInOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.searchuser_inorgan_item,
                    null);

            holder.iv_user_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_user_avator);
            holder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            holder.tv_add_friend = convertView.findViewById(R.id.tv_add_friend);
            // The holder is stored as the tag so recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserInfoEntity user = getItem(i);
        holder.tv_user_name.setText(user.getUserName());
        // The avatar URL is derived from userPhoto and loaded with the app-wide user-logo display
        // options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(user.getUserPhoto()), holder.iv_user_avator, ImApplication.userLogoDisplayImgOption);
        // Re-attached on every bind so that the captured user always matches the row's current
        // item.
        holder.tv_add_friend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addfriend(user);
            }
        }, null));
        return convertView;
    }

    private void addfriend(UserInfoEntity user) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The body carries a fixed apply reason plus the target user's id and is converted to JSON
        // for the request.
        Map<String, String> bodyParams = new LinkedMap();
        bodyParams.put("applyReason", "申请添加好友");
        bodyParams.put("friendUserId", user.getUserId());
        JSONObject jsonObject = new JSONObject(bodyParams);

        UIHelper.showDialogForLoading(mContext, "", false);
        // The request goes to the URL returned by this ConfigServer, which is the registry server.
        ImContactRequestApi.addFriendApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                onfriendsuccess(baseResponse);
            }
        });
    }

    private void onfriendsuccess(BaseResponse baseResponse) {
        // The loading dialog closes on any callback, even a null or invalid response; the toast
        // appears only for a valid one.
        UIHelper.hideDialogForLoading();
        if (baseResponse != null && baseResponse.isVaild()) {
            // The context is cast to Activity here. The adapter must therefore be created with an
            // Activity context, or a successful response throws ClassCastException.
            ToastUtil.showToast((Activity) mContext, "申请添加成功");
        }
    }

    private final class ViewHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
        TextView tv_add_friend;
    }
}
