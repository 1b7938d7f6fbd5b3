/*
 * Exposes the icon ImageView and title TextView of chat_option_item_layout, along with static
 * factories that inflate that layout or bind an already-inflated view. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one. Those call
 * inflateInternal or ViewDataBinding.bind with the layout id, and the subclass supplies the two
 * views through the constructor.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public abstract class ChatOptionItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChatOptionImg;

  @NonNull
  public final TextView tvChatOptionTitle;

  /**
   * The subclass passes the views positionally, image first and then title, so the parameter order
   * must match its casts.
   */
  protected ChatOptionItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChatOptionImg, TextView tvChatOptionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChatOptionImg = ivChatOptionImg;
    this.tvChatOptionTitle = tvChatOptionTitle;
  }

  @NonNull
  public static ChatOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<ChatOptionItemLayoutBinding>inflateInternal(inflater, R.layout.chat_option_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout parameters are applied to the inflated root.
    return ViewDataBinding.<ChatOptionItemLayoutBinding>inflateInternal(inflater, R.layout.chat_option_item_layout, null, false, component);
  }

  public static ChatOptionItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatOptionItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a chat_option_item_layout, because the binding is looked up
    // by that layout id.
    return (ChatOptionItemLayoutBinding)bind(component, view, R.layout.chat_option_item_layout);
  }
}
