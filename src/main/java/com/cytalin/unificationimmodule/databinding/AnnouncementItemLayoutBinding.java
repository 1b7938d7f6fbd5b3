/*
 * Declares the binding for the announcement_item_layout layout. It exposes the layout's views as
 * final fields and holds two bindable variables, an ImChatMessageEntity and a JSONObject, whose
 * setters a concrete subclass supplies. Static inflate and bind factories either inflate that
 * layout or attach to an existing view through the data binding library, using the default binding
 * component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import org.json.JSONObject;

public abstract class AnnouncementItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivHelpHeaderBussinessImg1;

  @NonNull
  public final ImageView ivOpenAnnHelp;

  @NonNull
  public final ImageView ivOpenDetailAnn;

  @NonNull
  public final ChildClickableLinearLayout linearAnnounce;

  @NonNull
  public final LinearLayout linearAnnounceContent;

  @NonNull
  public final ChildClickableLinearLayout linearBusiness;

  @NonNull
  public final LinearLayout relBusiness;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView tvAnnounceContent;

  @NonNull
  public final TextView tvBussinessTitle1;

  @NonNull
  public final TextView tvQueryDetail;

  @Bindable
  protected ImChatMessageEntity mAnnouncement;

  @Bindable
  protected JSONObject mMessageContentJson;

  /**
   * Takes views the subclass has already located and keeps them as public fields; the local field
   * count goes straight to ViewDataBinding.
   */
  protected AnnouncementItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivHelpHeaderBussinessImg1, ImageView ivOpenAnnHelp,
      ImageView ivOpenDetailAnn, ChildClickableLinearLayout linearAnnounce,
      LinearLayout linearAnnounceContent, ChildClickableLinearLayout linearBusiness,
      LinearLayout relBusiness, TextView timestamp, TextView tvAnnounceContent,
      TextView tvBussinessTitle1, TextView tvQueryDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelpHeaderBussinessImg1 = ivHelpHeaderBussinessImg1;
    this.ivOpenAnnHelp = ivOpenAnnHelp;
    this.ivOpenDetailAnn = ivOpenDetailAnn;
    this.linearAnnounce = linearAnnounce;
    this.linearAnnounceContent = linearAnnounceContent;
    this.linearBusiness = linearBusiness;
    this.relBusiness = relBusiness;
    this.timestamp = timestamp;
    this.tvAnnounceContent = tvAnnounceContent;
    this.tvBussinessTitle1 = tvBussinessTitle1;
    this.tvQueryDetail = tvQueryDetail;
  }

  /**
   * Abstract, so the concrete binding decides how a new value marks views for rebinding.
   */
  public abstract void setAnnouncement(@Nullable ImChatMessageEntity announcement);

  @Nullable
  public ImChatMessageEntity getAnnouncement() {
    return mAnnouncement;
  }

  public abstract void setMessageContentJson(@Nullable JSONObject messageContentJson);

  @Nullable
  public JSONObject getMessageContentJson() {
    return mMessageContentJson;
  }

  @NonNull
  public static AnnouncementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has the LayoutInflater meaning: when it is true and root is non-null, the new
    // view is added to root.
    return ViewDataBinding.<AnnouncementItemLayoutBinding>inflateInternal(inflater, R.layout.announcement_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AnnouncementItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<AnnouncementItemLayoutBinding>inflateInternal(inflater, R.layout.announcement_item_layout, null, false, component);
  }

  public static AnnouncementItemLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from announcement_item_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnouncementItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnnouncementItemLayoutBinding)bind(component, view, R.layout.announcement_item_layout);
  }
}
