/*
 * Shows one person's registry profile and friend state, keyed by the identityId extra. onCreate
 * reads the two extras and wires the clicks. It then starts two separate registry requests.
 * getUserInfo fills the user binding, company name and avatar and drives the NetStatusView, while
 * checkFriendStatus only sets the friend flag and the add button. showUser may replace userId with
 * the registry's value. The send-message click reads userId and targetUser as they stand when
 * tapped, so before the profile loads it sends the extras without a real name.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.UserProfileFromRegistryLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * A person's card as the registry holds it (opened from my friends and from a company's technical
 * support list): the "identityId" and "userId" extras name the person. The screen loads the
 * registry details of the identity (real name, mobile, sex, email, signature, and the company the
 * identity belongs to), tells whether the two are friends, and offers adding as a friend and
 * sending a message.
 */
public class UserProfileFromRegistryActivity extends CommonActivity {

    private UserProfileFromRegistryLayoutBinding binding;

    /**
     * Read once from the extra and never reassigned; it is the parameter of all three registry
     * requests and the key that picks the company in showUser.
     */
    private String identityId;
    /**
     * Starts as the extra, then showUser overwrites it with the registry's user id whenever that
     * id is non-blank.
     */
    private String userId;

    /**
     * Stays null until a valid profile with data arrives; until then the send-message click leaves
     * the real name unset.
     */
    private DbUser targetUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.user_profile_from_registry_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        identityId = getIntent().getStringExtra("identityId");
        userId = getIntent().getStringExtra("userId");
        initView();
        setListener();
        // Both lookups start here, each with its own callback; checkFriendStatus does not depend
        // on the profile's result and never touches the NetStatusView.
        getUserInfo();
        checkFriendStatus();
    }

    private void initView() {
        setActionBarTitle("个人资料", R.id.title);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        binding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // A retry repeats both lookups, so the friend flag and add button are refreshed
                // along with the profile.
                getUserInfo();
                checkFriendStatus();
            }
        });
        binding.linearAddfriend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        }, null));
        binding.linearSendMsg.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built anew on each tap from the current fields, so after the profile loads it
                // carries the registry's user id and real name.
                BridgeDataEntity entity = new BridgeDataEntity();
                entity.setIdentityId(identityId);
                entity.setUserId(userId);
                if (targetUser != null) {
                    entity.setRealName(targetUser.getUserRealName());
                }
                UserInfoUtils.checkMessageChat(UserProfileFromRegistryActivity.this, loginTokenInfo, entity);
            }
        }, null));
    }

    /** 根据身份id查询注册中心的用户信息 */
    private void getUserInfo() {
        // The loading state is set before every request, including reloads, and each callback
        // branch below replaces it.
        binding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("identityId", identityId);
        // This request takes its parameters in the first map and the header in the second.
        ImContactRequestApi.getContactInfoFromRegistryByIdentity(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, param, header, new RequestListener<ImUserInfoResponse>() {
            @Override
            public void requestCallBack(ImUserInfoResponse response) {
                // A null response counts as a network failure; a valid response without data and
                // an invalid response both end in the no-data state.
                if (response == null) {
                    binding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                } else if (response.isVaild() && response.getData() != null) {
                    showUser(response.getData());
                    binding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    binding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    private void showUser(ImUserInfoEntity userInfo) {
        targetUser = new DbUser();
        // Example: extra userId "u1" with a blank registry id keeps "u1"; a registry id "u2" wins
        // and is also copied back into userId below.
        targetUser.setUserId(StringUtils.isBlank(userInfo.getUserId()) ? userId : userInfo.getUserId());
        targetUser.setUserAvator(userInfo.getUserPhoto());
        targetUser.setUserRealName(userInfo.getRealName());
        targetUser.setUserMobile(userInfo.getMobile());
        targetUser.setUserSex(userInfo.getUserSex());
        targetUser.setEmail(userInfo.getEmail());
        targetUser.setSignature(userInfo.getSignature());
        // Keeps the send-message click in step with the id just shown.
        userId = targetUser.getUserId();
        binding.setUser(targetUser);
        // The company shown is the one of the identity this card was opened for.
        String enterpriseName = null;
        // The profile may list several identities; the first whose identityId equals this card's
        // gives the company, and with no match or a null identityId the name stays null.
        if (userInfo.getIdentityList() != null) {
            for (ImUserOrganEntity identity : userInfo.getIdentityList()) {
                if (identity != null && identityId != null && identityId.equals(identity.getIdentityId())) {
                    enterpriseName = identity.getEnterpriseName();
                    break;
                }
            }
        }
        binding.setEnterpriseName(enterpriseName);
        // The URL is built from the photo field by UserInfoUtils and loaded with the app's shared
        // display options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(userInfo.getUserPhoto()), binding.userHeadAvatar, ImApplication.userLogoDisplayImgOption);
    }

    /** Friends see the friend row; others get the friend request button. */
    private void checkFriendStatus() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("targetIdentityId", identityId);
        ImContactRequestApi.checkFriendStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Only a Boolean payload changes the screen; a null, failed or differently typed
                // response leaves the friend flag and the add button as they were.
                if (response != null && response.isVaild() && response.getData() instanceof Boolean) {
                    boolean friend = (Boolean) response.getData();
                    binding.setFriendStatus(friend);
                    // Friends lose the add button; non-friends have it shown.
                    binding.linearAddfriend.setVisibility(friend ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** 申请添加好友 */
    private void addFriend() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        // The reason is a fixed text, and the identity goes as friendIdentityId in a JSON body
        // built from this map.
        param.put("applyReason", "申请添加好友");
        param.put("friendIdentityId", identityId);
        ImContactRequestApi.addFriendApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, new JSONObject(param), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Either outcome only shows a toast; the friend status is not queried again, so
                // the add button stays until a reload.
                if (response != null && response.isVaild()) {
                    ToastUtil.showToast(UserProfileFromRegistryActivity.this, "申请添加成功");
                } else {
                    ToastUtil.showToast(UserProfileFromRegistryActivity.this, "申请添加失败");
                }
            }
        });
    }
}
