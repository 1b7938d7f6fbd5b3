/*
 * Supplies the concrete binding for activity_custom_details. A static table gives each view id a
 * slot, the constructor resolves the views into those slots and hands them to the parent, and a
 * dirty-flag word records whether a rebind is pending. The three variable setters only store their
 * value, and executeBindings only clears the flags, so this class updates no view from the
 * variables. Reads and writes of mDirtyFlags are synchronized on the instance, so calls from
 * different threads don't interleave.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImGroupInfoEntity;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class ActivityCustomDetailsBindingImpl extends ActivityCustomDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes is null, so mapBindings resolves no included layout bindings.
        sIncludes = null;
        // Slots 1 to 13 are filled by view id; slot 0 is filled by mapBindings with the root,
        // which needs no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_view, 1);
        sViewsWithIds.put(R.id.linear_has_group, 2);
        sViewsWithIds.put(R.id.linear_group_name, 3);
        sViewsWithIds.put(R.id.titleview_group_name, 4);
        sViewsWithIds.put(R.id.linear_company, 5);
        sViewsWithIds.put(R.id.titleview_group_company, 6);
        sViewsWithIds.put(R.id.titleview_search_message, 7);
        sViewsWithIds.put(R.id.linear_session_disturb, 8);
        sViewsWithIds.put(R.id.switch_disturb_block, 9);
        sViewsWithIds.put(R.id.linear_session_top, 10);
        sViewsWithIds.put(R.id.titleview_custom_top, 11);
        sViewsWithIds.put(R.id.switch_topFlag_block, 12);
        sViewsWithIds.put(R.id.tv_deletemessage, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCustomDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: one slot for the root plus the 13 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCustomDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable field is watched. Each slot is cast to the type
        // the parent constructor expects in that position, so a slot index must match its id in
        // sViewsWithIds; for example, slot 5 is linear_company and goes in as linearCompany.
        super(bindingComponent, root, 0
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[7]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it; setRootTag then
        // stores this binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x8L;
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
        // Returns false for an id this layout doesn't declare, so callers can tell the value was
        // ignored. A value of the wrong type for user or groupInfo throws ClassCastException. The
        // Map cast is unchecked, so it only checks that the value is a Map.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.groupMap == variableId) {
            setGroupMap((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else if (BR.groupInfo == variableId) {
            setGroupInfo((com.cytalin.commonunification.bean.message.NewImGroupInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
        // Only stores the value; nothing is marked dirty or notified, so setting a variable does
        // not trigger a rebind.
        this.mUser = User;
    }
    @Override
    public void setGroupMap(@Nullable java.util.Map<java.lang.String, java.lang.String> GroupMap) {
        this.mGroupMap = GroupMap;
    }
    @Override
    public void setGroupInfo(@Nullable NewImGroupInfoEntity GroupInfo) {
        this.mGroupInfo = GroupInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work done on a rebind; no view reads mUser, mGroupMap
            // or mGroupInfo here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
