/*
 * Shows rows of JSON data, where each row is a category title above a grid of links. On every bind
 * the adapter reads the row's "rowtitle" and "rowArray" and collects the array's objects. It then
 * hands them to a fresh MyCenterAdView8LinkListAdapter set on the row's GridViewForScrollView,
 * which renders each link and handles taps on it.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//--显示的多行item,每行为一个分类及其链接
public class MyCenterAdView8LinkCateogryListAdapter extends MyBaseAdapter<JSONObject> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdView8LinkCateogryListAdapter(Context context) {
        super(context);
    }

    //-- class --------------------------------------------------------------------------------------
    private static final class AdHolder {
        TextView tv_category_name;
        GridViewForScrollView gridview_link;
    }

    //-- override --------------------------------------------------------------------------------------

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AdHolder mAdHolder = null;
        // The holder keeps the title and grid views, so a recycled row only needs its data
        // rebound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mycenter_adview8_linkcategory_item, parent, false);
            mAdHolder = new AdHolder();

            mAdHolder.tv_category_name = convertView.findViewById(R.id.tv_category_name);
            mAdHolder.gridview_link = convertView.findViewById(R.id.gridview_link);

            convertView.setTag(mAdHolder);
        } else {
            mAdHolder = (AdHolder) convertView.getTag();
        }

        JSONObject rowItemJson = getItem(position);
        // optString is used so that a row without "rowtitle" does not throw.
        mAdHolder.tv_category_name.setText(rowItemJson.optString("rowtitle"));


        List<JSONObject> item8LinkList = new ArrayList<>();

        // A row without a "rowArray" array makes optJSONArray return null; such a row shows
        // no links.
        JSONArray rowArrayJsonArray = rowItemJson.optJSONArray("rowArray");
        for (int i = 0, size = rowArrayJsonArray == null ? 0 : rowArrayJsonArray.length(); i < size; i++) {
            try {
                // getJSONObject throws for an element that is not an object. The empty catch skips
                // that element so the remaining links still show.
                item8LinkList.add(rowArrayJsonArray.getJSONObject(i));
            } catch (JSONException e) {
            }
        }

        // A new inner adapter is built on every bind, so a recycled row's grid never keeps the
        // links of the row it held before. clear runs before addData on that new adapter.
        MyCenterAdView8LinkListAdapter adapter = new MyCenterAdView8LinkListAdapter(mContext);
        adapter.clear();
        adapter.addData(item8LinkList);

        // Setting the adapter makes the grid render this row's links, for example three entries in
        // rowArray give three link cells.
        mAdHolder.gridview_link.setAdapter(adapter);

        return convertView;
    }
}
