/*
 * Shows followed events from a cursor in a SwipeListView whose rows swipe open to reveal an
 * unfollow button. bindView fills the title, date and a cropped image from each row's Event and
 * tags the unfollow button with the cursor position. Unfollowing takes two steps: the button click
 * records the pending event id and position in MySwipeListViewListener and closes the row. When
 * the close animation reports that row, the listener deletes it from the following table and asks
 * AXSApiService to unfollow. The listener also keeps at most one row open and maps list positions
 * past the header to cursor rows.
 */
package com.belrelia.android.widget.adapters.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.widget.NotifyLinearLayout;
import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashSet;

import javax.inject.Inject;

public class MyFollowingAdapter extends CursorAdapter implements View.OnClickListener {

    @Inject
    AnalyticsProvider analyticsProvider;


	private MySwipeListViewListener mListener;
	
	public int buttonWindowSize = -42;
	public SwipeListView myListView = null;


	public MyFollowingAdapter(Context context, Cursor c) {
		super(context, c, true);
		// Injection runs in the constructor so analyticsProvider is set before the listener
		// handles any tap.
		AXSApp.getApplication().inject(this);
		mListener = new MySwipeListViewListener();
	}
	
	public MySwipeListViewListener getSwipeListener()
	{
		return mListener;
	}
	
	@Override
	public Event getItem(int position){
		Cursor c = getCursor();
		// The position is a cursor row, not a list position; callers convert by subtracting or
		// adding the header offset.
		c.moveToPosition(position);
		return new Event (c);
	 }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {	
		// The first parent passed in is kept as the SwipeListView for closing rows and for each
		// row's NotifyLinearLayout; the cast assumes the parent is a SwipeListView.
		if (myListView == null )
			myListView =(SwipeListView) viewGroup;
		View v = LayoutInflater.from (context).inflate (R.layout.list_item_event_following, viewGroup, false);

		NotifyLinearLayout unfollowContainer =(NotifyLinearLayout)v.findViewById(R.id.unfollow_btn_container);
		unfollowContainer.setListView(myListView);
		return v;
	}
	
	 @Override  
	 public void bindView (View view, final Context context, Cursor cursor) {

	    ViewHolder holder;

	     if (view.getTag() != null) {
	         holder = (ViewHolder) view.getTag();
	         // vh always points at the holder of the most recently bound row.
	         vh = holder;
	     } else {
	         holder = new ViewHolder(view);
	         vh = holder;
	         view.setTag(holder);
	     }
		 
		Event e = new Event (cursor);

        holder.btn_unfollow.setOnClickListener(this);
        // The tag holds the cursor position so onClick can look up the Event directly, e.g. tag 2
        // for the third cursor row.
        holder.btn_unfollow.setTag(Integer.valueOf(cursor.getPosition()));
		holder.title.setText (e.title.eventTitleText);
        holder.date.setText(AXSUtils.getDateNoTimeZoneString(e.eventDateTime, e.dateOnly, DateFormat.is24HourFormat(context)));
        // A missing relatedMedia or image leaves the placeholder in place.
        String imageUrl = null;
        if (e.relatedMedia != null && e.relatedMedia.getImageForId(17) != null)
            imageUrl = e.relatedMedia.getImageForId(17).fileName;
        // Images are scaled to 322 by 322 pixels and center-cropped to fill that square.
        Picasso.get().load(imageUrl).resize(322, 322).centerCrop().placeholder(R.drawable.axs_default)
                .error(R.drawable.axs_default).into(holder.image);

	 }


	
	public class MySwipeListViewListener extends BaseSwipeListViewListener
	{   
		//openedItems keeps track of the items currently swiped open
		HashSet<Integer> openedItems = new HashSet<Integer>();
		/**
		 * -1 means no unfollow is pending; it is set by onUnfollowClicked and cleared in onClosed
		 * once used.
		 */
		private int positionPendingDeletion =-1;
		private String idPendingDeletion="";
	    @Override
	    public void onOpened(int position, boolean toRight) {
	    	super.onOpened(position, toRight);
	    	// Closing every other open row before recording the new one keeps at most one row
	    	// open.
	    	for (Integer i : openedItems){
	    		myListView.closeAnimate(i);
	    	}
	    	openedItems.clear();
	        openedItems.add(position);
	    }
	 
	    @Override
	    public void onClosed(int position, boolean fromRight) {
	    	super.onClosed(position, fromRight);
	    	openedItems.remove(position);
	    	
	    	// The list position includes header views, so it is shifted back to a cursor position.
	    	// Example: with one header, unfollowing cursor row 2 closes list row 3, and 3 - 1 = 2
	    	// matches the pending position.
	    	if (position - myListView.getHeaderViewsCount() == positionPendingDeletion){
	        	Activity a = (Activity)myListView.getContext();
	        	// Reset before the delete so a later close of the same row doesn't unfollow twice.
	        	positionPendingDeletion =-1;    
	        	Crouton.showText(a, a.getString (R.string.event_unfollowed),
	       			 Style.INFO);
	        	
	            String[] args = new String[1];
	            args[0] = idPendingDeletion;
	            // Removes the local following row by event id; the API request below is sent
	            // separately.
	            a.getContentResolver().delete(AXSProvider.FOLLOWING_URI, "event_id=?", args);
	            
	            // ask the API service to unfollow the event
	            Intent addEvent = new Intent(mContext, AXSApiService.class);
	            addEvent.putExtra("api_type", 23);
	            addEvent.putExtra("event_id", idPendingDeletion);
	        	mContext.startService(addEvent);
	        	
	        }
	    }
	 
	    @Override
	    public void onClickFrontView(int position) {
	    	super.onClickFrontView(position);
	    	if (position==0) return;
	    	//position 0 is the header -- so return in that case
	    	
	    	if (!openedItems.contains(position)){
	    		
	    		// Runs only when the tapped row is closed; position - 1 turns the list position
	    		// into a cursor row, given the header at position 0.
	    		Intent toDetails = new Intent(myListView.getContext(), EventDetailActivity.class);
	    		String eventId = getItem(position-1).eventId;
	    		toDetails.putExtra("query", eventId);
				analyticsProvider.logAction("myevents_event_pressed");
	    		myListView.getContext().startActivity(toDetails);
	    	}
	    }
	    
	    @Override
	    //disables swipe if position 0 (the header is the item clicked)
	    public int onChangeSwipeMode(int position) {
	    	if (position ==0 )
	    		return SwipeListView.SWIPE_MODE_NONE;
	    	return super.onChangeSwipeMode(position);
	    }
	    
	    @Override
	    public void onClickBackView(int position) {
	    	super.onClickBackView(position);
	    	// Tapping the revealed back view just closes the row again.
	    	myListView.closeAnimate(position);
	    }
	    
	    /**
	     * Only records the pending unfollow; nothing is deleted until onClosed sees this position.
	     */
	    public void onUnfollowClicked(int position, Event follow)
		{
			idPendingDeletion = follow.eventId;
        	positionPendingDeletion = position;
		}
	}
	
	
	public ViewHolder vh;


     static class ViewHolder {
         TextView title;
		 TextView date;
		 ImageView image;
		 Button btn_unfollow;
		 NotifyLinearLayout unfollow_btn_container;
		 View frontView;

         public ViewHolder(View v) {
        	 title = (TextView) v.findViewById(R.id.event_title);
             date = (TextView) v.findViewById(R.id.event_date);
             image = (ImageView) v.findViewById(R.id.event_image);
             btn_unfollow = (Button) v.findViewById(R.id.btn_unfollow);
             unfollow_btn_container =(NotifyLinearLayout) v.findViewById(R.id.unfollow_btn_container);
             frontView =v.findViewById(R.id.front);
         }
     }

	@Override
	public void onClick(View v) {

		// Only unfollow button clicks are handled here, since bindView sets this adapter as their
		// listener.
		if (v.getId() == R.id.btn_unfollow){
			Integer position = (Integer) v.getTag();
			mListener.onUnfollowClicked(position, getItem(position));
			// Closing the row at its list position triggers onClosed, which completes the
			// unfollow.
			myListView.closeAnimate (position + myListView.getHeaderViewsCount());
		}		
	}
}
