// Stand-in for the swipe list view library's (com.fortysevendeg.android.swipelistview, served by no registry)
// listener base: the callbacks that the older version's following list overrides, doing nothing by default.
package com.fortysevendeg.android.swipelistview;

public class BaseSwipeListViewListener {

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    /** The swipe mode for the row at position; SWIPE_MODE_DEFAULT keeps the list's own. */
    public int onChangeSwipeMode(int position) {
        return SwipeListView.SWIPE_MODE_DEFAULT;
    }
}
