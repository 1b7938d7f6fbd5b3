/*
 * Gives typed access to the views and variables of the activity_group_details layout, following
 * the same pattern as the custom-details binding with a larger set of views. Each final view field
 * is set once in the constructor and not reassigned. The three @Bindable fields hold the group
 * map, user and group info: a concrete subclass writes them through the abstract setters, and the
 * getters read them back. The static inflate and bind methods create an instance from
 * R.layout.activity_group_details, either by inflating it or by attaching to a view already
 * inflated from it. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImGroupInfoEntity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.Map;

public abstract class ActivityGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnExitGrp;

  @NonNull
  public final TextView btnExitdelGrp;

  /**
   * Typed as GridViewForScrollView, so callers reach that class's own methods without a cast.
   */
  @NonNull
  public final GridViewForScrollView gridview;

  @NonNull
  public final ActionBarView includeView;

  @NonNull
  public final LinearLayout linearAddUserByUser;

  @NonNull
  public final LinearLayout linearAutoJoinCompany;

  @NonNull
  public final LinearLayout linearBtnExitGrp;

  @NonNull
  public final LinearLayout linearBtnExitdelGrp;

  @NonNull
  public final LinearLayout linearClearMsg;

  @NonNull
  public final LinearLayout linearGroupAnnounce;

  /**
   * This field and linearHasGroup are ShapeLinearLayout rather than LinearLayout, so the
   * constructor argument in that position must be of that class.
   */
  @NonNull
  public final ShapeLinearLayout linearGroupMembers;

  @NonNull
  public final LinearLayout linearGroupName;

  @NonNull
  public final ShapeLinearLayout linearHasGroup;

  @NonNull
  public final LinearLayout linearPeopleCount;

  @NonNull
  public final LinearLayout linearSessionAi;

  @NonNull
  public final LinearLayout linearSessionDisturb;

  @NonNull
  public final LinearLayout linearSessionTop;

  @NonNull
  public final LinearLayout linearShowNickname;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final NewTitleView newtitleGroupAnnounce;

  @NonNull
  public final NewTitleView newtitleSessionTop;

  /**
   * Typed as LinearLayout despite its name, so it is a container and not a text view.
   */
  @NonNull
  public final LinearLayout nickName;

  @NonNull
  public final SwitchButton switchAddUserByUser;

  @NonNull
  public final SwitchButton switchAutoJoinCompany;

  @NonNull
  public final SwitchButton switchDisturbBlock;

  @NonNull
  public final SwitchButton switchNickFlagBlock;

  @NonNull
  public final SwitchButton switchSessionAi;

  @NonNull
  public final SwitchButton switchTopFlagBlock;

  @NonNull
  public final NewTitleView titleviewAdminManager;

  @NonNull
  public final NewTitleView titleviewAi;

  @NonNull
  public final NewTitleView titleviewClearMsg;

  @NonNull
  public final NewTitleView titleviewGroupCompany;

  @NonNull
  public final NewTitleView titleviewGroupCompanyHome;

  @NonNull
  public final NewTitleView titleviewGroupName;

  @NonNull
  public final NewTitleView titleviewNickname;

  @NonNull
  public final NewTitleView titleviewProhibitMessage;

  @NonNull
  public final NewTitleView titleviewReport;

  @NonNull
  public final NewTitleView titleviewSearchMessage;

  @NonNull
  public final NewTitleView titleviewTime;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available on it
   * without a cast; the same holds for viewLineAi2.
   */
  @NonNull
  public final View viewLineAi1;

  @NonNull
  public final View viewLineAi2;

  /**
   * Read back by getGroupMap; only a subclass's setGroupMap writes it, so the subclass decides
   * whether a change leads to a rebind.
   */
  @Bindable
  protected Map<String, String> mGroupMap;

  @Bindable
  protected DbUser mUser;

  @Bindable
  protected NewImGroupInfoEntity mGroupInfo;

  /**
   * Arguments are positional and many share a type. A caller that swaps two LinearLayouts,
   * SwitchButtons or NewTitleViews still compiles but wires the wrong views, so the order in the
   * subclass's super call must match this list exactly.
   */
  protected ActivityGroupDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnExitGrp, TextView btnExitdelGrp,
      GridViewForScrollView gridview, ActionBarView includeView, LinearLayout linearAddUserByUser,
      LinearLayout linearAutoJoinCompany, LinearLayout linearBtnExitGrp,
      LinearLayout linearBtnExitdelGrp, LinearLayout linearClearMsg,
      LinearLayout linearGroupAnnounce, ShapeLinearLayout linearGroupMembers,
      LinearLayout linearGroupName, ShapeLinearLayout linearHasGroup, LinearLayout linearPeopleCount,
      LinearLayout linearSessionAi, LinearLayout linearSessionDisturb,
      LinearLayout linearSessionTop, LinearLayout linearShowNickname, NetStatusView netStatusView,
      NewTitleView newtitleGroupAnnounce, NewTitleView newtitleSessionTop, LinearLayout nickName,
      SwitchButton switchAddUserByUser, SwitchButton switchAutoJoinCompany,
      SwitchButton switchDisturbBlock, SwitchButton switchNickFlagBlock,
      SwitchButton switchSessionAi, SwitchButton switchTopFlagBlock,
      NewTitleView titleviewAdminManager, NewTitleView titleviewAi, NewTitleView titleviewClearMsg,
      NewTitleView titleviewGroupCompany, NewTitleView titleviewGroupCompanyHome,
      NewTitleView titleviewGroupName, NewTitleView titleviewNickname,
      NewTitleView titleviewProhibitMessage, NewTitleView titleviewReport,
      NewTitleView titleviewSearchMessage, NewTitleView titleviewTime, TextView tvCount,
      View viewLineAi1, View viewLineAi2) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored exactly as given; the @NonNull annotations state the contract but
    // nothing here checks for null.
    this.btnExitGrp = btnExitGrp;
    this.btnExitdelGrp = btnExitdelGrp;
    this.gridview = gridview;
    this.includeView = includeView;
    this.linearAddUserByUser = linearAddUserByUser;
    this.linearAutoJoinCompany = linearAutoJoinCompany;
    this.linearBtnExitGrp = linearBtnExitGrp;
    this.linearBtnExitdelGrp = linearBtnExitdelGrp;
    this.linearClearMsg = linearClearMsg;
    this.linearGroupAnnounce = linearGroupAnnounce;
    this.linearGroupMembers = linearGroupMembers;
    this.linearGroupName = linearGroupName;
    this.linearHasGroup = linearHasGroup;
    this.linearPeopleCount = linearPeopleCount;
    this.linearSessionAi = linearSessionAi;
    this.linearSessionDisturb = linearSessionDisturb;
    this.linearSessionTop = linearSessionTop;
    this.linearShowNickname = linearShowNickname;
    this.netStatusView = netStatusView;
    this.newtitleGroupAnnounce = newtitleGroupAnnounce;
    this.newtitleSessionTop = newtitleSessionTop;
    this.nickName = nickName;
    this.switchAddUserByUser = switchAddUserByUser;
    this.switchAutoJoinCompany = switchAutoJoinCompany;
    this.switchDisturbBlock = switchDisturbBlock;
    this.switchNickFlagBlock = switchNickFlagBlock;
    this.switchSessionAi = switchSessionAi;
    this.switchTopFlagBlock = switchTopFlagBlock;
    this.titleviewAdminManager = titleviewAdminManager;
    this.titleviewAi = titleviewAi;
    this.titleviewClearMsg = titleviewClearMsg;
    this.titleviewGroupCompany = titleviewGroupCompany;
    this.titleviewGroupCompanyHome = titleviewGroupCompanyHome;
    this.titleviewGroupName = titleviewGroupName;
    this.titleviewNickname = titleviewNickname;
    this.titleviewProhibitMessage = titleviewProhibitMessage;
    this.titleviewReport = titleviewReport;
    this.titleviewSearchMessage = titleviewSearchMessage;
    this.titleviewTime = titleviewTime;
    this.tvCount = tvCount;
    this.viewLineAi1 = viewLineAi1;
    this.viewLineAi2 = viewLineAi2;
  }

  /**
   * Abstract: the subclass decides whether storing the map also schedules a rebind; null is
   * allowed.
   */
  public abstract void setGroupMap(@Nullable Map<String, String> groupMap);

  @Nullable
  public Map<String, String> getGroupMap() {
    return mGroupMap;
  }

  /**
   * Same contract as setGroupMap, applied to mUser.
   */
  public abstract void setUser(@Nullable DbUser user);

  @Nullable
  public DbUser getUser() {
    return mUser;
  }

  /**
   * Same contract as setGroupMap, applied to mGroupInfo.
   */
  public abstract void setGroupInfo(@Nullable NewImGroupInfoEntity groupInfo);

  @Nullable
  public NewImGroupInfoEntity getGroupInfo() {
    return mGroupInfo;
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent with the default component; when attachToRoot is false, the
    // parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_details and returns the binding created for
    // it, typed through the explicit type argument.
    return ViewDataBinding.<ActivityGroupDetailsBinding>inflateInternal(inflater, R.layout.activity_group_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the no-parent overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned root has no parent and no
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityGroupDetailsBinding>inflateInternal(inflater, R.layout.activity_group_details, null, false, component);
  }

  public static ActivityGroupDetailsBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the view is expected
    // to come from activity_group_details.
    return (ActivityGroupDetailsBinding)bind(component, view, R.layout.activity_group_details);
  }
}
