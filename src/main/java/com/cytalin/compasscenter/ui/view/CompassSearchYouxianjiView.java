/*
 * Provides a collapsible filter panel whose rows are priority dictionary entries fetched from the
 * server, preceded by a -1 entry. The list starts empty until getYouxianjiList runs with the login
 * token info. Its callback rebuilds the rows and reapplies the stored choice. Tapping the header
 * toggles the list and the arrow icon. Tapping a row goes through setCurData, which keeps the
 * DictEntity and marks it in the adapter by value.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CardPriorityListAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompassSearchYouxianjiView extends LinearLayout {

    private LinearLayout linear_youxianji;

    private ListViewForScrollView listview_youxianji;

    private ImageView iv_compass_shaixuan_xiala;

    /**
     * adapter
     */
    private CardPriorityListAdapter cardPriorityListAdapter;

    /**
     * Selected entry; it may be set before the rows load, because the fetch callback marks it
     * afterwards.
     */
    private DictEntity curDic;

    public CompassSearchYouxianjiView(Context context) {
        this(context, null);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchYouxianjiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_youxianji, this);
        ViewBindUtil.bindViews(this, this);

        cardPriorityListAdapter = new CardPriorityListAdapter(getContext());
        listview_youxianji.setAdapter(cardPriorityListAdapter);

        // No rows are added here; they come only from the getYouxianjiList callback.
        setListener();
    }

    private void setListener() {
        listview_youxianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity dict = (DictEntity) parent.getAdapter().getItem(position);
                setCurData(dict);
            }
        });

        linear_youxianji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // VISIBLE collapses with the up icon; GONE or INVISIBLE expands with the down
                // icon.
                if(listview_youxianji.getVisibility() == View.VISIBLE){
                    listview_youxianji.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_youxianji.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                }
            }
        });
    }

    public void getYouxianjiList(final String loginTokenInfo) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        // Only the Authorization header depends on loginTokenInfo here; getDictListByType is given
        // no server URL.
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // The request body has a single entry; the raw LinkedMap from Commons Collections keeps
        // insertion order.
        Map<String, String> postData = new LinkedMap();
        //task_priority 字典类型
        postData.put("dictType","task_priority");
        RegisterRequestApi.getDictListByType(header, postData, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // A valid response replaces the rows: clear, add the fetched entries, then insert
                // the -1 entry at index 0. A null or invalid response keeps the old rows.
                if (response != null && response.isVaild()) {
                    cardPriorityListAdapter.clear();
                    cardPriorityListAdapter.addData(response.getData());

                    DictEntity dictEntityAll = new DictEntity();
                    dictEntityAll.setLabel("全部");
                    dictEntityAll.setValue("-1");
                    cardPriorityListAdapter.addData(0, dictEntityAll);

                }

                // Runs whatever the response, so the marked row always follows curDic, falling
                // back to -1 when nothing was chosen.
                if(curDic != null){
                    cardPriorityListAdapter.setCurrentSelected(curDic.getValue());
                } else {
                    cardPriorityListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * Null marks -1 in the adapter while curDic stays null, so getCurDic returns null after a
     * reset.
     */
    public void setCurData(DictEntity dict) {
        curDic = dict;
        if(curDic != null) {
            cardPriorityListAdapter.setCurrentSelected(dict.getValue());
        } else {
            cardPriorityListAdapter.setCurrentSelected("-1");
        }
    }

    public DictEntity getCurDic() {
        return curDic;
    }
}
