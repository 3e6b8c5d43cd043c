/*
 * Shows a paged list of events. Once the view exists, it asks the background service for page 1 of
 * the base events near the current location. Results come back over the Otto bus while the
 * fragment is resumed and are matched by apiIdentifier. The first result creates the adapter,
 * later page-1 results replace its data and other pages are appended; when the count reaches the
 * reported total, the footer is removed and paging stops.
 */
package com.belrelia.android.fragment.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.BaseListFragment;
import com.belrelia.android.widget.adapters.list.EventAdapter;
import com.squareup.otto.Subscribe;

public class EventListFragment extends BaseListFragment {
	
	public static final int BASE_EVENTS = 0;
	public static final int VENUE = 1;
	public static final int PERFORMER = 2;
	
	String id;
	int type;
	
	public EventListFragment() {}
	
	public static EventListFragment newInstance() {
		EventListFragment elf = new EventListFragment();
		
		return elf;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    usesFooter = true;
	    type = BASE_EVENTS;
	    
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Intent intent = new Intent(getActivity(), AXSApiService.class);

		intent.putExtra("api_type", 0);

		intent.putExtra("identifier", apiIdentifier);
		intent.putExtra("page", 1);

        Location l = this.getAXSActivity().getlocation();
        intent.putExtra("location", l);

		getActivity().startService(intent);
	
	}
	
	@Override
	public void onResume(){
		super.onResume();

        BusProvider.getInstance().register(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();

        BusProvider.getInstance().unregister(this);
	}

    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The list position is shifted down by one before reading the adapter, so position 1 opens
		// adapter item 0.
		if(position <= adapter.getCount()){
			Intent toDetails = new Intent(getActivity(), EventDetailActivity.class);
            toDetails.putExtra("item", getGson().toJson(adapter.getItem(position - 1)));
			startActivity(toDetails);
			
		}
	}

	@Subscribe
	public void eventsReturned(EventObject event) {
		if(event.identifier == apiIdentifier){
			if(adapter == null){
				adapter = new EventAdapter(getActivity(), event.response.events, apiIdentifier);
				setListAdapter(adapter);
			}else{
                if(event.response.meta.page == 1){
                    adapter.swapData(event.response.events);
                }else{
                    adapter.addData(event.response.events);
                }
			}
			
			// Compares the running count with meta.total: 40 loaded of 40 ends paging, while with
			// 20 of 40 the footer stays.
			if(adapter.getCount() == event.response.meta.total){
				adapter.setHasMore(false);
				usesFooter = false;

                // Checked first because the footer may already be gone after an earlier final
                // page.
                if(getListView().getFooterViewsCount() > 0){
                    getListView().removeFooterView(footer);
                }
			}
		}
	}

}
