/*
 * Implemented by the app and set on the list; SwipeMenuAdapter calls both methods from its
 * getView.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

/**
 * Fills the swipe menus of a SwipeMenuListView. create is called once for each new row view
 * (with the row's view type in the menu); getView every time a row is bound to a position, so
 * the menu can be adjusted to that row's data.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);

    void getView(int position, SwipeMenu menu);
}
