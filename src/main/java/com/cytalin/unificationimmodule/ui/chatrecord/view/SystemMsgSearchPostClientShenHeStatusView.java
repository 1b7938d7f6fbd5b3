/*
 * Shows three fixed approval-status options as tappable chips in a wrapping row and remembers
 * which one is chosen. Construction inflates the layout, binds the fields, sets up the Flexbox
 * layout and the adapter, fills in the options and then attaches listeners, in that order. A chip
 * tap goes through setCurData, which stores the entry and moves the adapter's highlight to its
 * value; getCurDic reads the choice back.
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

public class SystemMsgSearchPostClientShenHeStatusView  extends LinearLayout {
    private LinearLayout linear_shenhe_status;
    private ImageView iv_compass_shaixuan_xiala;
    private RecyclerView listview_read_status;
    private DictEntity curDic;
    private SystemMsgShaixuanReadStatusListAdapter shaixuanReadStatusListAdapter;

    public SystemMsgSearchPostClientShenHeStatusView(Context context) {
        this(context, null);
    }

    public SystemMsgSearchPostClientShenHeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once however the view is built,
     * including inflation from XML.
     */
    public SystemMsgSearchPostClientShenHeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.system_msg_shaixuan_shenhe_status, this);
        // No field is assigned anywhere else, so this binding must come before
        // listview_read_status is used below.
        ViewBindUtil.bindViews(this, this);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // WRAP with ROW places chips left to right and starts a new line when a row is full;
        // STRETCH gives chips on one line equal height.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        listview_read_status.setLayoutManager(flexboxLayoutManager);
        shaixuanReadStatusListAdapter = new SystemMsgShaixuanReadStatusListAdapter(getContext());
        listview_read_status.setAdapter(shaixuanReadStatusListAdapter);
        // The adapter must already exist here, because initData and setListener both call into it.
        initData();
        setListener();
    }

    private void setListener() {
        shaixuanReadStatusListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                DictEntity adapterItem = shaixuanReadStatusListAdapter.getItem(position);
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
        // Clearing first keeps the list at exactly three entries if this ever runs again.
        shaixuanReadStatusListAdapter.clear();
        List<DictEntity> dictEntityList = new ArrayList<>();

        DictEntity dictEntity = new DictEntity();
        // These labels are literal strings rather than keys looked up through UserInfoUtils; the
        // values "1", "2" and "3" are what setCurData hands to the adapter.
        dictEntity.setLabel("待审核");
        dictEntity.setValue("1");
        dictEntityList.add(dictEntity);

        DictEntity dictEntity1 = new DictEntity();

        dictEntity1.setLabel("审核通过");
        dictEntity1.setValue("2");
        dictEntityList.add(dictEntity1);

        DictEntity dictEntity2 = new DictEntity();
        dictEntity2.setLabel("审核拒绝");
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
