/*
 * Holds typed references to the views of the row_sent_file layout and offers static factories that
 * either inflate that layout or attach to an already inflated view. Callers get an instance
 * through inflate or bind. Both go through ViewDataBinding, which builds the concrete subclass.
 * That subclass passes every view to the constructor here, which stores them in public final
 * fields so row code can read them repeatedly without lookups. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and delegates to its deprecated sibling.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class RowSentFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDefaultFileIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSending;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout llFileContainer;

  @NonNull
  public final LinearLayout llFileContainer1;

  @NonNull
  public final ShapeLinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  /**
   * The subclass passes views already cast, in exactly this parameter order. Two LinearLayouts and
   * five TextViews share types, so swapping two of them would compile and silently bind the wrong
   * view.
   */
  protected RowSentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDefaultFileIcon, ImageView ivSelected, ImageView ivSending,
      RoundImageView ivUserhead, LinearLayout llFileContainer, LinearLayout llFileContainer1,
      ShapeLinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      TextView tvCurReadMember, TextView tvFileName, TextView tvFileSize,
      TextView tvMessageCurrentCompany) {
    // Java requires the super call first. It records the root and the local field count before the
    // view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDefaultFileIcon = ivDefaultFileIcon;
    this.ivSelected = ivSelected;
    this.ivSending = ivSending;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.llFileContainer1 = llFileContainer1;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
  }

  @NonNull
  public static RowSentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the parent only supplies layout params to
    // the inflated row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RowSentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSentFileBinding>inflateInternal(inflater, R.layout.row_sent_file, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, delegation ends in a null root and attachToRoot false, so the row gets no
    // parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RowSentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSentFileBinding>inflateInternal(inflater, R.layout.row_sent_file, null, false, component);
  }

  public static RowSentFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RowSentFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from row_sent_file, since that layout id
    // selects the binding type.
    return (RowSentFileBinding)bind(component, view, R.layout.row_sent_file);
  }
}
