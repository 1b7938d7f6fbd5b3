/*
 * Shows an approval-status filter made of a localized caption and four chips (all, pending, agreed
 * and refused) in a wrapping row, and remembers which chip is chosen. Construction inflates the
 * layout shared with SystemMsgSearchPostClientShenHeStatusView, binds the fields, configures the
 * Flexbox manager and the adapter, fills in the options and then attaches listeners, in that
 * order. Selection flows from a chip tap through setCurData, which stores the entry and moves the
 * adapter's highlight to its value string; getCurDic returns the stored entry.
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

public class SystemMsgSearchShenHeStatusView extends LinearLayout {
    private LinearLayout linear_shenhe_status;
    private TextView tv_compass_shaixuan_status_label;
    private ImageView iv_compass_shaixuan_xiala;
    private RecyclerView listview_read_status;
    /**
     * This holds the chosen entry, or null when nothing is chosen; only setCurData assigns it.
     */
    private DictEntity curDic;
    private SystemMsgShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    public SystemMsgSearchShenHeStatusView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchShenHeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMsgSearchShenHeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so initView runs once per instance.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_shenhe_status, this);
        // The fields are never assigned elsewhere, so this binding must precede any use of them
        // below.
        ViewBindUtil.bindViews(this, this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // Chips flow left to right and wrap to a new line when full, and chips on a line are
        // stretched to equal height.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        listview_read_status.setLayoutManager(flexboxLayoutManager);
        shaixuanReadStatusListAdapter = new SystemMsgShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        // The adapter is created before initData and setListener, since both use it.
        initData();
        setListener();
    }

    private void setListener() {
        shaixuanReadStatusListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                DictEntity adapterItem = shaixuanReadStatusListAdapter.getItem(position);
                // The tapped item becomes the current selection, so the highlight moves to it.
                setCurData(adapterItem);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        linear_shenhe_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               
            }
        });
    }


    private void initData() {
        // The caption and chip labels are looked up by key at construction time, in the user's
        // language at that moment.
        tv_compass_shaixuan_status_label.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterApprovalStatusTip"));

        // Clearing first keeps exactly four options if this runs again.
        shaixuanReadStatusListAdapter.clear();
        List<DictEntity> dictEntityList = new ArrayList<>();

        DictEntity allDicEntity = new DictEntity();
        allDicEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterApprovalStatusAll"));
        // The entry labelled with the All key carries "-1", distinct from every other option's
        // value.
        allDicEntity.setValue("-1");
        dictEntityList.add(allDicEntity);

        DictEntity dictEntity = new DictEntity();
        dictEntity.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterApprovalStatusDo"));
        dictEntity.setValue("1");
        dictEntityList.add(dictEntity);

        DictEntity dictEntity1 = new DictEntity();
        dictEntity1.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterApprovalStatusAggreen"));
        // This chip carries two values joined by a comma in one string. setCurData hands the whole
        // string "2,4" to the adapter, so a caller pre-selecting this chip must pass exactly that
        // string.
        dictEntity1.setValue("2,4");
        dictEntityList.add(dictEntity1);

        DictEntity dictEntity2 = new DictEntity();
        dictEntity2.setLabel(UserInfoUtils.getStringWithLang("noticeList.noticeFilterApprovalStatusRefuse"));
        dictEntity2.setValue("3");
        dictEntityList.add(dictEntity2);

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
