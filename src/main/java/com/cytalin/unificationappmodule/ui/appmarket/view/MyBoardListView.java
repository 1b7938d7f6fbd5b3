/*
 * Shows one module's boards as a titled, horizontally paged section filled from a server request.
 * getMyBoardByConfigIds sends the module's board ids and the enterprise id taken from the login
 * token info. A valid response goes to setMyAppList, which either puts every entry in one vertical
 * list or splits the entries into pages of eight in a four-column grid, each page paired with a
 * RadioButton dot. The BoardView page listener and setCurrentPage share currentIndex, so the dot
 * at the reported page index gets clicked. A failed request, an invalid response or an empty list
 * hides the whole view.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyBoardListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBoardListView extends LinearLayout {

    private TextView tv_category_title;
    private BoardView viewpager;
    private RadioGroup dotgroup;
    /**
     * Number of entries per grid page; with four columns a full page is two rows.
     */
    private static final int PAGESIZE = 8;
    /**
     * Index of the page last reported by the BoardView. It starts at 0, so the first dot is
     * selected once the pages are built.
     */
    private int currentIndex=0;
    /**
     * Login token info from the last getMyBoardByConfigIds call.
     */
    private String loginTokenInfo;

    public MyBoardListView(Context context) {
        super(context);
        initView();
    }

    public MyBoardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyBoardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views are found before any data call. Column
     * snapping makes a swipe settle on a whole page.
     */
    private void initView() {
        inflate(getContext(), R.layout.my_board_layout, this);
        tv_category_title = (TextView) findViewById(R.id.tv_category_title);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);

        setListener();
    }

    private void setListener() {

        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int curIndex) {
                currentIndex = curIndex;
                setCurrentPage();
            }
        });
    }

    /**
     * getBusinessArgs must hold JSON array text of board ids. If it does not parse, no request is
     * sent and the view is hidden.
     */
    public void getMyBoardByConfigIds(final MyBusinessRootEntity rootEntity, String loginTokenInfo) {

        this.loginTokenInfo=loginTokenInfo;

        tv_category_title.setText(rootEntity.getModuleName());
        final Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        // Authorization carries the token value read from the login token info.
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        // This map becomes the JSON request body.
        Map<String, Object> dataMap = new LinkedMap();

        String appIds = rootEntity.getBusinessArgs();

        try {
            // A malformed array throws JSONException, caught below, which leaves boardIds out of
            // the map.
            JSONArray boardArray = new JSONArray(appIds);
            dataMap.put("boardIds", boardArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This put runs on every path, so the check below hides the view only when boardIds was
        // not added.
        dataMap.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));

        if (dataMap.isEmpty()||!dataMap.containsKey("enterpriseId")||!dataMap.containsKey("boardIds")) {
            setVisibility(GONE);
            return;
        }
        JSONObject jsonObject = new JSONObject(dataMap);
        // The request goes to the business URL read from the login token info, and the answer
        // comes back through requestCallBack.
        CommonRequestApi.getMyBoardListByConfigerIds(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new com.cytalin.unificationapilibrary.reqListener.RequestListener<BoardListResponse>() {
            @Override
            public void requestCallBack(BoardListResponse boardListResponse) {
                // A null response or one where isVaild is false hides the view. Otherwise the data
                // is cast to a list of BoardEntity.
                if (boardListResponse != null) {
                    if (boardListResponse.isVaild()) {
                        setMyAppList((List<BoardEntity>) boardListResponse.getData(),rootEntity);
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
     * A null or empty list hides the view. The board and the dots are cleared first, so a repeat
     * call replaces the pages instead of stacking new ones on the old.
     */
    private void setMyAppList(final List<BoardEntity> boardList,MyBusinessRootEntity businessRootEntity) {
        if (boardList != null && boardList.size() > 0) {
            setVisibility(VISIBLE);
            viewpager.clearBoard();
            dotgroup.removeAllViews();

            // View model "2" puts all entries in one vertically scrolling page with no dots. Any
            // other value builds grid pages.
            if ("2".equals(businessRootEntity.getViewModel())) {
                View pageView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header= (LinearLayout) pageView.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(GONE);
                RecycleViewForScrollView gridView = (RecycleViewForScrollView) pageView.findViewById(R.id.gridview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                gridView.setLayoutManager(linearLayoutManager);
                MyBoardListAdapter myApplicationListAdapter = new MyBoardListAdapter(getContext(),"2");
                gridView.setAdapter(myApplicationListAdapter);
                myApplicationListAdapter.clear();
                myApplicationListAdapter.addData(boardList);
                viewpager.addColumn(0, pageView);
            } else {
                // The grid pages are built 50 ms later, on a Handler tied to the calling thread's
                // Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Entries left over after the full pages. Example: 19 entries give yu 3
                        // and pagesize 2 + 1 = 3.
                        int yu = boardList.size() % PAGESIZE;
                        int pagesize = boardList.size()
                                / PAGESIZE + (yu == 0 ? 0 : 1);
                        for (int i = 0; i < pagesize; i++) {
                            int startIndex = i * PAGESIZE;
                            // The last page ends at i*8+yu when there is a remainder, and every
                            // other page ends at (i+1)*8. Example: 19 entries give the slices 0–8,
                            // 8–16 and 16–19; 16 entries give 0–8 and 8–16.
                            int endIndex = boardList.size() <= (i + 1)
                                    * PAGESIZE ? yu == 0 ? (i + 1) * PAGESIZE
                                    : (i * PAGESIZE + yu) : (i + 1) * PAGESIZE;
                            // subList returns a view backed by boardList, not a copy.
                            List myDataList = boardList.subList(startIndex,
                                    endIndex);

                            View pageView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                            LinearLayout linear_listview_header= (LinearLayout) pageView.findViewById(R.id.linear_listview_header);
                            linear_listview_header.setVisibility(GONE);
                            RecycleViewForScrollView gridView = (RecycleViewForScrollView) pageView.findViewById(R.id.gridview);
                            GridLayoutManager myLayoutManager = new GridLayoutManager(getContext(), 4);
                            gridView.setLayoutManager(myLayoutManager);
                            MyBoardListAdapter myApplicationListAdapter = new MyBoardListAdapter(getContext(),"");
                            gridView.setAdapter(myApplicationListAdapter);
                            myApplicationListAdapter.clear();
                            myApplicationListAdapter.addData(myDataList);
                            // One dot per page, added in the same order as the columns, so dot i
                            // matches page i.
                            RadioButton pointView=setPointView();
                            viewpager.addColumn(i, pageView);
                            dotgroup.addView(pointView);
                        }
                        // A single page shows no dots.
                        if (pagesize > 1) {
                            dotgroup.setVisibility(View.VISIBLE);
                        } else {
                            dotgroup.setVisibility(View.GONE);
                        }
                        // Clicks the dot at currentIndex, which checks it within the RadioGroup.
                        setCurrentPage();
                    }
                }, 50);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * RadioGroup.LayoutParams takes pixels, so each dot is 50×10 px. The button drawable is set to
     * a translucent color, and the selector background draws the dot.
     */
    private RadioButton setPointView() {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50, 10);
        params.setMargins(0, 0, 0, 0);
        radioButton.setLayoutParams(params);
        radioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        radioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return radioButton;
    }

    /**
     * 切换自定义 RadioButton 的 滑动类 布局位置
     */
    private void setCurrentPage() {
        try {
            // In list mode there are no dots, and an index past the last dot makes getChildAt
            // return null. The resulting exception is caught and printed.
            dotgroup.getChildAt(currentIndex).performClick();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
