/*
 * Shows a collapsible priority filter whose options come from the server's dictionary list, led by
 * an "all" entry with value "-1". The list stays empty after construction until getYouxianjiList
 * is called with the login token info. Its response replaces the items and re-applies the stored
 * choice; a tap or setCurData updates curDic and the adapter's selected value, and getCurDic
 * returns it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.CardPriorityListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 优先级的view
 */

public class CompassSearchYouxianjiView extends LinearLayout {

    private LinearLayout linear_youxianji;
    private ListViewForScrollView listview_youxianji;
    private ImageView iv_compass_shaixuan_xiala;
    /**
     * Chosen priority entry; kept across reloads so getYouxianjiList can mark it again.
     */
    private DictEntity curDic;
    private CardPriorityListAdapter cardPriorityListAdapter;

    public CompassSearchYouxianjiView(Context context) {
        this(context, null);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_youxianji, this);
        ViewBindUtil.bindViews(this, this);
        // Left empty here; getYouxianjiList fills it from the server.
        cardPriorityListAdapter = new CardPriorityListAdapter(getContext());
        listview_youxianji.setAdapter(cardPriorityListAdapter);
        setListener();
    }

    private void setListener() {
        listview_youxianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity curNewCardStatusTypeDic = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(curNewCardStatusTypeDic);
            }
        });

        linear_youxianji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listview_youxianji.getVisibility() == View.VISIBLE) {
                    listview_youxianji.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_youxianji.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    /**
     * Adds the Authorization entry from the token info to the header map and then asks for the
     * dictionary list; items change only inside the callback.
     */
    public void getYouxianjiList(String loginTokenInfo) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // LinkedMap keeps insertion order of the request parameters.
        Map<String, String> param = new LinkedMap();
        param.put("dictType", "task_priority");//查询字典接口参数写死，查询任务优先级
        RegisterRequestApi.getDictListByType(header, param, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse result) {
                // On a missing or invalid response the current items stay as they are.
                if (result != null && result.isVaild()) {
                    cardPriorityListAdapter.clear();
                    Collection dataList = (Collection) result.getData();
                    cardPriorityListAdapter.addData(dataList);

                    DictEntity entity = new DictEntity();
                    entity.setLabel("全部");
                    entity.setValue("-1");
                    // Inserted at position 0 after the server items, so "all" is always the first
                    // row and its "-1" value matches the null case of setCurData.
                    cardPriorityListAdapter.addData(0, entity);
                }

                // Runs whether or not the response was valid, so a choice set before the list
                // loaded is marked once items exist.
                if (curDic != null) {
                    cardPriorityListAdapter.setCurrentSelected(curDic.getValue());
                } else {
                    cardPriorityListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * Marks the adapter by the entry's value string; null marks "-1" while getCurDic returns null.
     */
    public void setCurData(DictEntity dic) {
        curDic = dic;
        if (curDic != null) {
            cardPriorityListAdapter.setCurrentSelected(curDic.getValue());
        } else {
            cardPriorityListAdapter.setCurrentSelected("-1");
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }
}
