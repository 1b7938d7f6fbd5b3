/*
 * Fills the company help screen from a string map. setShowInfoMap stores the map and sets dirty
 * bit 0x1, and executeBindings reads seven keys (title, partyTitle1 to partyTitle3, partyDesc1 to
 * partyDesc3) into seven text views. The constructor casts views from a 10-slot array, keeps the
 * included white action-bar binding and marks everything dirty, so the first pass writes every
 * text. mDirtyFlags, guarded by this object's monitor, is the state shared between the setter and
 * the pass. The action-bar binding is invalidated, queried, given the lifecycle owner and executed
 * together with this one.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.cytalin.instantmessage.library.R;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutWhiteBinding;
import com.cytalin.unificationappmodule.BR;

import java.util.Map;

public class CompanyHelpBindingImpl extends CompanyHelpBinding {

  /**
   * Slot 0, the root, includes actionbar_layout_white, whose binding is stored at index 8. The 10
   * must equal the size passed to mapBindings.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * tv_back is the only view found by id, at index 9. Indices 1 to 7 are the text views filled
   * from the map.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0,
            new String[] {"actionbar_layout_white"},
            new int[] {8},
            new int[] {R.layout.actionbar_layout_white});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.tv_back, 9);
  }
  // views
  @NonNull
  private final LinearLayout layoutRoot;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final TextView partyTitle1Text;
  @NonNull
  private final TextView partyDesc1Text;
  @NonNull
  private final TextView partyTitle2Text;
  @NonNull
  private final TextView partyDesc2Text;
  @NonNull
  private final TextView partyTitle3Text;
  @NonNull
  private final TextView partyDesc3Text;
  @NonNull
  private final ActionbarLayoutWhiteBinding actionbarLayoutWhite;

  public CompanyHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  /**
   * Only tvBack goes to the base class. The seven text views stay private because only
   * executeBindings writes them.
   */
  private CompanyHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (TextView) bindings[9]
    );
    this.actionbarLayoutWhite = (ActionbarLayoutWhiteBinding) bindings[8];
    // Links the included binding so that its rebind requests are scheduled through this binding.
    setContainedBinding(this.actionbarLayoutWhite);
    this.layoutRoot = (LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.partyTitle1Text = (TextView) bindings[2];
    this.partyTitle1Text.setTag(null);
    this.partyDesc1Text = (TextView) bindings[3];
    this.partyDesc1Text.setTag(null);
    this.partyTitle2Text = (TextView) bindings[4];
    this.partyTitle2Text.setTag(null);
    this.partyDesc2Text = (TextView) bindings[5];
    this.partyDesc2Text.setTag(null);
    this.partyTitle3Text = (TextView) bindings[6];
    this.partyTitle3Text.setTag(null);
    this.partyDesc3Text = (TextView) bindings[7];
    this.partyDesc3Text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 2 replaces pending bits with the full-invalidation flag, which the 0x3 mask in
      // executeBindings accepts, so all seven texts are rewritten.
      mDirtyFlags = 2;
    }
    actionbarLayoutWhite.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (actionbarLayoutWhite.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.showInfoMap == variableId) {
      setShowInfoMap((Map<String, String>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowInfoMap(@Nullable Map<String, String> ShowInfoMap) {
    this.mShowInfoMap = ShowInfoMap;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showInfoMap);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    actionbarLayoutWhite.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags under the lock means that a setter running during this pass
    // marks bits for the next pass, and those bits are not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String showInfoMapPartyDesc2 = null;
    java.util.Map<String, String> showInfoMap = mShowInfoMap;
    java.lang.String showInfoMapPartyTitle1 = null;
    java.lang.String showInfoMapPartyTitle2 = null;
    java.lang.String showInfoMapPartyDesc1 = null;
    java.lang.String showInfoMapPartyDesc3 = null;
    java.lang.String showInfoMapTitle = null;
    java.lang.String showInfoMapPartyTitle3 = null;

    // Without bit 0x1 or 0x2 the texts are left as they are and only the action bar pass runs.
    if ((dirtyFlags & 0x3L) != 0) {



        if (showInfoMap != null) {
            // read showInfoMap["partyDesc2"]
            showInfoMapPartyDesc2 = showInfoMap.get("partyDesc2");
            // read showInfoMap["partyTitle1"]
            showInfoMapPartyTitle1 = showInfoMap.get("partyTitle1");
            // read showInfoMap["partyTitle2"]
            showInfoMapPartyTitle2 = showInfoMap.get("partyTitle2");
            // read showInfoMap["partyDesc1"]
            showInfoMapPartyDesc1 = showInfoMap.get("partyDesc1");
            // read showInfoMap["partyDesc3"]
            showInfoMapPartyDesc3 = showInfoMap.get("partyDesc3");
            // read showInfoMap["title"]
            showInfoMapTitle = showInfoMap.get("title");
            // read showInfoMap["partyTitle3"]
            showInfoMapPartyTitle3 = showInfoMap.get("partyTitle3");
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      // Each view receives the value read for its matching key above. A key spelled differently in
      // the map leaves that view null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, showInfoMapTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyTitle1Text, showInfoMapPartyTitle1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyDesc1Text, showInfoMapPartyDesc1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyTitle2Text, showInfoMapPartyTitle2);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyDesc2Text, showInfoMapPartyDesc2);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyTitle3Text, showInfoMapPartyTitle3);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partyDesc3Text, showInfoMapPartyDesc3);
    }
    // Runs the action bar's pending pass after this one.
    executeBindingsOn(actionbarLayoutWhite);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): showInfoMap
      flag 1 (0x2L): null
  flag mapping end*/
}
