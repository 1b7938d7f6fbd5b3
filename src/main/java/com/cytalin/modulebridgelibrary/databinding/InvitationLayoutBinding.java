/*
 * Abstract binding for the invitation share layout. It keeps final references to the category
 * recycler and three card views, plus two bindable variables: the share activity and a
 * string-to-string map of share parameters. The setters are abstract so the subclass can raise
 * dirty bits and schedule a rebind. The getters return the last value set, which may be null. The
 * static inflate and bind factories mirror each other, and the short forms pass DataBindingUtil's
 * default component.
 */
package com.cytalin.modulebridgelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.InvitationShareActivity;
import com.meetsl.scardview.SCardView;

import java.util.Map;

public abstract class InvitationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final SCardView scardviewInvitationSelectCompany;

  @NonNull
  public final SCardView scardviewShareDownload;

  @NonNull
  public final SCardView scardviewShareJoin;

  /**
   * The subclass reads the app name for the screen title from this object. It is assigned only by
   * setInvitationShareActivity.
   */
  @Bindable
  protected InvitationShareActivity mInvitationShareActivity;

  /**
   * The subclass reads the keys enterpriseName, organId, enterpriseId and organName from this map.
   * A null map leaves all of them null.
   */
  @Bindable
  protected Map<String, String> mShareParams;

  protected InvitationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerCategory, SCardView scardviewInvitationSelectCompany,
      SCardView scardviewShareDownload, SCardView scardviewShareJoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCategory = recyclerCategory;
    this.scardviewInvitationSelectCompany = scardviewInvitationSelectCompany;
    this.scardviewShareDownload = scardviewShareDownload;
    this.scardviewShareJoin = scardviewShareJoin;
  }

  /**
   * Implementations do not redraw inside this call. They mark the variable dirty and request a
   * rebind, so the views change on the next binding pass.
   */
  public abstract void setInvitationShareActivity(@Nullable InvitationShareActivity invitationShareActivity);

  @Nullable
  public InvitationShareActivity getInvitationShareActivity() {
    return mInvitationShareActivity;
  }

  public abstract void setShareParams(@Nullable Map<String, String> shareParams);

  @Nullable
  public Map<String, String> getShareParams() {
    return mShareParams;
  }

  @NonNull
  public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InvitationLayoutBinding>inflateInternal(inflater, R.layout.invitation_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InvitationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root stays detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<InvitationLayoutBinding>inflateInternal(inflater, R.layout.invitation_layout, null, false, component);
  }

  public static InvitationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvitationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (InvitationLayoutBinding)bind(component, view, R.layout.invitation_layout);
  }
}
