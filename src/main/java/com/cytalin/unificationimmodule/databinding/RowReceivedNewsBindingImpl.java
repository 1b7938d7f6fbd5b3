/*
 * Concrete binding for row_received_news. A static id-to-slot table feeds mapBindings, the
 * resulting 13-slot array is cast into the parent's fields, and a single dirty flag tracks whether
 * a rebind is pending. With no variables and no observed fields, a rebind only clears the flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedNewsBindingImpl extends RowReceivedNewsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 12 come from this table, which gives the 13 slots
    // requested below. For example, iv_news_img is slot 11, and the private constructor passes
    // that slot as ivNewsImg.
    sViewsWithIds.put(R.id.iv_selected, 1);
    sViewsWithIds.put(R.id.timestamp, 2);
    sViewsWithIds.put(R.id.relat, 3);
    sViewsWithIds.put(R.id.iv_userhead, 4);
    sViewsWithIds.put(R.id.tv_userid, 5);
    sViewsWithIds.put(R.id.scardview_message_current_company, 6);
    sViewsWithIds.put(R.id.tv_message_current_company, 7);
    sViewsWithIds.put(R.id.ll_file_container, 8);
    sViewsWithIds.put(R.id.tv_news_title, 9);
    sViewsWithIds.put(R.id.tv_news_desc, 10);
    sViewsWithIds.put(R.id.iv_news_img, 11);
    sViewsWithIds.put(R.id.tv_cur_read_member, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public RowReceivedNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private RowReceivedNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag links this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // During construction this replaces the all-ones initial flag with bit 0, and
        // hasPendingBindings stays true until executeBindings resets it to 0.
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
    // The layout has no variables: any id is accepted, nothing is stored and true is returned.
    boolean variableSet = true;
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
