/*
 * Holds typed references to every id-bearing view of the row_received_message layout, and offers
 * static ways to get one: inflate that layout, or wrap a view already inflated from it. The
 * concrete subclass maps the view tree to numbered slots and hands each view to the protected
 * constructor, which stores it in a public final field. Callers then read fields such as
 * tvChatcontent or linearMsgQuote directly. Every inflate and bind overload passes the same layout
 * resource to ViewDataBinding, and the overloads without a component argument use
 * DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public abstract class RowReceivedMessageBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned exactly once in the constructor, so a binding never points at
   * a different view later.
   */
  @NonNull
  public final FrameLayout frameQuoteImg;

  @NonNull
  public final ImageView ivMsgQuoteIcon;

  @NonNull
  public final ImageView ivMsgQuoteImg;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RoundImageView ivUserhead;

  @NonNull
  public final LinearLayout linearChatcontent;

  @NonNull
  public final LinearLayout linearCustomPeople;

  @NonNull
  public final LinearLayout linearDataList;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final ShapeLinearLayout linearMemorandum;

  @NonNull
  public final LinearLayout linearMemorandumSet;

  @NonNull
  public final LinearLayout linearMsgQuote;

  @NonNull
  public final LinearLayout linearNormalContent;

  @NonNull
  public final LinearLayout linearObj;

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

  /**
   * relat is filled from slot 2, which the subclass ties to R.id.relat; it is a different view
   * from the root ConstraintLayout that the subclass keeps privately.
   */
  @NonNull
  public final ConstraintLayout relat;

  @NonNull
  public final ShapeLinearLayout scardviewMessageAi;

  @NonNull
  public final LinearLayout scardviewMessageCurrentCompany;

  @NonNull
  public final TextView timestamp;

  /**
   * Unlike the other text fields, this one is an ExpressTextView, filled from slot 13, which the
   * subclass ties to R.id.tv_chatcontent.
   */
  @NonNull
  public final ExpressTextView tvChatcontent;

  @NonNull
  public final TextView tvCurReadMember;

  @NonNull
  public final TextView tvCustomPeople;

  @NonNull
  public final TextView tvMessageCurrentCompany;

  @NonNull
  public final TextView tvMsgQuote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserid;

  /**
   * Arguments arrive in the same alphabetical order as the fields, and the subclass passes its
   * slot casts in exactly that order. Adding a view means changing both lists together, or a view
   * whose type matches a neighbouring parameter would land in the wrong field. _localFieldCount is
   * forwarded to ViewDataBinding and tells it how many observable fields to track.
   */
  protected RowReceivedMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameQuoteImg, ImageView ivMsgQuoteIcon, ImageView ivMsgQuoteImg,
      ImageView ivSelected, RoundImageView ivUserhead, LinearLayout linearChatcontent,
      LinearLayout linearCustomPeople, LinearLayout linearDataList, LinearLayout linearList,
      ShapeLinearLayout linearMemorandum, LinearLayout linearMemorandumSet,
      LinearLayout linearMsgQuote, LinearLayout linearNormalContent, LinearLayout linearObj,
      ShapeLinearLayout linearRelBusiness, LinearLayout linearRelBusinessSet,
      FlexboxLayout linearRelFlex, ShapeLinearLayout linearRelTarget,
      LinearLayout linearRelTargetSet, ShapeLinearLayout linearTask, LinearLayout linearTaskSet,
      ConstraintLayout relat, ShapeLinearLayout scardviewMessageAi,
      LinearLayout scardviewMessageCurrentCompany, TextView timestamp,
      ExpressTextView tvChatcontent, TextView tvCurReadMember, TextView tvCustomPeople,
      TextView tvMessageCurrentCompany, TextView tvMsgQuote, TextView tvTitle, TextView tvUserid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameQuoteImg = frameQuoteImg;
    this.ivMsgQuoteIcon = ivMsgQuoteIcon;
    this.ivMsgQuoteImg = ivMsgQuoteImg;
    this.ivSelected = ivSelected;
    this.ivUserhead = ivUserhead;
    this.linearChatcontent = linearChatcontent;
    this.linearCustomPeople = linearCustomPeople;
    this.linearDataList = linearDataList;
    this.linearList = linearList;
    this.linearMemorandum = linearMemorandum;
    this.linearMemorandumSet = linearMemorandumSet;
    this.linearMsgQuote = linearMsgQuote;
    this.linearNormalContent = linearNormalContent;
    this.linearObj = linearObj;
    this.linearRelBusiness = linearRelBusiness;
    this.linearRelBusinessSet = linearRelBusinessSet;
    this.linearRelFlex = linearRelFlex;
    this.linearRelTarget = linearRelTarget;
    this.linearRelTargetSet = linearRelTargetSet;
    this.linearTask = linearTask;
    this.linearTaskSet = linearTaskSet;
    this.relat = relat;
    this.scardviewMessageAi = scardviewMessageAi;
    this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
    this.timestamp = timestamp;
    this.tvChatcontent = tvChatcontent;
    this.tvCurReadMember = tvCurReadMember;
    this.tvCustomPeople = tvCustomPeople;
    this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    this.tvMsgQuote = tvMsgQuote;
    this.tvTitle = tvTitle;
    this.tvUserid = tvUserid;
  }

  /**
   * Inflates row_received_message under root. When attachToRoot is false, root only supplies
   * layout parameters and the returned root view is not added to it, as with
   * LayoutInflater.inflate.
   */
  @NonNull
  public static RowReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit component, which ViewDataBinding uses
   * when it maps the inflated views.
   */
  @Deprecated
  @NonNull
  public static RowReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowReceivedMessageBinding>inflateInternal(inflater, R.layout.row_received_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static RowReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowReceivedMessageBinding>inflateInternal(inflater, R.layout.row_received_message, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from row_received_message instead of inflating a new
   * one; the cast in the two-argument form relies on the view coming from that layout.
   */
  public static RowReceivedMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReceivedMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowReceivedMessageBinding)bind(component, view, R.layout.row_received_message);
  }
}
