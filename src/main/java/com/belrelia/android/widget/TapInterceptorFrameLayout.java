/*
 * Frame layout that turns a short press and release anywhere over its children into a click on
 * itself. onInterceptTouchEvent stores the press position on ACTION_DOWN. On ACTION_UP it compares
 * the release position with the system touch slop. A release within the slop on both axes is
 * intercepted and reported to the listener kept by setOnClickListener; every other event goes to
 * the normal FrameLayout handling.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TapInterceptorFrameLayout extends FrameLayout {

	private float mCurrX = 0;
	private float mCurrY = 0;
	/**
	 * Scaled touch slop from ViewConfiguration, set by each constructor: the most pixels a finger
	 * may drift on either axis and still count as a tap.
	 */
	private int mTouchSlop = 0;
	View.OnClickListener clickListener;


    public TapInterceptorFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    public TapInterceptorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TapInterceptorFrameLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    /**
     * Keeps its own reference because onInterceptTouchEvent calls the listener directly; the super
     * call also registers it in the usual way.
     */
    public void setOnClickListener(View.OnClickListener l){
    	clickListener = l;
    	super.setOnClickListener(l);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrX = ev.getX();
                mCurrY = ev.getY();
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            	// A release close to the press position counts as a tap
            	if(Math.abs(ev.getX() - mCurrX) <= mTouchSlop 
            			&& Math.abs(ev.getY() - mCurrY) <= mTouchSlop ){
	                intercepted = true;
	                if (clickListener != null) clickListener.onClick(this);
            	} else {
            		intercepted = super.onInterceptTouchEvent(ev);
            	}
                break;
            default:
            	intercepted = super.onInterceptTouchEvent(ev);
            	break;
        }
        return intercepted;
    }

}
