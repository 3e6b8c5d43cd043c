/*
 * Turns a RecyclerView with a LinearLayoutManager into an endless list: a scroll listener watches
 * for the last item coming into view, raises the page number and forwards the request to the
 * listener set on the EndlessScroll base. The loading flag blocks further requests until the
 * caller clears it with setLoadingFinished(false).
 */
package com.belrelia.android.widget.lists;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Use this class to simply listen to create endless scroll on RecyclerView.
 */
public class EndlessRecyclerView extends EndlessScroll implements EndlessScroll.NextPageListener
{
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerView(RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
        // The layout manager must already be set and be a LinearLayoutManager, or this cast fails.
        mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        initScrollListener();
    }

    private void initScrollListener()
    {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Skips the check while there is no adapter or nothing is laid out.
                if(mRecyclerView.getAdapter() == null || mRecyclerView.getChildCount() == 0)
                {
                    return;
                }

                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int firstVisibleItemPos = mLinearLayoutManager.findFirstVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                // Example: first visible 10, 5 visible and 15 total gives 15 >= 15, so mPage goes
                // from 1 to 2 and page 2 is requested.
                if (!mIsLoading && visibleItemCount + firstVisibleItemPos >= totalItemCount)
                {
                    mIsLoading = true;
                    onLoadNextPage(++mPage);
                }
            }
        });
    }

    @Override
    public void onLoadNextPage(int page)
    {
        if (mListener != null)
        {
            mListener.onLoadNextPage(page);
        }
    }
}
