/*
 * Pushes the application map and the user type into the join-enterprise application screen,
 * including an embedded white action bar binding. Each setter stores its value, sets a dirty bit
 * and requests a rebind; executeBindings later takes all pending bits at once under the instance
 * lock, derives intermediate bits for the branches it needs, and writes only the views whose
 * inputs changed. Bit 0 stands for the user type, bit 1 for the map, and bit 2 for a full rebind,
 * which also sets every localized static label. Texts are looked up through
 * UserInfoUtils.getStringWithLang by key. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to the included action bar.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutWhiteBinding;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class JoinenterpriseApplyinfoLayoutBindingImpl extends JoinenterpriseApplyinfoLayoutBinding {

    /**
     * Describes the single include: slot 0 (the root) contains the actionbar_layout_white layout,
     * whose binding lands in slot 16 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; they are given slots 17 to 19, after the
     * sixteen expression-bearing views (0 to 15) and the include (16).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout_white"},
            new int[] {16},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_open_apply_detail, 17);
        sViewsWithIds.put(R.id.listview_same_user, 18);
        sViewsWithIds.put(R.id.shapelinear_apply_opt_agreen, 19);
    }
    // views
    @NonNull
    private final ActionbarLayoutWhiteBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root hierarchy once and fills a 20-slot array by tag, include and id,
     * which the private constructor then unpacks.
     */
    public JoinenterpriseApplyinfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because no observable objects are tracked, which matches onFieldChange
     * always returning false.
     */
    private JoinenterpriseApplyinfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[18]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags that mapBindings used for lookup leaves each view's tag free for
        // ordinary use.
        this.linearContent.setTag(null);
        this.linearSession.setTag(null);
        // Slot 16 holds the action bar binding rather than a view; registering it as contained
        // links it to this binding.
        this.mboundView0 = (ActionbarLayoutWhiteBinding) bindings[16];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.shapelinearApplyOptCancel.setTag(null);
        this.tvApplyOptAgreen.setTag(null);
        this.tvApplyOptCancel.setTag(null);
        this.tvApplyOptKip.setTag(null);
        this.tvSameUserTip.setTag(null);
        setRootTag(root);
        // Ends construction with a full rebind so every view gets its first values.
        invalidateAll();
    }

    /**
     * Bit 2 alone is enough to make every branch in executeBindings run, because each branch tests
     * a mask that includes 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work counts both this binding's bits and the included action bar's bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id and returns false for any other id; the unchecked cast throws
     * ClassCastException when the value has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.apply_user_type == variableId) {
            setApplyUserType((java.lang.String) variable);
        }
        else if (BR.applyInfo == variableId) {
            setApplyInfo((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, so a rebind that picks up bit 0 always reads the
     * new value.
     */
    public void setApplyUserType(@Nullable java.lang.String ApplyUserType) {
        this.mApplyUserType = ApplyUserType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.apply_user_type);
        super.requestRebind();
    }
    /**
     * Replacing the map sets bit 1 only; changing entries inside the same map object sets no bit
     * and triggers no rebind.
     */
    public void setApplyInfo(@Nullable java.util.Map<java.lang.String, java.lang.String> ApplyInfo) {
        this.mApplyInfo = ApplyInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.applyInfo);
        super.requestRebind();
    }

    /**
     * The included action bar needs the same lifecycle owner for any lifecycle-aware values it
     * binds.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Computes every visibility and text from one snapshot of the dirty bits, adding intermediate
     * bits to that local copy to record which case each comparison took, and writes only the views
     * whose inputs are dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this method
        // sets them again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String applyUserType = mApplyUserType;
        java.util.Map<java.lang.String, java.lang.String> applyInfo = mApplyInfo;
        int mboundView7PersonalVisibility = android.view.View.GONE;
        boolean applyUserTypeEqualsPersonal;
        int linearSessionVisibility;
        // This block runs only when the user type changed or a full rebind is due.
        if ((dirtyFlags & 0x5L) != 0) {
            applyUserTypeEqualsPersonal = "personal".equals(applyUserType);
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (applyUserTypeEqualsPersonal) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (applyUserTypeEqualsPersonal) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (applyUserTypeEqualsPersonal) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // the session row is only shown to personal applicants
            linearSessionVisibility = applyUserTypeEqualsPersonal ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            // A result of 0 is View.VISIBLE, but it is only applied when mask 0x5 is set, and in
            // that case this branch is not taken.
            applyUserTypeEqualsPersonal = false;
            linearSessionVisibility = 0;
        }

        java.lang.String applyInfoGetOperateTime;
        boolean contentApplyTypeEquals1;
        java.lang.String applyInfoGetApplyStatus;
        boolean applyInfoApplyStatusEquals1;
        boolean applyInfoApplyTypeEquals1;
        int mboundView14Visibility;
        java.lang.String applyTipText;
        // Runs on any change. The status and type comparisons below are therefore recomputed even
        // when only the user type changed, since the row visibilities at the end depend on both
        // inputs.
        if ((dirtyFlags & 0x7L) != 0) {
            long applyInfoDirty = dirtyFlags & 0x6L;
            if (applyInfoDirty != 0) {
                java.lang.String contentApplyType;
                // A null map behaves like a map without keys: every lookup yields null and every
                // equality test fails.
                if (applyInfo != null) {
                    contentApplyType = applyInfo.get("applyType");
                    applyInfoGetOperateTime = applyInfo.get("operateTime");
                }
                else {
                    contentApplyType = null;
                    applyInfoGetOperateTime = null;
                }
                // Only an applyType of exactly "1" counts; for example "01" or " 1" take the other
                // branch and set bit 0x80.
                contentApplyTypeEquals1 = "1".equals(contentApplyType);
                if (contentApplyTypeEquals1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            else {
                contentApplyTypeEquals1 = false;
                applyInfoGetOperateTime = null;
            }
            java.lang.String applyInfoGetApplyType;
            if (applyInfo != null) {
                applyInfoGetApplyStatus = applyInfo.get("applyStatus");
                applyInfoGetApplyType = applyInfo.get("applyType");
            }
            else {
                applyInfoGetApplyStatus = null;
                applyInfoGetApplyType = null;
            }
            applyInfoApplyStatusEquals1 = "1".equals(applyInfoGetApplyStatus);
            applyInfoApplyTypeEquals1 = "1".equals(applyInfoGetApplyType);
            if ((dirtyFlags & 0x80000000L) != 0) {
                dirtyFlags |= applyInfoApplyStatusEquals1 ? 0x100000L : 0x80000L;
            }
            // Bit 0x400000 records status "1" and bit 0x200000 records any other status; later
            // masks use these to pick branches.
            if ((dirtyFlags & 0x7L) != 0) {
                if (applyInfoApplyStatusEquals1) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= applyInfoApplyStatusEquals1 ? 0x1000000L : 0x800000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (applyInfoApplyStatusEquals1) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // For applyType "1" this sets bit 0x40 and bit 0x400000000, which later enable the
                // same-user lookup and the agree-button key; any other type sets the matching "not
                // 1" bits instead.
                dirtyFlags |= applyInfoApplyTypeEquals1 ? 0x410000040L : 0x208000020L;
            }
            // Bit 0x100000000 (type "1") and bit 0x80000000 (type not "1") choose which rule
            // decides the visibility of mboundView7 further down.
            if ((dirtyFlags & 0x7L) != 0) {
                if (applyInfoApplyTypeEquals1) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            long applyInfoTextDirty = dirtyFlags & 0x6L;
            // The tip line uses tip1 for applyType "1" and tip2 for every other value, including a
            // missing key.
            applyTipText = applyInfoTextDirty != 0
                    ? UserInfoUtils.getStringWithLang(applyInfoApplyTypeEquals1 ? "joinEnterpriseApply.tip1" : "joinEnterpriseApply.tip2")
                    : null;
            if (applyInfoTextDirty != 0) {
                // mboundView14 is shown only for applyType "2".
                boolean applyInfoApplyTypeEquals2 = "2".equals(applyInfoGetApplyType);
                dirtyFlags |= applyInfoApplyTypeEquals2 ? 0x1000000000L : 0x800000000L;
                mboundView14Visibility = applyInfoApplyTypeEquals2 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                mboundView14Visibility = 0;
            }
        }
        else {
            applyInfoApplyStatusEquals1 = false;
            applyInfoApplyTypeEquals1 = false;
            contentApplyTypeEquals1 = false;
            mboundView14Visibility = 0;
            applyInfoGetApplyStatus = null;
            applyInfoGetOperateTime = null;
            applyTipText = null;
        }

        int mboundView10PersonalVisibility;
        // Runs when the type is "1" or the status is "1". The resulting visibility hides
        // mboundView10 only when the status is "1" and the user type is "personal".
        if ((dirtyFlags & 0x100400000L) != 0) {
            applyUserTypeEqualsPersonal = "personal".equals(applyUserType);
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (applyUserTypeEqualsPersonal) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (applyUserTypeEqualsPersonal) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= applyUserTypeEqualsPersonal ? 0x40000000L : 0x20000000L;
            }
            mboundView10PersonalVisibility = ((dirtyFlags & 0x400000L) != 0 && applyUserTypeEqualsPersonal)
                    ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        else {
            mboundView10PersonalVisibility = 0;
        }
        // Without type "1", mboundView7 is hidden unless the status is "1".
        int mboundView7StatusVisibility = ((dirtyFlags & 0x80000000L) != 0 && !applyInfoApplyStatusEquals1)
                ? android.view.View.GONE : android.view.View.VISIBLE;
        // Bit 0x80 means applyType is not "1", so linearContent starts hidden only for a type
        // other than "1" combined with status "1".
        int linearContentVisibility = ((dirtyFlags & 0x80L) != 0 && applyInfoApplyStatusEquals1)
                ? android.view.View.GONE : android.view.View.VISIBLE;

        boolean applyInfoApplyStatusEquals2;
        int shapelinearApplyOptCancelVisibility;
        java.lang.String tvApplyOptAgreenText;
        // Mask 0x2400000040 covers "status not 1" and both "type is 1" bits, the only cases that
        // need the second status test or the hasSameUser lookup.
        if ((dirtyFlags & 0x2400000040L) != 0) {
            long applyStatusDirty = dirtyFlags & 0x2000000000L;
            // A status of "2" sets bit 0x4000000; any other status that is not "1" sets bit
            // 0x2000000, which later enables the status "3" text.
            if (applyStatusDirty != 0) {
                if (applyInfo != null) {
                    applyInfoGetApplyStatus = applyInfo.get("applyStatus");
                }
                applyInfoApplyStatusEquals2 = "2".equals(applyInfoGetApplyStatus);
                if (applyInfoApplyStatusEquals2) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            else {
                applyInfoApplyStatusEquals2 = false;
            }
            if ((dirtyFlags & 0x400000040L) != 0) {
                java.lang.String applyInfoGetHasSameUser;
                if (applyInfo != null) {
                    applyInfoGetHasSameUser = applyInfo.get("hasSameUser");
                }
                else {
                    applyInfoGetHasSameUser = null;
                }
                boolean applyInfoHasSameUser = "1".equals(applyInfoGetHasSameUser);
                if ((dirtyFlags & 0x40L) != 0) {
                    dirtyFlags |= applyInfoHasSameUser ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x400000000L) != 0) {
                    dirtyFlags |= applyInfoHasSameUser ? 0x40000L : 0x20000L;
                }
                // With applyType "1", the cancel button is hidden when hasSameUser is "1". For
                // example hasSameUser "0" leaves it VISIBLE.
                shapelinearApplyOptCancelVisibility = ((dirtyFlags & 0x40L) != 0 && applyInfoHasSameUser)
                        ? android.view.View.GONE : android.view.View.VISIBLE;
                if ((dirtyFlags & 0x400000000L) != 0) {
                    tvApplyOptAgreenText = UserInfoUtils.getStringWithLang("joinEnterpriseApply.applyAgreenBtn");
                }
                else {
                    tvApplyOptAgreenText = null;
                }
            }
            else {
                shapelinearApplyOptCancelVisibility = 0;
                tvApplyOptAgreenText = null;
            }
        }
        else {
            applyInfoApplyStatusEquals2 = false;
            shapelinearApplyOptCancelVisibility = 0;
            tvApplyOptAgreenText = null;
        }
        // The overrides apply after the values above. A type other than "1" always hides the
        // cancel button and labels the agree button with common.confirm, and a content type of "1"
        // forces linearContent visible.
        if ((dirtyFlags & 0x6L) != 0) {
            if (!applyInfoApplyTypeEquals1) {
                shapelinearApplyOptCancelVisibility = android.view.View.GONE;
            }
            if (contentApplyTypeEquals1) {
                linearContentVisibility = android.view.View.VISIBLE;
            }
            if (!applyInfoApplyTypeEquals1) {
                tvApplyOptAgreenText = UserInfoUtils.getStringWithLang("common.confirm");
            }
        }
        else {
            shapelinearApplyOptCancelVisibility = 0;
            linearContentVisibility = 0;
            tvApplyOptAgreenText = null;
        }
        int mboundView10Visibility;
        // mboundView10 is visible only when the status is "1", and then only when the user type is
        // not "personal". For example status "1" with user type "personal" gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            mboundView10Visibility = !applyInfoApplyStatusEquals1 ? android.view.View.GONE : mboundView10PersonalVisibility;
        }
        else {
            mboundView10Visibility = 0;
        }

        long applyStatus3Dirty = dirtyFlags & 0x2000000L;
        java.lang.String applyStatus3Text;
        // A status of "3" yields the status3 text. Any other status that is neither "1" nor "2",
        // including a missing key, yields an empty string.
        if (applyStatus3Dirty != 0) {
            boolean applyInfoApplyStatusEquals3 = "3".equals(applyInfoGetApplyStatus);
            dirtyFlags |= applyInfoApplyStatusEquals3 ? 0x4000L : 0x2000L;
            applyStatus3Text = applyInfoApplyStatusEquals3 ? UserInfoUtils.getStringWithLang("joinEnterpriseApply.status3") : "";
        }
        else {
            applyStatus3Text = null;
        }
        long sameUserDataDirty = dirtyFlags & 0x8L;
        int sameUserDataVisibility;
        // Bit 0x8 is set only for applyType "1" with a user type other than "personal"; in that
        // case the hasSameUserData flag decides visibility.
        if (sameUserDataDirty != 0) {
            boolean applyInfoHasSameUserData = "1".equals(applyInfo != null ? applyInfo.get("hasSameUserData") : null);
            dirtyFlags |= applyInfoHasSameUserData ? 0x1000L : 0x800L;
            sameUserDataVisibility = applyInfoHasSameUserData ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
            sameUserDataVisibility = 0;
        }
        // For a "personal" user with type "1" the default GONE stays in place, so mboundView7 is
        // hidden.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (!applyUserTypeEqualsPersonal) {
                mboundView7PersonalVisibility = sameUserDataVisibility;
            }
        }
        else {
            mboundView7PersonalVisibility = 0;
        }
        // Resolves the label for a status other than "1": status2 text for "2", otherwise the
        // status3 value computed above.
        java.lang.String applyStatusText = (dirtyFlags & 0x2000000000L) != 0
                ? applyInfoApplyStatusEquals2 ? UserInfoUtils.getStringWithLang("joinEnterpriseApply.status2") : applyStatus3Text
                : null;
        long anyVariableDirty = dirtyFlags & 0x7L;
        // Worked case: type "1", user type not "personal", and hasSameUserData "1" give VISIBLE.
        // Type "2" with status "3" goes through the status rule and gives GONE.
        int mboundView7Visibility = anyVariableDirty != 0
                ? applyInfoApplyTypeEquals1 ? mboundView7PersonalVisibility : mboundView7StatusVisibility
                : 0;
        long applyInfoBindDirty = dirtyFlags & 0x6L;
        // For example status "1" shows the status1 text, status "2" shows status2, status "3"
        // shows status3, and any other status shows an empty string.
        java.lang.String mboundView3Text = applyInfoBindDirty != 0
                ? applyInfoApplyStatusEquals1 ? UserInfoUtils.getStringWithLang("joinEnterpriseApply.status1") : applyStatusText
                : null;

        // mboundView2 shares linearContent's visibility, so the two always appear and disappear
        // together.
        if (applyInfoBindDirty != 0) {
            this.linearContent.setVisibility(linearContentVisibility);
            this.mboundView14.setVisibility(mboundView14Visibility);
            this.mboundView2.setVisibility(linearContentVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
            TextViewBindingAdapter.setText(this.mboundView4, applyInfoGetOperateTime);
            TextViewBindingAdapter.setText(this.mboundView8, applyTipText);
            this.shapelinearApplyOptCancel.setVisibility(shapelinearApplyOptCancelVisibility);
            TextViewBindingAdapter.setText(this.tvApplyOptAgreen, tvApplyOptAgreenText);
        }
        // The session row depends only on the user type, so it is rewritten only when that input
        // or a full rebind is pending.
        if ((dirtyFlags & 0x5L) != 0) {
            this.linearSession.setVisibility(linearSessionVisibility);
        }
        // These two rows depend on both variables and are refreshed whenever either one changes.
        if (anyVariableDirty != 0) {
            this.mboundView10.setVisibility(mboundView10Visibility);
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        // These labels depend on no variable and are set only on a full rebind, such as the first
        // pass after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6,
                    UserInfoUtils.getStringWithLang("joinEnterpriseApply.chatAdmin"));
            TextViewBindingAdapter.setText(this.tvApplyOptCancel,
                    UserInfoUtils.getStringWithLang("joinEnterpriseApply.applyRefuseBtn"));
            TextViewBindingAdapter.setText(this.tvApplyOptKip,
                    UserInfoUtils.getStringWithLang("joinEnterpriseApply.applyNoUserBtn"));
            TextViewBindingAdapter.setText(this.tvSameUserTip,
                    UserInfoUtils.getStringWithLang("joinEnterpriseApply.tip3"));
        }
        // Running the included action bar's own pending bindings here keeps it in step with this
        // binding's pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView0);
    }

    /**
     * No observable field or LiveData is registered, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // bit 0: applyUserType, bit 1: applyInfo, bit 2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
