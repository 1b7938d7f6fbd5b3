/*
 * Lets the user share an invitation: categories fetched from the server are shown as wrapping
 * chips, and the share cards open a WXshareDialog with the map passed in under the "shareMap"
 * extra. That map is changed in place before sharing. The download card adds the selected
 * category's value. A choice made in the organ picker comes back as an EventBus event, overwrites
 * the enterprise and organ keys, and is re-bound to the layout. onCreate builds both bindings and
 * reads the intent before super.onCreate, then registers on EventBus before requesting categories;
 * onDestroy unregisters.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.InvitationShareCategorySelectListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.databinding.InvitationLayoutBinding;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Description:邀请分享
 */
public class InvitationShareActivity extends CommonActivity {
    private ActionbarLayoutBinding actionbarLayoutBinding;
    private InvitationLayoutBinding invitationLayoutBinding;
    private InvitationShareCategorySelectListAdapter categorySelectListAdapter;

    /**
     * Held by reference: the layout, both dialogs and the picker event handler all use this one
     * map, so keys written by one path remain for the others.
     */
    private Map<String,String> shareParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both bindings are made before super.onCreate, so the content view and action bar views
        // already exist when the base class's onCreate runs.
        invitationLayoutBinding = DataBindingUtil.setContentView(this, R.layout.invitation_layout);
        // Inflated with no parent and not attached here; only its view ids are handed to the
        // base-class action bar setters.
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), com.cytalin.instantmessage.library.R.layout.actionbar_layout, null, false);
        shareParams = (Map<String, String>) getIntent().getSerializableExtra("shareMap");
        super.onCreate(savedInstanceState);
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        initView();
        setListener();
        // Stays registered until onDestroy, so a picker result posted while the picker is on top
        // is still applied here.
        EventBus.getDefault().register(this);
        getCategoryList();

    }

    private void initView(){
        setActionBarTitle("邀请", actionbarLayoutBinding.title.getId());
        invitationLayoutBinding.setInvitationShareActivity(this);
        invitationLayoutBinding.setShareParams(shareParams);
        // Row direction with wrapping: chips flow left to right and continue on a new line when a
        // row is full, each stretched to its line's height.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        invitationLayoutBinding.recyclerCategory.setLayoutManager(mFlexboxLayoutManager);
        categorySelectListAdapter = new InvitationShareCategorySelectListAdapter(this);
        invitationLayoutBinding.recyclerCategory.setAdapter(categorySelectListAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));
        //分享下载
        invitationLayoutBinding.scardviewShareDownload.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing selection and a selected category with a blank value both show the
                // same toast and stop, so this dialog only opens once a non-blank
                // "enterpriseCategory" is set.
                if(categorySelectListAdapter.getSelectedCategory() == null){
                    ToastUtil.showToast(InvitationShareActivity.this,"请选择分享的功能");
                    return;
                }
                if(StringUtils.isBlank(categorySelectListAdapter.getSelectedCategory().getValue())){
                    ToastUtil.showToast(InvitationShareActivity.this,"请选择分享的功能");
                    return;
                }
                // Written into the shared map and left there, so a later join share also carries
                // it.
                shareParams.put("enterpriseCategory",categorySelectListAdapter.getSelectedCategory().getValue());
                WXshareDialog WXshareDialog = new WXshareDialog(InvitationShareActivity.this, shareParams, "0");
                WXshareDialog.tipShow();
            }
        }, null));
        //邀请加入
        invitationLayoutBinding.scardviewShareJoin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No category check: the map is sent as it stands, with whatever keys earlier
                // clicks or picker results put in it.
                WXshareDialog WXshareDialog = new WXshareDialog(InvitationShareActivity.this, shareParams, "3");
                WXshareDialog.tipShow();
            }
        }, null));
        invitationLayoutBinding.scardviewInvitationSelectCompany.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker by activity name in single-select mode; its choice returns
                // asynchronously as the "notification_share_invite_selected_organ_from_company"
                // event handled in onEventMainThread, not as an activity result.
                Intent intent = StartActivityTools.getActivityIntent(InvitationShareActivity.this, "PickOrganFromCompanyActivity");
                intent.putExtra("singleSelect", true);
                intent.putExtra("clearFlag", true);
                intent.putExtra("selectedEditFlag", true);
                intent.putExtra("bussinessType", "share_invite_company");
                startActivity(intent);
            }
        }, null));
    }


    /**
     * Called by EventBus on the main thread for every posted EventBusObject; only the
     * picker-result type is acted on, and every selected value writes the same four keys, so with
     * several entries the last one iterated wins.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_share_invite_selected_organ_from_company".equals(event.getType())) {
            Map<String, Map<String, Object>> categorys = (Map<String, Map<String, Object>>) event.getObject();
            if (categorys != null) {
                for (Map<String, Object> map : categorys.values()) {
                    // Blank "tmpEnterpriseId": the item is itself the enterprise, so {id=E1,
                    // name=Acme} sets both enterpriseId and organId to E1. Otherwise {id=O7,
                    // name=Sales, tmpEnterpriseId=E1} gives enterprise E1 and organ O7.
                    if (StringUtils.isBlank((String) map.get("tmpEnterpriseId"))) {
                        shareParams.put("enterpriseId",(String) map.get("id"));
                        shareParams.put("enterpriseName",(String) map.get("name"));
                        shareParams.put("organId",(String) map.get("id"));
                        shareParams.put("organName",(String) map.get("organName"));
                    } else {
                        shareParams.put("enterpriseId",(String) map.get("tmpEnterpriseId"));
                        shareParams.put("enterpriseName",(String) map.get("tmpEnterpriseName"));
                        shareParams.put("organId",(String) map.get("id"));
                        shareParams.put("organName",(String) map.get("name"));
                    }
                }
                // Setting the variable again makes the binding refresh the views bound to
                // shareParams.
                invitationLayoutBinding.setShareParams(shareParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getAppName(){
        return CommonApplication.getAppImp().getApplicationName();
    }

    /**
     * Asks for the current app key's categories with the app's headers. Only a non-null valid
     * response replaces the adapter contents (clear, then add all); any other response leaves the
     * list unchanged and shows no message.
     */
    private void getCategoryList() {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("appkey", CommonApplication.getAppImp().getCurrentAppKey());
        RegisterRequestApi.getEnterpriseCategoryListByAppKey(headers, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                if (response != null && response.isVaild()) {
                    categorySelectListAdapter.clear();
                    categorySelectListAdapter.addData((Collection) response.getData());
                }
            }
        });

    }

}
