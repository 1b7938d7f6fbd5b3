/*
 * Provides a collapsible filter panel for read status with three fixed entries, values -1, 0 and
 * 1. Their labels come from UserInfoUtils.getStringWithLang. The entries are built in the
 * constructor. Tapping the header toggles the list and the arrow icon. Tapping a row goes through
 * setCurData, which stores the DictEntity and marks it in the adapter by value; callers read it
 * with getCurDic.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.compasscenter.ui.adapter.CardShaixuanReadStatusListAdapter;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompassSearchReadStatusView extends LinearLayout {

    private LinearLayout linear_read_status;

    private ListViewForScrollView listview_read_status;

    private ImageView iv_compass_shaixuan_xiala;


    /**
     * adapter
     */
    private CardShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    /**
     * Last chosen entry; stays null until a tap or setCurData, since initData selects nothing.
     */
    private DictEntity curDic;
    public CompassSearchReadStatusView(Context context) {
        this(context, null);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchReadStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_read_status, this);
        ViewBindUtil.bindViews(this, this);

        shaixuanReadStatusListAdapter = new CardShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);

        // Runs before setListener, so the rows exist before any tap can reach the item listener.
        initData();

        setListener();
    }

    private void setListener() {
        listview_read_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the fixed list, position 0 is value -1, 1 is 0 (read) and 2 is 1 (unread).
                DictEntity dict = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(dict);
            }
        });

        linear_read_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is the only state: VISIBLE collapses with the up icon, anything else
                // expands with the down icon.
                if(listview_read_status.getVisibility() == View.VISIBLE){
                    listview_read_status.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_read_status.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                }
            }
        });
    }

    /**
     * Null marks -1 in the adapter but leaves curDic null, so getCurDic can tell a reset from an
     * explicit pick of the -1 entry.
     */
    public void setCurData(DictEntity dict) {
        curDic = dict;
        if(curDic != null){
            shaixuanReadStatusListAdapter.setCurrentSelected(dict.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("-1");
        }
    }

    private void initData() {
        // Clearing first keeps exactly three rows if this runs again.
        shaixuanReadStatusListAdapter.clear();

        List<DictEntity> listData = new ArrayList<DictEntity>();

        //全部
        DictEntity dictEntityAll = new DictEntity();
        // Labels are looked up by key when the list is built, so they use the language in effect
        // when the view was constructed.
        dictEntityAll.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusAll"));
        dictEntityAll.setValue("-1");
        listData.add(dictEntityAll);

        //已读
        DictEntity dictEntityRead = new DictEntity();
        dictEntityRead.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
        dictEntityRead.setValue("0");
        listData.add(dictEntityRead);

        //未读
        DictEntity dictEntityUnread = new DictEntity();
        dictEntityUnread.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
        dictEntityUnread.setValue("1");
        listData.add(dictEntityUnread);

        shaixuanReadStatusListAdapter.addData(listData);

    }


    public DictEntity getCurDic() {
        return curDic;
    }
}
