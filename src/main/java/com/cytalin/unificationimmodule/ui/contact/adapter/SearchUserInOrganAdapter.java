/*
 * Lists organization members found by a search, each with an avatar, a name and an add-friend
 * button. A click calls addfriend, which shows a loading dialog and posts a friend application to
 * the registry server. The callback, onfriendsuccess, then closes the dialog and reports success.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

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
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SearchUserInOrganAdapter extends MyBaseAdapter<OrganEntity> {

    public SearchUserInOrganAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new holder and row view are created only when no recycled view is supplied.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.searchuser_inorgan_item,
                    null);

            holder.iv_user_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_user_avator);
            holder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            holder.tv_add_friend = convertView.findViewById(R.id.tv_add_friend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrganEntity user = getItem(i);
        holder.tv_user_name.setText(user.getName());
        // The avatar URL is derived from the member's photo field and loaded with the app-wide
        // user-logo display options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(user.getPhoto()), holder.iv_user_avator, ImApplication.userLogoDisplayImgOption);
        // The listener is set on every bind, so a recycled row applies to the member it currently
        // shows.
        holder.tv_add_friend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addfriend(user);
            }
        }, null));
        return convertView;
    }

    private void addfriend(OrganEntity user) {
        // Builds the request from the app's shared headers and a JSON body. The body holds a fixed
        // apply reason and the target member's user id.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> bodyParams = new LinkedMap();
        bodyParams.put("applyReason", "申请添加好友");
        bodyParams.put("friendUserId", user.getUserId());
        JSONObject jsonObject = new JSONObject(bodyParams);

        UIHelper.showDialogForLoading(mContext, "", false);
        // This anonymous ConfigServer points the request at the registry server URL.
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
        // The dialog is closed for every response, including null or invalid ones. Only a valid
        // response shows the success toast; failures give no message.
        UIHelper.hideDialogForLoading();
        if (baseResponse != null && baseResponse.isVaild()) {
            ToastUtil.showToast(mContext, "申请添加成功");
        }
    }

    /**
     * Caches a row's child views, found once when the row is inflated.
     */
    private final class ViewHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
        TextView tv_add_friend;
    }
}
