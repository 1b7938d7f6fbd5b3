/*
 * Builds a themed action bar from XML attributes: a title, a status-bar spacer, and three
 * horizontal RecyclerView strips (left, center, right) whose items are CustomTabEntity objects.
 * Construction inflates the layout, reads the attributes, creates the three adapters with the
 * chosen theme, seeds the left strip with an optional back entry, colours the bar, and wires item
 * clicks. Every click in any strip reaches the one OnActionBarClickListener registered through
 * setOnTabSelectListener. Callers then replace or extend each strip through the set...Data methods
 * and may call setLightStatusBar to size the spacer and set the status-bar mode.
 */
package com.cytalin.unificationmanagement.library.customview.actionbarview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarCenterListAdapter;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarLeftListAdapter;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarRightListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActionBarView extends FrameLayout {

    /**
     * Holds "dark" only when the view is built without attributes. Reading the XML attribute
     * replaces it, with null when the attribute is absent, and then no theme branch matches.
     */
    private String actionBarTheme = "dark";
    private int actionLeftIcon;
    private String actionLeftTitle;
    private String actionbarviewTitle;
    private boolean showActionbarContent = true;

    public ActionBarView(Context context) {
        this(context, null, 0);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private RecyclerView recyclerview_tab_left;
    private RecyclerView recyclerview_tab_center;
    private RecyclerView recyclerview_tab_right;
    private LinearLayout linear_actionbar_root;
    private LinearLayout linear_actionbar_content;
    private TextView actionBarTitle;
    private View view_actionbar_status;

    private ActionbarLeftListAdapter actionbarListAdapterLeft;
    private ActionbarCenterListAdapter actionbarListAdapterCenter;
    private ActionbarRightListAdapter actionbarListAdapterRight;
    private OnActionBarClickListener mListener;

    /**
     * The inflate and bind steps must run first, because every following step dereferences the
     * bound view fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.action_bar_view_layout, this);
        ViewBindUtil.bindViews(this, this);

        LinearLayoutManager layoutManagerLeft = new LinearLayoutManager(getContext());
        layoutManagerLeft.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_left.setLayoutManager(layoutManagerLeft);

        LinearLayoutManager layoutManagerCenter = new LinearLayoutManager(getContext());
        layoutManagerCenter.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_center.setLayoutManager(layoutManagerCenter);

        LinearLayoutManager layoutManagerRight = new LinearLayoutManager(getContext());
        layoutManagerRight.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_right.setLayoutManager(layoutManagerRight);

        // With no attributes (the one-argument constructor), the field defaults stay in effect:
        // theme "dark", content shown, no title and no left icon.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarView);
            actionBarTheme = typedArray.getString(R.styleable.ActionBarView_actionbarview_theme);
            actionbarviewTitle = typedArray.getString(R.styleable.ActionBarView_actionbarview_title);
            actionLeftIcon = typedArray.getResourceId(R.styleable.ActionBarView_actionbarview_left_icon, 0);
            actionLeftTitle = typedArray.getString(R.styleable.ActionBarView_actionbarview_left_title);
            showActionbarContent = typedArray.getBoolean(R.styleable.ActionBarView_actionbarview_show_content, true);
        }

        if (showActionbarContent) {
            linear_actionbar_content.setVisibility(VISIBLE);
        } else {
            linear_actionbar_content.setVisibility(GONE);
        }

        // The adapters are created only after the theme has been read, so each one receives the
        // final theme value, possibly null.
        actionbarListAdapterLeft = new ActionbarLeftListAdapter(context, actionBarTheme);
        recyclerview_tab_left.setAdapter(actionbarListAdapterLeft);

        actionbarListAdapterCenter = new ActionbarCenterListAdapter(context, actionBarTheme);
        recyclerview_tab_center.setAdapter(actionbarListAdapterCenter);

        actionbarListAdapterRight = new ActionbarRightListAdapter(context, actionBarTheme);
        recyclerview_tab_right.setAdapter(actionbarListAdapterRight);

        //设置标题
        actionBarTitle.setText(actionbarviewTitle);

        List<CustomTabEntity> menuResEntities = new ArrayList<>();
        // A back entry is built only when a left icon resource was given. Its title is
        // actionLeftTitle passed through nullToString, and the id "back" lets the click listener
        // recognise it.
        if (actionLeftIcon != 0) {
            CustomTabEntity customTabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return StringUtils.nullToString(actionLeftTitle);
                }
            };
            customTabEntity.setTabId("back");
            customTabEntity.setIconResource(actionLeftIcon);
            menuResEntities.add(customTabEntity);
        }

        // Clearing first means the left strip starts with either the single back entry or nothing
        // at all.
        setActionBarLeftData(true, menuResEntities);

        // Only "dark", "light" and "gray" recolour the title and background. Any other value,
        // including null, leaves the colours from the inflated layout.
        if ("dark".equals(actionBarTheme)) {
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#ffffff"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("007aff"));
        } else if ("light".equals(actionBarTheme)) {
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#292727"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        } else if ("gray".equals(actionBarTheme)) {
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#292727"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("f8f8f8"));
        }

        setListener();
    }

    /**
     * Each strip resolves the clicked position to its entity and forwards it to the shared
     * listener. A click that arrives before setOnTabSelectListener is called is dropped, and long
     * clicks do nothing.
     */
    private void setListener() {
        actionbarListAdapterLeft.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity customTabEntity = actionbarListAdapterLeft.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, customTabEntity);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        actionbarListAdapterCenter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity customTabEntity = actionbarListAdapterCenter.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, customTabEntity);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        actionbarListAdapterRight.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity customTabEntity = actionbarListAdapterRight.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, customTabEntity);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 设置左侧item
     */
    public void setActionBarLeftData(boolean isClear, List<CustomTabEntity> data) {
        // With isClear false the entries are appended. For example, passing false keeps the back
        // entry from construction and adds the new items after it, while passing true removes it.
        if (isClear) {
            actionbarListAdapterLeft.clear();
        }
        actionbarListAdapterLeft.addData(data);
    }

    /**
     * 设置中间item
     */
    public void setActionBarCenterData(boolean isClear, List<CustomTabEntity> data) {
        // Follows the same clear-then-append rule as the left strip. The center strip starts
        // empty.
        if (isClear) {
            actionbarListAdapterCenter.clear();
        }
        actionbarListAdapterCenter.addData(data);
    }

    /**
     * 设置右侧item
     */
    public void setActionBarRightData(boolean isClear, List<CustomTabEntity> data) {
        // Follows the same clear-then-append rule as the left strip. The right strip starts empty.
        if (isClear) {
            actionbarListAdapterRight.clear();
        }
        actionbarListAdapterRight.addData(data);
    }

    /**
     * A later call replaces the earlier listener, and null stops click delivery for all three
     * strips.
     */
    public void setOnTabSelectListener(OnActionBarClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 状态栏 是否为明亮模式
     */
    public void setLightStatusBar() {
        // The spacer's parent must use LinearLayout.LayoutParams for this cast to succeed. Its
        // height becomes the status-bar height plus 20.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_actionbar_status.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(getContext()) + 20;//增加一点缝隙
        view_actionbar_status.setLayoutParams(layoutParams);

        //设置状态栏字体颜色、图标颜色
        if ("dark".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), false);
        } else if ("light".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), true);
        } else if ("gray".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), true);
        }
    }

    public void setActionBarTitle(String title) {
        // Overrides the title set from XML at construction.
        actionBarTitle.setText(title);
    }

    /**
     * 点击单元
     */
    public interface OnActionBarClickListener {
        /**
         * The entity is the clicked item from whichever strip it belongs to. The back entry can be
         * told apart by its tab id "back".
         */
        void onActionBarClick(View view, CustomTabEntity entity);
    }
}
