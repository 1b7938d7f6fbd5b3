/*
 * Reads identityId, serverUrl and userId from the Intent, then starts two requests one after the
 * other. getUserInfo asks serverUrl for the identity's details, and checkFriendStatus asks the
 * registry server whether the two are friends. Neither callback calls the other, and each writes
 * its own part of the binding. userInfo and userId are shared with the send-message button, which
 * reads them when tapped. The net status view tracks only the detail request, and its reload
 * repeats both requests.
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
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.EmActivityUserProfileBinding;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * A person of a company (opened from the contact list, the organ tree and the organ search): the
 * "identityId" extra names the person's identity, "serverUrl" the company's business gateway that
 * holds it, and "userId" (when the caller has it) the person's user. The screen loads the
 * identity's details (name, mobile, sex, email, signature, company, department, post), tells
 * whether the two are friends, and offers adding as a friend and sending a message.
 */
public class UserProfileActivity extends CommonActivity {

    /**
     * Created in onCreate by DataBindingUtil.setContentView. Every listener and callback reaches
     * the views through it.
     */
    private EmActivityUserProfileBinding binding;

    /**
     * Sent in all three requests: as identityId for details, as targetIdentityId for friend
     * status, and as friendIdentityId for the friend request.
     */
    private String identityId;
    /**
     * Used only for the detail request. Friend status and friend requests go to the registry
     * server instead.
     */
    private String serverUrl;
    /**
     * May be null from the Intent. The detail reply fills it only while it is blank.
     */
    private String userId;

    /** The loaded details, keyed as the layout reads them (userName, mobile, enterpriseName, ...). */
    private Map<String, String> userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout and returns the binding in one step, so the fields below can use it.
        binding = DataBindingUtil.setContentView(this, R.layout.em_activity_user_profile);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        identityId = getIntent().getStringExtra("identityId");
        serverUrl = getIntent().getStringExtra("serverUrl");
        userId = getIntent().getStringExtra("userId");
        // The Intent fields are read first because both requests below send identityId.
        initView();
        setListener();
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
        binding.netStatusViewUserProfile.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Reload repeats both requests, though only getUserInfo updates the status view.
                getUserInfo();
                checkFriendStatus();
            }
        });
        binding.linearUserAddfriend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        }, null));
        binding.linearUserSendMsg.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // identityId and userId are copied when tapped, so the entity carries whatever the
                // detail reply has filled in by then.
                BridgeDataEntity entity = new BridgeDataEntity();
                entity.setIdentityId(identityId);
                entity.setUserId(userId);
                // Tapped before the details load, the entity goes out without a user name.
                if (userInfo != null) {
                    entity.setUserName(userInfo.get("userName"));
                }
                UserInfoUtils.checkMessageChat(UserProfileActivity.this, loginTokenInfo, entity);
            }
        }, null));
    }

    /** 根据身份id获取用户身份详细信息 */
    private void getUserInfo() {
        // Shows the loading state before each request, including every reload.
        binding.netStatusViewUserProfile.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("identityId", identityId);
        ImContactRequestApi.getUserIdentityInfoByIdentityId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The caller's gateway is returned as given; nothing falls back to another URL
                // here.
                return serverUrl;
            }
        }, header, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A null response means failure. A valid one without data, or an invalid one,
                // shows the empty state. Only valid data shows content.
                if (response == null) {
                    binding.netStatusViewUserProfile.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                } else if (response.isVaild() && response.getData() != null) {
                    // The raw data is converted first, so the layout and later lookups only ever
                    // see String values.
                    userInfo = asStrings(response.getData());
                    // The Intent's userId wins. The loaded one only fills the gap, so send-message
                    // has a user id from either source.
                    if (StringUtils.isBlank(userId)) {
                        userId = userInfo.get("userId");
                    }
                    binding.setUserInfo(userInfo);
                    // The avatar is loaded in code, not by the layout. userPhoto goes through
                    // UserInfoUtils.getAvatarUrl first.
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(userInfo.get("userPhoto")), binding.ivUserHeadAvatar, ImApplication.userLogoDisplayImgOption);
                    binding.netStatusViewUserProfile.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    binding.netStatusViewUserProfile.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * The response is parsed without a type, so its values may be numbers; the layout reads each
     * one as a String.
     */
    private static Map<String, String> asStrings(Map<?, ?> data) {
        Map<String, String> map = new LinkedMap();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            // Null values are dropped. String.valueOf(null) would give the text "null", so an
            // absent key reads as null instead.
            if (entry.getValue() != null) {
                // Example: an Integer 1 becomes "1" and a Double 1.0 becomes "1.0". Keys are
                // converted the same way.
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    /** Friends see the friend row; others get the friend request button. */
    private void checkFriendStatus() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("targetIdentityId", identityId);
        ImContactRequestApi.checkFriendStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Friend data lives on the registry server, not on the company gateway in
                // serverUrl.
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The instanceof check also rules out null data. Any other reply leaves the friend
                // flag and the button unchanged.
                if (response != null && response.isVaild() && response.getData() instanceof Boolean) {
                    boolean friend = (Boolean) response.getData();
                    binding.setFriendStatus(friend);
                    // The add button is hidden for friends and shown otherwise.
                    binding.linearUserAddfriend.setVisibility(friend ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** 申请添加好友 */
    private void addFriend() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        // The apply reason is fixed text. Unlike the other requests, this body goes out as a
        // JSONObject built from the map.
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
                // Either outcome only shows a toast. The friend status is not checked again, so
                // the add button stays visible after a successful request.
                if (response != null && response.isVaild()) {
                    ToastUtil.showToast(UserProfileActivity.this, "申请添加成功");
                } else {
                    ToastUtil.showToast(UserProfileActivity.this, "申请添加失败");
                }
            }
        });
    }
}
