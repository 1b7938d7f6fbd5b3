/*
 * Shows a card's reminder list below a tappable header that collapses and expands it, and hides
 * the whole view when there is nothing to show. getCardRemindList fetches reminders for a task id
 * and replaces the adapter's contents with the response data. It makes this view visible only when
 * the adapter then holds at least one item, and hides it on any invalid or null response. The
 * header click toggles the list between shown and hidden and swaps the arrow icon to match.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.response.CardRemindResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardRemindListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CardRemindListView extends LinearLayout {

    private CardDbService cardDbService;
    private LinearLayout linear_card_remind_expand;
    private ImageView iv_card_remind_list_status;
    private ListViewForScrollView listview_card_remind_list;
    private CardRemindListAdapter cardRemindListAdapter;

    public CardRemindListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.card_remind_list_layout, this);
        // The list, arrow and header fields are assigned only by this binding call, so it must run
        // before the adapter and listeners below use them.
        ViewBindUtil.bindViews(this, this);

        cardRemindListAdapter = new CardRemindListAdapter(getContext());
        listview_card_remind_list.setAdapter(cardRemindListAdapter);
        cardDbService = new CardDbService(getContext(), CardExpandStatusEntity.class);
        setListener();
    }

    private void setListener() {

        listview_card_remind_list.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, null));


        linear_card_remind_expand.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRelationUiStatus();
            }
        }, null));
    }

    public void getCardRemindList(String taskId) {
        // Only the header map from getHeader is sent; unlike the card time updates, no
        // Authorization entry is added here.
        Map<String, String> map = XietongApplication.getAppImp().getHeader();
        Map<String, String> requestMap = new LinkedMap();
        requestMap.put("taskId", taskId);
        CardRequestApi.getCardRemindList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, map, requestMap, new RequestListener<CardRemindResponse>() {
            @Override
            public void requestCallBack(CardRemindResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Clearing first makes each call replace the previous reminders instead of
                        // appending to them; an empty data list leaves the adapter at zero items,
                        // which hides the view.
                        cardRemindListAdapter.clear();
                        cardRemindListAdapter.addData(response.getData());
                        if (cardRemindListAdapter.getCount() > 0) {
                            //有数据显示出来
                            setVisibility(VISIBLE);
                        } else {
                            //没有数据隐藏
                            setVisibility(GONE);
                        }
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }


    /**
     * 修改提醒展开状态
     */
    private void updateRelationUiStatus() {

        // The list's own visibility is the only expand state: GONE means collapsed, so a tap shows
        // the list with the up arrow, and any other state collapses it with the down arrow.
        if (listview_card_remind_list.getVisibility() == View.GONE) {
            listview_card_remind_list.setVisibility(View.VISIBLE);
            iv_card_remind_list_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
        } else {
            listview_card_remind_list.setVisibility(View.GONE);
            iv_card_remind_list_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
        }
    }
}
