/*
 * Single-choice review-status filter: a flexbox-wrapped chip list with three fixed statuses.
 * initView inflates the layout, installs the layout manager and adapter, loads the entries and
 * wires the taps. A tapped chip goes to setCurData, which records it and moves the adapter
 * highlight. Callers read the choice back through getCurDic.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMsgShaixuanReadStatusListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgSearchPostAdminShenHeStatusView extends LinearLayout {

    private RecyclerView listview_read_status;
    private LinearLayout linear_shenhe_status;
    private ImageView iv_compass_shaixuan_xiala;

    private SystemMsgShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;
    /**
     * Selected status entry, or null before any tap or after setCurData(null).
     */
    private DictEntity curDic;

    public SystemMsgSearchPostAdminShenHeStatusView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchPostAdminShenHeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgSearchPostAdminShenHeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_shenhe_status, this);
        ViewBindUtil.bindViews(this, this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        listview_read_status.setLayoutManager(flexboxLayoutManager);
        shaixuanReadStatusListAdapter = new SystemMsgShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        initData();
        setListener();
    }

    private void setListener() {
        shaixuanReadStatusListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-tapping the selected chip calls setCurData again with the same entry; nothing
                // here toggles a selection off.
                DictEntity dictEntity = shaixuanReadStatusListAdapter.getItem(position);
                setCurData(dictEntity);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The empty listener makes the container clickable, so taps on it stop there rather than
        // passing to views underneath.
        linear_shenhe_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * The entries are pending review ("1"), automatic review ("4") and reviewed ("2,3"). The last
     * entry packs two codes into one comma-joined value, so getCurDic().getValue() can return a
     * two-code string.
     */
    private void initData() {
        shaixuanReadStatusListAdapter.clear();
        List<DictEntity> allList = new ArrayList<>();
        DictEntity entity = new DictEntity();
        entity.setLabel("待审核");
        entity.setValue("1");
        allList.add(entity);
        DictEntity entity1 = new DictEntity();
        entity1.setLabel("自动审核");
        entity1.setValue("4");
        allList.add(entity1);
        DictEntity entity2 = new DictEntity();
        entity2.setLabel("已审核");
        entity2.setValue("2,3");
        allList.add(entity2);
        shaixuanReadStatusListAdapter.addData(allList);
    }

    /**
     * Unlike the date filter, a null entry passes an empty string to the adapter instead of
     * leaving the previous selection value there.
     */
    public void setCurData(DictEntity entity) {
        this.curDic = entity;
        if (curDic != null) {
            shaixuanReadStatusListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("");
        }
    }

    public DictEntity getCurDic() {
        return this.curDic;
    }
}
