/*
 * Holds typed references to the views of the resource_home_layout and offers static ways to obtain
 * its binding. Each of the 14 final fields is one view with an id, set once by the protected
 * constructor. A concrete subclass calls that constructor with the views it located. The inflate
 * overloads build R.layout.resource_home_layout and return the binding, and bind wraps a view
 * already inflated from that layout. Each non-deprecated overload forwards with
 * DataBindingUtil.getDefaultComponent().
 */
package com.cytalin.unificationappmodule.databinding;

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
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;

public abstract class ResourceHomeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearActionbar;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final LinearLayout linearIdentity;

  @NonNull
  public final LinearLayout linearOrgan;

  @NonNull
  public final LinearLayout linearSwitchCompany;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final MyTabLayout recyclerTabLayout;

  @NonNull
  public final LinearLayout relShowData;

  /**
   * Unlike the plain widgets around it, this field is a LeftTxtRightIconView, so the subclass must
   * supply that type in this constructor position.
   */
  @NonNull
  public final LeftTxtRightIconView selectCompany;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  @NonNull
  public final NoScrollViewPagerNoLimit viewpager;

  protected ResourceHomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearActionbar, LinearLayout linearBack, LinearLayout linearIdentity,
      LinearLayout linearOrgan, LinearLayout linearSwitchCompany, NetStatusView netStatusView,
      MyTabLayout recyclerTabLayout, LinearLayout relShowData,
      LeftTxtRightIconView selectCompany, TextView subTitle, TextView title, TextView tvBack,
      LinearLayout viewActionbarStatus, NoScrollViewPagerNoLimit viewpager) {
    // _localFieldCount goes straight to ViewDataBinding as the number of observable objects to
    // watch. The fields are then assigned from the arguments in declaration order, and nothing
    // else is set up here.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearActionbar = linearActionbar;
    this.linearBack = linearBack;
    this.linearIdentity = linearIdentity;
    this.linearOrgan = linearOrgan;
    this.linearSwitchCompany = linearSwitchCompany;
    this.netStatusView = netStatusView;
    this.recyclerTabLayout = recyclerTabLayout;
    this.relShowData = relShowData;
    this.selectCompany = selectCompany;
    this.subTitle = subTitle;
    this.title = title;
    this.tvBack = tvBack;
    this.viewActionbarStatus = viewActionbarStatus;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ResourceHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, a non-null root
    // only provides layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResourceHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component lets a caller swap in custom binding adapters for this inflation.
    return ViewDataBinding.<ResourceHomeLayoutBinding>inflateInternal(inflater, R.layout.resource_home_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ResourceHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResourceHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResourceHomeLayoutBinding>inflateInternal(inflater, R.layout.resource_home_layout, null, false, component);
  }

  public static ResourceHomeLayoutBinding bind(@NonNull View view) {
    // Meant for a view inflated from resource_home_layout; the cast in the overload below relies
    // on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResourceHomeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResourceHomeLayoutBinding)bind(component, view, R.layout.resource_home_layout);
  }
}
