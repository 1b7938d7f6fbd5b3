/*
 * Abstract pager adapter that also hands out each page as a BaseKaoQinFragment by position.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;

public abstract class BaseKaoQinViewPagerAdapter extends PagerAdapter {
    public abstract BaseKaoQinFragment getFragment(int position);

    /**
     * The manager is not kept here; subclasses store it themselves.
     */
    public BaseKaoQinViewPagerAdapter(FragmentManager fragmentManager) {
    }

    @Override
    public int getCount() {
        // Reports no pages unless a subclass overrides this.
        return 0;
    }
}
