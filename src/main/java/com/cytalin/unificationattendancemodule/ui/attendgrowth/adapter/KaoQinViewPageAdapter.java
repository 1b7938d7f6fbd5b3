/*
 * Shows BaseKaoQinFragment pages in a ViewPager by placing each fragment's own view in the pager.
 * instantiateItem adds the fragment to the manager without a container, runs the transaction at
 * once, attaches its view and returns that view as the page key. isViewFromObject and destroyItem
 * both work on that view. getCount reports 0 until setFragments supplies a list.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;

import java.util.List;

public class KaoQinViewPageAdapter extends BaseKaoQinViewPagerAdapter {

    private List<BaseKaoQinFragment> fragments = null;

    private FragmentManager manager;

    public KaoQinViewPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.manager = fragmentManager;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public BaseKaoQinFragment getFragment(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<BaseKaoQinFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The passed key is the page view itself, so it is removed even for a page that no longer
        // exists after the list shrank.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment frag = fragments.get(position);
        if (!frag.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();

            // The tag is the class's simple name, so two fragments of the same class get the same
            // tag.
            transaction.add(frag, frag.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            // Runs the commit immediately so that the view read below already exists.
            manager.executePendingTransactions();
        }
        // A view that already has a parent is not added again, since addView throws for a child
        // that has one.
        if (frag.getView() != null && frag.getView().getParent() == null) {
            container.addView(frag.getView());
        }
        return frag.getView();
    }


    @Nullable
    @Override
    public String getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every notifyDataSetChanged destroys and recreates all pages.
        return POSITION_NONE;
    }


}
