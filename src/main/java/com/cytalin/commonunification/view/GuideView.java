/*
 * Holds only the ClickCallBack interface, which the guide step views call with the clicked view
 * and its key.
 */
package com.cytalin.commonunification.view;

import android.view.View;

/**
 * What the guide overlays (the step views of the first-use guide) share: the callback each of
 * their buttons reports to, with the button's key ("guide_back", "guide_next", ...).
 */
public class GuideView {

    public interface ClickCallBack {
        void onClickCallBack(View view, String key);
    }
}
