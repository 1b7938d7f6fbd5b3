/*
 * Concrete binding for app_association_layout. The public constructor finds views by id and by tag
 * in one mapBindings pass, passes them to the base class and schedules the first binding. The only
 * binding work is in executeBindings, which paints the tab layout's indicator and selected text
 * with the theme's primary colour whenever dirty bit 0 is set. invalidateAll sets that bit and
 * requests a rebind, and executeBindings reads and clears the flags under the same lock before
 * applying them.
 */
package com.cytalin.unificationappmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationappmodule.R;

public class AppAssociationLayoutBindingImpl extends AppAssociationLayoutBinding  {

    /**
     * Null because no included layouts carry their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
        // the root and recyclerTabLayout are found by their binding tags, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_actionbar_status, 2);
        sViewsWithIds.put(R.id.linear_tab, 3);
        sViewsWithIds.put(R.id.linear_company_tab, 4);
        sViewsWithIds.put(R.id.tv_tab1, 5);
        sViewsWithIds.put(R.id.line_tab1, 6);
        sViewsWithIds.put(R.id.linear_contact_tab, 7);
        sViewsWithIds.put(R.id.tv_tab2, 8);
        sViewsWithIds.put(R.id.line_tab2, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.linear_company, 11);
        sViewsWithIds.put(R.id.linear_organ, 12);
        sViewsWithIds.put(R.id.linear_back, 13);
        sViewsWithIds.put(R.id.tv_back, 14);
        sViewsWithIds.put(R.id.frame_avator, 15);
        sViewsWithIds.put(R.id.sub_title, 16);
        sViewsWithIds.put(R.id.linear_switch_company, 17);
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.select_company, 19);
        sViewsWithIds.put(R.id.linear_select_tip, 20);
        sViewsWithIds.put(R.id.tip_sanjiao, 21);
        sViewsWithIds.put(R.id.tv_company_tip, 22);
        sViewsWithIds.put(R.id.switch_company, 23);
        sViewsWithIds.put(R.id.tv_open_company, 24);
        sViewsWithIds.put(R.id.frame_close_tip, 25);
        sViewsWithIds.put(R.id.switch_company_line, 26);
        sViewsWithIds.put(R.id.rel_show_data, 27);
        sViewsWithIds.put(R.id.linear_identity, 28);
        sViewsWithIds.put(R.id.viewpager, 29);
        sViewsWithIds.put(R.id.net_status_view, 30);
        sViewsWithIds.put(R.id.linear_contact, 31);
        sViewsWithIds.put(R.id.viewpager1, 32);
        sViewsWithIds.put(R.id.linear_new_user, 33);
        sViewsWithIds.put(R.id.linear_create_company_root, 34);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The 35 slots cover indexes 0 through 34: the root at 0, recyclerTabLayout at 1, and the 33
     * id-mapped views at 2 to 34.
     */
    public AppAssociationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so only the public constructor, which builds the array, can supply bindings.
     */
    private AppAssociationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing here is observed. The slot order below must match the
        // base constructor's alphabetical parameter order, so slot 1 becomes recyclerTabLayout as
        // the nineteenth view argument.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[25]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[7]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[30]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.view.View) bindings[26]
            , (com.cytalin.unificationmanagement.library.customview.ShapeView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[29]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[32]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these two views.
        this.mboundView0.setTag(null);
        this.recyclerTabLayout.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the theme colours are applied on the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so setting it marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run on a later frame, not at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so it sees a flag
        // update as a whole.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together. An invalidateAll during the pass then sets bit 0
        // again and gets its own pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // Looks up the theme value "colorRes.primary" twice, once for each setter. It
                // converts the value to a colour int with ColorUtil and applies it through the
                // static MyTabLayout setters.
                MyTabLayout.setmIndicatorColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                MyTabLayout.setmTextSelectColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
