/*
 * Lists friend requests and lets the user agree to, refuse or cancel each one. Each row binds the
 * request and the signed-in user, and shows the avatar of the other party. It also wires three
 * buttons to server calls keyed by the request id. Each call opens a loading dialog, and its
 * callback goes through onfriendsuccess. That method hides the dialog, shows a toast when the
 * response is valid, and notifies the registered listener whatever the outcome.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowInviteMsgBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @desc   : 新的朋友适配器
 */
public class NewFriendAdapter extends MyBaseAdapter<ImAddFriendApplyEntity> {
    /**
     * Optional; when set it is notified after every agree, refuse or cancel response, valid or
     * not.
     */
    private Onupdatelistener onupdatelistener;
    /**
     * The field initializer runs before the constructor body, so the signed-in user is read once
     * per adapter instance.
     */
    private DbUser user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());

    public NewFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        RowInviteMsgBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.row_invite_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowInviteMsgBinding) convertView.getTag();
        }
        ImAddFriendApplyEntity msg = this.getItem(position);
        binding.setUser(user);
        binding.setApplyAddFriendEntity(msg);
        // If the signed-in user is not the applicant, the applicant's photo is shown; if they sent
        // the request, the target's photo is. The user's id must be non-null for equals.
        if (!user.getUserId().equals(msg.getApplyUserId())) {
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(msg.getApplyUserPhoto()), binding.avatar,
                    ImApplication.userLogoDisplayImgOption);
        } else {
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(msg.getTargetUserPhoto()), binding.avatar,
                    ImApplication.userLogoDisplayImgOption);
        }
        // Listeners are set again on each bind, replacing those of the view's previous item, so a
        // recycled row acts on its current request id.
        binding.applyAggreen.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeApplyAddFriend(msg.getId());
            }
        }, null));
        binding.applyDisagree.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseApplyAddFriend(msg.getId());
            }
        }, null));
        binding.applyCancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApplyAddFriend(msg.getId());
            }
        }, null));
        return convertView;
    }

    /**
     * 同意添加好友
     *
     * @param id
     */
    private void agreeApplyAddFriend(String id) {
        // Headers come from the app; the only parameter is the request id, kept in insertion order
        // by LinkedMap.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", id);

        UIHelper.showDialogForLoading(mContext, "", false);
        // The ConfigServer instance supplies the registry server URL as the target of the request.
        ImContactRequestApi.agreeApplyAddFriend(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The dialog is hidden here and again at the start of onfriendsuccess.
                UIHelper.hideDialogForLoading();
                onfriendsuccess(response);
            }
        });
    }

    /**
     * 拒绝添加好友
     *
     * @param id
     */
    private void refuseApplyAddFriend(String id) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", id);

        UIHelper.showDialogForLoading(mContext, "", false);
        // Same flow as agreeing with the refuse endpoint; here the dialog is hidden only inside
        // onfriendsuccess.
        ImContactRequestApi.refuseApplyAddFriend(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    /**
     * 取消添加好友
     *
     * @param id
     */
    private void cancelApplyAddFriend(String id) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("id", id);

        UIHelper.showDialogForLoading(mContext, "", false);
        // Same flow again with the cancel endpoint; the callback relies on onfriendsuccess to
        // close the dialog.
        ImContactRequestApi.cancelApplyAddFriend(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    /**
     * Accepts any response, including null: the "成功" toast appears only for a non-null valid one,
     * while the dialog is hidden and the listener fires in every case.
     */
    private void onfriendsuccess(BaseResponse response) {
        UIHelper.hideDialogForLoading();
        if (response != null && response.isVaild()) {
            ToastUtil.showToast(mContext, "成功");

        }
        if (onupdatelistener != null) {
            onupdatelistener.friendupdate();
        }
    }


    public void setOnupdatelistener(Onupdatelistener onupdatelistener) {
        this.onupdatelistener = onupdatelistener;
    }

    /**
     * Single callback, invoked once per handled agree, refuse or cancel response.
     */
    public interface Onupdatelistener {
        void friendupdate();
    }
}
