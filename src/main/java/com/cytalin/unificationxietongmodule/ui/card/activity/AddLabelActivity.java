/*
 * Lists the user's card labels in a pull-to-refresh swipe list. Tapping a row toggles that label
 * in the shared static labelMap, swiping a row offers deletion, and the add icon opens
 * CardAddLabelDialog. Adding, deleting and pulling all end in getcardLabelList, which rebuilds the
 * adapter from the server response. When the activity stops, markLabel sends the keys of labelMap
 * as the card's label list if a cardId was passed in; otherwise it only posts an event. The back
 * icon posts "update_cardinfo" before finishing.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.card.response.LabelHistoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardLabelHistoryListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardAddLabelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddLabelActivity extends CommonActivity {

    private PullToRefreshListMenuView listview_labels;
    private CardLabelHistoryListAdapter cardLabelHistoryListAdapter;
    private String cardId;
    /**
     * Static and shared by every instance, so toggled labels outlive this activity for as long as
     * the process lives. Keys are label ids, and LinkedMap keeps insertion order, which becomes
     * the order of labelList in markLabel.
     */
    public static Map<String, LabelHistory> labelMap = new LinkedMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcardlabel);
        setLightStatusBar(R.id.view_actionbar_status);

        // May be null or blank when the screen is opened without a card; markLabel uses that case
        // to skip the batch request.
        cardId = getIntent().getStringExtra("cardId");
        // initView must run before getcardLabelList, because the response callback calls
        // onRefreshComplete and fills the adapter, and both are created in initView.
        initView();
        setListener();
        getcardLabelList();
    }

    private void initView() {
        setActionBarTitle("添加标签", R.id.title);
        listview_labels = (PullToRefreshListMenuView) findViewById(R.id.listview_labels);
        listview_labels.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        View emptyView = View.inflate(this, R.layout.board_nodata_layout, null);
        listview_labels.setEmptyView(emptyView);
        listview_labels.setScrollEmptyView(false);
        cardLabelHistoryListAdapter = new CardLabelHistoryListAdapter(this, loginTokenInfo);
        listview_labels.setAdapter(cardLabelHistoryListAdapter);

    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish; onStop still runs afterwards and calls markLabel, which
                // may post its own event.
                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                finish();
            }
        });
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets a null second argument and the current token; whatever it
                // reports back, the list is reloaded from the server.
                new CardAddLabelDialog(AddLabelActivity.this, null, loginTokenInfo).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {

                        getcardLabelList();
                    }
                });
            }
        });


        listview_labels.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are toggled only while getBool() on the swipe list returns false.
                if (!listview_labels.getRefreshableView().getBool()) {
                    // The item is read through parent's adapter, the same adapter that reported
                    // this position.
                    LabelHistory labelHistory = (LabelHistory) parent.getAdapter().getItem(position);
                    // A label that is already selected is removed, otherwise it is added; tapping
                    // the same row twice leaves labelMap as it was.
                    if (labelMap.containsKey(labelHistory.getLabelId())) {
                        labelMap.remove(labelHistory.getLabelId());
                    } else {
                        labelMap.put(labelHistory.getLabelId(), labelHistory);
                    }
                    // Redraws the rows so each one can show the new selection state.
                    cardLabelHistoryListAdapter.notifyDataSetChanged();

                }
            }
        }, null));

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets exactly this one menu item, so index 0 in onMenuItemClick is
                // always the delete entry.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        AddLabelActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xED, 0x1C, 0x24)));
                // 90 dp converted to pixels for the screen density; at a density of 3 this gives
                // 270 px.
                deleteItem.setWidth(DisplayUtil.dip2px(
                        AddLabelActivity.this, 90f));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }

            // Left empty because the menu is built entirely in create.
            @Override
            public void getView(int postion, SwipeMenu menu) {

            }
        };


        listview_labels.getRefreshableView().setMenuCreator(creator);
        listview_labels.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0: {
                        // Only the label id is used; the row disappears once delLabel reloads the
                        // list.
                        LabelHistory news = cardLabelHistoryListAdapter.getItem(position);
                        delLabel(news.getLabelId());
                        break;
                    }
                }
            }
        });

        //设置下拉刷新
        listview_labels.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                //获取数据
                getcardLabelList();
            }
        });
    }

    /**
     * Fetches the label list using the shared header plus the login token as Authorization. The
     * server URL is taken from loginTokenInfo whenever the request asks for it. Called from
     * onCreate, pull-to-refresh, the add dialog callback and after a delete.
     */
    public void getcardLabelList() {

        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        CardRequestApi.getMyLabelList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<LabelHistoryResponse>() {
            @Override
            public void requestCallBack(LabelHistoryResponse labelHistoryResponse) {

                getCardLabelListSuccess(labelHistoryResponse);
            }
        });
    }


    private void getCardLabelListSuccess(LabelHistoryResponse labelHistoryResponse) {

        // The refresh indicator is stopped and the adapter emptied before the response is checked.
        // A null or invalid response therefore leaves an empty list with the no-data view, not the
        // old rows.
        listview_labels.onRefreshComplete();
        cardLabelHistoryListAdapter.clear();
        if (labelHistoryResponse != null && labelHistoryResponse.isVaild()) {

            List<LabelHistory> labelHistoryList = labelHistoryResponse.getData();
            cardLabelHistoryListAdapter.addData(labelHistoryList);

        }
    }

    /**
     * Runs from onStop, so it fires every time the screen leaves the foreground, not only on
     * finish. Going home, coming back and then pressing back sends the batch twice, each time with
     * the selection current at that moment.
     */
    private void markLabel() {
        if (!StringUtils.isBlank(cardId)) {
            Map<String, String> header = XietongApplication.getAppImp().getHeader();
            header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map<String, Object> param = new LinkedMap();
            param.put("taskId", cardId);

            // Copies every selected id in labelMap's insertion order; with nothing selected an
            // empty labelList is still sent.
            List<String> labels = new ArrayList<>();
            Set<String> keySet = labelMap.keySet();
            for (String key : keySet) {
                labels.add(key);
            }

            // Wrapped in a JSONArray so the JSONObject serializes it as a JSON array of id
            // strings.
            param.put("labelList", new JSONArray(labels));

            JSONObject jsonObject = new JSONObject(param);
            CardRequestApi.addCardLabelByBatch(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    if (baseResponse != null && baseResponse.isVaild()) {

                        // The update event is posted only on a valid response; a failed request
                        // gives no feedback.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));

                    }
                }
            });
        } else {
            // With no card there is nothing to label on the server, so only this event is posted
            // and the selection stays in the static labelMap.
            EventBus.getDefault().post(new EventBusObject("notification_create_card_add_label"));
        }
    }

    private void delLabel(String labelId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("id", labelId);

        CardRequestApi.delLabel(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Reloads whatever the response is, so the list shows the server's state after any
                // delete attempt.
                getcardLabelList();
            }
        });
    }

    @Override
    protected void onStop() {
        // markLabel runs before super.onStop and only starts a request or posts an event.
        markLabel();
        super.onStop();
    }
}
