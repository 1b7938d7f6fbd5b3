/*
 * Base ViewPager adapter that holds a list of gesture image views and an inflater for subclasses.
 * As written it reports zero pages, matches no view to any page object, removes a destroyed page
 * from its container, and neither saves nor restores state.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cytalin.unificationmanagement.library.customview.scaleImageView.GestureImageView;

import java.util.List;

public class AbsPagerAdapter extends PagerAdapter {

    protected List<GestureImageView> mViews;
    protected LayoutInflater inflater;

    public List<GestureImageView> getViews() {
        return mViews;
    }

    @Override
    public int getCount() {
        return 0;
    }




    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the page object to View, so this removal works only when the object returned for a
        // page is its view.
        container.removeView((View) object);
    }


    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
