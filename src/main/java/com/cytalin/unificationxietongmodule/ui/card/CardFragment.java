/*
 * Shows the archived cards of one board in a pull-to-refresh list, optionally filtered by a task
 * title keyword, and opens a task's detail on tap. index holds the next page number. Pull-down and
 * the update_archived_card_list EventBus event reset it to 1 and reload, and pull-up loads the
 * page index points to. Each valid response appends its cards and moves index on. A first page
 * clears the adapter and re-enables both pull directions, while a short page turns load-more off.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseFragment;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Card;
import com.cytalin.unificationapilibrary.card.response.CardListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardDetailListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CardFragment extends BaseFragment {
    private PullToRefreshListView listview_card;
    private BoardDetailListAdapter cardListAdapter;
    /**
     * Next page to request; it starts at 1 and grows by one after each valid response.
     */
    private int index=1;
    private View rootView;
    private String boardId,listId;
    private String keyWord;
    private String loginTokenInfo;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        // Changing the keyword restarts paging at page 1, but no request is sent until
        // archivedcardList is called.
        index=1;
        this.keyWord = keyWord;
    }




    public static CardFragment newInstance(String boardId, String listId, String loginTokenInfo) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("boardId", boardId);
        bundle.putString("listId", listId);
        bundle.putString("loginTokenInfo", loginTokenInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in onActivityCreated and unregistered in onDestroy. onActivityCreated can run
        // again without destroying the fragment, so register only when not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls. onViewCreated still
        // reruns initView, which sets a new, empty adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.unification_xietong_module_archived_card_list,container, false);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the request so the list and adapter exist when the callback fills
        // them. The arguments can be read after it because the listeners use them only on later
        // events.
        initView();
        Bundle bundle = getArguments();
        boardId =  bundle.getString("boardId");
        listId =  bundle.getString("listId");
        loginTokenInfo =  bundle.getString("loginTokenInfo");
        // archivedcardListSuccess hides this dialog whenever a response callback arrives.
        UIHelper.showDialogForLoading(getActivity(),null,false);
        archivedcardList();
    }

    private void initView() {
        listview_card = (PullToRefreshListView) rootView.findViewById(R.id.listview_card);
        // BOTH enables pull-down refresh and pull-up load-more.
        listview_card.setMode(PullToRefreshBase.Mode.BOTH);
        cardListAdapter = new BoardDetailListAdapter(getActivity());
        listview_card.setAdapter(cardListAdapter);
        listview_card.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Card item = (Card)parent.getAdapter().getItem(position);
                if(item!=null){
                    UserInfoUtils.openTaskDetail(getBaseActivity(),item.getTaskId(),null,"",loginTokenInfo);
                }
            }
        },null));
        listview_card.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the response clears the old rows. Pull-up keeps
                // index and fetches the next page.
                index=1;
                archivedcardList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                archivedcardList();
            }
        });
    }

    public void archivedcardList(){
        Map<String,String> header=XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        LinkedMap param=new LinkedMap();
        Map<String,String> bodyMap=new LinkedMap();
        bodyMap.put("boardId",boardId);
        // Without a keyword, the body carries only boardId and no title filter.
        if (!StringUtils.isEmpty(keyWord)) {
            bodyMap.put("taskTitle",keyWord);
        }
        JSONObject dataJson = new JSONObject(bodyMap);
        // index goes into param through getPageNum before the request is sent.
        XietongApplication.getAppImp().getPageNum(param,index);

        BoardRequestApi.getArchivedCardListInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, param, dataJson, new RequestListener<CardListResponse>() {
            @Override
            public void requestCallBack(CardListResponse response) {
                archivedcardListSuccess(response);
            }
        });
    }

    private void archivedcardListSuccess(CardListResponse response){
        // The spinner and refresh state are cleared before the response is checked, so they stop
        // even when the request fails. index only advances on a valid response, so a failed
        // pull-up retries the same page.
        UIHelper.hideDialogForLoading();
        listview_card.onRefreshComplete();
        if(response!=null&&response.isVaild()){
            List<Card> list = response.getData().getList();
            int pageNum = response.getData().getPageNum();
            int pageSize = response.getData().getPageSize();
            if (pageNum==1){
                listview_card.setMode(PullToRefreshBase.Mode.BOTH);
                cardListAdapter.clear();
            }
            // Load-more is turned off when the page returns fewer rows than the page size, which
            // means the last page has been reached.
            if (list==null||list.size()<pageSize){
                // For example, with pageSize 20, a page of 12 cards switches to PULL_FROM_START,
                // while a full page of 20 leaves load-more on.
                listview_card.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            index++;
            cardListAdapter.addData(list);
        }
    }


    /**
     * EventBus calls onEventMainThread methods on the main thread. This event reloads from page 1
     * with the current keyword.
     */
    public void onEventMainThread(EventBusObject eventBusObject){
        if("update_archived_card_list".equals(eventBusObject.getType())){
            index=1;
            archivedcardList();
        }
    }
}
