/*
 * Holds typed references to the views of the row_received_custom layout and provides static
 * factories that either inflate that layout or attach to a view already built from it. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated sibling. The four-argument inflate and the two-argument inflate hand the layout id to
 * ViewDataBinding.inflateInternal, and the two-argument bind hands it to ViewDataBinding.bind. The
 * constructor stores every view once, so each field is final for the life of the binding, and a
 * concrete subclass supplies the views it looked up.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class RowReceivedCustomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final ShapeLinearLayout linearChatcontent;

  @NonNull
  public final ListViewForScrollView listQuick;

  @NonNull
  public final ConstraintLayout relat;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCustomQuestionLabel;

  @NonNull
  public final TextView tvCustomWelcomTip;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvUserid;

  /**
   * Receives views that the subclass has already resolved; _localFieldCount tells the base class
   * how many observable fields to track, and RowReceivedCustomBindingImpl passes 0.
   */
  protected RowReceivedCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelected, RoundImageView ivUserhead, ShapeLinearLayout linearChatcontent,
      ListViewForScrollView listQuick, ConstraintLayout relat,
      LinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      TextView tvCustomQuestionLabel, TextView tvCustomWelcomTip, TextView tvMessageCurrentCompany,
      TextView tvUserid) {
    // The base class must be set up with the root view before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearChatcontent = linearChatcontent;
    this.listQuick = listQuick;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCustomQuestionLabel = tvCustomQuestionLabel;
    this.tvCustomWelcomTip = tvCustomWelcomTip;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need only the inflater, parent and attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_received_custom under root, attaching it only when
    // attachToRoot is true, and returns the result typed as this binding.
    return ViewDataBinding.<RowReceivedCustomBinding>inflateInternal(inflater, R.layout.row_received_custom, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: it routes through the component overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowReceivedCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false for attaching, the layout is inflated detached; the caller must
    // add the returned root to a container itself.
    return ViewDataBinding.<RowReceivedCustomBinding>inflateInternal(inflater, R.layout.row_received_custom, null, false, component);
  }

  public static RowReceivedCustomBinding bind(@NonNull View view) {
    // Uses the default component, the same choice the inflate shortcuts make.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view must come from before the result is
    // cast to this type.
    return (RowReceivedCustomBinding)bind(component, view, R.layout.row_received_custom);
  }
}
