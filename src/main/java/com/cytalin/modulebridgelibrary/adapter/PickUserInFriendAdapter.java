/*
 * Renders each friend as a row of a user picker, reading and writing the picker's selection in the
 * static maps of PickUserListActivity. userNormalMap holds the chosen users: it is keyed by friend
 * identity id, or by friend user id when bussinessType is "beiwanglu_add_user" under operType
 * "normal". disableMap marks rows that are dimmed and ignore taps. convertToView binds each row
 * from these maps, the current user's identity and an asynchronous user lookup, then attaches two
 * click handlers. A tap on the selection area toggles the map entry, posts a select-count event
 * and redraws every row; a tap on the identity area writes a chosen role into the entry.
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
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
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
 * 好友条目适配器
 */
public class PickUserInFriendAdapter extends MyBaseAdapter<ImFriendEntity> {

    /**
     * Caches the row's child views so a recycled row is rebound without repeated findViewById
     * calls; it is stored as the row view's tag.
     */
    private final class ViewHolder {
        LinearLayout linear_identity;
        TextView tv_user_identity;
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
        RoundImageView iv_user_avator;
        TextView tv_contract_name;
        TextView tv_enterprise_name;
    }

    /**
     * When true, a selection tap clears every earlier pick before toggling, so at most one entry
     * remains after the tap.
     */
    private boolean singleSelect = false;
    /**
     * Chooses the per-feature branch in binding and clicking; compared only against fixed string
     * literals.
     */
    private String bussinessType;
    /**
     * "normal" selects the branch that can show the enterprise name and hide the identity area;
     * any other value, null included, takes the other branch.
     */
    private String operType;
    /**
     * Logged-in user, read once at construction; its current identity id is used to decide whether
     * a friend's enterprise name is worth showing.
     */
    private DbUser user;

    /**
     * Loads the logged-in user from the local user store by the app's current user id, so a later
     * change of current identity is not seen by this adapter.
     */
    public PickUserInFriendAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
        DbUserService dbUserService = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class);
        user = dbUserService.getUser(ModuleBridgeAppImp.getAppImp().getUserId());
    }

    /**
     * Reuses the holder from a recycled view when there is one, otherwise inflates the row layout
     * and caches its children. Every visibility, alpha and selected state is set again on each
     * call, because a recycled view still carries the previous entry's state.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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
        // Final copy so the asynchronous lookup and the dialog callback can reach this row's
        // views.
        final ViewHolder curHolder = holder;
        // 获取item条目item
        final ImFriendEntity contactEntity = getItem(position);

        // The lookup result fills name and avatar through the holder captured for this call, only
        // while the row is still bound to this entry. Until then the row shows the entry's own name
        // and an empty avatar.
        curHolder.tv_contract_name.setTag(contactEntity);
        curHolder.tv_contract_name.setText(contactEntity.getFriendUserName());
        ImageLoader.getInstance().displayImage(null, curHolder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);
        UserInfoUtils.getUserInfoByUserId(contactEntity.getFriendUserId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object userinfo) {
                DbUser dbUser = (DbUser) userinfo;
                // The tag check uses reference equality, so a row that was recycled to another
                // entry before the lookup returned keeps the newer entry's name and avatar.
                if (dbUser != null && curHolder.tv_contract_name.getTag() == contactEntity) {
                    curHolder.tv_contract_name.setText(dbUser.getUserRealName());
                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(dbUser.getUserAvator()), curHolder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);
                }
            }
        });
        // Enterprise name is shown only for a friend in a different enterprise. For example,
        // friend enterprise "A" against the current identity's "B" shows the name, "A" against "A"
        // hides it, and a blank friend id or a missing identity record also hides it.
        if ("normal".equals(operType)) {
            String enterpriseId = contactEntity.getEnterpriseId();
            DbIdentityService dbIdentityService = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class);
            DbIdentityEntity userEntity = dbIdentityService.getIdentity(user.getCurrentIdentityId());
            if (StringUtils.isBlank(enterpriseId) || userEntity == null) {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            } else {
                String userEnterpriseId = userEntity.getEnterpriseId();
                if (enterpriseId.equals(userEnterpriseId)) {
                    holder.tv_enterprise_name.setVisibility(View.GONE);
                } else {
                    holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                    holder.tv_enterprise_name.setText(contactEntity.getEnterpriseName());
                }
            }

            // The identity area is never shown under "normal".
            holder.linear_identity.setVisibility(View.GONE);


            // Dimmed at half opacity when disabled; the click handler below also ignores such
            // rows.
            if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendIdentityId())) {
                holder.iv_select_icon.setAlpha(0.5f);
            } else {
                holder.iv_select_icon.setAlpha(1f);
            }
            holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId()));

            // 这是禁用多选
            if ("create_single_chat".equals(bussinessType)) {
                // A single-chat pick opens a detail page instead of toggling, so no check mark is
                // shown.
                holder.iv_select_icon.setVisibility(View.GONE);
            } else if ("beiwanglu_add_user".equals(bussinessType)) {
                /**添加备忘录用户 选用id*/
                holder.iv_select_icon.setVisibility(View.VISIBLE);
                // This feature keys both the selection and the disable check by friend user id, so
                // the identity-keyed state set just above is overwritten.
                holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId()));
                holder.linear_identity.setVisibility(View.GONE);
                if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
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
            // Outside "normal" the enterprise name is always hidden. The listed features also hide
            // the role area; any other feature shows it only for a selected friend.
            holder.tv_enterprise_name.setVisibility(View.GONE);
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
                if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId())) {
                    holder.linear_identity.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_identity.setVisibility(View.GONE);
                }
                // The default role is written into the shared selection entry during binding. A
                // selected friend without "user_type" therefore gets type "2" and label "执行者" the
                // first time its row is drawn, and callers reading the map then see that default.
                Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getFriendIdentityId());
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
            // In this branch the dim and check state are always keyed by identity id, whatever
            // bussinessType is.
            if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendIdentityId())) {
                holder.iv_select_icon.setAlpha(0.5f);
            } else {
                holder.iv_select_icon.setAlpha(1f);
            }
            holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId()));
        }

        // Opens the role picker for this friend, preset to the default role ("执行者", value "2"). It
        // is wrapped in ClickProxy with 1000 as its first argument.
        holder.linear_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled friends cannot have their role changed.
                if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendIdentityId())) {
                    return;
                }
                DictEntity dictEntity = new DictEntity();
                dictEntity.setLabel("执行者");
                dictEntity.setValue("2");

                SetUserIdentityDialog setUserIdentityDialog = new SetUserIdentityDialog(mContext, dictEntity);
                setUserIdentityDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Updates the label through the captured holder and stores both the value
                        // and the label in the friend's selection entry. The entry is looked up by
                        // identity id, so it is the one the role area is shown for.
                        DictEntity dictEntity = (DictEntity) obj;
                        curHolder.tv_user_identity.setText(dictEntity.getLabel());
                        Map<String, String> userMap = PickUserListActivity.userNormalMap.get(contactEntity.getFriendIdentityId());
                        userMap.put("user_type", dictEntity.getValue());
                        userMap.put("user_type_name", dictEntity.getLabel());

                    }
                });
            }
        }, null));

        // Checks disableMap, toggles the friend in userNormalMap, then notifies listeners. It is
        // wrapped in ClickProxy with 1000 as its first argument, like the role handler.
        holder.linear_select_click.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The disable lookup must use the same key the selection uses for the feature:
                // user id for "beiwanglu_add_user" under "normal", identity id in every other
                // case.
                if ("normal".equals(operType)) {
                    if ("beiwanglu_add_user".equals(bussinessType)) {
                        /**添加备忘录用户 选用id*/
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
                            return;
                        }
                    } else {
                        if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendIdentityId())) {
                            return;
                        }
                    }
                } else {
                    if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendIdentityId())) {
                        return;
                    }
                }

                // Clearing first means the containsKey test below is always false. In
                // single-select mode a tap always adds: tapping the already-picked row leaves it
                // as the only entry rather than removing it.
                if (singleSelect) {
                    PickUserListActivity.userNormalMap.clear();
                }
                if ("normal".equals(operType)) {
                    if ("create_single_chat".equals(bussinessType)) {
                        // Single chat opens a web page for the friend. Its query carries the
                        // friend's user id with fixed userType=2 and btmType=2, and userNormalMap
                        // is left as it is, apart from the clear above.
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + contactEntity.getFriendUserId() + "&userType=2&btmType=2");
                        mContext.startActivity(intent);
                    } else if ("beiwanglu_add_user".equals(bussinessType)) {
                        /**添加备忘录用户 选用id*/
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())) {
                            // Toggle keyed by friend user id, the same key this feature uses when
                            // binding the row.
                            PickUserListActivity.userNormalMap.remove(contactEntity.getFriendUserId());
                        } else {
                            // Each entry carries name, photo, user id and identity id, so the
                            // picked users can be read from the map without the friend list.
                            Map userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getFriendUserName());
                            userMap.put("userPhoto", contactEntity.getFriendUserPhoto());
                            userMap.put("userId", contactEntity.getFriendUserId());
                            userMap.put("identityId", contactEntity.getFriendIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getFriendUserId(), userMap);
                        }

                    } else {
                        // Every other "normal" feature toggles by identity id. A new entry has no
                        // "user_type", so the role default is filled in on the next bind.
                        if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(contactEntity.getFriendIdentityId());
                        } else {
                            Map userMap = new LinkedMap();
                            userMap.put("userName", contactEntity.getFriendUserName());
                            userMap.put("userPhoto", contactEntity.getFriendUserPhoto());
                            userMap.put("userId", contactEntity.getFriendUserId());
                            userMap.put("identityId", contactEntity.getFriendIdentityId());
                            PickUserListActivity.userNormalMap.put(contactEntity.getFriendIdentityId(), userMap);
                        }
                    }
                } else {
                    // Same toggle as the default "normal" case, keyed by identity id.
                    if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendIdentityId())) {
                        PickUserListActivity.userNormalMap.remove(contactEntity.getFriendIdentityId());
                    } else {
                        Map userMap = new LinkedMap();
                        userMap.put("userName", contactEntity.getFriendUserName());
                        userMap.put("userPhoto", contactEntity.getFriendUserPhoto());
                        userMap.put("userId", contactEntity.getFriendUserId());
                        userMap.put("identityId", contactEntity.getFriendIdentityId());
                        PickUserListActivity.userNormalMap.put(contactEntity.getFriendIdentityId(), userMap);
                    }
                }
                // Posted so that code listening on the default EventBus can refresh the count of
                // picked users.
                EventBusObject object = new EventBusObject("notification_pick_user_select_count");
                EventBus.getDefault().post(object);
                // Redraws all rows. Toggles, and the clearing in single-select mode, can change
                // other rows' check marks, and the role area of a newly picked friend appears only
                // on rebind.
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }


}
