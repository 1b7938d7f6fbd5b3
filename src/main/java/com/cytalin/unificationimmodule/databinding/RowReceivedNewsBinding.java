/*
 * Holds typed references to the id-bearing views of the row_received_news layout, and provides
 * factory methods that inflate that layout or wrap a view already inflated from it. The subclass
 * supplies each view to the protected constructor, which assigns the public final fields. Callers
 * read those fields directly, for example tvNewsTitle, tvNewsDesc and ivNewsImg. Every inflate and
 * bind overload reaches ViewDataBinding with R.layout.row_received_news.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract class RowReceivedNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNewsImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout llFileContainer;

  /**
   * Here relat is a RelativeLayout, whereas the message row binding types its relat field as
   * ConstraintLayout, so code shared between both rows cannot assume one type.
   */
  @NonNull
  public final RelativeLayout relat;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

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
  public final TextView tvUserid;

  /**
   * Parameters follow the fields' alphabetical order, and the subclass passes its slot casts in
   * the same order, so the two lists must be changed together.
   */
  protected RowReceivedNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNewsImg, ImageView ivSelected, RoundImageView ivUserhead,
      LinearLayout llFileContainer, RelativeLayout relat, LinearLayout scardviewMessageCurrentCompany,
      TextView timestamp, TextView tvCurReadMember, TextView tvMessageCurrentCompany,
      TextView tvNewsDesc, TextView tvNewsTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsImg = ivNewsImg;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.llFileContainer = llFileContainer;
    this.relat = relat;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvNewsDesc = tvNewsDesc;
    this.tvNewsTitle = tvNewsTitle;
    this.tvUserid = tvUserid;
  }

  @NonNull
  public static RowReceivedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowReceivedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, passing the
    // component along.
    return ViewDataBinding.<RowReceivedNewsBinding>inflateInternal(inflater, R.layout.row_received_news, root, attachToRoot, component);
  }

  @NonNull
  public static RowReceivedNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowReceivedNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<RowReceivedNewsBinding>inflateInternal(inflater, R.layout.row_received_news, null, false, component);
  }

  public static RowReceivedNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view rather than inflating one; the cast assumes the view was inflated
    // from row_received_news.
    return (RowReceivedNewsBinding)bind(component, view, R.layout.row_received_news);
  }
}
