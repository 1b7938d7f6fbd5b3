/*
 * A two-level ad view: a horizontal row of categories taken from the ad category's entry list, and
 * below it a vertical list of links parsed from the JSON of the selected category. Selection lives
 * as a flag on each HomeAdEntity rather than in the view. A tap clears every flag, sets the tapped
 * entity's flag, redraws the row and reloads the links. setAdViewData selects the first entry by
 * default. Each link row is one JSONObject taken from modeljson.modelarray in the entity's JSON
 * string.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeAdEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdView8CategoryListAdapter;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdView8LinkCateogryListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表带标题和链接跳转
 */
public class MyCenterAdView8 extends LinearLayout {

    private RecycleViewForScrollView recyclerview_category;
    private ListViewForScrollView listview_small_category;

    private MyCenterAdView8CategoryListAdapter categoryListAdapter;
    private MyCenterAdView8LinkCateogryListAdapter linkCateogryListAdapter;

    public MyCenterAdView8(Context context) {
        super(context);
        initView();
    }

    public MyCenterAdView8(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The category row gets a horizontal LinearLayoutManager so it scrolls sideways, while the
     * link list keeps the default vertical ListView layout.
     */
    private void initView() {
        inflate(getContext(), R.layout.mycenter_adview8, this);
        recyclerview_category = this.findViewById(R.id.recyclerview_category);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());//创建布局管理
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_category.setLayoutManager(mLayoutManager);
        categoryListAdapter = new MyCenterAdView8CategoryListAdapter(getContext());
        recyclerview_category.setAdapter(categoryListAdapter);

        listview_small_category = this.findViewById(R.id.listview_small_category);
        linkCateogryListAdapter = new MyCenterAdView8LinkCateogryListAdapter(getContext());
        listview_small_category.setAdapter(linkCateogryListAdapter);

        setListener();
    }

    /**
     * Only the short click is handled; the long click callback does nothing.
     */
    private void setListener() {
        //大的分类事件
        categoryListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //设置列表的ITEM选中
                for (HomeAdEntity homeAdEntity : categoryListAdapter.getList()) {
                    homeAdEntity.setCategorySelected(false);
                }
                HomeAdEntity homeAdEntity = categoryListAdapter.getItem(position);
                homeAdEntity.setCategorySelected(true);
                // The whole row is redrawn because the previously selected item also changed
                // state, not just the tapped one.
                categoryListAdapter.notifyDataSetChanged();
                setLinkCategoryData(homeAdEntity);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * The first entry is flagged and its links are loaded before the list reaches the adapter, so
     * the first draw already shows it selected. With a null or empty list, nothing is selected and
     * the link list keeps whatever it held before.
     */
    public void setAdViewData(AdCategoryEntity adCategoryEntity) {
        categoryListAdapter.clear();
        List<HomeAdEntity> dataList = adCategoryEntity.getLdspHomePageBottomEntryList();
        if (dataList != null && dataList.size() > 0) {
            dataList.get(0).setCategorySelected(true);
            setLinkCategoryData(dataList.get(0));
        }
        categoryListAdapter.addData(dataList);
    }

    /**
     * The link list is always cleared. It is refilled only when JsonValidator accepts the string
     * as a JSON object and parsing succeeds, so a non-object string leaves it empty. For example,
     * {"modeljson":{"modelarray":[{…},{…}]}} gives two rows.
     */
    private void setLinkCategoryData(HomeAdEntity homeAdEntity) {
        linkCateogryListAdapter.clear();
        String json = homeAdEntity.getEntityJsonArray();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(json)) {
            try {
                JSONObject mJsonObject = new JSONObject(json);
                // getJSONObject and getJSONArray throw JSONException when the key is absent, so a
                // missing key ends in the JSONException catch and leaves the link list empty.
                JSONArray modelarray = mJsonObject.getJSONObject("modeljson").getJSONArray("modelarray");
                // The elements are copied into a List because the adapter takes a list. If any
                // element is not an object, getJSONObject throws; addData is then never reached
                // and no rows are added, not even the earlier ones.
                List<JSONObject> jSONObjectList = new ArrayList<>();
                int size = modelarray.length();
                JSONObject json1;
                for (int i = 0; i < size; i++) {
                    json1 = modelarray.getJSONObject(i);
                    jSONObjectList.add(json1);
                }
                linkCateogryListAdapter.addData(jSONObjectList);
            } catch (JSONException e) {
            }
        }
    }
}
