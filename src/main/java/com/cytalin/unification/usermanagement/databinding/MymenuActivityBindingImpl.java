/*
 * Implements the mymenu_activity binding. The constructor lets mapBindings fill 22 view slots,
 * hands them to MymenuActivityBinding, creates seven click callbacks and calls invalidateAll.
 * State is one dirty-flag word guarded by synchronized(this): setUser sets bit 0x1,
 * setMyMenuActivity sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears the
 * word, sets the texts when 0x1 or 0x4 is set, attaches listeners only when 0x4 is set, then runs
 * the included action bar binding. Every click is passed to the current activity's onClick.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unification.usermanagement.BR;
import com.cytalin.unification.usermanagement.R;

public class MymenuActivityBindingImpl extends MymenuActivityBinding implements com.cytalin.unification.usermanagement.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots in all; the view in slot 1 contains the include tagged "actionbar_layout",
        // whose binding is placed in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"actionbar_layout"},
            new int[] {11},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        // Views found by id go in slots 12 to 21; slots 0 to 10 are filled by mapBindings from the
        // views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_riv_tou, 12);
        sViewsWithIds.put(R.id.linear1, 13);
        sViewsWithIds.put(R.id.tv_myphoto, 14);
        sViewsWithIds.put(R.id.tv_mycollection, 15);
        sViewsWithIds.put(R.id.linear2, 16);
        sViewsWithIds.put(R.id.tv_hellp, 17);
        sViewsWithIds.put(R.id.tv_feedback, 18);
        sViewsWithIds.put(R.id.tv_about, 19);
        sViewsWithIds.put(R.id.tv_version, 20);
        sViewsWithIds.put(R.id.tv_template, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Included action bar binding; invalidation, lifecycle owner and execution are all forwarded
     * to it.
     */
    @NonNull
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding mboundView1;
    /**
     * Each callback is built with this binding as listener and its own source id, which
     * _internalCallbackOnClick receives as sourceId.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): myMenuActivity
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public MymenuActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MymenuActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: linearMymenuTop is
        // slot 1, tvName slot 3, tvOrgan slot 4. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the tags of the views found by tag (slots 0 to 10), leaving those tags free;
        // views found by id keep theirs.
        this.linearAbout.setTag(null);
        this.linearAppCache.setTag(null);
        this.linearMymenuTop.setTag(null);
        this.linearShare.setTag(null);
        this.linearSystemset.setTag(null);
        this.linearUpdatePwd.setTag(null);
        this.linearUserInfo.setTag(null);
        this.linearUserPrivilege.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[11];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        this.tvName.setTag(null);
        this.tvOrgan.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.cytalin.unification.usermanagement.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings fills the texts and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare; a value of the wrong type
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.myMenuActivity == variableId) {
            setMyMenuActivity((com.cytalin.unification.usermanagement.ui.setting.activity.MyMenuActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null user is allowed; the next bind then sets tvName and tvOrgan to null text.
     */
    public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    /**
     * No binding expression reads bit 0x2; the stored activity is read when a click arrives, so a
     * change affects the next click.
     */
    public void setMyMenuActivity(@Nullable com.cytalin.unification.usermanagement.ui.setting.activity.MyMenuActivity MyMenuActivity) {
        this.mMyMenuActivity = MyMenuActivity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.myMenuActivity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter called while bindings run marks
        // new work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userMobile = null;
        com.cytalin.unificationapilibrary.user.db.entity.DbUser user = mUser;
        com.cytalin.unification.usermanagement.ui.setting.activity.MyMenuActivity myMenuActivity = mMyMenuActivity;
        java.lang.String userUserRealName = null;

        // Mask 0x5 is the user bit or the invalidate-all bit. After only setUser the flags are
        // 0x1: 0x1 & 0x5 is non-zero, so the texts update, while 0x1 & 0x4 is 0, so the listeners
        // are not reattached.
        if ((dirtyFlags & 0x5L) != 0) {
                if (user != null) {
                    // read user.userMobile
                    userMobile = user.getUserMobile();
                    // read user.userRealName
                    userUserRealName = user.getUserRealName();
                }
        }
        // Listeners are set only after invalidateAll, as run from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {
            this.linearAbout.setOnClickListener(mCallback2);
            this.linearAppCache.setOnClickListener(mCallback3);
            this.linearShare.setOnClickListener(mCallback4);
            this.linearSystemset.setOnClickListener(mCallback7);
            this.linearUpdatePwd.setOnClickListener(mCallback5);
            this.linearUserInfo.setOnClickListener(mCallback1);
            this.linearUserPrivilege.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userUserRealName);
            // tvOrgan shows the user's mobile number, and tvName shows the real name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgan, userMobile);
        }
        // Runs the included action bar binding's pending work after this binding's own.
        executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All seven ids share one branch, so the activity's onClick must tell the views apart by
        // the clicked view it receives.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                // localize variables for thread safety
                // myMenuActivity != null
                boolean myMenuActivityJavaLangObjectNull = false;
                // myMenuActivity
                com.cytalin.unification.usermanagement.ui.setting.activity.MyMenuActivity myMenuActivity = mMyMenuActivity;

                // Reads the field once into a local so the null check and the call use the same
                // reference; with no activity set the click is ignored.
                myMenuActivityJavaLangObjectNull = (myMenuActivity) != (null);
                if (myMenuActivityJavaLangObjectNull) {
                    myMenuActivity.onClick(callbackArg_0);
                }
                break;
            }
            // Any other source id is ignored.
            default:
                break;
        }
    }
}
