/*
 * ViewPager with two modes chosen by isBoring. When true it acts as a stock ViewPager. When false
 * it takes every touch, feeds it to a GestureDetector and turns scrolls into fake drags through
 * trackMotion, stepping the current page when the drag passes a neighbour; a fling, or a release
 * without one, hands motion to FlingRunnable, which replays a Scroller through trackMotion each
 * frame and ends the fake drag when it stops.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public class BeastlyViewPager extends ViewPager implements GestureDetector.OnGestureListener{

    /**
     * True gives plain ViewPager behaviour, false the gesture-driven mode; it is read on every
     * touch event, so it can change at run time.
     */
    public boolean isBoring = true;

    private boolean mScrolling = false;
    private FlingRunnable mFlingRunnable = new FlingRunnable();

    private GestureDetector mGestureDetector;
    
    /**
     * Set by onFling and cleared on ACTION_DOWN, so on ACTION_UP it tells whether this gesture
     * already started a fling.
     */
    boolean flung = false;

    public BeastlyViewPager(Context context) {
        super(context);
    }

    public BeastlyViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isBoring){
            return super.onInterceptTouchEvent(ev);
        }    
        // In gesture mode every event is intercepted, so child views receive no touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean result = isBoring;
    	
    	if (isBoring){
             result =  super.onTouchEvent(ev);
        }else{
        	mGestureDetector.onTouchEvent(ev);

        	if(!isBoring){
        		if(ev.getAction() == MotionEvent.ACTION_DOWN){
        			flung = false;
        		}else if(ev.getAction() == MotionEvent.ACTION_UP &&
        				!flung){
        			// A release without a fling starts a velocity -1 run of FlingRunnable, which
        			// finishes through endFling and endFakeDrag, letting the pager settle on a
        			// page.
        			mFlingRunnable.startUsingVelocity(-1);
        		}
            }
            result = true;                
        }
        
    	return result;

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(!isBoring){
            // distanceX is previous minus current x, so negating it gives the finger's movement,
            // positive when dragging right.
            trackMotion(-distanceX);
        }
        return false;
    }

    private void trackMotion(float dx) {


        // x is the scroll position this drag would reach; the bounds span one page either side,
        // e.g. width 1000, margin 0, item 2 of 5 give left 1000 and right 3000, so x below 1000
        // jumps to item 1 without animation.
        float x = getScrollX() - dx;
        int width = getWidth();
        int widthWithMargin = width + getPageMargin();
        float leftBound = Math.max(0, (getCurrentItem() - 1) * widthWithMargin);
        float rightBound = Math.min(getCurrentItem() + 1, getAdapter().getCount() - 1) * widthWithMargin;

        if (x < leftBound) {
            if (getCurrentItem() > 0) {
                setCurrentItem(getCurrentItem() - 1, false);
            }
        } else if (x > rightBound) {
            if (getCurrentItem() < getAdapter().getCount() - 1) {
                setCurrentItem(getCurrentItem() + 1, false);
            }
        }

        // The first call starts a fake drag; later calls extend it until endFlingMotion clears
        // mScrolling and ends it.
        if (mScrolling) {
            fakeDragBy(dx);
        } else {
            beginFakeDrag();
            fakeDragBy(dx);
            mScrolling = true;
        }
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    	if(!isBoring){
	        mFlingRunnable.startUsingVelocity((int) velocityX);
	        flung = true;
    	}

        return false;
    }

    private class FlingRunnable implements Runnable{
        private Scroller mScroller;
        private int mLastFlingX;

        public FlingRunnable() {
            mScroller = new Scroller(getContext());
        }

        public void startUsingVelocity(int initialVel) {
            // Zero velocity would produce no movement, so nothing is started.
            if (initialVel == 0) return;

            // Drops any frame still queued from an earlier fling so two runs do not drive the
            // pager together.
            removeCallbacks(this);

            // Negative velocity starts at Integer.MAX_VALUE and positive at 0, so the fling stays
            // inside the 0..MAX_VALUE bounds and x - mLastFlingX carries the velocity's sign.
            int initialX = initialVel < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingX = initialX;
            mScroller.fling(initialX, 0, initialVel, 0,
                    0, Integer.MAX_VALUE,
                    0, Integer.MAX_VALUE);
            post(this);
        }

        @Override
        public void run() {
            final Scroller scroller = mScroller;
            boolean animationNotFinished = scroller.computeScrollOffset();
            final int x = scroller.getCurrX();
            int diff = x - mLastFlingX;

            trackMotion(diff);

            // Stops at the first page when moving toward a previous page (diff > 0) and at the
            // last page when moving toward a next one (diff < 0); otherwise reposts for the next
            // frame while the Scroller still runs.
            if (getCurrentItem() == 0 && diff > 0){
                endFling();
            }else if(getCurrentItem() == getAdapter().getCount() - 1 && diff<0){
                endFling();
            }else if (animationNotFinished) {
                mLastFlingX = x;
                post(this);
            } else {
                endFling();
            }
        }

        private void endFling() {
            mScroller.forceFinished(true);
            endFlingMotion();
        }
    }


    private void endFlingMotion() {
        // Clearing mScrolling makes the next trackMotion call begin a new fake drag.
        mScrolling = false;
        endFakeDrag();
    }
}
