/*
 * Abstract data-binding base for the share layout. It holds five LinearLayouts passed in by the
 * subclass constructor and one bindable WXShareActivity. The static inflate and bind factories all
 * reach ViewDataBinding.inflateInternal or bind with wx_share_layout, so the mapper builds the
 * concrete binding, and the overloads without a component use the default one. setWxShareActivity
 * is left to the subclass to mark the variable dirty and schedule a rebind, and the getter returns
 * the last value set.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.activity.WXShareActivity;

/**
 * Base binding for wx_share_layout: the five share targets, and the activity whose share tip the layout shows.
 */
public abstract class WxShareLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearCollect;

  @NonNull
  public final LinearLayout linearCopyShareByApp;

  @NonNull
  public final LinearLayout linearCopyShareUrl;

  @NonNull
  public final LinearLayout linearMoments;

  @NonNull
  public final LinearLayout linearWeixin;

  /**
   * Written only by the subclass setter; it is null until an activity is set.
   */
  @Bindable
  protected WXShareActivity mWxShareActivity;

  /**
   * All five parameters share one type, so the subclass must pass them in exactly this order; a
   * swap would compile without error.
   */
  protected WxShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearCollect, LinearLayout linearCopyShareByApp, LinearLayout linearCopyShareUrl, LinearLayout linearMoments, LinearLayout linearWeixin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearCollect = linearCollect;
    this.linearCopyShareByApp = linearCopyShareByApp;
    this.linearCopyShareUrl = linearCopyShareUrl;
    this.linearMoments = linearMoments;
    this.linearWeixin = linearWeixin;
  }

  /**
   * The subclass records the change and requests a rebind; a null activity leads to a null tip
   * text on the next pass.
   */
  public abstract void setWxShareActivity(@Nullable WXShareActivity wxShareActivity);

  @Nullable
  public WXShareActivity getWxShareActivity() {
    return mWxShareActivity;
  }

  @NonNull
  public static WxShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.wx_share_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static WxShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates wx_share_layout and returns the binding the mapper creates; root and attachToRoot
    // follow LayoutInflater.
    return ViewDataBinding.<WxShareLayoutBinding>inflateInternal(inflater, R.layout.wx_share_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WxShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.wx_share_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static WxShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached root with no parent layout params.
    return ViewDataBinding.<WxShareLayoutBinding>inflateInternal(inflater, R.layout.wx_share_layout, null, false, component);
  }

  @NonNull
  public static WxShareLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static WxShareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from wx_share_layout, so the mapper returns this
    // type.
    return (WxShareLayoutBinding)bind(component, view, R.layout.wx_share_layout);
  }
}
