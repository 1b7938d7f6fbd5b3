/*
 * Renders each contact row of a user-picker list and keeps the picked users in static maps on
 * PickUserListActivity: userNormalMap holds the picked entries and disableMap marks rows that
 * cannot be toggled. The operType and bussinessType strings given to the constructor decide which
 * key is used (identity id, or user id for "beiwanglu_add_user"), which widgets show and what a
 * tap does. Each bind reads the maps to set the check state and dimming, while the name and avatar
 * arrive later through UserInfoUtils. A tap changes the shared map, posts
 * "notification_pick_user_select_count" on EventBus, then calls notifyDataSetChanged so every row
 * rebinds from the updated maps.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.SetUserIdentityDialog;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 通讯录界面的 adapter
 */
public class PickUserInContractAdapter extends MyBaseAdapter<ImContactEntity> {

    private String bussinessType;
    private String operType;
    private boolean singleSelect = false;//是否单选
    /**
     * Logged-in user, looked up once in the constructor; its current identity id is used during
     * binding to find the current enterprise.
     */
    private DbUser user;

    /**
     * bussinessType and operType are compared only against fixed string literals, so any value not
     * matched falls into the generic branches.
     */
    public PickUserInContractAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
    }

    /**
     * Binds one contact row; all listeners are created per bind and capture this position's
     * contact and holder, so a recycled view always gets listeners for its new contact.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View convertView1 = convertView;
        // A view is inflated and its ViewHolder stored as the tag only on first use; recycled
        // views reuse the tagged holder.
        if (convertView1 == null) {
            holder = new ViewHolder();
            convertView1 = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
            holder.linear_select_click = (LinearLayout) convertView1.findViewById(R.id.linear_select_click);
            holder.iv_select_icon = (ImageView) convertView1.findViewById(R.id.iv_select_icon);
            holder.iv_user_avator = (RoundImageView) convertView1.findViewById(R.id.iv_user_avator);
            holder.tv_contract_name = (TextView) convertView1.findViewById(R.id.tv_contract_name);
            holder.tv_enterprise_name = (TextView) convertView1.findViewById(R.id.tv_enterprise_name);
            holder.linear_identity = (LinearLayout) convertView1.findViewById(R.id.linear_identity);
            holder.tv_user_identity = (TextView) convertView1.findViewById(R.id.tv_user_identity);
            convertView1.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
        }
        final ImContactEntity contactEntity = getItem(position);
        // Name and avatar are filled by the callback, not inline; when the lookup yields null, the
        // two widgets are left unchanged.
        UserInfoUtils.getUserInfoByIdentityId(contactEntity.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                DbUser mDbUser = (DbUser) object;
                if (mDbUser != null) {
                    holder.tv_contract_name.setText(mDbUser.getUserRealName());
                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(mDbUser.getUserAvator()), holder.iv_user_avator,
                            ModuleBridgeAppImp.userLogoDisplayImgOption);
                }
            }
        });

        // In "normal" mode the role selector is hidden; dimming and check state are keyed by
        // identity id here, and "beiwanglu_add_user" overrides both below.
        if ("normal".equals(operType)) {
            holder.linear_identity.setVisibility(View.GONE);
            if (PickUserListActivity.disableMap.containsKey(contactEntity.getIdentityId())) {
                holder.iv_select_icon.setAlpha(0.5f);
            } else {
                holder.iv_select_icon.setAlpha(1f);
            }
            holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getIdentityId()));
            String entid = contactEntity.getEnterpriseId();
            DbIdentityEntity dbIdentityEntity = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class)
                    .getIdentity(user.getCurrentIdentityId());
            // The enterprise name is hidden when the contact has no enterprise or the current
            // identity record is missing; otherwise it shows only for contacts from another
            // enterprise than the current identity.
            if (StringUtils.isBlank(entid) || dbIdentityEntity == null) {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            } else {
                if (entid.equals(dbIdentityEntity.getEnterpriseId())) {
                    holder.tv_enterprise_name.setVisibility(View.GONE);
                } else {
                    holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                    holder.tv_enterprise_name.setText(contactEntity.getEnterpriseName());
                }
            }
            // "create_single_chat" hides the check icon because a tap opens a detail page instead
            // of selecting.
            if ("create_single_chat".equals(bussinessType)) {
                holder.iv_select_icon.setVisibility(View.GONE);
            } else if ("beiwanglu_add_user".equals(bussinessType)) {
                holder.iv_select_icon.setVisibility(View.VISIBLE);
                // This mode keys selection and disabling by user id, so the identity-keyed state
                // set above is replaced.
                holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId()));
                holder.linear_identity.setVisibility(View.GONE);
                if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                    holder.iv_select_icon.setAlpha(0.5f);
                } else {
                    holder.iv_select_icon.setAlpha(1f);
                }
            } else if ("create_group_chat".equals(bussinessType)) {
                holder.iv_select_icon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select_icon.setVisibility(View.VISIBLE);
            }
        } else {
            // In the other modes the enterprise line is reused for the organisation name further
            // down.
            holder.tv_enterprise_name.setVisibility(View.GONE);

            // These business types pick users without a role, so the role selector stays hidden.
            if ("board_detail_add_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("business_add_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_join_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_no_join_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("task_forward".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_in_app".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_task_in_app".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else {
                // For the other business types the role selector appears only on selected rows.
                if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getIdentityId())) {
                    holder.linear_identity.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_identity.setVisibility(View.GONE);
                }
                // A selected entry without "user_type" is given "2" with the label "执行者" and
                // written back into the shared map. Later readers then see a role even if the
                // dialog was never opened: e.g. after a fresh tap the entry holds only name, photo
                // and ids, and this bind adds the two role keys.
                Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getIdentityId());
                if (userMap != null) {
                    if (userMap.get("user_type") != null) {
                        holder.tv_user_identity.setText(userMap.get("user_type_name"));
                    } else {
                        userMap.put("user_type", "2");
                        userMap.put("user_type_name", "执行者");
                        holder.tv_user_identity.setText("执行者");
                    }
                }
            }

            // Organisation name takes the enterprise line whenever it is not blank.
            if (StringUtils.isBlank(contactEntity.getOrganName())) {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            } else {
                holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                holder.tv_enterprise_name.setText(contactEntity.getOrganName());
            }
            // Disabled rows stay listed but their icon is drawn at half opacity, matching the
            // early return in the click handlers.
            if (PickUserListActivity.disableMap.containsKey(contactEntity.getIdentityId())) {
                holder.iv_select_icon.setAlpha(0.5f);
            } else {
                holder.iv_select_icon.setAlpha(1f);
            }
            holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getIdentityId()));
        }

        // The role selector opens SetUserIdentityDialog for non-disabled rows and stores the
        // chosen value and label on the contact's map entry.
        holder.linear_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PickUserListActivity.disableMap.containsKey(contactEntity.getIdentityId())) {
                    return;
                }
                // The dialog starts from value "2" / "执行者", the same pair filled in during
                // binding.
                DictEntity tempObj = new DictEntity();
                tempObj.setLabel("执行者");
                tempObj.setValue("2");
                SetUserIdentityDialog setUserIdentityDialog = new SetUserIdentityDialog(mContext, tempObj);
                setUserIdentityDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        DictEntity selDic = (DictEntity) obj;
                        holder.tv_user_identity.setText(selDic.getLabel());
                        // Relies on the contact being in userNormalMap, which holds because the
                        // selector is shown only for selected rows.
                        Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getIdentityId());
                        userMap.put("user_type", selDic.getValue());
                        userMap.put("user_type_name", selDic.getLabel());
                    }
                });
            }
        }, null));

        holder.linear_select_click.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disabled check uses the same key as binding: user id for
                // "beiwanglu_add_user" in normal mode, identity id otherwise.
                if ("normal".equals(operType)) {
                    if ("beiwanglu_add_user".equals(bussinessType)) {
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                            return;
                        }
                    } else {
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getIdentityId())) {
                            return;
                        }
                    }
                } else {
                    if (PickUserListActivity.disableMap.containsKey(contactEntity.getIdentityId())) {
                        return;
                    }
                }

                // The map is cleared before toggling, so in single-select mode tapping the
                // already-picked row clears it. The containsKey check below then fails, and the
                // row is added back rather than removed.
                if (singleSelect) {//单选，选中一个就取消其它的
                    PickUserListActivity.userNormalMap.clear();
                }

                if ("normal".equals(operType)) {
                    // This branch opens a web page and leaves the map untouched, yet the event and
                    // rebind below still run.
                    if ("create_single_chat".equals(bussinessType)) {//创建单聊
                        Intent mIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        mIntent.putExtra("showNativeActionbar", "0");
                        mIntent.putExtra("showBackFlag", "0");
                        mIntent.putExtra("tokenFlag", "1");
                        // The query carries the contact's user id with fixed userType 2 and
                        // btmType 2.
                        String h5Url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + contactEntity.getUserId() + "&userType=" + 2 + "&btmType=2";
                        mIntent.putExtra("url", h5Url);
                        mContext.startActivity(mIntent);
                    } else if ("beiwanglu_add_user".equals(bussinessType)) {//备忘录中添加参与者
                        // Same toggle as the generic branch but keyed by user id, matching how
                        // this mode reads the map while binding.
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                            PickUserListActivity.userNormalMap.remove(contactEntity.getUserId());
                        } else {
                            // Each entry stores name, photo, user id and identity id in insertion
                            // order; role keys may be added later by binding or the dialog.
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getIdentityName());
                            userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                            userMap.put("userId", contactEntity.getUserId());
                            userMap.put("identityId", contactEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getUserId(), userMap);
                        }
                    } else {//选成员
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(contactEntity.getIdentityId());
                        } else {
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getIdentityName());
                            userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                            userMap.put("userId", contactEntity.getUserId());
                            userMap.put("identityId", contactEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getIdentityId(), userMap);
                        }
                    }
                } else {
                    if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getIdentityId())) {
                        PickUserListActivity.userNormalMap.remove(contactEntity.getIdentityId());
                    } else {
                        Map<String, String> userMap = new LinkedMap();
                        userMap.put("userName", contactEntity.getIdentityName());
                        userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                        userMap.put("userId", contactEntity.getUserId());
                        userMap.put("identityId", contactEntity.getIdentityId());
                        PickUserListActivity.userNormalMap.put(contactEntity.getIdentityId(), userMap);
                    }
                }
                // Listeners on the event refresh the selected count, and notifyDataSetChanged
                // rebinds all rows so icons reflect the changed map.
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                notifyDataSetChanged();
            }
        }, null));
        return convertView1;
    }

    /**
     * Caches the row's child views so findViewById runs only when a view is first inflated.
     */
    private final class ViewHolder {
        ImageView iv_select_icon;
        RoundImageView iv_user_avator;
        TextView tv_contract_name;
        TextView tv_enterprise_name;
        TextView tv_user_identity;
        LinearLayout linear_identity;
        LinearLayout linear_select_click;
    }
}
