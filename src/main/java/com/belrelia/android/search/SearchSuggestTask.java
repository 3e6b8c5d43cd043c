/*
 * Fetches search suggestions for one query off the main thread and hands them to the suggestion
 * fragment. doInBackground asks the activity's API for suggestions, passing the query and the
 * activity's location. It then filters out articles and formats the results against the query.
 * onPostExecute pushes the results to a SearchSuggestFragment in R.id.content, but only while the
 * activity is not finishing.
 */
package com.belrelia.android.search;

import android.support.v4.app.Fragment;

import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.api.responses.SuggestionResponse;
import com.belrelia.android.fragment.search.SearchSuggestFragment;
import com.belrelia.android.widget.AXSAsyncTask;

public class SearchSuggestTask extends AXSAsyncTask< String, Void, SuggestionResponse > {

    private final AXSBaseActivity activity;

    public SearchSuggestTask( AXSBaseActivity activity ) {
        this.activity = activity;
    }

    @Override
    protected SuggestionResponse doInBackground( String... query ) {
        SuggestionResponse result = null;
        try {
            String queryString = query[ 0 ];
            result = ( (AXSBaseActivity) activity ).api.getSearchSuggestions( queryString, activity.getlocation() );

            result.filterOutArticles();
            result.formatResults( queryString );
        } catch ( Exception e ) {
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute( SuggestionResponse suggestions ) {

        super.onPostExecute( suggestions );
        if ( activity != null && !activity.isFinishing() && suggestions != null && suggestions.results != null ) {
            Fragment f = activity.getSupportFragmentManager().findFragmentById( R.id.content );
            if ( f != null && f instanceof SearchSuggestFragment ) {
                ( (SearchSuggestFragment) f ).setItems( suggestions.results );
            }
        }
    }

}
