/*
 * Declares the binding for R.layout.recommend_layout, holding its one SCardView and a bindable
 * RecommendActivity variable whose setter is left abstract. The inflate and bind overloads without
 * a component fetch DataBindingUtil.getDefaultComponent and forward to those that take one. Those
 * overloads inflate or bind against recommend_layout through ViewDataBinding.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.activity.RecommendActivity;
import com.meetsl.scardview.SCardView;

public abstract class RecommendLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor.
   */
  @NonNull
  public final SCardView scardviewRecommend;

  /**
   * Backs getRecommendActivity; it is null until setRecommendActivity is given a value.
   */
  @Bindable
  protected RecommendActivity mRecommendActivity;

  /**
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected RecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SCardView scardviewRecommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scardviewRecommend = scardviewRecommend;
  }

  public abstract void setRecommendActivity(@Nullable RecommendActivity recommendActivity);

  @Nullable
  public RecommendActivity getRecommendActivity() {
    return mRecommendActivity;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated root is added to
   * root.
   */
  @NonNull
  public static RecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.recommend_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates recommend_layout and returns its binding cast to this type.
    return ViewDataBinding.<RecommendLayoutBinding>inflateInternal(inflater, R.layout.recommend_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.cytalin.unification.usermanagement.R.layout.recommend_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<RecommendLayoutBinding>inflateInternal(inflater, R.layout.recommend_layout, null, false, component);
  }

  @NonNull
  public static RecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RecommendLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view through the mapper using this layout id; the cast assumes
    // the view was inflated from recommend_layout.
    return (RecommendLayoutBinding)bind(component, view, R.layout.recommend_layout);
  }
}
