/*
 * Feeds a view pager from a list of drag fragments set from outside, titling each page with the
 * drawer name of that fragment's data.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.cytalin.unificationxietongmodule.ui.board.fragment.BaseDragFragment;

import java.util.List;

public class DragPageAdapter extends FragmentStatePagerAdapter {
	private List<BaseDragFragment> fragments = null;

	public DragPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager asks for no items before setFragments is
		// called.
		return null == fragments ? 0 : fragments.size();
	}

	public BaseDragFragment getFragment(int position) {
		return fragments.get(position);
	}

	/**
	 * The list is kept by reference. Calling notifyDataSetChanged after setting it is what makes
	 * the pager rebuild its pages.
	 */
	public void setFragments(List<BaseDragFragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getFragment(position).getDatas().getDrawerName();
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
		// rebuild them all, so a replaced fragment list shows up.
		return PagerAdapter.POSITION_NONE;
	}

	/**
     * 不恢复已保存的页面状态
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

}
