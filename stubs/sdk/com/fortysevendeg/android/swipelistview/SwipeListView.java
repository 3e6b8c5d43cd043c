// Stand-in for the swipe list view library's SwipeListView (com.fortysevendeg.android.swipelistview, served by no
// registry): a ListView whose rows open to their back view when swiped left, by the width that the left offset leaves
// uncovered, and close again; its listener hears the opened and closed rows and the clicks on a row's front (a closed
// row) or back (an opened row). Rows are not animated here.
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;

    private BaseSwipeListViewListener listener;
    private float offsetLeft;
    private final Set<Integer> opened = new HashSet<>();
    private float downX;
    private int downPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (opened.contains(position)) {
                    listener.onClickBackView(position);
                } else {
                    listener.onClickFrontView(position);
                }
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    /** The part of a row, in pixels from its left, that stays covered by the front view when the row is open. */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** Closes the row at position (list position, headers counted) if it is open. */
    public void closeAnimate(int position) {
        if (opened.remove(position)) {
            View row = getChildAt(position - getFirstVisiblePosition());
            if (row != null) {
                row.setTranslationX(0);
            }
            if (listener != null) {
                listener.onClosed(position, false);
            }
        }
    }

    private void openAnimate(int position) {
        if (listener != null && listener.onChangeSwipeMode(position) == SWIPE_MODE_NONE) {
            return;
        }
        if (opened.add(position)) {
            View row = getChildAt(position - getFirstVisiblePosition());
            if (row != null) {
                row.setTranslationX(-(row.getWidth() - offsetLeft));
            }
            if (listener != null) {
                listener.onOpened(position, false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (downPosition != INVALID_POSITION && Math.abs(dx) > getWidth() / 3f) {
                    if (dx < 0) {
                        openAnimate(downPosition);
                    } else {
                        closeAnimate(downPosition);
                    }
                    downPosition = INVALID_POSITION;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
