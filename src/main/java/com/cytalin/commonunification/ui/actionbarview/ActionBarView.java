/*
 * Builds an action bar from a title, four horizontal item lists (left, center, right and a second
 * right list) and an optional enterprise row. initView inflates the layout and binds the view
 * fields. It gives each RecyclerView a horizontal LinearLayoutManager and its own adapter, created
 * with the theme string. It then fills the left list with a back entry when a left icon is
 * configured. Taps on items in any list go to one OnActionBarClickListener together with the
 * tapped entry. Hosts fill the lists through the setActionBar...Data methods and can later adjust
 * the status bar spacer and the enterprise row.
 */
package com.cytalin.commonunification.ui.actionbarview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.ui.actionbarview.adaper.ActionbarCenterListAdapter;
import com.cytalin.commonunification.ui.actionbarview.adaper.ActionbarLeftListAdapter;
import com.cytalin.commonunification.ui.actionbarview.adaper.ActionbarRightListAdapter;
import com.cytalin.commonunification.ui.actionbarview.adaper.ActionbarRightVerListAdapter;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionBarView extends FrameLayout {

    /**
     * 导航条的主题
     * 默认为dark
     */
    private String actionBarTheme = "dark";//dark 暗色风格（黑色）  light 亮色风格（白色）
    /**
     * 是否显示导航栏
     */
    private boolean showActionbarContent = true;
    /**
     * actionbar的标题
     */
    private String actionbarviewTitle;
    /**
     * 左侧按钮显示的资源文件
     */
    private int actionLeftIcon;
    /**
     * 左侧按钮显示的文本信息
     */
    private String actionLeftTitle;
    /**
     * One adapter per RecyclerView. Each is created once in initView and later refilled through
     * its matching setActionBar...Data method.
     */
    private ActionbarLeftListAdapter actionbarListAdapterLeft;
    private ActionbarCenterListAdapter actionbarListAdapterCenter;
    private ActionbarRightListAdapter actionbarListAdapterRight;
    private ActionbarRightVerListAdapter actionbarRightVerListAdapter;

    private TextView actionBarTitle;

    private FrameLayout linear_actionbar_content;
    private LinearLayout linear_go_enterprise;

    private RecyclerView recyclerview_tab_left;
    private RecyclerView recyclerview_tab_center;
    private RecyclerView recyclerview_tab_right;
    private RecyclerView recyclerview_tab_right_ver;
    private View view_actionbar_status;
    private TextView tv_enterprise_name;
    private ImageView iv_enterprise_arrow;
    private LinearLayout linear_actionbar_root;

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


    /**
     * Order matters here. The layout is inflated and the fields bound before any view is touched,
     * and the adapters exist before setActionBarLeftData and setListener use them.
     */
    private void initView(Context context, AttributeSet attrs) {
        //初始化layout
        inflate(context, R.layout.new_action_bar_view_layout, this);
        // 初始化View
        ViewBindUtil.bindViews(this, this);

        LinearLayoutManager linearLayoutManagerLeft = new LinearLayoutManager(getContext());
        linearLayoutManagerLeft.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_left.setLayoutManager(linearLayoutManagerLeft);

        LinearLayoutManager linearLayoutManagerCenter = new LinearLayoutManager(getContext());
        linearLayoutManagerCenter.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_center.setLayoutManager(linearLayoutManagerCenter);

        LinearLayoutManager linearLayoutManagerRight = new LinearLayoutManager(getContext());
        linearLayoutManagerRight.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_right.setLayoutManager(linearLayoutManagerRight);

        LinearLayoutManager linearLayoutManagerRightVer = new LinearLayoutManager(getContext());
        linearLayoutManagerRightVer.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_tab_right_ver.setLayoutManager(linearLayoutManagerRightVer);

        //赋值控件初始数据
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.cytalin.instantmessage.library.R.styleable.ActionBarView);
            actionBarTheme = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_theme);
            actionbarviewTitle = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_title);
            actionLeftIcon = typedArray.getResourceId(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_left_icon, 0);
            actionLeftTitle = typedArray.getString(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_left_title);

            // 导航栏常量，用于控制是否显示导航栏
            showActionbarContent = typedArray.getBoolean(com.cytalin.instantmessage.library.R.styleable.ActionBarView_actionbarview_show_content, true);

        }
        // GONE rather than INVISIBLE, so a hidden content frame takes up no space.
        if (showActionbarContent) {
            linear_actionbar_content.setVisibility(VISIBLE);
        } else {
            linear_actionbar_content.setVisibility(GONE);
        }
        //初始化适配器
        actionbarListAdapterLeft = new ActionbarLeftListAdapter(context, actionBarTheme);
        recyclerview_tab_left.setAdapter(actionbarListAdapterLeft);

        actionbarListAdapterCenter = new ActionbarCenterListAdapter(context, actionBarTheme);
        recyclerview_tab_center.setAdapter(actionbarListAdapterCenter);

        actionbarListAdapterRight = new ActionbarRightListAdapter(context, actionBarTheme);
        recyclerview_tab_right.setAdapter(actionbarListAdapterRight);

        actionbarRightVerListAdapter = new ActionbarRightVerListAdapter(context, actionBarTheme);
        recyclerview_tab_right_ver.setAdapter(actionbarRightVerListAdapter);

        actionBarTitle.setText(actionbarviewTitle);
        List<CustomTabEntity> leftData = new ArrayList<>();
        // A non-zero left icon becomes a single entry with tab id "back" and a title looked up
        // under "common.back". A click listener can recognise it by that id.
        if (actionLeftIcon != 0) {
            CustomTabEntity tabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("common.back");
                }
            };
            tabEntity.setTabId("back");
            tabEntity.setIconResource(actionLeftIcon);
            leftData.add(tabEntity);
        }
        // Refresh is true, so the left list is cleared first; when no icon is configured it ends
        // up empty.
        setActionBarLeftData(true,leftData);

        // The title and background colors come from the global theme values, not from the XML
        // theme string.
        actionBarTitle.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.titleColor")));
        linear_actionbar_root.setBackgroundColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.actionBarBg")));

        setListener();
    }

    /**
     * Static shortcut that only calls setActionLeftTitle on the given view.
     */
    public static void setselectTypeLabel(ActionBarView mActionBarView, String actionbar_select_type_label) {
        mActionBarView.setActionLeftTitle(actionbar_select_type_label);
    }

    public void setActionLeftTitle(String actionLeftTitle) {
        this.actionLeftTitle = actionLeftTitle;
    }


    /**
     * Each handler looks up the tapped entry in its own adapter and forwards it. mListener is read
     * at click time, so a listener set after construction still receives clicks, and taps made
     * before one is set are dropped. Long clicks are ignored.
     */
    private void setListener() {
        actionbarListAdapterLeft.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity customTabEntity = actionbarListAdapterLeft.getItem(position);
                if (null != mListener) {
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
                if (null != mListener) {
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
                if (null != mListener) {
                    mListener.onActionBarClick(view, customTabEntity);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        actionbarRightVerListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomTabEntity customTabEntity = actionbarRightVerListAdapter.getItem(position);
                if (null != mListener) {
                    mListener.onActionBarClick(view, customTabEntity);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 初始化左侧控件的数据
     */
    public void setActionBarLeftData(boolean isRefresh, List<CustomTabEntity> lists) {
        // With isRefresh false, items are appended to what is already shown. For example, two
        // calls with two items each leave four entries.
        if (isRefresh) {
            actionbarListAdapterLeft.clear();
        }
        actionbarListAdapterLeft.addData(lists);
    }

    public void setActionBarCenterData(boolean isRefresh, List<CustomTabEntity> lists) {
        if (isRefresh) {
            actionbarListAdapterCenter.clear();
        }
        actionbarListAdapterCenter.addData(lists);
    }

    /**
     * 初始化右侧控件的数据
     */
    public void setActionBarRightData(boolean isRefresh, List<ActionBarItem> lists) {
        if (isRefresh) {
            actionbarListAdapterRight.clear();
        }
        actionbarListAdapterRight.addData(lists);
    }

    public void setActionBarRightVerData(boolean isRefresh, List<ActionBarItem> lists) {
        if (isRefresh) {
            actionbarRightVerListAdapter.clear();
        }
        actionbarRightVerListAdapter.addData(lists);
    }

    private OnActionBarClickListener mListener;

    /**
     * 设置actionbar点击监听
     */
    public void setOnTabSelectListener(OnActionBarClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 监听每个子项的点击事件
     */
    public interface OnActionBarClickListener {
        void onActionBarClick(View view, CustomTabEntity customTabEntity);
    }

    public void setLightStatusBar() {

        // The spacer height becomes the status bar height plus 20 layout pixels. This happens
        // whatever the theme value is.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_actionbar_status.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(getContext()) + 20;
        view_actionbar_status.setLayoutParams(layoutParams);

        // The context is cast to Activity, so the view must be built with an Activity context or
        // the cast throws. "dark" passes false and "light" or "gray" pass true; any other value
        // leaves the status bar as it is.
        String statusBar = UserInfoUtils.getThemeValue("actionBarTheme.statusBar");
        if ("dark".equals(statusBar)) {
            UserInfoUtils.setLightStatusBar((Activity) getContext(), false);
        } else if ("light".equals(statusBar)) {
            UserInfoUtils.setLightStatusBar((Activity) getContext(), true);
        } else if ("gray".equals(statusBar)) {
            UserInfoUtils.setLightStatusBar((Activity) getContext(), true);
        }
    }

    /**
     * info must not be null. Values are compared with String.equals, so they must be Strings: an
     * Integer 1 under "showArrow" hides the arrow. The enterprise row is only ever made visible
     * here and is never hidden again.
     */
    public void setSecondRowInfo(Map<String, Object> info) {
        if ("showEnterprise".equals(info.get("showType"))) {
            tv_enterprise_name.setText(StringUtils.nullToString(info.get("enterpriseName")));
            linear_go_enterprise.setVisibility(VISIBLE);
        }
        if ("1".equals(info.get("showArrow"))) {
            iv_enterprise_arrow.setVisibility(VISIBLE);
        } else {
            iv_enterprise_arrow.setVisibility(GONE);
        }
    }

    /**
     * Attaches the listener to the enterprise row. It can be set before or after setSecondRowInfo
     * makes that row visible.
     */
    public void clickSecondRow(OnClickListener clickListener) {
        linear_go_enterprise.setOnClickListener(clickListener);
    }

    public void setActionBarTitle(String title) {
        actionBarTitle.setText(title);
    }
}
