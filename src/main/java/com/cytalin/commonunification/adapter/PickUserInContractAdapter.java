/*
 * Renders each contact in a pick-user list and keeps who is selected in the static maps of
 * PickUserListActivity. Each row is drawn from two maps. disableMap marks users that cannot be
 * toggled, and userNormalMap holds the selected users, keyed by user id. Tapping a row adds or
 * removes that user in userNormalMap, posts a "notification_pick_user_select_count" event and
 * redraws the list, so the row icons always follow the map. When operType is not "normal", some
 * business types also show an identity label per selected user; a dialog sets it and stores it in
 * that user's map entry.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.SetUserIdentityDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserInContractAdapter extends MyBaseAdapter<ImContactEntity> {
    /**
     * When true, each tap empties userNormalMap before toggling, so at most one user stays
     * selected.
     */
    private boolean singleSelect;
    /**
     * Compared against fixed string keys to decide which widgets a row shows and what a tap does;
     * a value matching no key takes the final else branch.
     */
    private String bussinessType;
    /**
     * Only the value "normal" is tested; any other value, including null, takes the business path.
     */
    private String operType;

    public PickUserInContractAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
            holder.linear_select_click = (LinearLayout) convertView.findViewById(R.id.linear_select_click);
            holder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            holder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
            holder.tv_enterprise_name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            holder.linear_identity = (LinearLayout) convertView.findViewById(R.id.linear_identity);
            holder.tv_user_identity = (TextView) convertView.findViewById(R.id.tv_user_identity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final copy so the identity dialog callback can update this row's label after the method
        // has returned.
        final ViewHolder curHolder = holder;
        final ImContactEntity contactEntity = getItem(position);
        holder.tv_contract_name.setText(contactEntity.getIdentityName());

        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(contactEntity.getIdentityPhoto()), holder.iv_user_avator, CommonApplication.userLogoDisplayImgOption);


        // Normal path: the identity label is always hidden, and the enterprise name depends on the
        // login enterprise.
        if ("normal".equals(operType)) {//普通类型


            holder.linear_identity.setVisibility(View.GONE);
            // A disabled user gets the plain unchecked drawable tinted with the disable colour,
            // whatever userNormalMap holds.
            if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                holder.iv_select_icon.setImageResource(R.drawable.un_checked);//图标
                ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_disable")));
            } else {
                holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);//图标
                // Selected state comes only from whether the user id is a key in userNormalMap;
                // the primary tint is applied only when it is selected.
                holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId()));
                if (holder.iv_select_icon.isSelected()) {
                    ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                }
            }

            String enterpriseId = contactEntity.getEnterpriseId();
            if (!StringUtils.isBlank(enterpriseId)) {
                // The enterprise name shows only for contacts of another enterprise. A contact
                // whose id equals the login enterprise id, or has a blank id, shows none.
                if (enterpriseId.equals(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
                    //本部门	企业Id与登录企业Id相同
                    holder.tv_enterprise_name.setVisibility(View.GONE);
                } else {
                    //非本部门
                    holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                    holder.tv_enterprise_name.setText(contactEntity.getEnterpriseName());
                }
            } else {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            }

            // Of these types only "create_single_chat" hides the select icon, because a tap there
            // opens a chat instead of toggling a selection.
            if ("create_single_chat".equals(bussinessType)) {//发起单聊
                holder.iv_select_icon.setVisibility(View.GONE);
            } else if ("beiwanglu_add_user".equals(bussinessType)) {//添加备忘录人员
                holder.iv_select_icon.setVisibility(View.VISIBLE);
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("create_group_chat".equals(bussinessType)) {//发起群聊
                holder.iv_select_icon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select_icon.setVisibility(View.VISIBLE);
            }
        } else {
            //业务类型
            holder.tv_enterprise_name.setVisibility(View.GONE);
            // Every listed business type hides the identity label. Only types that match none of
            // them reach the identity handling in the last else.
            if ("board_detail_add_user".equals(bussinessType)) {
                //版块详情 添加人员
                holder.linear_identity.setVisibility(View.GONE);

            } else if ("business_add_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);

            } else if ("create_card_group_chat".equals(bussinessType)) {
                //创建业务群聊
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_join_user".equals(bussinessType)) {
                //创建考勤组-添加参与人员
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_no_join_user".equals(bussinessType)) {
                //创建考勤组-添加免参与人员
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {
                //创建考勤组-添加负责人
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("task_forward".equals(bussinessType)) {
                //转发至任务
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_in_app".equals(bussinessType)) {
                //业务库业务分享  按钮分享
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                //创建业务数据分享
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_task_in_app".equals(bussinessType)) {
                //内部成员转发分享
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("group_chat_add_mem".equals(bussinessType)) {
                //群聊添加群成员
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("yewu".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else {
                //选择任务执行者  执行者  督办人  负责人  参与人
                if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                    holder.linear_identity.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_identity.setVisibility(View.GONE);
                }

                // Rendering writes into the shared map: a selected user with no "user_type" gets
                // "2" and "执行者". The selection then carries an identity even if the dialog is
                // never opened. For example, a freshly selected user's map gains both keys on the
                // redraw that follows the tap.
                Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getUserId());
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


            // Organ name replaces the enterprise name on this path and is shown only when not
            // blank.
            if (!StringUtils.isBlank(contactEntity.getOrganName())) {
                holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                holder.tv_enterprise_name.setText(contactEntity.getOrganName());
            } else {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            }


            if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                holder.iv_select_icon.setImageResource(R.drawable.un_checked);//图标
                ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_disable")));
            } else {
                holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);//图标
                holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId()));
                if (holder.iv_select_icon.isSelected()) {
                    ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                }
            }


        }

        // Listeners are set again on every bind so the closures hold the current row's contact
        // rather than one left from a recycled view.
        holder.linear_identity.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled users cannot change their identity.
                if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                    return;
                }

                // The dialog opens with the same default pair ("执行者", "2") that rendering fills
                // in.
                DictEntity dictEntity = new DictEntity();
                dictEntity.setLabel("执行者");
                dictEntity.setValue("2");

                SetUserIdentityDialog setUserIdentityDialog = new SetUserIdentityDialog(mContext, dictEntity);
                setUserIdentityDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        DictEntity dictEntity = (DictEntity) obj;
                        curHolder.tv_user_identity.setText(dictEntity.getLabel());
                        // The map is looked up at callback time. If the user was deselected
                        // meanwhile, it is null and only the label text changes.
                        Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getUserId());
                        if (userMap != null) {
                            userMap.put("user_type", dictEntity.getValue());
                            userMap.put("user_type_name", dictEntity.getLabel());
                        }
                    }
                });
            }
        }, null));

        holder.linear_select_click.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three branches return for a disabled user, so a disabled row never toggles
                // and never opens a single chat.
                if ("normal".equals(operType)) {//普通类型
                    if ("beiwanglu_add_user".equals(bussinessType)) {
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                            return;
                        }
                    } else {
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                            return;
                        }
                    }
                } else {
                    if (PickUserListActivity.disableMap.containsKey(contactEntity.getUserId())) {
                        return;
                    }
                }

                // Because the map is emptied first, the containsKey checks below are always false
                // in single-select mode. A tap on the already selected row therefore selects it
                // again instead of clearing it.
                if (singleSelect) {
                    PickUserListActivity.userNormalMap.clear();
                }

                if ("normal".equals(operType)) {//普通类型

                    // Single chat sends only the identity id to UserInfoUtils.checkMessageChat and
                    // leaves userNormalMap unchanged, but the event post and redraw at the end
                    // still run.
                    if ("create_single_chat".equals(bussinessType)) {
                        //发起单聊 直接跳转
                        BridgeDataEntity responseEntity = new BridgeDataEntity();
                        responseEntity.setIdentityId(contactEntity.getIdentityId());
                        UserInfoUtils.checkMessageChat(mContext, "", responseEntity);
                    } else if ("beiwanglu_add_user".equals(bussinessType)) {
                        //添加备忘录用户
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                            PickUserListActivity.userNormalMap.remove(contactEntity.getUserId());
                        } else {
                            // A LinkedMap keeps the insertion order of the four keys that every
                            // toggle branch stores for a selected user.
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getIdentityName());
                            userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                            userMap.put("userId", contactEntity.getUserId());
                            userMap.put("identityId", contactEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getUserId(), userMap);
                        }
                    } else {
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                            PickUserListActivity.userNormalMap.remove(contactEntity.getUserId());
                        } else {
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getIdentityName());
                            userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                            userMap.put("userId", contactEntity.getUserId());
                            userMap.put("identityId", contactEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getUserId(), userMap);
                        }
                    }
                } else {
                    // The business path toggles the same way for every business type; identity
                    // keys are added later, during rendering or by the dialog.
                    if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getUserId())) {
                        PickUserListActivity.userNormalMap.remove(contactEntity.getUserId());
                    } else {
                        Map<String, String> userMap = new LinkedMap();
                        userMap.put("userName", contactEntity.getIdentityName());
                        userMap.put("userPhoto", contactEntity.getIdentityPhoto());
                        userMap.put("userId", contactEntity.getUserId());
                        userMap.put("identityId", contactEntity.getIdentityId());
                        PickUserListActivity.userNormalMap.put(contactEntity.getUserId(), userMap);
                    }

                }

                // Tells listeners to refresh the selected count, then redraws so every icon and
                // identity label reflects the changed map.
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                notifyDataSetChanged();
            }
        }, null));

        return convertView;
    }

    /**
     * Caches the row widgets so a recycled view skips the findViewById lookups.
     */
    private final class ViewHolder {
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
        RoundImageView iv_user_avator;
        TextView tv_contract_name;
        LinearLayout linear_identity;
        TextView tv_user_identity;
        TextView tv_enterprise_name;
    }

}
