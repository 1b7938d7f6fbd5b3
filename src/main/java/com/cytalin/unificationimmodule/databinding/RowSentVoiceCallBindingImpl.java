/*
 * Concrete binding for row_sent_voice_call. The public constructor uses mapBindings to walk the
 * view tree into an eight-slot array, with the root at slot 0 and each id in sViewsWithIds at its
 * mapped slot. The private constructor then casts those slots into the parent's typed fields. No
 * variables or expressions are bound: setVariable stores nothing, field changes are ignored and
 * executeBindings only clears the flag. mDirtyFlags, guarded by synchronizing on this, is the only
 * state, and hasPendingBindings reports whether it is non-zero.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowSentVoiceCallBindingImpl extends RowSentVoiceCallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must match the casts below. For example, R.id.iv_call_icon maps to 5, and
    // bindings[5] becomes ivCallIcon.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timestamp, 1);
    sViewsWithIds.put(R.id.relat, 2);
    sViewsWithIds.put(R.id.iv_userhead, 3);
    sViewsWithIds.put(R.id.rl_picture, 4);
    sViewsWithIds.put(R.id.iv_call_icon, 5);
    sViewsWithIds.put(R.id.tv_chatcontent, 6);
    sViewsWithIds.put(R.id.iv_selected, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RowSentVoiceCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size: the root plus seven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private RowSentVoiceCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root view's tag, then setRootTag stores this binding on root so a later bind call
    // can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks a pending pass so the first executeBindings clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for any id even though nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
