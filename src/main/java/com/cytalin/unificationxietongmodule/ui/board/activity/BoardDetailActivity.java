/*
 * Shows one board as a row of horizontally scrolling columns, one per list fetched from the server
 * plus a trailing "add" column, and lets the user long-press to drag either a card to a new
 * position or list, or a whole list to a new column. Loading starts in onCreate or onNewIntent:
 * ids are read from ExtraDataUtil and the intent, getBoardListInBoard fetches the lists and board
 * info, and initData rebuilds boardListViews and the BoardView columns together. A drag begins in
 * a column callback (createCardFlatView or createListFlatView). The root drag listener then
 * follows it through changeView, listScroll and selectPosition, and it ends in onDrop or
 * onDropListView, which send the new order to the server. These steps share moveType,
 * currentViewPage, oldViewPage, oldPos, dropPos and the emptyBean placeholder, so the start
 * methods must set them before any location or drop event is handled. EventBus messages trigger a
 * reload, closing the screen, a member refresh or adding members.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.board.response.ListItemResponse;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.view.BoardDetailSlipView;
import com.cytalin.unificationxietongmodule.ui.card.BoardDetailListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 看板详情页
 */
public class BoardDetailActivity extends CommonActivity {

    /**
     * Static, so one value is shared by every instance; when false, the keyboard listener keeps
     * the search bar and the spacer view hidden even when the keyboard opens.
     */
    public static boolean showSearchType = true;
    /**
     * Column container whose column indices are kept equal to the indices in boardListViews.
     */
    private BoardView mViewPager;
    /*当前右滑的posiition*/
    private int currentViewPage;
    /**
     * Column where the current drag started; onDrop restores a rejected card here, and dragCard
     * sends its list id as fromListId.
     */
    private int oldViewPage;

    /**
     * Keyboard height in pixels as last computed by the keyboard listener; it becomes the height
     * of the view_higth spacer.
     */
    private int keyboardHeight;
    private LinearLayout.LayoutParams linearParams;

    private LinearLayout linear_search;
    private TextView view_higth;

    /**
     * One view per board column, in the same order as the columns of mViewPager; after initData
     * the last entry is always the "add" column.
     */
    private List<BoardDetailListView> boardListViews = new ArrayList<>();
    /*移动状态*/
    private String moveType = "";
    /**
     * dropPos is the index of the placeholder in the current column, and -1 means no valid target,
     * which makes onDrop put the card back; oldPos is the card's original index, stored by the
     * card drag callback before createCardFlatView runs.
     */
    private int dropPos = -1, oldPos = -1;
    private Card currentMoveBean;
    /*空Card view*/
    private Card emptyBean = new Card();

    private DrawerLayout drawer_layout;

    private BoardDetailSlipView left_drawer;
    /*看板id*/
    private String boardId;
    /*搜索条件*/
    private String title = "", labelId = "", expireType = "", memberId = "", showStr = "";
    private EditText edit_search;
    /**
     * Both handlers are created on the main thread, so their handleMessage runs there; handler
     * shows the spacer and handler1 hides it, each reached from a worker thread after a 100 ms
     * sleep.
     */
    private Handler handler;
    private Handler handler1;
    /**
     * Cleared while the keyboard is shown; both drag-start methods return early while it is false.
     */
    private boolean isDrag = true;
    /**
     * Taken from the intent; when both are non-empty, initData opens the board on the column whose
     * list keyId equals listId.
     */
    private String listId, cardId;
    /**
     * Column whose whole list is being dragged, or was dragged last; it is made visible again on
     * drop and on drag end.
     */
    private BoardDetailListView oldFragment = null;
    /**
     * Set by listScroll when the drag point is inside the 7% band at the left or right screen
     * edge; vertical scrolling and repositioning are skipped while either flag is true.
     */
    protected boolean isViewPagerLeftSwap;
    protected boolean isViewPagerRightSwap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.board_detail_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_bar);
        // Status bar height, added to drag-event Y values in listScroll and selectPosition so they
        // can be compared with screen coordinates.
        statusHeight = DisplayUtil.getStatusHeight(this);

        // Board id and base URL come from ExtraDataUtil, keyed by this class's simple name, not
        // from the intent extras.
        boardId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "boardId"));
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "baseUrl"));
        String keyWord = getIntent().getStringExtra("keyWord");
        listId = getIntent().getStringExtra("listId");
        cardId = getIntent().getStringExtra("cardId");
        initView();
        edit_search.setText(keyWord);
        // The loading dialog is hidden only in boardDetailListSuccess, which runs only when the
        // list response is non-null and valid.
        UIHelper.showDialogForLoading(this, null, true);
        // Fetches the columns and, right after sending that request, the board title through
        // getBoardInfo.
        getBoardListInBoard();
        // Pairs with the unregister in onDestroy; events are delivered to onEventMainThread.
        EventBus.getDefault().register(this);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view_higth.setVisibility(View.VISIBLE);
            }
        };

        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view_higth.setVisibility(View.GONE);
            }
        };

        left_drawer.initData(boardId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for a new board: it closes the drawer, reads the ids again and
        // reloads everything as onCreate does, but skips view setup and handler creation.
        super.onNewIntent(intent);
        drawer_layout.closeDrawers();
        boardId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "boardId"));
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "baseUrl"));
        String keyWord = intent.getStringExtra("keyWord");
        listId = intent.getStringExtra("listId");
        cardId = intent.getStringExtra("cardId");

        edit_search.setText(keyWord);
        UIHelper.showDialogForLoading(this, null, true);
        getBoardListInBoard();
        left_drawer.initData(boardId);
    }


    private void initView() {
        ImageView search_clear = findViewById(R.id.search_clear);
        KeyboardListenRelativeLayout rel_root = findViewById(R.id.rel_root);

        linear_search=findViewById(R.id.linear_search);
        edit_search=findViewById(R.id.edit_search);

        view_higth = findViewById(R.id.view_higth);
        LinearLayout frame_root = findViewById(R.id.frame_root);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be opened by swiping; only the "more" icon opens it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        left_drawer = findViewById(R.id.left_drawer);
        mViewPager = findViewById(R.id.listcards_manager);

        mViewPager.setSnapToColumnsWhenScrolling(true);

        /*返回*/
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*更多*/
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.more, R.id.right_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!drawer_layout.isDrawerOpen(left_drawer)) {
                    drawer_layout.openDrawer(left_drawer);
                }
            }

        });

        // Gets the drag events for the whole screen; returning true for every event, including
        // ACTION_DRAG_STARTED, keeps location, drop and end events coming to this listener.
        rel_root.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                double dragX = event.getX();
                double dragY = event.getY();

                switch (event.getAction()) {
                    // Dispatches on the type set when the drag started, then clears moveType so
                    // changeView ignores any later location events.
                    case DragEvent.ACTION_DROP:
                        if ("item".equals(moveType)) {
                            onDrop();
                        } else if ("listview".equals(moveType)) {
                            onDropListView();
                        }
                        moveType = null;
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        changeView(dragX, dragY);
                        break;
                    // Arrives whether or not a drop happened; it lets the board page again and
                    // shows the list column that createListFlatView hid.
                    case DragEvent.ACTION_DRAG_ENDED:
                        moveType = null;
                        mViewPager.setDragging(false);
                        if (oldFragment != null) {
                            oldFragment.setDataViewVisible(true);
                        }
                        break;
                }
                return true;
            }
        });

        // Setting an empty click listener makes frame_root clickable, so taps on it are consumed
        // there.
        frame_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        linear_search.removeAllViews();
           /*
        软键盘确认事件
         */
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Switches on the field's configured imeOptions, not on the action id i, and
                // returns true, so every editor action is consumed.
                switch (textView.getImeOptions()){
                    case EditorInfo.IME_ACTION_SEARCH:
                        XietongApplication.getAppImp().hideSoftKeyboard(edit_search);
                        // Only columns with a list item reload, filtered by the typed text as
                        // taskTitle; the trailing "add" column is built with a null item.
                        for(BoardDetailListView boardDetailList:boardListViews){
                            if(boardDetailList.getCurrentListItem()!=null){
                                Map<String, String> param=new LinkedMap();
                                param.put("taskTitle",textView.getText().toString());
                                boardDetailList.getCardListInList(param);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        /*
        输入事件
         */
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text after every change.
                edit_search.setSelection(edit_search.getText().toString().length());
                if (!TextUtils.isEmpty(s)) {
                    search_clear.setVisibility(View.VISIBLE);
                } else {
                    // An empty search box resets every filter field.
                    showStr = "";
                    title = "";
                    labelId = "";
                    expireType = "";
                    memberId = "";

                    search_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        View decorView = getWindow().getDecorView();
        rel_root.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int action) {
                // Keyboard height is the decor view height minus the bottom of the visible frame,
                // less the navigation bar height when one is present. Example: decor 2000, visible
                // bottom 1200 gives 800; with a 100 px navigation bar it is 700, and the spacer is
                // set to 700.
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int bottom = r.bottom;
                int screenHeight = decorView.getHeight();
                keyboardHeight = screenHeight - bottom;
                if (DisplayUtil.hasNavBar(BoardDetailActivity.this) && DisplayUtil.checkDeviceHasNavigationBar(BoardDetailActivity.this)) {
                    keyboardHeight -= DisplayUtil.getNavigationBarHeight(BoardDetailActivity.this);
                }
                linearParams = (LinearLayout.LayoutParams) view_higth.getLayoutParams();
                linearParams.height = keyboardHeight;
                view_higth.setLayoutParams(linearParams);
                switch (action) {
                    // 软键盘弹出
                    case -3:
                        // Card and list drags are blocked while the keyboard is up.
                        isDrag = false;
                        if (showSearchType){
                            // The search bar and spacer are shown only when the computed height
                            // exceeds 300 px; smaller values hide both.
                            if(keyboardHeight>300)
                            {

                                linear_search.setVisibility(View.VISIBLE);
                                // The spacer appears 100 ms after the search bar; the worker
                                // thread only sleeps and posts to handler, because the visibility
                                // change must run on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(100);
                                            handler.sendEmptyMessage(1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }else{
                                linear_search.setVisibility(View.GONE);
                                view_higth.setVisibility(View.GONE);
                            }
                        }else{
                            linear_search.setVisibility(View.GONE);
                            view_higth.setVisibility(View.GONE);
                        }

                        break;
                    // 软键盘收起
                    case -2:
                        // Drags are allowed again, the search bar is hidden now, and the spacer is
                        // hidden 100 ms later through handler1.
                        isDrag = true;
                        linear_search.setVisibility(View.GONE);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    handler1.sendEmptyMessage(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                }
            }

        });

        // Column changes during a drag are handled by pageChangeListener.
        mViewPager.setPageChangeListener(pageChangeListener);

        search_clear.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null text empties the box, which also resets the filters through the
                // text watcher; every list column then reloads without a filter.
                edit_search.setText(null);
                XietongApplication.getAppImp().hideSoftKeyboard(edit_search);
                for(BoardDetailListView boardDetailList:boardListViews){
                    if(boardDetailList.getCurrentListItem()!=null){
                        Map<String,Object> param=new LinkedMap();
                        boardDetailList.getCardListInList(null);
                    }
                }
            }
        }, null));
    }


    /**
     * Vertical auto-scroll limits for card drags, 15% and 80% of the board height, recomputed at
     * each drag start. Example: a board 1000 px high gives 150 and 800.
     */
    private double baseTop;
    private double baseBottom;

    /**
     * 初始化Top和Bottom的基础值
     */
    private void initBaseValue() {
        baseTop = mViewPager.getHeight() * 0.15;
        baseBottom = mViewPager.getHeight() * 0.8;

    }

    /**
     * 根据列数据创建各列视图, 末尾追加一个添加列
     *
     * @param items
     */
    private void initData(List<ListItemEntity> items) {
        // When both cardId and listId are set, currentViewPage becomes the index of the first item
        // whose keyId equals listId, and is left unchanged if none matches. Both branches then
        // build one "list" column per item.
        boardListViews.clear();
        if (!StringUtils.isEmpty(cardId) && !StringUtils.isEmpty(listId) && items != null) {
            Collection collection = ObjectUtils.checkList(items, "keyId", listId);
            List list = new ArrayList();
            list.addAll(collection);
            if (list.size() > 0) {
                currentViewPage = items.indexOf(list.get(0));
            }
            for (ListItemEntity listItemEntity : items) {
                BoardDetailListView listFragment = new BoardDetailListView(BoardDetailActivity.this, listItemEntity, boardId, "list", loginTokenInfo);
                boardListViews.add(listFragment);
            }
        } else {
            if (items != null) {
                for (ListItemEntity listItemEntity : items) {
                    BoardDetailListView listFragment = new BoardDetailListView(BoardDetailActivity.this, listItemEntity, boardId, "list", loginTokenInfo);
                    boardListViews.add(listFragment);
                }
            }
        }

        {
            BoardDetailListView listFragment = new BoardDetailListView(BoardDetailActivity.this, null, boardId, "add", loginTokenInfo);
            boardListViews.add(listFragment);
        }
        // The board is cleared before the columns are added, so column i in mViewPager always
        // holds boardListViews.get(i).
        mViewPager.clearBoard();
        for (int i = 0; i < boardListViews.size(); i++) {
            BoardDetailListView listFragment = boardListViews.get(i);
            // The card callback stores oldPos before calling createCardFlatView, which reads it.
            listFragment.setCreateCardDragListener(new BoardDetailListView.CreateCardDragListener() {
                @Override
                public void createCardDrag(int oldPos, Card currentMoveBean, View view, BoardDetailListView oldFragment) {
                    BoardDetailActivity.this.oldPos = oldPos;
                    createCardFlatView(currentMoveBean, view, oldFragment);
                }
            });
            listFragment.setCreateListDragListener(new BoardDetailListView.CreateListDragListener() {
                @Override
                public void createListDrag(View view, BoardDetailListView oldFragment) {
                    createListFlatView(view, oldFragment);
                }
            });
            mViewPager.addColumn(i, listFragment.getRootView());
        }
    }

    /**
     * Builds a 20 by 20 radio-button dot with a 15 right margin, a transparent button drawable and
     * the page_dot_selector background.
     */
    private RadioButton setPointView() {
        RadioButton point = new RadioButton(this);
        RadioGroup.LayoutParams c = new RadioGroup.LayoutParams(20, 20);
        c.setMargins(0, 0, 15, 0);
        point.setLayoutParams(c);
        point.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        point.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_dot_selector);
        return point;
    }


    /**
     * @param view        当前长按的item
     * @param oldFragment 当前moveItem所在的fragment
     *                    <p/>
     *                    当长按事件发生时调用
     *                    1. 使用倒影创建一个拖动的阴影
     */
    private void createListFlatView(View view, BoardDetailListView oldFragment) {
        // Base values are refreshed before the isDrag check, so they update even when the drag is
        // refused.
        initBaseValue();
        if (!isDrag) {
            return;
        }
        //根据当前长按事件是自哪一个Fragment获得一个ClipData.item
        currentViewPage = oldViewPage = boardListViews.indexOf(oldFragment);
        moveType = "listview";
        this.oldFragment = oldFragment;
        // The tag of the long-pressed view must be a CharSequence, or this cast throws.
        ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        //根据数据创建一个ClipData
        ClipData dragData = new ClipData(null, mimeType, item);
        View.DragShadowBuilder myShadow = new MyListViewDragShadowBuilder(view);
        //处理拖动效果
        view.startDrag(dragData, myShadow, null, 0);
        //拖动开始了隐藏掉原控件
        boardListViews.get(oldViewPage).setDataViewVisible(false);
        //告诉ViewPager,我要开始拖动控件了不要拦截我的事件
        mViewPager.setDragging(true);
    }

    private int touchX;
    private int touchY;

    /**
     * @param currentMoveBean
     * @param view            父容器(cardView的父容器) 当前长按的item
     * @param oldFragment     当前moveItem所在的fragment
     *                        <p/>
     *                        当长按事件发生时调用
     *                        1. 先将当前moveItem hidden
     *                        2. 加上一个emptyBean 占位
     *                        3. 使用倒影创建一个拖动的阴影
     */
    private void createCardFlatView(Card currentMoveBean, View view, BoardDetailListView oldFragment) {
        initBaseValue();
        if (!isDrag) {
            return;
        }
        currentViewPage = oldViewPage = boardListViews.indexOf(oldFragment);
        dropPos = -1;
        // Captured once per drag from the starting column; listScroll subtracts it to turn drag Y
        // into a Y relative to the list.
        listviewRelationScreenHeight = boardListViews.get(oldViewPage).listViewHeightRelation();
        this.currentMoveBean = currentMoveBean;
        //先将当前moveItem hidden
        boardListViews.get(oldViewPage).deleteByPosition(oldPos);
        //加上一个emptyBean 占位
        emptyBean.setEmptyViewHeight(view.getMeasuredHeight());
        boardListViews.get(currentViewPage).addData(oldPos, emptyBean);
        moveType = "item";
        //根据当前长按事件是自哪一个Fragment获得一个ClipData.item
        ClipData.Item item = new ClipData.Item(view.getTag().toString());
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        //根据数据创建一个ClipData
        ClipData dragData = new ClipData(null, mimeType, item);
        //使用倒影创建一个拖动的阴影
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Offset of the finger inside the card view, used by MyDragShadowBuilder as the shadow
        // touch point so the shadow keeps the grip position. Example: touch at (300, 900) and view
        // at (100, 850) give (200, 50).
        touchX = currentMoveBean.getTouchX() - position[0];
        touchY = currentMoveBean.getTouchY() - position[1];
        View.DragShadowBuilder myShadow = new MyDragShadowBuilder(view);
        //处理拖动效果
        view.startDrag(dragData, myShadow, null, 0);
        //告诉ViewPager,我要开始拖动控件了不要拦截我的事件
        mViewPager.setDragging(true);
    }


    /**
     * @param dragX 事件X坐标
     * @param dragY 事件Y坐标
     *              变换View
     *              左右滑动屏幕
     *              计算当前触屏位置更换 position
     */
    private void changeView(double dragX, double dragY) {
        // Both drag types pass the X position to scrollView; only card drags also scroll the list
        // vertically and move the placeholder.
        if ("item".equals(moveType)) {
            mViewPager.scrollView((int) dragX, true);
            listScroll(dragX, dragY);
        }
        if ("listview".equals(moveType)) {
            mViewPager.scrollView((int) dragX, true);
        }
    }

    /**
     * @param dragX 事件X坐标
     * @param dragY 事件Y坐标
     *              上下滑动屏幕
     */
    private void listScroll(double dragX, double dragY) {
        // Edge bands are 7% of screen width on each side. Example: width 1080 gives 75.6 and
        // 1004.4; at x = 1010 the right flag is set and the method returns, leaving only the
        // horizontal handling done in changeView.
        float baseWidth = DisplayUtil.widthPixels * 0.07f;
        double screenRightBase = DisplayUtil.widthPixels - baseWidth;
        isViewPagerRightSwap = dragX > screenRightBase;
        isViewPagerLeftSwap = dragX < baseWidth;

        if (isViewPagerLeftSwap || isViewPagerRightSwap) {
            return;
        }
        // Drag Y converted into a Y inside the list: minus the list's captured relation height,
        // plus the status bar height.
        double dragRY = dragY - listviewRelationScreenHeight + statusHeight;
        try {
            // The drag point minus 80 density-scaled pixels is checked against the limits.
            // Example: density 3 and baseTop 150 with dragY 380 gives 140 < 150, so unless the
            // list is at its top the column scrolls by -110 over 200 and no repositioning happens;
            // at the edge it falls through to selectPosition.
            if (dragY - 80 * DisplayUtil.screenDenstity < baseTop) {
                if (!boardListViews.get(currentViewPage).isListViewReachTopEdge()) {
                    boardListViews.get(currentViewPage).listViewSmoothScrollBy(-110, 200);
                    return;
                }
            } else if (dragY - 80 * DisplayUtil.screenDenstity > baseBottom) {
                if (!boardListViews.get(currentViewPage).isListViewReachBottomEdge()) {
                    boardListViews.get(currentViewPage).listViewSmoothScrollBy(110, 200);
                    return;
                }
            }
            selectPosition(dragRY, dragY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int listviewRelationScreenHeight = 0;

    /**
     * @param listViewRelationY 事件的listview位置Y
     * @param dragY             事件的Y坐标
     *                          拖动过程中更换位置
     */
    private void selectPosition(double listViewRelationY, double dragY) {
        // Maps the list-relative Y to an item index; the same index as dropPos, or no view for it,
        // changes nothing.
        if (boardListViews.get(currentViewPage).listCount() > 0) {
            //根据触屏位置获得 item 位置
            int position = boardListViews.get(currentViewPage).listViewPointToPosition((int) listViewRelationY);
            if (position != AdapterView.INVALID_POSITION) {
                if (position == dropPos) {
                    return;
                }
                /*
                当移动过程中移动到非空的 item上获得 position对应的View
                */
                View view = boardListViews.get(currentViewPage).listViewGetView(position);
                if (view == null) {
                    return;
                }
                /*
                获得item高度
                * */
                int viewHeight = view.getHeight();
                int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                boolean last = false;

                /*计算转换屏幕Y坐标*/
                int viewY = viewLocation[1];
                int viewMRY = viewY + viewHeight;
                int halfView = viewHeight / 2;

                // Status bar height is added so the drag Y matches the screen coordinates from
                // getLocationOnScreen.
                double dragRY = dragY + statusHeight;

                // With the placeholder at 3 and the finger over item 4, the upper half of item 4
                // is ignored and only its lower half moves the placeholder; moving up onto item 2
                // works the other way round, so the placeholder moves only once the finger passes
                // the neighbour's middle.
                if (dragRY < viewMRY - halfView && dragRY > viewY) {
                    //如果当前位置是空view, 且如果移动过来位置是空view 原位置, 则返回
                    if (dropPos != -1 && (dropPos + 1 == position)) {
                        return;
                    }
                    last = true;
                }

                if (dragRY > viewY + halfView && dragRY < viewMRY) {
                    if (dropPos != -1 && (dropPos - 1 == position)) {
                        return;
                    }
                    last = true;
                }

                if (!last) {
                    return;
                }
                // If the placeholder is not in this column, for example after pageChangeListener
                // removed it from the previous one, it is inserted at dropPos first; swapData is
                // then called with its index and dropPos.
                dropPos = position;
                //emptyBean这个占位item是否存在
                int emptyPos = boardListViews.get(currentViewPage).getPosition(emptyBean);
                if (emptyPos == -1) {
                    boardListViews.get(currentViewPage).addData(dropPos, emptyBean);
                    emptyPos = dropPos;
                }
                boardListViews.get(currentViewPage).swapData(emptyPos, dropPos);
            }
        } else {
            //list为空
            boardListViews.get(currentViewPage).addData(0, emptyBean);
            boardListViews.get(currentViewPage).showListView();
            dropPos = 0;
        }
    }

    /**
     * 拖动Card结束后回调
     * 1. 1005这个类型的列表只能拖入自己的卡片
     */
    private void onDrop() {
        mViewPager.setDragging(false);
        try {
            // For the 1005 list type, a card with more than one task user is refused, and a card
            // with exactly one task user is accepted only when that user is the logged-in user;
            // cards with no task users pass.
            if ("1005".equals(boardListViews.get(currentViewPage).getCurrentListItem().getListType()) && currentMoveBean.getTaskUserList().size() >= 1) {
                if (currentMoveBean.getTaskUserList().size() > 1) {
                    dropPos = -1;
                } else {
                    if (currentMoveBean.getTaskUserList().size() == 1) {
                        if (!XietongApplication.getAppImp().getUserId().equals(currentMoveBean.getTaskUserList().get(0).getTaskUserId())) {
                            dropPos = -1;
                        }
                    }
                }
            }
            if (dropPos != -1) {
                // The placeholder at dropPos is replaced by the card before the server call; the
                // call's response is not used.
                boardListViews.get(currentViewPage).replaceData(dropPos, currentMoveBean);
                // The server order is 1-based, as for a list: the card's index plus one is sent.
                dragCard(boardListViews.get(currentViewPage).getListId(), currentMoveBean.getTaskId(), dropPos + 1);
            } else {
                // A refused drop puts the card back at oldPos in the column it came from and
                // refreshes that column.
                boardListViews.get(oldViewPage).addDataNotUpdate(oldPos, currentMoveBean);
                boardListViews.get(oldViewPage).updateListData();
            }
        } catch (Exception e) {
            // Any exception during the check or the update takes the same restore path.
            boardListViews.get(oldViewPage).addDataNotUpdate(oldPos, currentMoveBean);
            boardListViews.get(oldViewPage).updateListData();
        }

    }

    private void onDropListView() {
        // pageChangeListener has already moved the list during the drag, so its current index plus
        // one is sent. Example: dropped as the third column gives index 2 and newOrder 3.
        mViewPager.setDragging(false);
        oldFragment.setDataViewVisible(true);
        dragList(oldFragment.getListId(), boardListViews.indexOf(oldFragment) + 1);
    }


    /**
     * 看板详细中获取列
     */
    private void getBoardListInBoard() {
        // The Authorization header carries the login token; an invalid or null response leaves the
        // columns and the loading dialog as they are.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);
        BoardRequestApi.getBoardListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Uses baseUrl when it is not blank, otherwise the business URL from the login
                // token; every request in this class resolves its server the same way.
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, param, new RequestListener<ListItemResponse>() {
            @Override
            public void requestCallBack(ListItemResponse response) {
                if (response != null && response.isVaild()) {
                    boardDetailListSuccess(response.getData());
                }
            }
        });
        // Sent right after the list request, without waiting for its result.
        getBoardInfo();
    }

    /**
     * 拖动看板列
     */

    private void dragList(String id, int newOrder) {
        // Posts boardId, listId and newOrder as a string in a JSON body; the response is ignored,
        // so the local column order stays as dragged.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> param = new LinkedMap();
        param.put("boardId", boardId);
        param.put("listId", id);
        param.put("newOrder", newOrder + "");
        JSONObject object = new JSONObject(param);
        BoardRequestApi.moveListToOtherOrder(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, object, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
            }
        });
    }

    /**
     * 拖动卡片列
     */
    private void dragCard(String listId, String taskId, int newOrder) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> param = new LinkedMap();
        // fromListId is the list of the column where the drag started, toListId the column it was
        // dropped into.
        param.put("fromListId", boardListViews.get(oldViewPage).getListId());
        param.put("toListId", listId);
        param.put("taskId", taskId);
        param.put("newOrder", newOrder + "");
        JSONObject object = new JSONObject(param);
        BoardRequestApi.moveCardToOtherList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, object, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {

            }
        });
    }

    /**
     * Rebuilds the columns, then hides the loading dialog in either branch.
     */
    private void boardDetailListSuccess(List<ListItemEntity> listItemEntities) {
        initData(listItemEntities);
        if (boardListViews != null && boardListViews.size() > 0) {
            UIHelper.hideDialogForLoading();
        } else {
            UIHelper.hideDialogForLoading();
        }
    }

    private int statusHeight;
    private String baseUrl;

    /**
     * Called when the visible column changes; dropPos is reset so selectPosition places the
     * placeholder afresh.
     */
    private BoardView.PageChangeListener pageChangeListener = new BoardView.PageChangeListener() {

        @Override
        public void pageChange(int arg0) {
            dropPos = -1;
            if ("item".equals(moveType)) {
                // During a card drag to another column, the placeholder is removed from the
                // previous column and both lists are shown; selectPosition inserts it in the new
                // one.
                if (currentViewPage != arg0) {
                    boardListViews.get(arg0).showListView();
                    boardListViews.get(currentViewPage).deleteByEntity(emptyBean);
                    boardListViews.get(currentViewPage).showListView();
                }
            }
            currentViewPage = arg0;

            // While a whole list is being dragged, its view and its entry in boardListViews are swapped
            // together, so indices in boardListViews keep matching the column order in mViewPager.
            if ("listview".equals(moveType)) {
                int oldFragmnetIndex = boardListViews.indexOf(oldFragment);
                Collections.swap(boardListViews, oldFragmnetIndex, currentViewPage);
                mViewPager.moveColumn(oldFragmnetIndex, currentViewPage);
            }
        }
    };

    /**
     * The ids are the keys of the static PickUserListActivity.userNormalMap, sent as an
     * identityList JSON array with the board id.
     */
    private void addBoardUserFromOrgan() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> param = new LinkedMap();

        List<String> ids = new ArrayList<>();
        for (String s : PickUserListActivity.userNormalMap.keySet()) {
            ids.add(s);
        }
        param.put("identityList", new JSONArray(ids));
        param.put("boardId", boardId);
        JSONObject object = new JSONObject(param);
        BoardRequestApi.addBoardUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, object, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // Posted for any callback, whatever the response; this activity receives it itself
                // and refreshes the drawer's member list.
                EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));
            }
        });
    }

    /**
     * Sets the action bar title to the board name only when the response is valid and has data.
     */
    private void getBoardInfo() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("boardId", boardId);
        BoardRequestApi.getBoardInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, param, new RequestListener<BoardInfoResponse>() {
            @Override
            public void requestCallBack(BoardInfoResponse response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    setActionBarTitle(response.getData().getBoardName(), R.id.title);
                }
            }
        });
    }


    /**
     * Under greenrobot EventBus 2 naming, this method is called on the main thread for each posted
     * EventBusObject; the type string selects a reload, finishing, member refresh or adding
     * members.
     */
    public void onEventMainThread(EventBusObject message) {
        if ("update_card_list".equals(message.getType())) {
            getBoardListInBoard();
        } else if ("finish_board_detail_ui".equals(message.getType())) {
            finish();
        } else if ("update_board_mems_list".equals(message.getType())) {
            left_drawer.getBoardMemberList();
        } else if ("notification_add_board_users".equals(message.getType())) {
            addBoardUserFromOrgan();
        }
    }

    /*
    拖动阴影
     */
    private class MyDragShadowBuilder extends View.DragShadowBuilder {
        /**
         * Holds the view's width and height, set in onProvideShadowMetrics, which the framework
         * calls before onDrawShadow.
         */
        private Point centerPoint;

        private MyDragShadowBuilder(View shadow) {
            super(shadow);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, final Point outShadowTouchPoint) {
            int width = getView().getWidth();
            int height = getView().getHeight();
            centerPoint = new Point(width, height);
            // The shadow canvas covers the whole screen, and the touch point is the grip offset
            // computed in createCardFlatView.
            outShadowSize.set(DisplayUtil.widthPixels, DisplayUtil.heightPixels);
            outShadowTouchPoint.set(touchX, touchY);
        }

        @Override
        public void onDrawShadow(final Canvas canvas) {
            Matrix matrix = new Matrix();
            // Rotates 2 degrees about a point at x 0 and twice the view height down; since
            // centerPoint equals the view size, the scale is 1 and the card is drawn full size,
            // slightly tilted.
            matrix.setRotate(2, 0f, centerPoint.y * 2);
            matrix.postScale((float) centerPoint.x / getView().getWidth(), (float) centerPoint.y / getView().getHeight());
            canvas.setMatrix(matrix);
            getView().draw(canvas);
        }
    }

    /*
       拖动阴影
       */
    private class MyListViewDragShadowBuilder extends View.DragShadowBuilder {
        private Point centerPoint;

        private MyListViewDragShadowBuilder(View shadow) {
            super(shadow);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, final Point outShadowTouchPoint) {
            // The list shadow is 70% of the view size. Example: a 600 by 1000 column gives 420 by
            // 700 and a touch point of (336, 77).
            int width = (int) (getView().getWidth() * 0.7);
            int height = (int) (getView().getHeight() * 0.7);
            centerPoint = new Point(width, height);
            outShadowSize.set(DisplayUtil.widthPixels, DisplayUtil.heightPixels);
            outShadowTouchPoint.set((int) (width * 0.8), (int) (height * 0.11));
        }

        @Override
        public void onDrawShadow(final Canvas canvas) {
            Matrix matrix = new Matrix();
            // Rotates 8 degrees about a point at x 0 and twice the scaled height down, then scales
            // by 0.7 so the column is drawn smaller and tilted.
            matrix.setRotate(8, (int) (centerPoint.x * 0f), centerPoint.y * 2);
            matrix.postScale((float) centerPoint.x / getView().getWidth(), (float) centerPoint.y / getView().getHeight());
            canvas.setMatrix(matrix);
            getView().draw(canvas);
        }
    }
}
