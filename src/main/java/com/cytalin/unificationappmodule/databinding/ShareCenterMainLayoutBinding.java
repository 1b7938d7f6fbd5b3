/*
 * Declares the typed view fields of share_center_main_layout and the static factories that yield a
 * binding for it. The inflate overloads inflate the layout, optionally into a parent, while bind
 * wraps a view already inflated from it. Both paths hand the layout id to ViewDataBinding, which
 * returns the concrete subclass. The subclass fills the final fields once through the protected
 * constructor, so each binding keeps the same view objects for its whole life.
 */
package com.cytalin.unificationappmodule.databinding;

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

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Abstract base for share_center_main_layout (the share centre and the AI page); fields are the
 * non-null views ShareCenterMainActivity and AiWebViewActivity use.
 */
public abstract class ShareCenterMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameAvator;

  @NonNull
  public final FrameLayout frameWebviewRoot;

  @NonNull
  public final RoundImageView ivAvator;

  @NonNull
  public final LinearLayout linearActionbar;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final LinearLayout linearSwitchCompany;

  @NonNull
  public final NetStatusView netStatusView;

  /**
   * The only view whose properties the subclass sets from expressions; the other fields are found
   * by id alone.
   */
  @NonNull
  public final MyTabLayout recyclerTabLayout;

  @NonNull
  public final LeftTxtRightIconView selectCompany;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View switchCompanyLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSearchShare;

  @NonNull
  public final LinearLayout viewActionbarStatus;

  @NonNull
  public final NoScrollViewPagerNoLimit viewpager;

  /**
   * Parameter order fixes how the Impl's bindings slots map to fields; reordering here requires
   * the same change in the Impl call.
   */
  protected ShareCenterMainLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameAvator, FrameLayout frameWebviewRoot,
      RoundImageView ivAvator, LinearLayout linearActionbar, LinearLayout linearBack,
      LinearLayout linearSwitchCompany, NetStatusView netStatusView,
      MyTabLayout recyclerTabLayout, LeftTxtRightIconView selectCompany, View switchCompanyLine,
      TextView title, TextView tvBack, TextView tvSearchShare, LinearLayout viewActionbarStatus,
      NoScrollViewPagerNoLimit viewpager) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ShareCenterMainLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameAvator = frameAvator;
    this.frameWebviewRoot = frameWebviewRoot;
    this.ivAvator = ivAvator;
    this.linearActionbar = linearActionbar;
    this.linearBack = linearBack;
    this.linearSwitchCompany = linearSwitchCompany;
    this.netStatusView = netStatusView;
    this.recyclerTabLayout = recyclerTabLayout;
    this.selectCompany = selectCompany;
    this.switchCompanyLine = switchCompanyLine;
    this.title = title;
    this.tvBack = tvBack;
    this.tvSearchShare = tvSearchShare;
    this.viewActionbarStatus = viewActionbarStatus;
    this.viewpager = viewpager;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true, the inflated view is added to
   * root as well as wrapped in the returned binding.
   */
  @NonNull
  public static ShareCenterMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component. ViewDataBinding.inflateInternal inflates
   * R.layout.share_center_main_layout and returns the binding for it.
   */
  @NonNull
  @Deprecated
  public static ShareCenterMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareCenterMainLayoutBinding>inflateInternal(inflater, R.layout.share_center_main_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root tag's layout_ attributes until the
   * view is added to a container.
   */
  @NonNull
  public static ShareCenterMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareCenterMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareCenterMainLayoutBinding>inflateInternal(inflater, R.layout.share_center_main_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ShareCenterMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareCenterMainLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view's layout resolves to this binding class.
    return (ShareCenterMainLayoutBinding)bind(component, view, R.layout.share_center_main_layout);
  }
}
