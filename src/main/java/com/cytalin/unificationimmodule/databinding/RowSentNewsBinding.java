/*
 * Gives typed access to twelve views of the row_sent_news layout. The static inflate overloads
 * create the row from that layout, the bind overloads wrap an existing view made from it, and the
 * constructor stores each view a subclass passes into a final field. Overloads without a component
 * argument use DataBindingUtil's default component.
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

public abstract class RowSentNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNewsImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearUser;

  @NonNull
  public final LinearLayout llFileContainer;

  /**
   * Has the same name and type as the field in RowSentMessageBinding, but the two binding classes
   * are unrelated types and cannot stand in for each other.
   */
  @NonNull
  public final ShapeLinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvNewsDesc;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * View parameters are in alphabetical order of field name; RowSentNewsBindingImpl passes its
   * cast slots in exactly this order.
   */
  protected RowSentNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNewsImg, ImageView ivSelected, RoundImageView ivUserhead,
      LinearLayout linearUser, LinearLayout llFileContainer,
      ShapeLinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      TextView tvCurReadMember, TextView tvMessageCurrentCompany, TextView tvNewsDesc,
      TextView tvNewsTitle, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsImg = ivNewsImg;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearUser = linearUser;
    this.llFileContainer = llFileContainer;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvNewsDesc = tvNewsDesc;
    this.tvNewsTitle = tvNewsTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * With attachToRoot true, the row is added to root as well as returned.
   */
  @NonNull
  public static RowSentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.row_sent_news through the component-aware path; component may be null.
    return ViewDataBinding.<RowSentNewsBinding>inflateInternal(inflater, R.layout.row_sent_news, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the row gets no parent layout parameters at inflation time.
    return ViewDataBinding.<RowSentNewsBinding>inflateInternal(inflater, R.layout.row_sent_news, null, false, component);
  }

  /**
   * For a view already inflated from row_sent_news.
   */
  public static RowSentNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSentNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from row_sent_news.
    return (RowSentNewsBinding)bind(component, view, R.layout.row_sent_news);
  }
}
