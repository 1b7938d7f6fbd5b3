/*
 * Fills an app detail screen from one AppInfoEntity. setAppInfo stores the entity, sets a dirty
 * bit and schedules a pass, and executeBindings then copies the name, description, version label,
 * score text, rating, comment-count label and install-button label into their views. The
 * constructor casts views out of a 31-slot array and keeps the included action-bar binding. It
 * then marks everything dirty, so the first pass writes every bound view. mDirtyFlags, guarded by
 * this object's monitor, is the state shared between setters and the pass. The action-bar binding
 * is invalidated, queried, given the lifecycle owner and executed together with this one.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationappmodule.BR;

public class AppInfoDetailLayoutBindingImpl extends AppInfoDetailLayoutBinding {

    /**
     * Describes the one include: slot 0, the root, contains actionbar_layout, whose binding lands
     * at index 8 of the bindings array. The 31 is the array size and must equal the count passed
     * to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that have an id but no bound expression the indices 9 to 30. The lower indices
     * belong to the root, the tagged views and the include, so no two entries may share an index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {8},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.net_status_view, 9);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.scrollView_app, 10);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.linear_data, 11);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_app_icon, 12);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.app_intro_title, 13);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.app_intro_desc, 14);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.app_score_title, 15);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.max_score_text, 16);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.rb_evaluate_5, 17);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_progress_score_5, 18);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.rb_evaluate_4, 19);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_progress_score_4, 20);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.rb_evaluate_3, 21);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_progress_score_3, 22);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.rb_evaluate_2, 23);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_progress_score_2, 24);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.rb_evaluate_1, 25);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.iv_progress_score_1, 26);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.click_score_text, 27);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.app_comment_title, 28);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.tv_create_app_comment, 29);
        sViewsWithIds.put(com.cytalin.unificationappmodule.R.id.listview_comment, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final android.widget.TextView applicationNameText;
    @NonNull
    private final android.widget.TextView applicationDescText;
    @NonNull
    private final android.widget.TextView scoreText;
    @NonNull
    private final android.widget.TextView commentCountText;
    @NonNull
    private final android.widget.RatingBar scoreRatingBar;
    /**
     * Binding of the included action bar; this class forwards invalidation, pending checks, the
     * lifecycle owner and execution to it so both stay in step.
     */
    @NonNull
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding actionbarLayout;

    /**
     * mapBindings walks the inflated root once and returns the 31-slot array that the private
     * constructor casts its views from.
     */
    public AppInfoDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast relies on the slot order set by sIncludes, sViewsWithIds and the layout's tags.
     * The 0 tells the base class there are no observable fields to watch, which is why
     * onFieldChange has nothing to handle.
     */
    private AppInfoDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[9]
            , (android.widget.RatingBar) bindings[25]
            , (android.widget.RatingBar) bindings[23]
            , (android.widget.RatingBar) bindings[21]
            , (android.widget.RatingBar) bindings[19]
            , (android.widget.RatingBar) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            );
        // Each tagged view has its binding tag cleared once it has been found, so the view's tag
        // is free again.
        this.appVersionText.setTag(null);
        this.actionbarLayout = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[8];
        // Links the included binding to this one, so a rebind that the action bar requests is
        // scheduled through this binding.
        setContainedBinding(this.actionbarLayout);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.applicationNameText = (android.widget.TextView) bindings[1];
        this.applicationNameText.setTag(null);
        this.applicationDescText = (android.widget.TextView) bindings[2];
        this.applicationDescText.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[5];
        this.scoreText.setTag(null);
        this.commentCountText = (android.widget.TextView) bindings[6];
        this.commentCountText.setTag(null);
        this.scoreRatingBar = (android.widget.RatingBar) bindings[7];
        this.scoreRatingBar.setTag(null);
        this.tvAppInstall.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // This must come last: it reaches actionbarLayout and requests a rebind, so every field
        // has to be assigned first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 2 instead of OR-ing replaces any pending bits with flag 1 alone.
                // executeBindings tests the mask 0x3, so the value 2 still forces every view to be
                // rewritten even when appInfo has not changed.
                mDirtyFlags = 2;
        }
        actionbarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are non-zero or if the action bar still has
     * pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a variable by its BR id. Only BR.appInfo is accepted; any other id returns false and
     * changes nothing. A value that is not an AppInfoEntity makes the cast throw
     * ClassCastException, while null passes the cast and clears the entity.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.appInfo == variableId) {
            setAppInfo((AppInfoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppInfo(@Nullable AppInfoEntity AppInfo) {
        this.mAppInfo = AppInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appInfo);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means that a setter running on another
        // thread during this pass marks bits for the next pass, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String installButtonText = null;
        com.cytalin.unificationapilibrary.application.entity.AppInfoEntity appInfo = mAppInfo;
        int appInfoTotalCommentCount = 0;
        java.lang.String commentCountLabel = null;
        java.lang.String appInfoApplicationVersionV = null;
        java.lang.String stringValueOfAppInfoScore = null;
        float appInfoScore = 0F;
        java.lang.String appInfoApplicationName = null;
        java.lang.String appInfoApplicationDesc = null;
        boolean appInfoMarketApplicationStatusEq3 = false;
        java.lang.String appInfoMarketApplicationStatus = null;
        java.lang.String appInfoApplicationVersion = null;

        // The mask 0x3 covers an appInfo change (0x1) and full invalidation (0x2). With neither
        // bit set, the views keep their current values and only the action bar pass runs.
        if ((dirtyFlags & 0x3L) != 0) {



            // The getters are called only for a non-null entity; otherwise the defaults above flow
            // into the derived labels.
            if (appInfo != null) {
                // read appInfo.applicationName
                appInfoApplicationName = appInfo.getApplicationName();
                // read appInfo.totalCommentCount
                appInfoTotalCommentCount = appInfo.getTotalCommentCount();
                // read appInfo.applicationVersion
                appInfoApplicationVersion = appInfo.getApplicationVersion();
                // read appInfo.score
                appInfoScore = appInfo.getScore();
                // read appInfo.marketApplicationStatus
                appInfoMarketApplicationStatus = appInfo.getMarketApplicationStatus();
                // read appInfo.applicationDesc
                appInfoApplicationDesc = appInfo.getApplicationDesc();
            }


            // read (appInfo.totalCommentCount) + ("人评论")
            commentCountLabel = (appInfoTotalCommentCount) + ("人评论");
            // read ("版本：") + (appInfo.applicationVersion)
            appInfoApplicationVersionV = ("版本：") + (appInfoApplicationVersion);
            // read String.valueOf(appInfo.score)
            stringValueOfAppInfoScore = String.valueOf(appInfoScore);
            // read ("3".equals(appInfo.marketApplicationStatus))
            appInfoMarketApplicationStatusEq3 = ("3".equals(appInfoMarketApplicationStatus));
            if((dirtyFlags & 0x3L) != 0) {
                // Records in the local flag copy which branch of the status test applies, matching
                // flags 2 and 3 of the mapping below.
                if(appInfoMarketApplicationStatusEq3) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read ("3".equals(appInfo.marketApplicationStatus)) ? ("打开应用") : ("添加应用")
            installButtonText = ("3".equals(appInfoMarketApplicationStatus)) ? ("打开应用") : ("添加应用");
        }

        // Worked example: count 12, score 4.5F, version "1.2" and status "3" give "12" plus the
        // count suffix, the version prefix plus "1.2", score text "4.5", rating 4.5 and the first
        // install literal. A status of "2" or null gives the second literal.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionText, appInfoApplicationVersionV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applicationNameText, appInfoApplicationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applicationDescText, appInfoApplicationDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, stringValueOfAppInfoScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountText, commentCountLabel);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.scoreRatingBar, appInfoScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppInstall, installButtonText);
        }
        // Runs the action bar's pending pass after this one, whether or not this binding had any
        // dirty bits.
        executeBindingsOn(actionbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): "3".equals(appInfo.marketApplicationStatus) is false
        flag 3 (0x8L): "3".equals(appInfo.marketApplicationStatus) is true
    flag mapping end*/
}
