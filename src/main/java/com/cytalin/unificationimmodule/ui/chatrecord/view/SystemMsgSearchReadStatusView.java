/*
 * Shows a read-status filter made of a localized caption and three chips (all, read and unread) in
 * a wrapping row, and remembers which chip is chosen. Construction inflates and binds the layout,
 * configures the Flexbox manager and the adapter, fills in the options and then attaches
 * listeners. A chip tap, or an outside call, goes through setCurData, which stores the entry and
 * moves the adapter's highlight to its value; getCurDic reads it back.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMsgShaixuanReadStatusListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgSearchReadStatusView extends LinearLayout {
    private LinearLayout linear_read_status;
    private TextView tv_read_status_label;
    private ImageView iv_compass_shaixuan_xiala;
    private RecyclerView listview_read_status;
    /**
     * This holds the chosen entry, or null; only setCurData changes it.
     */
    private DictEntity curDic;
    private SystemMsgShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    public SystemMsgSearchReadStatusView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchReadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgSearchReadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so setup happens once for code-built and XML-inflated
        // views alike.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_read_status, this);
        // The fields are only assigned by this binding, so it has to come before the RecyclerView
        // is configured.
        ViewBindUtil.bindViews(this, this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Chips run left to right and wrap onto new lines, and chips on one line are stretched to
        // the same height.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        listview_read_status.setLayoutManager(flexboxLayoutManager);
        shaixuanReadStatusListAdapter = new SystemMsgShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        // The adapter is created just above, because initData fills it and setListener registers
        // on it.
        initData();
        setListener();
    }

    private void setListener() {
        shaixuanReadStatusListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                DictEntity adapterItem = shaixuanReadStatusListAdapter.getItem(position);
                // The tapped item becomes the selection, so the highlight follows the tap.
                setCurData(adapterItem);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        linear_read_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               
            }
        });
    }

    private void initData() {
        // The caption and labels are looked up once here, so they reflect the language in effect
        // when the view is built.
        tv_read_status_label.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusTip"));
        // Clearing first keeps exactly three options even if this runs again.
        shaixuanReadStatusListAdapter.clear();
        List<DictEntity> dictEntityList = new ArrayList<>();
        DictEntity allDicEntity = new DictEntity();
        allDicEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusAll"));
        // The entry labelled with the All key carries "-1", the Read entry carries "0" and the
        // Unread entry carries "1". These strings are what setCurData passes to the adapter, so a
        // caller pre-selecting an option must use the same value.
        allDicEntity.setValue("-1");
        dictEntityList.add(allDicEntity);

        DictEntity yiDicEntity = new DictEntity();
        yiDicEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
        yiDicEntity.setValue("0");
        dictEntityList.add(yiDicEntity);

        DictEntity weiDicEntity = new DictEntity();
        weiDicEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
        weiDicEntity.setValue("1");
        dictEntityList.add(weiDicEntity);

        shaixuanReadStatusListAdapter.addData(dictEntityList);
    }

    /**
     * Null is passed on to the adapter as an empty string, never as null.
     */
    public void setCurData(DictEntity curDic) {
        this.curDic = curDic;
        if (curDic != null) {
            shaixuanReadStatusListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            shaixuanReadStatusListAdapter.setCurrentSelected("");
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }
}
