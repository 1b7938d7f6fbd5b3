/*
 * Builds and drives one column of a board screen: a header with the list name, type icon and menu,
 * a list of cards, and an add-card row, or in "add" mode an embedded AddListView instead. The
 * constructor inflates the layout, wires the listeners and then loads the cards over the network
 * into a BoardDetailListAdapter. The rest of the methods read and change that same adapter. Long
 * presses on a card or on the title go to the registered drag listeners together with this object.
 * The public position, scroll and edge methods let that drag code move cards between columns and
 * scroll the list while dragging.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardDetailListAdapter;
import com.cytalin.unificationxietongmodule.ui.board.dialog.BoardDetailDialog;
import com.cytalin.unificationxietongmodule.ui.board.dialog.EditListTitleDialog;
import com.cytalin.unificationxietongmodule.ui.card.view.ListViewTouchXYView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class BoardDetailListView {

    private LinearLayout linear_add_card1,include_layout;
    private RelativeLayout linear_cardlist_root;
    private TextView tv_list_name;
    private ImageView iv_list_menu,iv_list_type;
    private View rootView,view_empty_line;
    private ListViewTouchXYView listview_card;
    private BoardDetailListAdapter adapter;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout linear_data_view;
    /**
     * List entity this column shows; it stays null when the constructor gets no entity. The
     * header, the load request, the title click and the menu dialog all read it.
     */
    private ListItemEntity mlistItem;
    /**
     * 卡片长按拖拽监听
     */
    private CreateCardDragListener createCardDragListener;
    /**
     * 列表长按拖拽监听
     */
    private CreateListDragListener createListDragListener;

    //看板id
    private String boardId;

    //列表id
    private String listId;

    /**
     * Passed to the application to get the Authorization value and the server URL, and forwarded
     * when opening or creating tasks.
     */
    private String loginTokenInfo;

    /**
     * Leading digit of the list type as a string, set by getCardListInList and sent as taskStatus
     * when a card is created from this column; it stays null until a non-empty type has been seen.
     */
    private String mListType;



    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * state selects the mode: "list" shows the card column and starts loading, and "add" hides it
     * and shows a fresh AddListView in include_layout; any other value changes neither visibility.
     * initView runs before listId and mlistItem are set, which works because the listeners only
     * read those fields when an event fires.
     */
    public BoardDetailListView(Context context, ListItemEntity entity, String boardId, String state, String loginTokenInfo) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.boardId = boardId;
        this.loginTokenInfo = loginTokenInfo;
        initView();
        if(entity!=null){
            this.listId = entity.getListId();
            this.mlistItem =entity;
        }
        if("list".equals(state)){
            linear_cardlist_root.setVisibility(View.VISIBLE);
            include_layout.setVisibility(View.GONE);
            getCardListInList(null);

        }else if("add".equals(state)){
            linear_cardlist_root.setVisibility(View.GONE);
            include_layout.setVisibility(View.VISIBLE);
            // Clearing first leaves the newly added AddListView as the container's only child.
            include_layout.removeAllViews();
            AddListView addListView = AddListView.newInstance(context, boardId);
            include_layout.addView(addListView.getRootView());
        }
    }


    private void initView() {
        // Inflated without a parent, so the caller must add getRootView() to a container itself.
        rootView = inflater.inflate(R.layout.card_list,null);
        view_empty_line = rootView.findViewById(R.id.view_empty_line);
        iv_list_type = (ImageView) rootView.findViewById(R.id.iv_list_type);
        linear_data_view =(LinearLayout)rootView.findViewById(R.id.linear_data_view);
        linear_add_card1=(LinearLayout)rootView.findViewById(R.id.linear_add_card1);
        iv_list_menu =(ImageView)rootView.findViewById(R.id.iv_list_menu);
        tv_list_name=(TextView)rootView.findViewById(R.id.tv_list_name);
        linear_cardlist_root=(RelativeLayout)rootView.findViewById(R.id.linear_cardlist_root);
        include_layout=(LinearLayout)rootView.findViewById(R.id.include_layout);
        listview_card =(ListViewTouchXYView)rootView.findViewById(R.id.listview_card);

        // The swap, add, delete, replace and position methods below all work on this one adapter.
        adapter = new BoardDetailListAdapter(context);
        listview_card.setAdapter(adapter);
        setlistener();
    }


    /**
     * 获取列表中的卡片列表
     *
     */
    public void getCardListInList(Map<String, String> map) {
        // Updates the header from mlistItem, then posts boardId and listId plus any extra map
        // entries as a JSON body, and replaces the adapter contents with the returned cards.
        String listType = mlistItem.getListType();
        if(!StringUtils.isEmpty(listType)) {
            // The type is reduced to its thousands digit, with 4000 and above folded to 1000:
            // "2500" gives 2, "4200" gives 1000 and then 1, and "800" gives 0. A non-numeric
            // string makes Integer.parseInt throw NumberFormatException.
            int type = Integer.parseInt(listType);
            type = type >= 4000 ? 1000 : type;
            listType = type / 1000+"";
            mListType = listType;
        }
        // mListType is set above, so the icon chosen here follows the type of this call.
        if(mlistItem!=null){
            tv_list_name.setText(mlistItem.getListName());
            iv_list_menu.setVisibility(View.VISIBLE);
            // Only "0" to "3" have an icon; any other digit, or no type at all, hides it.
            if(!StringUtils.isEmpty(mListType)) {
                iv_list_type.setVisibility(View.VISIBLE);
                if ("0".equals(mListType)) {
                    iv_list_type.setImageResource(R.drawable.list_type_allot);
                } else if ("1".equals(mListType)) {
                    iv_list_type.setImageResource(R.drawable.list_type_daiban);
                } else if ("2".equals(mListType)) {
                    iv_list_type.setImageResource(R.drawable.list_type_jinxingzhong);
                } else if ("3".equals(mListType)) {
                    iv_list_type.setImageResource(R.drawable.list_type_yiwancheng);
                } else {
                    iv_list_type.setVisibility(View.GONE);
                }
            }else {
                iv_list_type.setVisibility(View.GONE);
            }
        }
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        Map<String, String> bodyMap = new LinkedMap();
        bodyMap.put("boardId", boardId);
        bodyMap.put("listId", listId);
        // Only page 1 with 50 rows is requested, and this view never asks for a further page.
        param.put("pageNum",  "1");
        param.put("pageSize", "50");
        // putAll runs after boardId and listId are added, so a caller map holding either key
        // overrides it.
        if(map!=null&&!map.isEmpty()) {
            bodyMap.putAll(map);

        }
        JSONObject dataJson = new JSONObject(bodyMap);
            BoardRequestApi.getCardListByStatusInBoard(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, param, dataJson, new RequestListener<CardListResponse>() {
                @Override
                public void requestCallBack(CardListResponse response) {
                    // A null response or null data leaves the old cards in place and does not hide
                    // the loading dialog.
                    if(response!=null&& response.getData()!=null) {
                        resetData(response.getData().getList());
                    }
                }
            });


    }

    /**
     * 任务视图无数据不显示列
     * @param visible
     */
    public void setDataViewVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the column's space in the layout while it is hidden.
        if(visible) {
            linear_data_view.setVisibility(View.VISIBLE);
        }else {
            linear_data_view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 刷新列表内容
     *
     * @param data
     */
    private void resetData(List<Card> data) {
           // The old rows are cleared before the new list is added, so the adapter holds only this
           // response's cards.
           adapter.clear();
           adapter.addData(data);
           showListView();

        // The loading dialog is hidden from a global layout callback, so it closes after the new
        // rows have gone through layout. With no cards the list view is GONE after showListView,
        // so the callback is attached to the root view instead.
        if(mlistItem!=null&&data.size()>0) {
            listview_card.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            UIHelper.hideDialogForLoading();
                        }
                    });
        }else{
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            UIHelper.hideDialogForLoading();
                        }
                    });
        }

    }


    public void showListView(){
        // An empty adapter shows the empty line in place of the list.
        if(adapter.getCount()>0){
            listview_card.setVisibility(View.VISIBLE);
            view_empty_line.setVisibility(View.GONE);
        }else{
            view_empty_line.setVisibility(View.VISIBLE);
            listview_card.setVisibility(View.GONE);
        }
    }

    private void setlistener() {
        listview_card.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a registered card drag listener the long press does nothing.
                if(createCardDragListener!=null){
                    final Card entity = (Card) parent.getAdapter().getItem(position);
                    if(entity!=null){
                        // The last touch point from ListViewTouchXYView is stored on the card for
                        // the drag code. It is copied only when exactly two values come back.
                        int[] xY = listview_card.touchXy();
                        if(xY.length==2){
                            entity.setTouchX(xY[0]);
                            entity.setTouchY(xY[1]);
                        }
                        createCardDragListener.createCardDrag(position,entity,view, BoardDetailListView.this);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        /**
         * 列表点击事件监听
         */
        listview_card.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Card item = (Card) parent.getAdapter().getItem(position);
                if(item!=null){
                    UserInfoUtils.openTaskDetail(context, item.getTaskId(), null, "", loginTokenInfo);
                }
            }
        }, null));

        /**
         * 列表标题长按监听
         */
        tv_list_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(createListDragListener!=null){
                    // The whole column root view is handed over, so the listener gets the column
                    // itself, not just the title.
                    createListDragListener.createListDrag(rootView, BoardDetailListView.this);
                }
                return true;
            }
        });

        /**
         * 列表标题菜单点击监听
         */
        iv_list_menu.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boarddetaildialog();
            }
        }, null));

        /**
         * 列表中添加卡片按钮
         */
        linear_add_card1.setOnClickListener(
                     new ClickProxy(1000, new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // The new task is pre-filled with this board, this list and the
                             // list's type digit as taskStatus. Each value goes through
                             // StringUtils.nullToString first.
                             Map<String, Object> taskValue = new LinkedMap();
                             taskValue.put("boardId", StringUtils.nullToString(boardId));
                             taskValue.put("listId", StringUtils.nullToString(listId));
                             taskValue.put("taskStatus",StringUtils.nullToString(mListType));
                             UserInfoUtils.createTask(context, taskValue, null,"",loginTokenInfo,"");
                         }
                     },null)
        );

        /**
         * 列表标题点击监听
         */
        tv_list_name.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Only a list whose type is exactly "4000" can be renamed here. Other types
                    // ignore the tap, including larger values that getCardListInList folds to 1.
                    if("4000".equals(mlistItem.getListType())) {
                        // The static BoardDetailActivity.showSearchType flag is false while the
                        // dialog is open and is set back to true on dismiss.
                        BoardDetailActivity.showSearchType = false;
                        final EditListTitleDialog dialog = new EditListTitleDialog(context,mlistItem);
                        dialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object value) {
                                String listName = (String) value;
                                // Only the label is updated here; mlistItem keeps its old name.
                                tv_list_name.setText(listName);
                            }
                        });
                        dialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                BoardDetailActivity.showSearchType = true;
                                // The cast requires context to be an Activity. The keyboard is
                                // hidden from whichever view holds focus once the dialog closes.
                                View view = ((Activity)context).getCurrentFocus();
                                if (view != null) {
                                    XietongApplication.getAppImp().hideSoftKeyboard(view);
                                }
                            }
                        });
                    }

            }
        },null));
    }


    /**
     *  编辑看板对话框
     */

    private void boarddetaildialog() {
       BoardDetailDialog boardDetailDialog = new BoardDetailDialog(context,mlistItem,loginTokenInfo);
       boardDetailDialog.tipShow(null);

    }

    public ListItemEntity getCurrentListItem(){
        return mlistItem;
    }

    // 卡片长按拖拽监听
    public interface CreateCardDragListener {
        public void createCardDrag(int position, Card card, View view, BoardDetailListView listView);
    }


    // 列表长按拖拽监听
    public interface CreateListDragListener {
        public void createListDrag(View itemView, BoardDetailListView listView);
    }

    public void setCreateCardDragListener(CreateCardDragListener l) {
        createCardDragListener = l;
    }

    public void setCreateListDragListener(CreateListDragListener l) {
        createListDragListener = l;
    }


    /**
     * 开始拖拽，交换数据
     *
     * @param from
     * @param to
     */
    public void swapData(int from, int to) {
        // Swaps the two cards in the adapter's backing list, then redraws only those two rows
        // instead of notifying the whole list; for example, swapData(2, 3) redraws rows 2 and 3
        // only.
        Collections.swap(adapter.getList(), from, to);

        adapter.updateSingleRow(listview_card, from);
        adapter.updateSingleRow(listview_card, to);
    }

    public int getPosition(Card entity){
        return adapter.getPosition(entity);
    }


    /**
     * 添加卡片数据
     *
     * @param position
     * @param card
     */
    public void addData(int position, Card card) {
        // position may equal getCount() to append at the end; values outside 0..getCount() are
        // ignored.
        if(position >= 0 && position <= adapter.getCount()) {
            adapter.addData(position, card);
        }
    }

    public void addDataNotUpdate(int position,Card entity){
        if(position >= 0 && position <= adapter.getCount()) {
            // Uses the same range check as addData, but the adapter is not told to redraw, so
            // updateListData must be called later to show the card.
            adapter.addDataNotUpdate(position, entity);
        }
    }

    public void updateListData(){
        adapter.notifyDataSetChanged();
    }


    /**
     * 删除指定位置卡片
     *
     * @param position
     */
    public void deleteByPosition(int position) {
        // Positions at or past getCount() are ignored.
        if (position < adapter.getCount()) {
            adapter.delete(position);
        }
    }

    /**
     * 删除指定卡片
     * @param entity
     */
    public void deleteByEntity(Card entity){
        adapter.deleteObj(entity);
    }


    /**
     * 替换数据
     *
     * @param position
     * @param card
     */
    public void replaceData(int position, Card card) {
        // Replaces the card at position and redraws just that row.
        adapter.setData(position, card);
        adapter.updateSingleRow(listview_card, position);
    }


    public void listViewSelection(int index){
        listview_card.setSelection(index);
    }


    /**
     * 获取列表在屏幕Y轴的位置
     *
     * @return
     */
    public int listViewHeightRelation() {
        int[] location = new int[2];
        listview_card.getLocationOnScreen(location);
        // Only the y value of the screen location is returned; x is discarded.
        return location[1];
    }

    public void listViewSmoothScrollBy(int x, int y) {
        listview_card.smoothScrollBy(x, y);
    }

    /**
     * 返回手指触摸的坐标点下的cell position
     *
     * @param y
     * @return
     */
    public int listViewPointToPosition(int y) {
        // x is fixed at 100 pixels inside the list, so only y picks the row. ListView returns
        // INVALID_POSITION when no row lies under that point.
        return listview_card.pointToPosition(100, y);
    }

    /**
     * 返回指定position位置的view
     *
     * @param position
     * @return
     */
    public View listViewGetView(int position) {
        // getChildAt indexes visible children only, so the adapter position is made relative to
        // the first visible row. A row that is off screen gives null.
        return listview_card.getChildAt(position - listview_card.getFirstVisiblePosition());
    }

    public boolean isListViewReachTopEdge() {
        if (listview_card.getFirstVisiblePosition() == 0) {
            // If the list has no children, topChildView is null and the list counts as at its top
            // edge.
            View topChildView = listview_card.getChildAt(0);
            // A first child whose top is 0 sits flush with the list's top.
            return topChildView == null || topChildView.getTop() == 0;
        }
        return false;
    }

    public boolean isListViewReachBottomEdge() {
        // With an empty list, the last visible position and getCount() - 1 can both be -1, so the
        // child lookup can return null and the list counts as at its bottom edge.
        if (listview_card.getLastVisiblePosition() == (listview_card.getCount() - 1)) {
            View bottomChildView = listview_card.getChildAt(listview_card.getLastVisiblePosition() - listview_card.getFirstVisiblePosition());
            // The last row counts as fully shown when its bottom lies within the list's height.
            return bottomChildView == null || (listview_card.getHeight() >= bottomChildView.getBottom());
        }
        return false;
    }

    public int listCount() {
        return adapter.getCount();
    }
}
