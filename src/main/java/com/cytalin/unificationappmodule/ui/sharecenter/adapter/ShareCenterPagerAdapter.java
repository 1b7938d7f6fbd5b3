/*
 * Supplies ShareWebView pages to a ViewPagerNoLimit from an in-memory list: addData appends pages
 * and clear empties it, each followed by notifyDataSetChanged so the pager recounts. Each page
 * serves as its own key object, so isViewFromObject is a plain identity check.
 */
package com.cytalin.unificationappmodule.ui.sharecenter.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.cytalin.unificationappmodule.ui.appmarket.view.ShareWebView;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;

import java.util.ArrayList;
import java.util.List;

public class ShareCenterPagerAdapter extends PagerAdapter {
    private List<ShareWebView> views = new ArrayList<ShareWebView>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Runs initView and setData every time the pager asks for this position, including when a page
     * that was destroyed is shown again.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ShareWebView pageview = views.get(position);
        pageview.initView();
        pageview.setData();

        ((ViewPagerNoLimit) container).addView(pageview);
        return pageview;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPagerNoLimit) container).removeView(views.get(position));
    }

    public void addData(List<ShareWebView> list) {
        if (list != null) {
            views.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        views.clear();
        notifyDataSetChanged();
    }
}
