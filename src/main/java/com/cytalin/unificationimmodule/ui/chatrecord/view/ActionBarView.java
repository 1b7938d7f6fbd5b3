/*
 * Custom action bar with a title and three horizontal tab strips (left, center, right), each
 * backed by its own adapter. Construction inflates the layout and reads the XML attributes for
 * theme, title, left icon, left title and content visibility. It then builds the adapters with the
 * theme, seeds the left strip with a "back" tab when an icon is given, and colours the title and
 * background by theme. Callers fill the strips through the setActionBar*Data methods and receive
 * tab taps from all three strips through the single OnActionBarClickListener. setLightStatusBar is
 * a separate step that sizes the status-bar placeholder and picks the status bar style from the
 * same theme.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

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
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarCenterListAdapter;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarLeftListAdapter;
import com.cytalin.unificationmanagement.library.customview.actionbarview.adaper.ActionbarRightListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActionBarView extends FrameLayout {

    private RecyclerView recyclerview_tab_left;
    private RecyclerView recyclerview_tab_center;
    private RecyclerView recyclerview_tab_right;
    private TextView actionBarTitle;
    private View view_actionbar_status;
    private LinearLayout linear_actionbar_content;
    private LinearLayout linear_actionbar_root;
    //actionbar设置
    private String actionbarviewTitle;
    private int actionLeftIcon;
    private String actionLeftTitle;
    /**
     * Theme key compared against "dark", "light" and "gray". The "dark" default holds only when no
     * attribute set is passed, because XML inflation overwrites it from the attribute, possibly
     * with null.
     */
    private String actionBarTheme = "dark";
    private boolean showActionbarContent = true;//是否显示内容区域
    private ActionbarLeftListAdapter actionbarListAdapterLeft;
    private ActionbarCenterListAdapter actionbarListAdapterCenter;
    private ActionbarRightListAdapter actionbarListAdapterRight;
    /**
     * Single receiver for taps on all three strips. It is null until setOnTabSelectListener is
     * called, and taps before that are dropped.
     */
    private OnActionBarClickListener mListener;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation and setup run once per instance
     * whichever constructor is used.
     */
    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.action_bar_view_layout1, this);
        // Binds the view fields from the inflated layout. The recycler views and layouts are
        // dereferenced right after, so this must run first.
        ViewBindUtil.bindViews(this, this);
        // Each strip gets its own layout manager instance, because a RecyclerView rejects a
        // LayoutManager that is already attached to another one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_left.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_center.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_right.setLayoutManager(linearLayoutManager2);
        // Attributes are read only when inflated from XML. Without an attribute set, the theme
        // stays "dark", the title and left title stay null, the icon stays 0 and the content area
        // stays shown.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.cytalin.instantmessage.library.R.styleable.ActionBarView);
            // getString returns null for an absent attribute, and that null replaces the "dark"
            // default. In that case none of the theme branches below colours the bar.
            actionBarTheme = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_theme);
            actionbarviewTitle = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_title);
            actionLeftIcon = typedArray.getResourceId(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_left_icon, 0);
            actionLeftTitle = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_left_title);
            showActionbarContent = typedArray.getBoolean(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_show_content, true);
        }
        if (showActionbarContent) {
            linear_actionbar_content.setVisibility(View.VISIBLE);
        } else {
            linear_actionbar_content.setVisibility(View.GONE);
        }
        // The adapters are created after the theme is read because each takes the theme at
        // construction. Reassigning actionBarTheme later does not change the String they were
        // given.
        actionbarListAdapterLeft = new ActionbarLeftListAdapter(context, actionBarTheme);
        recyclerview_tab_left.setAdapter(actionbarListAdapterLeft);

        actionbarListAdapterCenter = new ActionbarCenterListAdapter(context, actionBarTheme);
        recyclerview_tab_center.setAdapter(actionbarListAdapterCenter);

        actionbarListAdapterRight = new ActionbarRightListAdapter(context, actionBarTheme);
        recyclerview_tab_right.setAdapter(actionbarListAdapterRight);

        actionBarTitle.setText(actionbarviewTitle);
        List<CustomTabEntity> tabEntityList = new ArrayList<>();
        // A back tab is added only when a left icon resource was given. Its title goes through
        // nullToString when no left title was set, and it carries the id "back" so the listener
        // can recognise it.
        if (actionLeftIcon != 0) {
            CustomTabEntity tabEntity1 = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return StringUtils.nullToString(actionLeftTitle);
                }

            };
            tabEntity1.setTabId("back");
            tabEntity1.setIconResource(actionLeftIcon);
            tabEntityList.add(tabEntity1);
        }
        // Refresh mode clears the left strip first, so it holds just this list, which is empty
        // when no icon was set.
        setActionBarLeftData(true, tabEntityList);
        // A null or unknown theme matches no branch and leaves the colours defined by the layout.
        if ("dark".equals(actionBarTheme)) {//深色主题，字体白色
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#ffffff"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("007aff"));
        } else if ("light".equals(actionBarTheme)) {//浅色主题，字体深灰色
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#292727"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        } else if ("gray".equals(actionBarTheme)) {//灰色主题，字体深灰色
            actionBarTitle.setTextColor(ColorUtil.convertToColorInt("#292727"));
            linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt("f8f8f8"));
        }
        setListener();
    }

    /**
     * Each strip's handler looks up the tapped entity in its own adapter by position and forwards
     * the view and entity to mListener. Long presses are ignored.
     */
    private void setListener() {
        actionbarListAdapterLeft.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity item = actionbarListAdapterLeft.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, item);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        actionbarListAdapterCenter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity item = actionbarListAdapterCenter.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, item);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        actionbarListAdapterRight.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity item = actionbarListAdapterRight.getItem(position);
                if (mListener != null) {
                    mListener.onActionBarClick(view, item);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * With isRefresh true, list replaces the strip's tabs. With false, list is appended after the
     * existing tabs. The center and right setters below follow the same rule for their strips.
     */
    public void setActionBarLeftData(boolean isRefresh, List<CustomTabEntity> list) {
        if (isRefresh) {
            actionbarListAdapterLeft.clear();
        }
        actionbarListAdapterLeft.addData(list);
    }

    public void setActionBarCenterData(boolean isRefresh, List<CustomTabEntity> list) {
        if (isRefresh) {
            actionbarListAdapterCenter.clear();
        }
        actionbarListAdapterCenter.addData(list);
    }

    public void setActionBarRightData(boolean isRefresh, List<CustomTabEntity> list) {
        if (isRefresh) {
            actionbarListAdapterRight.clear();
        }
        actionbarListAdapterRight.addData(list);
    }

    /**
     * Replaces any previous listener; passing null stops tap delivery.
     */
    public void setOnTabSelectListener(OnActionBarClickListener listener) {
        this.mListener = listener;
    }


    public interface OnActionBarClickListener {
        void onActionBarClick(View view, CustomTabEntity tabEntity);
    }

    /**
     * Precondition: the view's context must be an Activity, since it is cast for SystemUtil, and
     * the placeholder's layout params must be LinearLayout.LayoutParams. The height becomes the
     * status height plus 20, e.g. 72 gives 92. The dark theme passes false, light and gray pass
     * true, and any other theme changes only the height.
     */
    public void setLightStatusBar() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_actionbar_status.getLayoutParams(); //取状态栏占位控件当前的布局参数
        linearParams.height = DisplayUtil.getStatusHeight(getContext()) + 20;
        view_actionbar_status.setLayoutParams(linearParams); //使设置好的布局参数应用到状态栏占位控件
        if ("dark".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), false);
        } else if ("light".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), true);
        } else if ("gray".equals(actionBarTheme)) {
            SystemUtil.setLightStatusBar((Activity) getContext(), true);
        }
    }

    /**
     * Replaces the displayed title only; actionbarviewTitle keeps the XML value.
     */
    public void setActionBarTitle(String title) {
        actionBarTitle.setText(title);
    }
}
