/*
 * Shows a floating dark option menu anchored to a view, with a small arrow pointing at the anchor.
 * One shared instance comes from getInstance, and callers configure it through its Builder
 * (anchor, items, listener, side) before calling show. The first show builds the view tree and
 * PopupWindow, measures them, and places the window above or below the anchor depending on which
 * half of the screen the anchor's bottom falls in. Items flow in wrapping flexbox rows through
 * LongClickOptionListAdapter. Dismissing the window or clicking an item calls release, which drops
 * the shared instance so the next getInstance creates a fresh one.
 */
package com.cytalin.commonunification.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.adapter.LongClickOptionListAdapter;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeView;

import java.util.ArrayList;
import java.util.List;

public class NewQPopuWindow extends PopupWindow {

    /**
     * Set per instance; release sets it to null.
     */
    public Builder builder;
    private Context mContext;

    /**
     * Created in createContainerView during show; show clears and fills it, and its click listener
     * is set after the window is shown.
     */
    private LongClickOptionListAdapter longClickOptionListAdapter;

    /**
     * Shared instance; set to null by release.
     */
    private static NewQPopuWindow popupList = null;//单例

    private NewQPopuWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        builder = new Builder();
    }

    /**
     * An existing instance is returned as it is, keeping the context and builder state of the
     * first caller until release or until that caller's activity is finishing.
     */
    public static synchronized NewQPopuWindow getInstance(Context mContext) {
        // A new instance is made when none exists or when the stored context is an Activity that
        // is finishing.
        if (popupList == null || (popupList.mContext instanceof Activity && ((Activity) popupList.mContext).isFinishing()))
            popupList = new NewQPopuWindow(mContext);
        return popupList;
    }


    /**
     * Flexbox with ROW direction and WRAP lets option items flow left to right and break onto new
     * lines. Each new line is a flex line that the upward placement later counts.
     */
    private RecyclerView createContainerView() {
        RecyclerView containerView = new RecyclerView(mContext);
        containerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);//创建流式布局管理器
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行  WRAP：换行，NOWRAP：不换行
        layoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        containerView.setLayoutManager(layoutManager);

        longClickOptionListAdapter = new LongClickOptionListAdapter(mContext);
        containerView.setAdapter(longClickOptionListAdapter);

        return containerView;
    }

    /**
     * Vertical root that stacks the content and the arrow row; the arrow goes first when the popup
     * is below the anchor and last when above.
     */
    private LinearLayout createRootView() {
        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        return rootLayout;
    }

    /**
     * Horizontal row holding only the arrow; its gravity is set to LEFT or RIGHT in show according
     * to config.position.
     */
    private LinearLayout createIndicatorRootView() {
        LinearLayout indicatorRootView = new LinearLayout(mContext);
        indicatorRootView.setOrientation(LinearLayout.HORIZONTAL);
        indicatorRootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        return indicatorRootView;
    }

    /**
     * Black arrow; show rotates it 180 degrees when the popup sits above the anchor.
     */
    private ShapeView createIndicatorView() {
        ShapeView indicatorView = new ShapeView(mContext);
        indicatorView.setColor("#FF000000");//背景颜色，传一个颜色值
        indicatorView.setViewShape(1);//控件形状

        return indicatorView;
    }

    /**
     * Black-filled, borderless box that wraps the item list.
     */
    private LinearLayout createContentView() {
        ShapeLinearLayout contentView = new ShapeLinearLayout(mContext);
        contentView.setAttrStrokeWidth(0);//边框宽度
        contentView.setAttrFillColor(ColorUtil.convertToColorInt("#FF000000"));//背景颜色
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        contentView.setOrientation(LinearLayout.VERTICAL);

        return contentView;
    }

    /**
     * Holds one Config per Builder. Each setter returns the outer builder field rather than this,
     * so after release has nulled that field a chained call gets null back.
     */
    public class Builder {
        private Config config = new Config();

        private Builder() {}

        /**
         * Stores only the anchor view that show measures and positions against.
         */
        public Builder bindView(View anchorView, int resId) {
            config.mAnchorView = anchorView;
            return builder;
        }

        /**
         * Copies the items into a fresh list, so later changes to the caller's list do not reach
         * the menu; a null argument keeps any earlier list.
         */
        public Builder setPopupItemList(List<FunctionItem> popupItemList) {
            if (popupItemList != null) {
                config.mPopupItemList = new ArrayList<>();
                config.mPopupItemList.clear();
                config.mPopupItemList.addAll(popupItemList);
            }
            return builder;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            config.mListener = listener;
            return builder;
        }

        /**
         * "left" aligns the arrow from the anchor's left side; any other value, including null,
         * uses the right-side margin rule.
         */
        public Builder setAnchorPosition(String position){
            config.position= position;
            return builder;
        }

        /**
         * The anchor must be bound before the window is built or shown. A finishing Activity
         * context releases the instance and returns without showing.
         */
        public void show() {

            checkAnchorView();
            View contentView = null;
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (activity.isFinishing()) {
                    release();
                    return;
                }
            }

            LinearLayout rootView = null;
            LinearLayout indicatorRootView = null;
            RecyclerView containerView = null;
            // Views and the PopupWindow are built only the first time; rootView, indicatorRootView
            // and containerView are non-null only in that case.
            if (config.mPopupWindow == null) {
                rootView = createRootView();
                indicatorRootView = createIndicatorRootView();
                LinearLayout parentContentView = createContentView();

                rootView.addView(parentContentView);

                containerView = createContainerView();
                // The root starts invisible; it becomes visible right away below the anchor, or
                // after the delayed re-positioning above it.
                rootView.setAlpha(0);
                parentContentView.addView(containerView);
                contentView = rootView;

                // The item list is required at this point; without setPopupItemList this throws
                // before any window exists.
                if (config.mPopupItemList == null)
                    throw new NullPointerException("QPopuWindow item dataSources is null,please make sure (Builder)setPopupItemList() invoked");

                longClickOptionListAdapter.clear();
                longClickOptionListAdapter.addData(config.mPopupItemList);

                // Wrap-content window, created focusable via the last argument.
                config.mPopupWindow = new PopupWindow(contentView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        true);

                config.mPopupWindow.setTouchable(true);
            }


            if (!config.mPopupWindow.isShowing()) {
                int location[] = new int[2];
                config.mAnchorView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                int viewy=location[1];
                int viewx=location[0];
                // Measuring with UNSPECIFIED gives the content's natural size before it is on
                // screen; the offsets below use that size.
                config.mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popupWindowHeight = config.mPopupWindow.getContentView().getMeasuredHeight();
                int popupWindowWidth = config.mPopupWindow.getContentView().getMeasuredWidth();
                int windowWidth = config.mAnchorView.getWidth();
                int windowHeight = config.mAnchorView.getHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 25);

                // Above or below is chosen by the anchor's bottom against half the screen height.
                // For example, with a 2000 px screen, an anchor at y 1200 that is 100 px tall
                // gives 1300 > 1000, so the popup goes above.
                if (viewy+config.mAnchorView.getHeight() > DisplayUtil.heightPixels / 2) {//悬浮显示在anchorView上方
                    final ShapeView indicatorView = createIndicatorView();
                    indicatorView.setRotation(180);
                    if("left".equals(config.position)) {
                        // With "left", the arrow's left margin is half the anchor width when the
                        // popup is wider than the anchor, else half the popup width. For example,
                        // an anchor of 200 px and a popup of 500 px give 100.
                        layoutParams.leftMargin = popupWindowWidth > windowWidth ?
                                windowWidth / 2
                                :
                                popupWindowWidth / 2;
                        indicatorRootView.setHorizontalGravity(Gravity.LEFT);
                    }else {
                        // Otherwise the right margin is 45dp in pixels plus half the anchor width
                        // when the popup is wider than three anchors, else a third of the popup
                        // plus 45dp. For example, anchor 100 and popup 400 give 45dp + 50 px.
                        layoutParams.rightMargin = popupWindowWidth > 3*windowWidth ?
                                DisplayUtil.dip2px(mContext,45F)+windowWidth / 2
                                :
                                popupWindowWidth / 3+ DisplayUtil.dip2px(mContext,45F);
                        indicatorRootView.setHorizontalGravity(Gravity.RIGHT);
                    }
                    indicatorRootView.addView(indicatorView, layoutParams);
                    // Appended last, so the rotated arrow sits under the content and points down
                    // at the anchor.
                    rootView.addView(indicatorRootView);
                    final int finalPopupWindowHeight = popupWindowHeight;
                    final int finalWindowHeight = windowHeight;
                    final View finalRootView = contentView;
                    final RecyclerView finalContainerView = containerView;


                    if("left".equals(config.position)) {
                        // The first placement lifts the window by the anchor height plus the
                        // measured popup height, so its bottom lands at the anchor's top.
                        config.mPopupWindow.showAsDropDown(config.mAnchorView, 0, -windowHeight - popupWindowHeight);
                    }else {
                        config.mPopupWindow.showAsDropDown(config.mAnchorView,0,-windowHeight - popupWindowHeight);
                    }
                    // Once the TimerUtil task started with 300 calls back, the window is moved
                    // using the flex line count and then made visible.
                    new TimerUtil(mContext).startTimerTask(300, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            if("left".equals(config.position)) {
                                int fxSize = finalContainerView != null ? ((FlexboxLayoutManager) finalContainerView.getLayoutManager()).getFlexLines().size() : 0;
                                // The new y offset is minus the anchor height, minus the measured
                                // height times the flex line count, minus 25. For example, anchor
                                // 100 px, measured 80 px and 2 lines give -100 - 160 - 25 = -285.
                                config.mPopupWindow.update(config.mAnchorView, 0, -finalWindowHeight - finalPopupWindowHeight * fxSize - 25, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }else {
                                int fxSize = finalContainerView != null ? ((FlexboxLayoutManager) finalContainerView.getLayoutManager()).getFlexLines().size() : 0;
                                config.mPopupWindow.update(config.mAnchorView, 0, -finalWindowHeight - finalPopupWindowHeight * fxSize - 25, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            finalRootView.setAlpha(1);
                        }
                    });
                } else {//悬浮显示在anchorView下方
                    // Inserted at index 0, so the arrow sits above the content and points up at
                    // the anchor.
                    rootView.addView(indicatorRootView, 0);
                    ShapeView indicatorView = createIndicatorView();

                    if("left".equals(config.position)) {
                        layoutParams.leftMargin = popupWindowWidth > windowWidth ?
                                windowWidth / 2
                                :
                                popupWindowWidth / 2;
                        indicatorRootView.setHorizontalGravity(Gravity.LEFT);
                    }else {
                        layoutParams.rightMargin = popupWindowWidth > 3*windowWidth ?
                                DisplayUtil.dip2px(mContext,45F)+ windowWidth / 2
                                :
                                popupWindowWidth / 3+ DisplayUtil.dip2px(mContext,45F);
                        indicatorRootView.setHorizontalGravity(Gravity.RIGHT);
                    }

                    indicatorRootView.addView(indicatorView, layoutParams);
                    rootView.setAlpha(1);

                    if("left".equals(config.position)) {
                        // Below the anchor, the window drops with a 10 px gap and no later
                        // adjustment.
                        config.mPopupWindow.showAsDropDown(config.mAnchorView, 0, 10);
                    }else {
                        config.mPopupWindow.showAsDropDown(config.mAnchorView, 0, 10);
                    }
                }
            }

            // Any dismissal releases the shared instance, so the next getInstance starts fresh.
            config.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    release();
                }
            });

            longClickOptionListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener receives 0 as resId, along with the clicked position and that
                    // position's item from the adapter.
                    if (config.mListener != null)
                        config.mListener.onPopuListItemClick(config.mAnchorView, 0, position,longClickOptionListAdapter.getItem(position));

                    // Dismissing triggers the dismiss listener's release as well; the call that
                    // follows repeats the same null assignments.
                    config.mPopupWindow.dismiss();
                    release();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }


        /**
         * Throws before anything is built when bindView was not called.
         */
        private void checkAnchorView() {
            if (config.mAnchorView == null)
                throw new NullPointerException("QPopuWindow AnchorView is null,please make sure (Builder)bindView() invoked");
        }
    }

    /**
     * Only references are cleared; the window itself is not dismissed here.
     */
    private void release() {
        // After this, the instance's context, the shared reference and the builder are all null.
        if (mContext != null)
            mContext = null;

        if (popupList != null)
            popupList = null;

        if (builder != null)
            builder = null;
    }

    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View anchorView, int resId, int position, FunctionItem item);
    }

    /**
     * Per-builder settings; mPopupWindow stays null until the first show builds it.
     */
    private class Config {
        private View mAnchorView;
        private PopupWindow mPopupWindow = null;
        private List<FunctionItem> mPopupItemList;
        private OnPopuListItemClickListener mListener;
        private String position;
    }
}
