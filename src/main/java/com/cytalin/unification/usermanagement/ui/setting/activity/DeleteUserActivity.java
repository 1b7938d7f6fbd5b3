/*
 * Lets the signed-in user cancel their account. initView reads the current user and the matching
 * IM account record, then fills in the avatar, name and employer. The cancel button opens a
 * confirmation dialog, and its callback calls deleteUserAccount. Only when the server returns a
 * valid response does it remove the local user row, stop push delivery according to the stored
 * push type, clear the login state, broadcast a logout event so other open screens close, and
 * finish. accountEntity, loaded once in initView, links the display step to the later push
 * cleanup.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.heytap.mcssdk.PushManager;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserImAccountService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

/**
 * @Description 注销用户
 */
public class DeleteUserActivity extends CommonActivity {
    private RoundImageView iv_user_avator;
    private TextView       tv_user_realname;
    private TextView       tv_user_company;
    private TextView       tv_delete_user;
    /**
     * Loaded in initView from the local IM account store by the user's account id. It stays null
     * when user is null, and then clearPushInfo skips all push cleanup.
     */
    private ImAccountEntity accountEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base class's onCreate is called, and initView and
        // setlistener run after it; keep this order when adding setup steps.
        setContentView(R.layout.delete_user_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setlistener();
    }

    private void initView() {
        setActionBarTitle("注销账号", R.id.title);
        // With no user, every view keeps its layout default and accountEntity remains null.
        if (user != null) {
            DbUserImAccountService dbUserImAccountService = DbUserImAccountService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), ImAccountEntity.class);
            accountEntity = dbUserImAccountService.getImAccount(user.getAccountId());

            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()), iv_user_avator, UnificationUserManagementApp.userLogoDisplayImgOption);//用户头像
            tv_user_realname.setText("当前登录: " + user.getUserRealName());//昵称

            // Personal-center users and users whose current company is null get the same
            // not-joined text; only a non-personal user with a company sees the enterprise name.
            if (!user.isPersonalCenter()) {
                CompanyEntity companyEntity = user.getCurrentCompany();
                if (companyEntity != null) {
                    tv_user_company.setText("所在单位: " + companyEntity.getEnterpriseName());
                } else {
                    tv_user_company.setText("所在单位: 暂未加入单位");
                }
            } else {
                tv_user_company.setText("所在单位: 暂未加入单位");
            }
        }
    }

    private void setlistener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tap only opens a confirmation dialog; the request is sent from the dialog callback,
        // so dismissing the dialog leaves the account untouched.
        tv_delete_user.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {//注销账号
            @Override
            public void onClick(View v) {
                new HintDialog(DeleteUserActivity.this, "确定注销账号吗?", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        deleteUserAccount();
                    }
                });
            }
        }, null));
    }

    /**
     * @Description 注销账号
     */
    private void deleteUserAccount() {
        // A null or invalid response is ignored: nothing is deleted locally and the screen stays
        // open.
        RegisterRequestApi.deleteUserAccount(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse requestObj) {
                if (requestObj != null && requestObj.isVaild()) {
                    // getUserId is read here, before clearLoginUserInfo is called below, to delete
                    // the local row for this user.
                    DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).deleteUser(UnificationUserManagementApp.getAppImp().getUserId());
                    //注销清除推送相关信息
                    clearPushInfo();

                    UnificationUserManagementApp.getAppImp().clearLoginUserInfo();
                    // MyMenuActivity finishes itself on this event type, so the menu beneath this
                    // screen closes along with it.
                    EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                    finish();
                }
            }
        });
    }

    /**
     * @Description 注销 清除推送相关信息
     */
    private void clearPushInfo() {
        // The brand is compared in lower case. A blank brand skips all brand-specific
        // unregistration, even when the push type is "1".
        String pushBrand = SystemUtil.getDeviceBrand();
        if (accountEntity != null) {
            if ("1".equals(accountEntity.getPushType())) {
                LogUtils.paintE(true, "原生推送服务停止", this);
                if (!StringUtils.isBlank(pushBrand)) {
                    if ("huawei".equals(pushBrand.toLowerCase())) {//华为手机
                        LogUtils.paintE(true, "华为推送服务停止", this);
                    } else if ("oppo".equals(pushBrand.toLowerCase())) {//oppo手机
                        LogUtils.paintE(true, "oppo推送服务停止", this);
                        PushManager.getInstance().unRegister();
                    } else if ("xiaomi".equals(pushBrand.toLowerCase())) {//小米手机
                        MiPushClient.unregisterPush(context);
                    } else if ("vivo".equals(pushBrand.toLowerCase())) {//vivo手机
                        // Turning push off reports back asynchronously. State 0 is logged as
                        // success and any other state is logged with its value; nothing is
                        // retried.
                        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                            @Override
                            public void onStateChanged(int state) {
                                if(state!=0){
                                    LogUtils.paintE(true,"关闭push异常,state="+state,this);
                                }else{
                                    LogUtils.paintE(true,"关闭push成功",this);
                                }
                            }
                        });
                    }
                }
            } else if ("2".equals(accountEntity.getPushType())) {
                LogUtils.paintE(true, "极光推送服务停止", this);
                // Stops JPush for this activity's context; this runs for push type "2" whatever
                // the device brand.
                JPushInterface.stopPush(this);
            } else if ("3".equals(accountEntity.getPushType())) {
            }
        }
    }
}
