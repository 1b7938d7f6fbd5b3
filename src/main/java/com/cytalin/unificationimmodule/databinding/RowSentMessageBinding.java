/*
 * Holds typed references to the row_sent_message views so callers reach them through fields
 * instead of looking them up by id. The static inflate overloads create the row from that layout,
 * and the bind overloads attach to a view already inflated from it. The class is abstract, so the
 * object returned is a subclass instance whose constructor passes in the views. Overloads without
 * a component argument pass DataBindingUtil's default component; those that take one are marked
 * deprecated.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class RowSentMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameQuoteImg;

  @NonNull
  public final ImageView ivMsgQuoteIcon;

  @NonNull
  public final ImageView ivMsgQuoteImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSending;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearChatcontent;

  @NonNull
  public final LinearLayout linearDataList;

  @NonNull
  public final LinearLayout linearList;

  /**
   * Several containers come in pairs: a ShapeLinearLayout and a plain LinearLayout whose name ends
   * in Set, such as linearTask and linearTaskSet.
   */
  @NonNull
  public final ShapeLinearLayout linearMemorandum;

  @NonNull
  public final LinearLayout linearMemorandumSet;

  @NonNull
  public final ShapeLinearLayout linearMsgQuote;

  @NonNull
  public final LinearLayout linearObj;

  @NonNull
  public final LinearLayout linearQuote;

  @NonNull
  public final ShapeLinearLayout linearRelBusiness;

  @NonNull
  public final LinearLayout linearRelBusinessSet;

  @NonNull
  public final FlexboxLayout linearRelFlex;

  @NonNull
  public final ShapeLinearLayout linearRelTarget;

  @NonNull
  public final LinearLayout linearRelTargetSet;

  @NonNull
  public final ShapeLinearLayout linearTask;

  @NonNull
  public final LinearLayout linearTaskSet;

  @NonNull
  public final ShapeLinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  /**
   * Declared as ExpressTextView rather than TextView, so code holding this field can call that
   * class's own methods without a cast.
   */
  @NonNull
  public final ExpressTextView tvChatcontent;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvMsgQuote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * Parameters are in alphabetical order of field name, and the subclass passes its cast views by
   * position. Swapping two parameters of the same type would still compile but would put each view
   * in the other's field.
   */
  protected RowSentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameQuoteImg, ImageView ivMsgQuoteIcon, ImageView ivMsgQuoteImg,
      ImageView ivSelected, ImageView ivSending, RoundImageView ivUserhead,
      LinearLayout linearChatcontent, LinearLayout linearDataList, LinearLayout linearList,
      ShapeLinearLayout linearMemorandum, LinearLayout linearMemorandumSet,
      ShapeLinearLayout linearMsgQuote, LinearLayout linearObj, LinearLayout linearQuote,
      ShapeLinearLayout linearRelBusiness, LinearLayout linearRelBusinessSet,
      FlexboxLayout linearRelFlex, ShapeLinearLayout linearRelTarget,
      LinearLayout linearRelTargetSet, ShapeLinearLayout linearTask, LinearLayout linearTaskSet,
      ShapeLinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      ExpressTextView tvChatcontent, TextView tvCurReadMember, TextView tvMessageCurrentCompany,
      TextView tvMsgQuote, TextView tvTitle, TextView tvUserid) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameQuoteImg = frameQuoteImg;
    this.ivMsgQuoteIcon = ivMsgQuoteIcon;
    this.ivMsgQuoteImg = ivMsgQuoteImg;
    this.ivSelected = ivSelected;
    this.ivSending = ivSending;
    this.ivUserhead = ivUserhead;
    this.linearChatcontent = linearChatcontent;
    this.linearDataList = linearDataList;
    this.linearList = linearList;
    this.linearMemorandum = linearMemorandum;
    this.linearMemorandumSet = linearMemorandumSet;
    this.linearMsgQuote = linearMsgQuote;
    this.linearObj = linearObj;
    this.linearQuote = linearQuote;
    this.linearRelBusiness = linearRelBusiness;
    this.linearRelBusinessSet = linearRelBusinessSet;
    this.linearRelFlex = linearRelFlex;
    this.linearRelTarget = linearRelTarget;
    this.linearRelTargetSet = linearRelTargetSet;
    this.linearTask = linearTask;
    this.linearTaskSet = linearTaskSet;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvChatcontent = tvChatcontent;
    this.tvCurReadMember = tvCurReadMember;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvMsgQuote = tvMsgQuote;
    this.tvTitle = tvTitle;
    this.tvUserid = tvUserid;
  }

  /**
   * root supplies layout parameters for the inflated row; with attachToRoot false the row is
   * returned without being added to root.
   */
  @NonNull
  public static RowSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_sent_message and returns its binding; the explicit
    // type argument lets the result be returned without a cast.
    return ViewDataBinding.<RowSentMessageBinding>inflateInternal(inflater, R.layout.row_sent_message, root, attachToRoot, component);
  }

  @NonNull
  public static RowSentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, LayoutInflater applies no parent layout
    // parameters to the root until the view is added to a parent.
    return ViewDataBinding.<RowSentMessageBinding>inflateInternal(inflater, R.layout.row_sent_message, null, false, component);
  }

  public static RowSentMessageBinding bind(@NonNull View view) {
    // For a view already inflated from row_sent_message, such as a reused item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found or created for view belonging to row_sent_message.
    return (RowSentMessageBinding)bind(component, view, R.layout.row_sent_message);
  }
}
