/*
 * Shows an invitation screen driven by a parameter map taken from the launching intent's
 * "shareMap" extra and bound to the layout. onCreate builds the bindings, wires the click
 * handlers, registers with EventBus and requests the enterprise category list, which then fills a
 * wrapping category list. Picking a company opens another screen, and its choice comes back as an
 * EventBus event that rewrites the enterprise and organ entries of the map. The
 * scardviewShareDownload card requires a selected category, which it adds to the map before
 * opening a WXshareDialog. The scardviewShareJoin card opens the dialog with the map as it stands.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.InvitationShareCategorySelectListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.databinding.InvitationLayoutBinding;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class InvitationShareActivity extends CommonActivity {
    private ActionbarLayoutBinding actionbarLayoutBinding;
    private InvitationLayoutBinding invitationLayoutBinding;
    /**
     * The one map instance is bound to the layout, changed by the category check and the organ
     * event, and handed to every share dialog. The intent must carry a "shareMap" extra, because
     * later code calls put on it with no null check.
     */
    private Map<String, String> shareParams;
    private InvitationShareCategorySelectListAdapter categorySelectListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both bindings and the extra are set up before super.onCreate runs, so the content view
        // and the action bar binding already exist when setActionbarHeight and initView use their
        // ids.
        invitationLayoutBinding = DataBindingUtil.setContentView(InvitationShareActivity.this, R.layout.invitation_layout);
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.actionbar_layout, null, false);
        shareParams = (Map<String, String>) getIntent().getSerializableExtra("shareMap");
        super.onCreate(savedInstanceState);
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        initView();
        setListener();
        // Registration here is undone in onDestroy. Between the two, onEventMainThread receives
        // the company picker's result.
        EventBus.getDefault().register(InvitationShareActivity.this);
        // The list fills in asynchronously. Until the callback runs, the adapter is empty and
        // getSelectedCategory returns nothing.
        getCategoryList();
    }
    private void initView() {
        setActionBarTitle("邀请", actionbarLayoutBinding.title.getId());
        invitationLayoutBinding.setInvitationShareActivity(InvitationShareActivity.this);
        invitationLayoutBinding.setShareParams(shareParams);
        // Wrap plus row lays categories left to right and moves them to a new line when a row is
        // full. STRETCH gives every item in a line the same height.
        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(this);
        manager1.setFlexWrap(FlexWrap.WRAP);
        manager1.setFlexDirection(FlexDirection.ROW);
        manager1.setAlignItems(AlignItems.STRETCH);
        invitationLayoutBinding.recyclerCategory.setLayoutManager(manager1);
        categorySelectListAdapter = new InvitationShareCategorySelectListAdapter(this);
        invitationLayoutBinding.recyclerCategory.setAdapter(categorySelectListAdapter);
    }

    private void setListener() {
        // The back icon and all three cards wrap their listener in ClickProxy with 1000 and a null
        // third argument.
        setActionbarIcon(R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        invitationLayoutBinding.scardviewShareDownload.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate guards: no selection at all, or a selection whose value is blank.
                // Both show the same toast and stop before the dialog opens.
                if(null == categorySelectListAdapter.getSelectedCategory()) {
                    ToastUtil.showToast(InvitationShareActivity.this, "请选择分享的功能");
                    return;
                }
                if(StringUtils.isBlank(categorySelectListAdapter.getSelectedCategory().getValue())) {
                    ToastUtil.showToast(InvitationShareActivity.this, "请选择分享的功能");
                    return;
                }
                // This writes into the shared map, so the enterpriseCategory entry stays and also
                // goes to any later share opened from the join card.
                shareParams.put("enterpriseCategory", categorySelectListAdapter.getSelectedCategory().getValue());
                WXshareDialog weChatShareDialog = new WXshareDialog(InvitationShareActivity.this, shareParams, "0");
                weChatShareDialog.tipShow();
            }
        },null));
        invitationLayoutBinding.scardviewShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No category check here; the dialog gets the map as it stands, with "3" in place
                // of the "0" used by the other card.
                WXshareDialog weChatShareDialog = new WXshareDialog(InvitationShareActivity.this, shareParams, "3");
                weChatShareDialog.tipShow();
            }
        },null));
        invitationLayoutBinding.scardviewInvitationSelectCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened with plain startActivity and no result code. Its selection
                // arrives later as the "notification_share_invite_selected_organ_from_company"
                // event handled below.
                Intent intent = StartActivityTools.getActivityIntent(InvitationShareActivity.this, "PickOrganFromCompanyActivity");
                intent.putExtra("singleSelect", true);
                intent.putExtra("clearFlag", true);
                intent.putExtra("selectedEditFlag", true);
                intent.putExtra("bussinessType", "share_invite_company");
                startActivity(intent);
            }
        },null));
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for every posted
     * EventBusObject, so the type string filters out all other events.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_share_invite_selected_organ_from_company".equals(event.getType())) {
            Map<String, Map> data = (Map<String, Map>) event.getObject();
            if (data == null) {
                return;
            }
            // Each entry writes the same four keys, so with several organs the last one in the
            // map's iteration order wins.
            for (Map<String, String> organ : data.values()) {
                // With no tmpEnterpriseId, "id" serves as both enterprise and organ id. For
                // example, {id:"7", name:"A", organName:"B"} gives enterpriseId 7, enterpriseName
                // A, organId 7, organName B. Otherwise the enterprise comes from the tmp fields
                // and the organ from id and name.
                if(StringUtils.isBlank(organ.get("tmpEnterpriseId"))){
                    shareParams.put("enterpriseId", organ.get("id"));
                    shareParams.put("enterpriseName", organ.get("name"));
                    shareParams.put("organId", organ.get("id"));
                    shareParams.put("organName", organ.get("organName"));
                }else {
                    shareParams.put("enterpriseId", organ.get("tmpEnterpriseId"));
                    shareParams.put("enterpriseName", organ.get("tmpEnterpriseName"));
                    shareParams.put("organId", organ.get("id"));
                    shareParams.put("organName", organ.get("name"));
                }
            }
            // The map was changed in place, so it is set on the binding again to refresh the views
            // that show it.
            invitationLayoutBinding.setShareParams(shareParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public so it can be reached through the activity instance set on the binding in initView. It
     * returns the application name from ModuleBridgeAppImp.
     */
    public String getAppName(){
        return ModuleBridgeAppImp.getAppImp().getApplicationName();
    }

    private void getCategoryList() {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        // The only request parameter is the current app key. The header comes from the same
        // ModuleBridgeAppImp instance.
        params.put("appkey", ModuleBridgeAppImp.getAppImp().getCurrentAppKey());
        RegisterRequestApi.getEnterpriseCategoryListByAppKey(header, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(final DictResponse response) {
                // A null response leaves the list unchanged.
                if (response == null) {
                    return;
                }

                // Only a valid response replaces the list: clear first, then add, so repeated
                // loads do not duplicate categories. An invalid response keeps whatever was shown
                // before.
                if (response.isVaild()) {
                    categorySelectListAdapter.clear();
                    categorySelectListAdapter.addData(response.getData());
                }
            }
        });
    }

}
