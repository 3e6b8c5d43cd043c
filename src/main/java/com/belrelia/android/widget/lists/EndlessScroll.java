package com.belrelia.android.widget.lists;

/**
 * Use this class is you need to create endless scroll to load the data/set of data
 */
public abstract class EndlessScroll
{
    protected NextPageListener mListener;
    /**
     * Last page requested; subclasses increment it before each request.
     */
    protected int mPage = 1;
    protected boolean mIsLoading = false;

    /**
     * Sets the listener notified when the next page should be loaded
     *
     * @param listener The NextPageListener to set
     */
    public void setListener(NextPageListener listener)
    {
        mListener = listener;
    }

    /**
     * The argument is stored as the loading flag itself, so passing false re-enables paging.
     */
    public void setLoadingFinished(boolean isLoading)
    {
        mIsLoading = isLoading;
    }

    public void setPage(int page)
    {
        mPage = page;
    }

    public int getPage()
    {
        return mPage;
    }

    public interface NextPageListener
    {
        /**
         * Event to notify list to load the next page
         *
         * @param nextPage The next page to load
         */
        void onLoadNextPage(int nextPage);
    }
}
