/*
 * Shows one page of a drag-and-drop grid inside DragViewPager, built from a BoardEntity handed in
 * through setData or setDatas. The page index in currentAdatperItenPosition decides when this
 * page's grid becomes the static DragViewPager.mGridView, which happens on resume and when the
 * page becomes visible. A broadcast registered for the fragment's lifetime lets a drag tell one
 * page, by index, to clear its empty cells and reset its grid.
 */
package com.cytalin.unificationxietongmodule.ui.board.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.board.adapter.MainDragAdapter;
import com.cytalin.unificationxietongmodule.ui.board.view.DragGridView;
import com.cytalin.unificationxietongmodule.ui.board.view.DragViewPager;

public class DragFragment extends BaseDragFragment {
    private DragGridView dragGridView;
    private MainDragAdapter adapter;
    /**
     * Passed in through the constructor and handed to MainDragAdapter.
     */
    private String loginTokenInfo;
    BroadcastReceiver broadcastReceiver;

    public DragFragment(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Page index inside the pager. It must be set through setCurrentAdatperItenPosition before
     * onCreateView, which passes it to the grid.
     */
    public int currentAdatperItenPosition = 0;

    /**
     * Starts as an empty entity. setData may replace it before the view exists, and onCreateView
     * then applies it.
     */
    private BoardEntity deskEntity = new BoardEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBoardcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_drag_view, null);
        dragGridView = (DragGridView) view.findViewById(R.id.gridView);
        adapter = new MainDragAdapter(getActivity(),loginTokenInfo);
        dragGridView.setCurrentAdatperItenPosition(currentAdatperItenPosition);
        dragGridView.setAdapter(adapter);

        // Data set before the view was built is applied here, but only when it has a drawer
        // relation list.
        if (deskEntity != null && deskEntity.getBoardDrawerRelList() != null) {
            adapter.setData(deskEntity);
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBoardcast();

    }

    public void setData(BoardEntity data) {
        this.deskEntity = data;
        if (adapter != null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the current page publishes its grid, so the pager's drag handling works on the
        // visible grid.
        if (DragViewPager.currentItemPage == currentAdatperItenPosition) {
            DragViewPager.mGridView = dragGridView;
        }

    }

    /*******
     * 需要重写的3个函数
     * 1.getDatas
     * 2.setDatas
     * 3.clearNullData
     *******/

    @Override
    public BoardEntity getDatas() {
        return deskEntity;
    }

    @Override
    public void setDatas(BoardEntity deskEntity) {
        setData(deskEntity);
    }

    @Override
    public void clearNullData() {
        if (adapter != null) {
            adapter.clearNullData();
        }
    }

    public void initGridViewStatus() {
        if (dragGridView != null) {
            dragGridView.initHandler();
        }
    }

    public void setCurrentAdatperItenPosition(int currentAdatperItenPosition) {
        this.currentAdatperItenPosition = currentAdatperItenPosition;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (DragViewPager.currentItemPage == currentAdatperItenPosition) {
                DragViewPager.mGridView = dragGridView;
            }
        }
    }

    /**
     * 注册通知广播
     */
    public void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EventBusObject.CLEAR_PRE_FRAMENT_NULL_DATA);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives -1, which matches only a page whose index is -1.
                int currentItemPage = intent.getIntExtra("pre_item", -1);
                // Ignored unless a drag is under way, and even then only the page whose index came
                // in the extra acts on it.
                if (DragViewPager.isDragging) {
                    if (currentItemPage == currentAdatperItenPosition) {
                        clearNullData();
                        initGridViewStatus();
                    }
                }
            }
        };
        // Uses getActivity(), so the receiver is tied to the host activity; onDestroy removes it.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    //解除通知广播
    public void unregisterBoardcast() {
        getActivity().unregisterReceiver(broadcastReceiver);
    }

}
