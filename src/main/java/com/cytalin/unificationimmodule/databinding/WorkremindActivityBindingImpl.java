/*
 * Maps the work reminder layout into the parent's view fields, keeps the included white action bar
 * as a private child binding, and on a full refresh colors the enterprise tab strip with the
 * theme's primary color. The layout has no variables, so the only dirty bit is 0x1, which
 * invalidateAll sets; later theme changes reach the tabs only after another invalidateAll.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WorkremindActivityBindingImpl extends WorkremindActivityBinding {

  /**
   * Records the white action bar include so mapBindings creates its binding.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Eight slots: 0 is the root LinearLayout, 1 the bound tab strip, 2 the include and 3 to 7
    // views found by id.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout_white_common"},
            new int[] {2},
            new int[] {com.cytalin.commonunification.R.layout.actionbar_layout_white_common});
        // Each id fills one slot from 3 to 7; the numbers must match the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.et_search_record, 3);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_select_company, 4);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.newtitleview_add, 5);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.list_view, 6);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.view_bg, 7);
    }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * The included action bar binding is kept private, so callers cannot reach it through the
   * parent's fields.
   */
  @NonNull
  private final com.cytalin.commonunification.databinding.ActionbarLayoutWhiteCommonBinding mboundView01;

  /**
   * mapBindings walks the tree once and fills the eight-slot array.
   */
  public WorkremindActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WorkremindActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: this binding observes no fields, not even the include.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[4]
      , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView) bindings[6]
      , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
      , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[5]
      , (android.view.View) bindings[7]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (com.cytalin.commonunification.databinding.ActionbarLayoutWhiteCommonBinding) bindings[2];
    // Links the include so its rebind requests are routed through this binding.
    setContainedBinding(this.mboundView01);
    // Clears the tag used to find the bound tab strip during mapping.
    this.mytabEnterprise.setTag(null);
    setRootTag(root);
    // Ensures the first pass applies the theme colors.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x1 is the only bit, so a full refresh and the color update are the same thing.
            mDirtyFlags = 0x1L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work is either the local bit or pending work in the included action bar.
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    if (mboundView01.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Take and clear the bit under the lock so a concurrent invalidateAll is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        // Looks up the "colorRes.primary" theme value, converts it to a color int and uses it for
        // both the indicator and the selected tab text.
        com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.mytabEnterprise, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.mytabEnterprise, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
    }
    // Runs the included action bar's pending bindings after this one's own.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
