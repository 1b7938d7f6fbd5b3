/*
 * Gives typed, non-null access to the twelve views of the pick_user_for_create_session_activity
 * layout. Its static factories either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in a data binding library call, which creates a concrete subclass
 * such as PickUserForCreateSessionActivityBindingImpl; that subclass locates the views and hands
 * them to the protected constructor. Overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overload that takes one. The
 * fields are final, so each stays fixed to the view found when the binding was made.
 */
package com.cytalin.commonunification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.view.PickUserFromContractForCreateSessionView;
import com.cytalin.commonunification.view.PickUserFromOrganForCreateSessionView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

public abstract class PickUserForCreateSessionActivityBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionbar;

  @NonNull
  public final FrameLayout frameSearchView;

  @NonNull
  public final LinearLayout linearSelect;

  @NonNull
  public final LinearLayout linearTab;

  @NonNull
  public final PullToRefreshListView listviewOrganSearch;

  @NonNull
  public final NetStatusView netStatusViewSearchOrgan;

  @NonNull
  public final PickUserFromContractForCreateSessionView pickUserFromContact;

  @NonNull
  public final PickUserFromOrganForCreateSessionView pickUserFromOrgan;

  @NonNull
  public final ShapeLinearLayout shapeLinearOk;

  /**
   * Its indicator and selected-text colours are set to the theme's primary colour in each full
   * bind pass of the Impl class.
   */
  @NonNull
  public final MyTabLayout tabPickUser;

  /**
   * Recoloured in the same pass, and with the same theme value, as tabPickUser.
   */
  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSelectOk;

  /**
   * Only subclasses call this, with views already resolved by the library; the Impl passes 0 for
   * _localFieldCount, so no observable fields are watched.
   */
  protected PickUserForCreateSessionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionbar, FrameLayout frameSearchView,
      LinearLayout linearSelect, LinearLayout linearTab, PullToRefreshListView listviewOrganSearch,
      NetStatusView netStatusViewSearchOrgan,
      PickUserFromContractForCreateSessionView pickUserFromContact,
      PickUserFromOrganForCreateSessionView pickUserFromOrgan,
      ShapeLinearLayout shapeLinearOk, MyTabLayout tabPickUser, TextView tvSelectCount,
      TextView tvSelectOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.frameSearchView = frameSearchView;
    this.linearSelect = linearSelect;
    this.linearTab = linearTab;
    this.listviewOrganSearch = listviewOrganSearch;
    this.netStatusViewSearchOrgan = netStatusViewSearchOrgan;
    this.pickUserFromContact = pickUserFromContact;
    this.pickUserFromOrgan = pickUserFromOrgan;
    this.shapeLinearOk = shapeLinearOk;
    this.tabPickUser = tabPickUser;
    this.tvSelectCount = tvSelectCount;
    this.tvSelectOk = tvSelectOk;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static PickUserForCreateSessionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.inflateInternal inflates the layout and returns the binding attached to its
   * root view.
   */
  @Deprecated
  @NonNull
  public static PickUserForCreateSessionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PickUserForCreateSessionActivityBinding>inflateInternal(inflater, R.layout.pick_user_for_create_session_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the result unattached.
   */
  @NonNull
  public static PickUserForCreateSessionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the four-argument overload with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static PickUserForCreateSessionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PickUserForCreateSessionActivityBinding>inflateInternal(inflater, R.layout.pick_user_for_create_session_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static PickUserForCreateSessionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on this layout id mapping to a subclass of this type.
   */
  @Deprecated
  public static PickUserForCreateSessionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PickUserForCreateSessionActivityBinding)bind(component, view, R.layout.pick_user_for_create_session_activity);
  }
}
