/*
 * Shows a multi-choice list of week days, dates of a month, or months, chosen by the dictType
 * extra, with the entries from the passed dictList preselected. Tapping the confirm text returns
 * the selection as the "dictList" result. Back finishes without setting a result, so the caller
 * gets RESULT_CANCELED.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.Constant;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardRemindWeekListSelectListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardRemindWeekListSelectActivity extends CommonActivity {

    private String title;
    private CardRemindWeekListSelectListAdapter compassSelectCategoryListAdapter;
    private List<DictEntity> dictList;
    private String dictType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view ids come from com.cytalin.commonunification.R, not from this
        // module's R.
        setContentView(R.layout.select_dict_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        title = getIntent().getStringExtra("title");
        // Raw cast from the serializable extra. It is null when the caller passes no dictList, and
        // setSelectedDict receives it as is.
        dictList = (List) getIntent().getSerializableExtra("dictList");
        dictType = getIntent().getStringExtra("dictType");
        initView();
        setListener();
        setData();
    }

    private void initView() {
        setActionBarTitle(title, R.id.title);
        ListView listView = (ListView) findViewById(R.id.listview_select_board);
        compassSelectCategoryListAdapter = new CardRemindWeekListSelectListAdapter(this);
        listView.setAdapter(compassSelectCategoryListAdapter);

    }

    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Collection<DictEntity> selectedCategory = compassSelectCategoryListAdapter.getSelectedCategory();

                Intent intent = new Intent();
                // The cast requires the adapter's collection to be Serializable; otherwise it
                // throws ClassCastException before the result is set.
                intent.putExtra("dictList", (Serializable) selectedCategory);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setData() {
        List<DictEntity> dictEntityList = new ArrayList<>();
        // "1" loads week days, "2" dates of a month and "3" months of a year; any other value
        // leaves the list empty.
        if ("1".equals(dictType)) {
            for (DictEntity dict : Constant.WeekList.WEEKLIST.values()) {
                dictEntityList.add(dict);
            }
        } else if ("2".equals(dictType)) {
            for (DictEntity dict : Constant.MonthList.DATELIST.values()) {
                dictEntityList.add(dict);
            }
        } else if ("3".equals(dictType)) {
            for (DictEntity dict : Constant.YearList.MONTHLIST.values()) {
                dictEntityList.add(dict);
            }
        }
        // Clearing first keeps a repeated call from duplicating rows, and setSelectedDict runs
        // last, once the rows are in place.
        compassSelectCategoryListAdapter.clear();
        compassSelectCategoryListAdapter.addData(dictEntityList);
        compassSelectCategoryListAdapter.setSelectedDict(dictList);

    }
}
