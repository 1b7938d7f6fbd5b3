/*
 * Gives typed access to the views and variables of the activity_custom_details layout. Each final
 * field holds one view from that layout, handed in already resolved through the constructor. The
 * three @Bindable fields hold the group map, user and group info: a subclass writes them through
 * the abstract setters, and the getters read them back. The static inflate and bind methods build
 * an instance, either by inflating the layout or by attaching to a view already inflated from it.
 * The overloads without a component argument fall back to DataBindingUtil.getDefaultComponent().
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
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.Map;

public abstract class ActivityCustomDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView includeView;

  @NonNull
  public final LinearLayout linearCompany;

  @NonNull
  public final LinearLayout linearGroupName;

  @NonNull
  public final LinearLayout linearHasGroup;

  @NonNull
  public final LinearLayout linearSessionDisturb;

  @NonNull
  public final LinearLayout linearSessionTop;

  @NonNull
  public final SwitchButton switchDisturbBlock;

  @NonNull
  public final SwitchButton switchTopFlagBlock;

  @NonNull
  public final NewTitleView titleviewCustomTop;

  @NonNull
  public final NewTitleView titleviewGroupCompany;

  @NonNull
  public final NewTitleView titleviewGroupName;

  @NonNull
  public final NewTitleView titleviewSearchMessage;

  @NonNull
  public final TextView tvDeletemessage;

  /**
   * Read back through getGroupMap and written only by a subclass's setGroupMap, so whether a new
   * value schedules a rebind depends on that subclass.
   */
  @Bindable
  protected Map<String, String> mGroupMap;

  @Bindable
  protected DbUser mUser;

  @Bindable
  protected NewImGroupInfoEntity mGroupInfo;

  /**
   * The view arguments are positional and several share a type. A caller that swaps two
   * LinearLayouts or two NewTitleViews still compiles but wires the wrong views. _localFieldCount
   * goes to ViewDataBinding as the number of observable local fields it listens to.
   */
  protected ActivityCustomDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView includeView, LinearLayout linearCompany, LinearLayout linearGroupName,
      LinearLayout linearHasGroup, LinearLayout linearSessionDisturb, LinearLayout linearSessionTop,
      SwitchButton switchDisturbBlock, SwitchButton switchTopFlagBlock,
      NewTitleView titleviewCustomTop, NewTitleView titleviewGroupCompany,
      NewTitleView titleviewGroupName, NewTitleView titleviewSearchMessage, TextView tvDeletemessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.linearCompany = linearCompany;
    this.linearGroupName = linearGroupName;
    this.linearHasGroup = linearHasGroup;
    this.linearSessionDisturb = linearSessionDisturb;
    this.linearSessionTop = linearSessionTop;
    this.switchDisturbBlock = switchDisturbBlock;
    this.switchTopFlagBlock = switchTopFlagBlock;
    this.titleviewCustomTop = titleviewCustomTop;
    this.titleviewGroupCompany = titleviewGroupCompany;
    this.titleviewGroupName = titleviewGroupName;
    this.titleviewSearchMessage = titleviewSearchMessage;
    this.tvDeletemessage = tvDeletemessage;
  }

  /**
   * Abstract so the concrete binding decides what storing the map does beyond setting mGroupMap;
   * null is accepted.
   */
  public abstract void setGroupMap(@Nullable Map<String, String> groupMap);

  @Nullable
  public Map<String, String> getGroupMap() {
    return mGroupMap;
  }

  public abstract void setUser(@Nullable DbUser user);

  @Nullable
  public DbUser getUser() {
    return mUser;
  }

  public abstract void setGroupInfo(@Nullable NewImGroupInfoEntity groupInfo);

  @Nullable
  public NewImGroupInfoEntity getGroupInfo() {
    return mGroupInfo;
  }

  /**
   * Inflates under the given parent with the default component; when attachToRoot is false, the
   * parent only supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityCustomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_custom_details and returns the binding created
    // for it, typed through the explicit type argument.
    return ViewDataBinding.<ActivityCustomDetailsBinding>inflateInternal(inflater, R.layout.activity_custom_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view comes back detached and without parent-derived
    // layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomDetailsBinding>inflateInternal(inflater, R.layout.activity_custom_details, null, false, component);
  }

  public static ActivityCustomDetailsBinding bind(@NonNull View view) {
    // Attaches to a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the view passed in is
    // expected to come from activity_custom_details.
    return (ActivityCustomDetailsBinding)bind(component, view, R.layout.activity_custom_details);
  }
}
