/*
 * Runs the account and security screen, with entries for changing the mobile number, the system
 * account settings and the login devices, plus WeChat binding and unbinding. onResume fetches the
 * account's bind list and fills in the account name, the mobile number and the WeChat state. The
 * bound WeChat loginName is kept in the bind button's tag. Binding is a chain: a click sends a
 * WeChat SendAuth request, and a notification_wx_bind EventBus event brings back a code.
 * saveWXInfo then exchanges the code and integrateId for a unionid, bindAccount registers that as
 * login type 5, and the list is reloaded. Unbinding sends the stored tag as type 5 and also
 * reloads.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.AccountManagerLayoutBinding;
import com.cytalin.unificationapilibrary.login.entity.WXLoginDataEntity;
import com.cytalin.unificationapilibrary.login.response.WXloginResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * LinkedMap is a raw, non-generic Map, so using it as typed maps and JSON bodies needs these
 * suppressions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AccountManagerActivity extends CommonActivity {

    // Binding for account_manager_layout, which becomes the content view; every button and text
    // view is reached through it.
    private AccountManagerLayoutBinding accountManagerLayoutBinding;
    // Inflated with no parent and never attached; only its view ids are handed to the action-bar
    // helpers.
    private ActionbarLayoutBinding actionbarLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        accountManagerLayoutBinding = DataBindingUtil.setContentView(this, R.layout.account_manager_layout);
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.actionbar_layout, null, false);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        // This registration is paired with unregister in onDestroy; without that, EventBus would
        // keep a reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
    }

    private void initView()
    {
        setActionBarTitle("账号和安全",actionbarLayoutBinding.title.getId());
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        //微信绑定的账号名，初始为空
        accountManagerLayoutBinding.accountWxBind.setTag("");
    }


    private void setListener() {
        setActionbarIcon(R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改手机号
        accountManagerLayoutBinding.accountMobileChange.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(AccountManagerActivity.this,"AccountCurrentMobileActivity");
            }
        },null));

        //微信绑定
        accountManagerLayoutBinding.accountWxBind.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断微信接口是否可用、是否安装微信
                if (WXApiUtils.getInstance(AccountManagerActivity.this).getWXapi() != null) {
                    if (WXApiUtils.getInstance(AccountManagerActivity.this).getWXapi().isWXAppInstalled()) {
                        // Stores wx_bind as the wx_oper_type under the WXEntryActivity key before
                        // sendReq is called.
                        ExtraDataUtil.getInstance().put("WXEntryActivity", "wx_oper_type", "wx_bind");
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks WeChat for user-info authorization; state is a
                        // fresh random string for each request, and WeChat returns it with the
                        // response.
                        req.scope = "snsapi_userinfo";
                        req.state = StringUtils.getRandomStr();
                        WXApiUtils.getInstance(AccountManagerActivity.this).getWXapi().sendReq(req);
                    } else {
                        // A null API and a missing WeChat app both end in the same toast.
                        ToastUtil.showToast(AccountManagerActivity.this, "无法使用微信登录");
                    }
                } else {
                    ToastUtil.showToast(AccountManagerActivity.this, "无法使用微信登录");
                }
            }
        },null));

        //微信解绑
        accountManagerLayoutBinding.accountWxUnbind.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding uses whatever loginName getAccountBindList last stored in the bind
                // button's tag.
                unBbindAccount();
            }
        },null));


        //系统设置
        accountManagerLayoutBinding.accountSysSet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(AccountManagerActivity.this,"SysAccountSetActivity");
            }
        },null));


        //登录设备管理
        accountManagerLayoutBinding.linearLoginDeviceManager.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(AccountManagerActivity.this, "LoginDeviceListActivity");
            }
        },null));
    }

    /*
    * 查询账号关联的绑定列表
    * */
    private  void  getAccountBindList()
    {
        // Resets to the unbound state before the request, so a failed reply or a list with no
        // WeChat entry leaves the bind button showing with an empty tag.
        accountManagerLayoutBinding.accountWxBind.setTag("");
        accountManagerLayoutBinding.accountWxBind.setVisibility(View.VISIBLE);
        accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.GONE);

        RegisterRequestApi.accountBindList(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, String>>, String> arg0) {

                if(arg0!=null)
                {
                  if(arg0.isVaild())
                  {
                      List<Map<String,String>> list=arg0.getData();
                      if(list!=null&&list.size()>0)
                      {
                          // Types 1 and 2 only set text. Type 5 stores loginName in the tag used
                          // by unBbindAccount and swaps to the unbind button.
                          for(Map<String,String> mp:list)
                          {
                              if("1".equals(mp.get("loginType"))) //登录方式，账号: 1
                              {
                                  accountManagerLayoutBinding.tvAccountOld.setText(mp.get("loginName"));
                              }
                              else if("2".equals(mp.get("loginType"))) //登录方式，手机号: 2
                              {
                                  accountManagerLayoutBinding.tvAccountMobile.setText(mp.get("loginName"));
                              }
                              else if("5".equals(mp.get("loginType"))) //登录方式微信: 5
                              {
                                  accountManagerLayoutBinding.accountWxBind.setTag(mp.get("loginName"));
                                  accountManagerLayoutBinding.accountWxBind.setVisibility(View.GONE);
                                  accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.VISIBLE);
                              }
                              else
                              {
                                  accountManagerLayoutBinding.accountWxBind.setVisibility(View.VISIBLE);
                                  accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.GONE);
                              }
                          }

                      }
                      else
                      {
                          // An empty or null list means nothing is bound, which gives the same
                          // state as a failed request.
                          accountManagerLayoutBinding.accountWxBind.setTag("");
                          accountManagerLayoutBinding.accountWxBind.setVisibility(View.VISIBLE);
                          accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.GONE);
                      }
                  }
                  else
                  {
                      accountManagerLayoutBinding.accountWxBind.setTag("");
                      accountManagerLayoutBinding.accountWxBind.setVisibility(View.VISIBLE);
                      accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.GONE);
                  }
                }
                else
                {
                    accountManagerLayoutBinding.accountWxBind.setTag("");
                    accountManagerLayoutBinding.accountWxBind.setVisibility(View.VISIBLE);
                    accountManagerLayoutBinding.accountWxUnbind.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the bindings each time the screen returns to the foreground,
        // for example after coming back from the mobile-change screen.
        getAccountBindList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // greenrobot EventBus calls onEventMainThread on the main thread for each posted
    // EventBusObject, so views and toasts can be used directly. Only notification_wx_bind events
    // are acted on.
    public void onEventMainThread(EventBusObject event) {
        if("notification_wx_bind".equals(event.getType())){

            String code = event.getMessage();
            // saveWXInfo needs both the stored integrateId and the code; if either is blank, the
            // bind stops with the WeChat-unavailable toast.
            if(StringUtils.isBlank(ShareInfo.newInstance(this).getString("integrateId")) || StringUtils.isBlank(code)){

                ToastUtil.showToast(AccountManagerActivity.this, "无法使用微信登录");
                return;
            }

            //保存到服务器
            saveWXInfo(code);

        }
    }


    // Posts the WeChat code and integrateId with an empty parameter map. Only a reply with a
    // non-empty ldspWechatUserResponseMeta map goes on, passing its unionid to bindAccount.
    public void saveWXInfo(String code){
        Map<String, String> requestParamsMap = new LinkedMap();
        Map<String, String> requestBody = new LinkedMap();
        requestBody.put("code", code);
        requestBody.put("integrateId", ShareInfo.newInstance(AccountManagerActivity.this).getString("integrateId"));
        RegisterRequestApi.saveWeichatInfo(requestParamsMap, new JSONObject(requestBody), new RequestListener<WXloginResponse>() {
            @Override
            public void requestCallBack(WXloginResponse arg0) {
                if(arg0!=null){
                    if(arg0.isVaild()){
                        WXLoginDataEntity wxLoginDataEntity = arg0.getData();
                        if(wxLoginDataEntity != null){
                            Map<String,String> wechatMap = wxLoginDataEntity.getLdspWechatUserResponseMeta();
                            if(wechatMap != null && !wechatMap.isEmpty()){
                                // The unionid, not the code, becomes the loginName stored for the
                                // type-5 binding; a map without unionid passes null.
                                bindAccount(wechatMap.get("unionid"));
                            }else{
                                // Each failed step, from a null reply to an empty map, shows the
                                // same bind-failed toast.
                                ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                            }
                        }
                        else
                        {
                            ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                        }
                    }
                    else
                    {
                        ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                    }
                }
                else
                {
                    ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                }
            }
        });
    }

    /*
    * 绑定账号
    * */
    private void bindAccount(String  loginName)
    {
        // The app header map is sent as request parameters, as in accountBindList.
        Map<String, String> reqParams=UnificationUserManagementApp.getAppImp().getHeader();
        Map bodyMap=new LinkedMap();
        bodyMap.put("loginName",loginName);
        // Login type 5 is the WeChat type that getAccountBindList reads back.
        bodyMap.put("loginType","5");
        RegisterRequestApi.accountBind(reqParams,new JSONObject(bodyMap), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse arg0) {
                if(arg0!=null)
                { if(arg0.isVaild())
                  {
                      ToastUtil.showToast(AccountManagerActivity.this, "设置成功");
                      // Reloading after success swaps the buttons and stores the new loginName in
                      // the tag.
                      getAccountBindList();
                  }
                  else
                  {
                      ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                  }

                }
                else
                {
                    ToastUtil.showToast(AccountManagerActivity.this, "绑定失败");
                }

            }
        });
    }

    /*
    * 解绑账号
    * */
    private void unBbindAccount()
    {
        Map<String, String> reqParams=UnificationUserManagementApp.getAppImp().getHeader();
        Map bodyMap=new LinkedMap();
        // The tag is the empty string when the last list load found no WeChat entry, and that
        // value is sent as it is.
        bodyMap.put("loginName",StringUtils.nullToString(accountManagerLayoutBinding.accountWxBind.getTag()));
        bodyMap.put("loginType","5");
        RegisterRequestApi.accountUnBind(reqParams,new JSONObject(bodyMap), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse arg0) {
                if(arg0!=null)
                {
                    if(arg0.isVaild())
                    {
                        ToastUtil.showToast(AccountManagerActivity.this, "成功解绑");
                        // Success reloads the list, which returns to the bind button when no
                        // type-5 entry remains.
                        getAccountBindList();
                    }
                    else
                    {
                        ToastUtil.showToast(AccountManagerActivity.this, "解绑失败");
                    }
                }
                else
                {
                    ToastUtil.showToast(AccountManagerActivity.this, "解绑失败");
                }
            }
        });
    }

}
