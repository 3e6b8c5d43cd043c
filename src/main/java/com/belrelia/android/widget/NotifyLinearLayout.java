/*
 * Linear layout that, after measuring, sets its SwipeListView's left offset to the parent
 * RelativeLayout's width minus its own. setListView must be called first.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fortysevendeg.android.swipelistview.SwipeListView;

public class NotifyLinearLayout extends LinearLayout
{
  SwipeListView myListView;
  int buttonWindowSize = -42;
  
  public NotifyLinearLayout(Context context)
  {
    super(context);
  }
  
  public NotifyLinearLayout(Context context, AttributeSet attrs)
  {
    super(context,attrs);
  }
  
  public void setListView(SwipeListView myListView)
  {
    this.myListView = myListView;
  }
  
  protected void onMeasure(int x, int y)
  {
    super.onMeasure(x, y);
    // Recomputes on each measure until the gap reaches 42. A 400-wide parent and a 300-wide layout
    // give 100, so later passes skip.
    if (buttonWindowSize < 42)
    {
    Log.d("FOLLOWING", ":::"+((RelativeLayout)getParent()).getMeasuredWidth()+" - "+getMeasuredWidth());
      buttonWindowSize = ((RelativeLayout)getParent()).getMeasuredWidth()-getMeasuredWidth();
      myListView.setOffsetLeft(this.buttonWindowSize);
    }
  }
}
