/*
 * Fills a same-user row from a map. setSameUser or setVariable with BR.sameUser stores the map,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads the titleName, title and
 * selected entries and passes each through StringUtils.nullToString. From those values it builds
 * the type label and the user name, and picks a checked or unchecked drawable for ivSelected. Bit
 * 0x2 marks a full invalidation, and the 0x3 mask updates the views when either bit is set.
 * mDirtyFlags is accessed only under a lock on this.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class SameUserItemForXiaoyouLayoutBindingImpl extends SameUserItemForXiaoyouLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only linear_content is located by id; the three views at slots 1 to 3 are found through
    // their binding tags.
    sViewsWithIds.put(R.id.linear_content, 4);
  }
  @NonNull
  private final com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout mboundView0;

  public SameUserItemForXiaoyouLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 equals the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SameUserItemForXiaoyouLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that were used to locate the bound views, once they have been mapped.
    this.ivSelected.setTag(null);
    this.mboundView0 = (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvSameType.setTag(null);
    this.tvSameUserName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 means the whole binding is stale. It falls inside the 0x3 mask, so the next pass
        // refreshes all three views.
        mDirtyFlags = 0x2L;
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
    // BR.sameUser is the only id handled; any other id returns false. A non-Map value fails the
    // cast with ClassCastException.
    if (BR.sameUser == variableId) {
      setSameUser((java.util.Map<java.lang.String, java.lang.Object>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSameUser(@Nullable java.util.Map<java.lang.String, java.lang.Object> SameUser) {
    this.mSameUser = SameUser;
    synchronized(this) {
      // Sets bit 0x1 under the lock so a pass running concurrently sees either the old or the new
      // flags.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers first, then schedules executeBindings.
    notifyPropertyChanged(BR.sameUser);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flags in one locked step, so a setSameUser arriving during this pass
    // leaves bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Object mSameUserTitleNamemapObjectObjectgetKeyCast = null;
    java.lang.Object mSameUserTitlemapObjectObjectgetKeyCast = null;
    java.lang.Object mSameUserSelectedmapObjectObjectgetKeyCast = null;
    android.graphics.drawable.Drawable ivSelectedAndroidDrawableCheckselectednewIvSelectedAndroidDrawableCheckNormalNew = null;
    java.lang.String mSameUserTitleNamemapObjectObjectgetKeyCastCastnullToString = null;
    java.lang.String mSameUserTitlemapObjectObjectgetKeyCastnullToString = null;
    java.lang.String strSelectednullToStringmapObjectMapObjectObjectgetKeyCast = null;
    java.lang.String javalangSelected = "1";
    java.lang.Boolean selectedEqualsSelected = null;
    java.lang.String strSameTypemapObjectMapObjectObjectgetKeyCast = null;

    java.util.Map<java.lang.String, java.lang.Object> SameUser = mSameUser;
    if ((dirtyFlags & 0x3L) != 0) {

                // With a null map the three raw values stay null and are still passed through
                // nullToString below.
                if (SameUser != null) {
                    mSameUserTitleNamemapObjectObjectgetKeyCast = (java.lang.Object)SameUser.get("titleName");
                    mSameUserTitlemapObjectObjectgetKeyCast = (java.lang.Object)SameUser.get("title");
                    mSameUserSelectedmapObjectObjectgetKeyCast = (java.lang.Object)SameUser.get("selected");
                }

                mSameUserTitleNamemapObjectObjectgetKeyCastCastnullToString = com.cytalin.instantmessage.base.utils.StringUtils.nullToString(mSameUserTitleNamemapObjectObjectgetKeyCast);
                mSameUserTitlemapObjectObjectgetKeyCastnullToString = com.cytalin.instantmessage.base.utils.StringUtils.nullToString(mSameUserTitlemapObjectObjectgetKeyCast);
                strSelectednullToStringmapObjectMapObjectObjectgetKeyCast = com.cytalin.instantmessage.base.utils.StringUtils.nullToString(mSameUserSelectedmapObjectObjectgetKeyCast);

                // The type label is the converted titleName followed by a fixed suffix.
                strSameTypemapObjectMapObjectObjectgetKeyCast = mSameUserTitleNamemapObjectObjectgetKeyCastCastnullToString + ("相同");
                // "1" in the "selected" entry marks the user as checked
                selectedEqualsSelected = javalangSelected.equals(strSelectednullToStringmapObjectMapObjectObjectgetKeyCast);
        if((dirtyFlags & 0x3L) != 0) {
          if(selectedEqualsSelected) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }
            // Only a converted selected value equal to "1" loads check_selected_new; for example
            // "0" or any other result loads check_normal_new. Both drawables are loaded through
            // AppCompatResources with ivSelected's context.
            if(selectedEqualsSelected) {
                    ivSelectedAndroidDrawableCheckselectednewIvSelectedAndroidDrawableCheckNormalNew = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSelected.getContext(), com.cytalin.commonunification.R.drawable.check_selected_new);
            }
            else {
                    ivSelectedAndroidDrawableCheckselectednewIvSelectedAndroidDrawableCheckNormalNew = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSelected.getContext(), com.cytalin.commonunification.R.drawable.check_normal_new);
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Applied only when bit 0x1 or 0x2 was set. Otherwise the views keep the values from the
        // previous pass.
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSelected, ivSelectedAndroidDrawableCheckselectednewIvSelectedAndroidDrawableCheckNormalNew);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSameType, strSameTypemapObjectMapObjectObjectgetKeyCast);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSameUserName, mSameUserTitlemapObjectObjectgetKeyCastnullToString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
