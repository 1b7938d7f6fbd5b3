/*
 * Concrete binding for row_received_message: it finds the layout's views once, stores them through
 * the parent constructor, and keeps a dirty flag that the rebind cycle sets and clears. The static
 * table maps each view id to a slot index, mapBindings fills an array of views by those indices,
 * and the private constructor casts each slot into the field order the parent expects. The layout
 * has no variables and no observed fields, so a rebind only resets the flag and never writes to a
 * view.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedMessageBindingImpl extends RowReceivedMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids and values are slot indices 1 to 32; slot 0 is reserved for the root, which
   * is why mapBindings is asked for 33 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Example: the view with id timestamp lands in bindings[1], and the private constructor passes
    // bindings[1] as the timestamp argument, so the index here and the index used there must
    // match.
    sViewsWithIds.put(R.id.timestamp, 1);
    sViewsWithIds.put(R.id.relat, 2);
    sViewsWithIds.put(R.id.iv_selected, 3);
    sViewsWithIds.put(R.id.iv_userhead, 4);
    sViewsWithIds.put(R.id.tv_userid, 5);
    sViewsWithIds.put(R.id.linear_custom_people, 6);
    sViewsWithIds.put(R.id.tv_custom_people, 7);
    sViewsWithIds.put(R.id.scardview_message_current_company, 8);
    sViewsWithIds.put(R.id.tv_message_current_company, 9);
    sViewsWithIds.put(R.id.scardview_message_ai, 10);
    sViewsWithIds.put(R.id.linear_chatcontent, 11);
    sViewsWithIds.put(R.id.linear_normal_content, 12);
    sViewsWithIds.put(R.id.tv_chatcontent, 13);
    sViewsWithIds.put(R.id.linear_obj, 14);
    sViewsWithIds.put(R.id.tv_title, 15);
    sViewsWithIds.put(R.id.linear_data_list, 16);
    sViewsWithIds.put(R.id.linear_list, 17);
    sViewsWithIds.put(R.id.linear_rel_flex, 18);
    sViewsWithIds.put(R.id.linear_rel_target, 19);
    sViewsWithIds.put(R.id.linear_rel_target_set, 20);
    sViewsWithIds.put(R.id.linear_task, 21);
    sViewsWithIds.put(R.id.linear_task_set, 22);
    sViewsWithIds.put(R.id.linear_memorandum, 23);
    sViewsWithIds.put(R.id.linear_memorandum_set, 24);
    sViewsWithIds.put(R.id.linear_rel_business, 25);
    sViewsWithIds.put(R.id.linear_rel_business_set, 26);
    sViewsWithIds.put(R.id.linear_msg_quote, 27);
    sViewsWithIds.put(R.id.tv_msg_quote, 28);
    sViewsWithIds.put(R.id.iv_msg_quote_icon, 29);
    sViewsWithIds.put(R.id.frame_quote_img, 30);
    sViewsWithIds.put(R.id.iv_msg_quote_img, 31);
    sViewsWithIds.put(R.id.tv_cur_read_member, 32);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public RowReceivedMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root once and returns the 33-slot array. It runs
    // before this object exists, so the private constructor can pass every view to super in one
    // call. The 0 local fields passed there mean nothing is observed, which is why onFieldChange
    // returns false.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private RowReceivedMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[30]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.ImageView) bindings[3]
        , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[26]
        , (com.google.android.flexbox.FlexboxLayout) bindings[18]
        , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[13]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout put on the root, then setRootTag attaches this binding to the root
    // view so the binding can be looked up from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set here. During construction this replaces the field's all-ones
        // initial value, so hasPendingBindings sees 1 until executeBindings runs.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag under the same lock that invalidateAll uses makes hasPendingBindings
      // return false afterwards; there are no view writes to perform.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
