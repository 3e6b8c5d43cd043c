package com.belrelia.android.widget.lists;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Helper class for implementing paging/endless list for ListViews
 * 
 */
public class EndlessListView
{

	/**
	 * Triggers paging for a ListView once the last visible row comes within visibleThreshold rows
	 * of the end.
	 */
	private ListView listView;
	private LinearLayoutManager mLinLayManager;
	private NextPageListener nextPageListener;
	private boolean isLoading = false;
	/**
	 * Example: with 20 items, rows 10 to 14 visible and threshold 5, 15 + 5 >= 20 so the next page
	 * loads.
	 */
	private int visibleThreshold = 5;
	private int currentPage = 1;

	/**
	 * Default Constructor that keeps the default visible item threshold
	 */
	public EndlessListView()
	{

	}

	/**
	 * Constructor
	 *
	 * @param visibleThreshold
	 *            The threshold to load next list for
	 */
	public EndlessListView(int visibleThreshold)
	{
		this.visibleThreshold = visibleThreshold;
	}

	/**
	 * Instantiates and attaches a onScrollListener to the provided ListView.
	 *
	 * @param list
	 *            The ListView to listen to for scrolling
	 */
	public void setListView(ListView list)
	{
		this.listView = list;
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// isLoading blocks repeated requests while scroll events keep arriving; it is
				// cleared only by setLoadFinished.
				if (!isLoading && nextPageListener != null)
				{
					// An empty or adapterless list would satisfy the threshold test at once, so it
					// must not trigger a load.
					if (listView.getAdapter() == null || listView.getCount() == 0)
					{
						return;// no content loaded
					}
					
					int lastInScreen = firstVisibleItem + visibleItemCount;

					if ((lastInScreen + visibleThreshold) >= totalItemCount)
					{
						loadNextPage();
					}
				}
			}
		});

	}

	/**
	 * Public method for manually loading next page if needed
	 */
	public void loadNextPage()
	{
		if (nextPageListener != null)
		{
			// Set before the listener runs so scroll callbacks raised during the load cannot start
			// a second one.
			isLoading = true;
			nextPageListener.onLoadStarted();
			nextPageListener.onLoadNextPage(currentPage);
			// The page passed to the listener is the current page before the increment; the first
			// request is page 1.
			currentPage++;
		}
	}

	/**
	 * Set Listener to act when next page is actually loading
	 * 
	 * @param listener
	 *            The NextPageListener to set
	 */
	public void setNextPageListener(NextPageListener listener)
	{
		this.nextPageListener = listener;
	}

	/**
	 * Flag loading as finished. Propagate event to Listener if it exists
	 */
	public void setLoadFinished()
	{
		isLoading = false;
		if (nextPageListener != null)
		{
			nextPageListener.onLoadFinished();
		}
	}

	/**
	 * Listener for notifying activity or fragment that next page should be loaded
	 */
	public static abstract class NextPageListener
	{
		/**
		 * Event to notify list is done loading next page
		 */
		protected void onLoadFinished()
		{
		}

		/**
		 * Event to notify list is starting to load next page
		 */
		protected void onLoadStarted()
		{
		}

		/**
		 * Event to notify list to load the next page
		 *
		 * @param nextPage
		 *            The next page to load
		 */
		protected abstract void onLoadNextPage(int nextPage);
	}
}
