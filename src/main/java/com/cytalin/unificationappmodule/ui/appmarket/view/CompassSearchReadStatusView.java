/*
 * Shows a collapsible three-entry read-status filter whose labels come from language strings and
 * whose values are "-1" for all, "0" for read and "1" for unread. Construction inflates the
 * layout, fills the adapter once and wires a list tap and a header toggle. A tap or setCurData
 * stores the chosen entry in curDic and marks its value in the adapter, and getCurDic returns it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.CardShaixuanReadStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知读取状态的view
 */

public class CompassSearchReadStatusView extends LinearLayout {

    private LinearLayout linear_read_status;
    private ListViewForScrollView listview_read_status;
    private ImageView iv_compass_shaixuan_xiala;
    /**
     * Null until an entry is tapped or setCurData is given one; a null choice is shown as the "-1"
     * row.
     */
    private DictEntity curDic;
    private CardShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    public CompassSearchReadStatusView(Context context) {
        this(context, null);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout must exist and fields be bound before the adapter is set and initData fills
        // it.
        inflate(getContext(), R.layout.compass_shaixuan_read_status, this);
        ViewBindUtil.bindViews(this, this);
        shaixuanReadStatusListAdapter = new CardShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        initData();
        setListener();
    }

    private void setListener() {
        listview_read_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity curNewCardStatusTypeDic = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(curNewCardStatusTypeDic);
            }
        });

        linear_read_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listview_read_status.getVisibility() == View.VISIBLE) {
                    listview_read_status.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_read_status.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    private void initData() {

        // Clearing first keeps the list at exactly three entries.
        shaixuanReadStatusListAdapter.clear();
        List<DictEntity> applist = new ArrayList<>();

        DictEntity dictEntity = new DictEntity();
        // Each label is looked up by key at build time, so the text follows the language active
        // when the view is created.
        dictEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusAll"));
        dictEntity.setValue("-1");
        applist.add(dictEntity);

        dictEntity = new DictEntity();
        dictEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
        dictEntity.setValue("0");
        applist.add(dictEntity);

        dictEntity = new DictEntity();
        dictEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
        dictEntity.setValue("1");
        applist.add(dictEntity);

        shaixuanReadStatusListAdapter.addData(applist);
    }

    /**
     * The adapter is marked by value string, so the passed entity need not be an item of the list;
     * for example an entity with value "1" marks the unread row.
     */
    public void setCurData(DictEntity dic) {
        curDic = dic;
        if (curDic != null) {
            shaixuanReadStatusListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("-1");
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }
}
