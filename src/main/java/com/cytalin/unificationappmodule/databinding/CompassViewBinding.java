/*
 * Holds typed references to the views of the compass_view layout and offers static ways to obtain
 * a binding for it. Each final field is one view with an id, set once by the protected
 * constructor. A concrete subclass calls that constructor with the views it found in the inflated
 * tree. The inflate overloads build the view hierarchy from R.layout.compass_view and return its
 * binding, while bind wraps a view that was already inflated from that layout. Each non-deprecated
 * overload forwards to a deprecated one, passing DataBindingUtil.getDefaultComponent().
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

public abstract class CompassViewBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView createTask;

  @NonNull
  public final FrameLayout frameSearch;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivCompassShaixuan;

  @NonNull
  public final LinearLayout linearNoData;

  @NonNull
  public final PullToRefreshListMenuView listviewTask;

  @NonNull
  public final NetStatusView netStatusView1;

  @NonNull
  public final RelativeLayout relAddCategory;

  @NonNull
  public final RelativeLayout relHasCategoryByLeft;

  @NonNull
  public final MyTabLayout tabTaskCategory;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCompassViewSearch;

  @NonNull
  public final View view1;

  /**
   * _localFieldCount is the number of observable objects the subclass will watch and goes straight
   * to ViewDataBinding. The views follow in a fixed order that the subclass must match.
   */
  protected CompassViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView createTask, FrameLayout frameSearch, ImageView iv1,
      ImageView ivCompassShaixuan, LinearLayout linearNoData,
      PullToRefreshListMenuView listviewTask, NetStatusView netStatusView1,
      RelativeLayout relAddCategory, RelativeLayout relHasCategoryByLeft,
      MyTabLayout tabTaskCategory, TextView tv1, TextView tv2, TextView tvCompassViewSearch,
      View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTask = createTask;
    this.frameSearch = frameSearch;
    this.iv1 = iv1;
    this.ivCompassShaixuan = ivCompassShaixuan;
    this.linearNoData = linearNoData;
    this.listviewTask = listviewTask;
    this.netStatusView1 = netStatusView1;
    this.relAddCategory = relAddCategory;
    this.relHasCategoryByLeft = relHasCategoryByLeft;
    this.tabTaskCategory = tabTaskCategory;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCompassViewSearch = tvCompassViewSearch;
    this.view1 = view1;
  }

  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A caller-supplied component can provide its own binding adapters for this one inflation.
    return ViewDataBinding.<CompassViewBinding>inflateInternal(inflater, R.layout.compass_view, root, attachToRoot, component);
  }

  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters until
    // it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CompassViewBinding>inflateInternal(inflater, R.layout.compass_view, null, false, component);
  }

  public static CompassViewBinding bind(@NonNull View view) {
    // Intended for a view already inflated from compass_view; the cast in the overload below
    // relies on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompassViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompassViewBinding)bind(component, view, R.layout.compass_view);
  }
}
