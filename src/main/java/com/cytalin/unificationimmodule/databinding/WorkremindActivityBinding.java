/*
 * Gives typed access to the work reminder screen's views and the usual ways to inflate
 * workremind_activity or to wrap a view already inflated from it. It declares no bindable
 * variables, so callers use the fields directly to attach adapters, listeners and text.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;

/**
 * Abstract; inflate and bind return the concrete subclass that applies the theme color to the tab
 * strip.
 */
public abstract class WorkremindActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView etSearchRecord;

  @NonNull
  public final LinearLayout linearSelectCompany;

  /**
   * The list area, a pull-to-refresh list view from the shared custom view library.
   */
  @NonNull
  public final PullToRefreshListMenuView listView;

  /**
   * Tab strip whose indicator and selected text colors are set from the theme during binding.
   */
  @NonNull
  public final MyTabLayout mytabEnterprise;

  @NonNull
  public final LeftTxtRightIconView newtitleviewAdd;

  @NonNull
  public final View viewBg;

  /**
   * Only stores views already located in the inflated tree; no data is bound here.
   */
  protected WorkremindActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etSearchRecord, LinearLayout linearSelectCompany,
      PullToRefreshListMenuView listView, MyTabLayout mytabEnterprise,
      LeftTxtRightIconView newtitleviewAdd, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchRecord = etSearchRecord;
    this.linearSelectCompany = linearSelectCompany;
    this.listView = listView;
    this.mytabEnterprise = mytabEnterprise;
    this.newtitleviewAdd = newtitleviewAdd;
    this.viewBg = viewBg;
  }

  /**
   * Inflates workremind_activity with the default component; attachToRoot decides whether the tree
   * is added to root.
   */
  @NonNull
  public static WorkremindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static WorkremindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WorkremindActivityBinding>inflateInternal(inflater, R.layout.workremind_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned unattached.
   */
  @NonNull
  public static WorkremindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WorkremindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WorkremindActivityBinding>inflateInternal(inflater, R.layout.workremind_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from workremind_activity using the default component.
   */
  public static WorkremindActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's layout is workremind_activity.
   */
  @Deprecated
  public static WorkremindActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WorkremindActivityBinding)bind(component, view, R.layout.workremind_activity);
  }
}
