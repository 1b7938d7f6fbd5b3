/*
 * Shows a caller-supplied list of actions in a bottom dialog nearly as wide as the screen and
 * returns the tapped action. It interprets no action itself: the chosen FunctionItem is passed to
 * tipCloseAndReturn unchanged, and the cancel text just closes the dialog.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardExecuteMoreListAdapter;

import java.util.List;

/**
 * 卡片操作
 */
public class CardExcuteListDialog extends BaseDialog {
    private ListView listview_option;
    private TextView tv_cancel;
    private CardExecuteMoreListAdapter cardDetailOptionListAdapter;

    private CardInfo card;
    /**
     * Rows are supplied by the caller. The field holds the caller's list reference, so later
     * changes to that list are seen when setData runs.
     */
    private List<FunctionItem> optionList;

    public CardExcuteListDialog(Context context, List<FunctionItem> optionList, CardInfo card) {
        super(context, R.layout.card_detail_card_excute_list_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.card = card;
        this.optionList = optionList;
    }

    private void setData() {
        // The card is used for nothing else. When it is null the adapter is never filled.
        if (card == null) {
            return;
        }
        cardDetailOptionListAdapter.clear();
        cardDetailOptionListAdapter.addData(optionList);
    }

    @Override
    public void initView(View dialogView) {
        tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        listview_option = (ListView) dialogView.findViewById(R.id.listview_option);
        //设置适配器
        cardDetailOptionListAdapter = new CardExecuteMoreListAdapter(mContext);
        listview_option.setAdapter(cardDetailOptionListAdapter);
        setData();
        setListener();
    }

    private void setListener() {

        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        listview_option.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the tapped position and passed to
                // tipCloseAndReturn as it is.
                FunctionItem item = cardDetailOptionListAdapter.getItem(position);
                tipCloseAndReturn(item);
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams param = getWindow().getAttributes();
        // 95 percent of the screen width, truncated by the int cast, so 1080 pixels gives 1026.
        param.width = (int) (DisplayUtil.widthPixels * 0.95);
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return param;
    }

}
