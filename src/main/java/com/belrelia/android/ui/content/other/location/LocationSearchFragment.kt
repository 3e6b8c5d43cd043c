/*
 * Lets the user pick a location in three ways: by typing a query into a toolbar overlay, by
 * choosing a recent location, or by using the device's current position. The choice is stored in
 * LocationSearchViewModel and the screen navigates up. Typing feeds model.performSearch, and the
 * fragment observes the model's recentLocations, searchResults, searchQuery and
 * locationDetailsLoader to switch between the info, results, loading, error and empty views.
 * Tapping a search result only starts a details load, and the exit happens once
 * locationDetailsLoader reports a finished load. Current-location use is gated on runtime
 * permission and is retried from onRequestPermissionsResult when request 1003 comes back accepted.
 */
package com.belrelia.android.ui.content.other.location

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelia.android.R
import com.belrelia.android.data.Constants
import com.belrelia.android.databinding.FragmentLocationSearchBinding
import com.belrelia.android.databinding.ListItemLocationSearchBinding
import com.belrelia.android.databinding.ToolbarOverlayLocationSearchBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.core.utils.isNullOrEmpty
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.ui.base.data.LocationSearchHistoryItem
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.addOnTextChangedListener
import com.belrelia.sdk.ui.base.utils.ext.getCurrentLocation
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.base.utils.ext.launchAppSettings
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationSearchFragment : AppBaseFragment<FragmentLocationSearchBinding>() {
    
    private val analyticsProvider: AnalyticsProvider by inject()
    private val model: LocationSearchViewModel by viewModel()
    
    init {
        // Runs in the initializer, before any view exists, so title, layout and home icon are
        // fixed at construction.
        configureFragment {
            setTitle(R.string.location_search_title)
            setLayout(R.layout.fragment_location_search)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
        }
        
        setAnalyticsScreenName { "change location page" }
    }
    
    /**
     * Inflates the search overlay and hands it to the toolbar; called from onViewCreated, so these
     * listeners are rebuilt with each new view.
     */
    private fun configureToolbarOverlay() {
        val overlay = inflate(R.layout.toolbar_overlay_location_search)
        with(ToolbarOverlayLocationSearchBinding.bind(overlay)) {
            configureFragment {
                setToolbarOverlay(overlay)
            }
    
            val input = locationSearchToolbarOverlayInput
            
            val collapseBtn = locationSearchToolbarOverlayCollapseBtn
            val clearInputBtn = locationSearchToolbarOverlayClearInputBtn
    
            collapseBtn.setOnClickListener {
                getNavController().navigateUp()
            }
            // Clearing goes through the text-change listener below, so it also hides this button
            // and runs a search with an empty query.
            clearInputBtn.setOnClickListener { input.setText("") }
    
            // Every text change starts a new search, and the clear button is shown only while the
            // text is non-empty.
            input.addOnTextChangedListener { text ->
                clearInputBtn.makeVisibleOrGone(text.isNotEmpty())
                model.performSearch(query = text)
            }
    
            input.setOnFocusChangeListener { v, hasFocus ->
                if(!hasFocus){
                    v.hideKeyboard()
                }
            }
        }
    }
    
    override fun bind(view: View): FragmentLocationSearchBinding = FragmentLocationSearchBinding.bind(view)
    
    /**
     * Shared exit for current-location, recent-location and loaded search-result picks: logs the
     * action, stores the location in the model, then navigates up.
     */
    internal fun saveLocationAndExit(location:AXSLocation){
        analytics.trackAction{"change_location"}
        model.setSelectedLocation(location)
        navigateUp()
    }
    
    @SuppressLint("MissingPermission")
    private fun useCurrentLocation(){
        if(!isPermissionsGranted(*Constants.COMMON_LOCATION_PERMISSION)){
            // True as soon as any permission in the array needs an explanation.
            val isNeedReason =  Constants.COMMON_LOCATION_PERMISSION.any { isPermissionNeedExplanation(it) }
            if(isNeedReason){
                AlertDialog.Builder(context)
                    .setTitle(getString(R.string.location_search_permissions_popup_title))
                    .setMessage(getString(R.string.location_search_permissions_popup_content))
                    .setPositiveButton(R.string.location_search_permissions_popup_open_settings) { _, _ -> context?.launchAppSettings() }
                    .setNegativeButton(R.string.app_cancel, null)
                    .show()
                return
            }
            // 1003 is the request code of the location permission request
            requestPermissions(1003, *Constants.PERMISSION_LOCATION)
            return
        }
    
        // Runs on the UI dispatcher with the progress view shown while waiting; getCurrentLocation
        // receives a lambda that calls model.getLocationByIP().
        scope.launch(UI) {
            binding.locationSearchLocationLoadingProgress.makeVisible()
            val currentLocation = getCurrentLocation {
                model.getLocationByIP()
            }
            // Hidden before the null check so the progress view is cleared in both the failure and
            // the success branch.
            binding.locationSearchLocationLoadingProgress.makeGone()
            // A null result keeps the user on this screen with a message instead of saving
            // anything.
            if(currentLocation == null){
                AlertDialog.Builder(context)
                    .setMessage(R.string.location_search_unable_to_get_location)
                    .setNegativeButton(R.string.app_ok, null)
                    .show()
                return@launch
            }
            saveLocationAndExit(currentLocation)
        }
    }
    
    /**
     * Only an accepted result for request 1003 re-enters useCurrentLocation, which then passes the
     * permission check; a denial does nothing beyond the super call.
     */
    override fun onRequestPermissionsResult(requestCode: Int, accepted: Boolean) {
        super.onRequestPermissionsResult(requestCode, accepted)
        if(requestCode == 1003 && accepted){
            useCurrentLocation()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbarOverlay()
        
        with(binding) {
            // With DISAPPEARING disabled, views added to these groups still animate in, but views
            // leaving them vanish at once.
            locationSearchRootGroup.layoutTransition = LayoutTransition().apply {
                disableTransitionType(LayoutTransition.DISAPPEARING)
            }
            
            locationSearchInfoGroup.layoutTransition = LayoutTransition().apply {
                disableTransitionType(LayoutTransition.DISAPPEARING)
            }
            locationSearchCurrentLocation.setOnClickListener {
                useCurrentLocation()
            }
            
            // Rows are keyed by id; the list starts empty and is filled by the observer below.
            val recentLocationsAdapter = SimpleRecyclerViewAdapter<LocationSearchHistoryItem>(emptyList(), { it.id }) {
                LocationSearchHistoryViewHolder(it)
            }
            
            locationSearchRecentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            locationSearchRecentList.adapter = recentLocationsAdapter
            
            // Each emission replaces the whole list and redraws it; the recent-locations section
            // is hidden while the list is empty.
            model.recentLocations.observe(viewLifecycleOwner) {
                locationSearchRecentLocationsGroup.makeVisibleOrGone(it.isNotEmpty())
                recentLocationsAdapter.setData(it)
                recentLocationsAdapter.notifyDataSetChanged()
            }
            
            val resultsAdapter = SimpleRecyclerViewAdapter<AXSLocation>(emptyList(), { it.id }) {
                LocationSearchResultsViewHolder(it)
            }
            
            locationSearchResultsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            locationSearchResultsList.adapter = resultsAdapter
            // Any touch on the results hides the keyboard; returning false leaves the touch
            // unconsumed so scrolling and row clicks still work.
            locationSearchResultsList.setOnTouchListener { _, _ ->
                lifecycleActivity?.hideKeyboard()
                return@setOnTouchListener false
            }
            
            locationSearchResultsLoader.loadableScreenReloadBtn.setOnClickListener {
                model.repeatSearch()
            }
            
            // Loading with no data shows the progress view, a finished load with null data shows
            // the error group, and a finished empty list shows the no-results view. Non-empty data
            // keeps the list visible even during a reload. For example, reloading while [A, B] is
            // shown hides the progress view and keeps A and B on screen.
            model.searchResults.observe(viewLifecycleOwner) { result ->
                locationSearchResultsLoader.loadableScreenProgress.makeVisibleOrGone(result.isLoading && result.data.isNullOrEmpty())
                locationSearchResultsLoader.loadableScreenErrorGroup.makeVisibleOrGone(!result.isLoading && result.data == null)
                locationSearchNoResults.makeVisibleOrGone(!result.isLoading && result.data?.isEmpty() == true)
                locationSearchResultsList.makeVisibleOrInvisible(!result.data.isNullOrEmpty())
                // The adapter changes only after loading ends, so old rows stay until new ones
                // arrive; null data becomes an empty list.
                if(!result.isLoading){
                    resultsAdapter.setData(result.data ?: arrayListOf())
                    resultsAdapter.notifyDataSetChanged()
                }
            }
            
            // A blank query such as "   " shows the info group (current and recent locations)
            // instead of the results group.
            model.searchQuery.observe(viewLifecycleOwner) {
                val isEmptyQuery = it.isBlank()
                locationSearchInfoGroup.makeVisibleOrGone(isEmptyQuery)
                locationSearchResultsGroup.makeVisibleOrGone(!isEmptyQuery)
            }
            
            // Reacts to details loads started by tapping a search result and shares the results
            // progress view. A finished load with data saves and exits; a finished load without
            // data navigates up without saving.
            model.locationDetailsLoader.observeLater(viewLifecycleOwner){ res ->
                locationSearchResultsLoader.loadableScreenProgress.makeVisibleOrGone(res.isLoading)
                if(!res.isLoading){
                    val result = res.data
                    if(result != null){
                        saveLocationAndExit(result)
                    }else{
                        navigateUp()
                    }
                }
            }
        }
    }
    
    /**
     * Recent picks save directly with no details load, unlike search results.
     */
    inner class LocationSearchHistoryViewHolder(parent: ViewGroup):
          SimpleViewHolder<LocationSearchHistoryItem>(R.layout.list_item_location_search, parent) {
          init {
              itemView.setOnClickListener {
                  // Joins every recent label with commas after turning commas inside labels into
                  // hyphens; for example, "Paris, FR" and "Rome" become "Paris- FR,Rome".
                  val locationHistory = model.recentLocations.value.mapNotNull{it.location.label?.replace(",","-")}.joinToString(",")
                  val locationHistorySelection = itemData?.location?.label
                  analyticsProvider.trackEventWithValue(
                        "locationHistorySelect", mapOf("locationHistory" to locationHistory, "locationHistorySelection" to locationHistorySelection)
                  )
                  itemData?.let { saveLocationAndExit(it.location)
          }
      }
  }
        
        /**
         * Only the row at adapter position 0 gets the checkmark and activated state, whatever the
         * current selection is.
         */
        override fun bind(item: LocationSearchHistoryItem) = with(ListItemLocationSearchBinding.bind(itemView)) {
            listItemLocationSearchTitle.text = item.location.label
            listItemLocationSearchTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,0, if(adapterPosition == 0) R.drawable.ic_location_search_checkmark else 0, 0)
            listItemLocationSearchTitle.isActivated = adapterPosition == 0
        }
    }
    
    /**
     * Clicking starts a details load instead of saving; the locationDetailsLoader observer in
     * onViewCreated performs the exit.
     */
    inner class LocationSearchResultsViewHolder(parent: ViewGroup):
          SimpleViewHolder<AXSLocation>(R.layout.list_item_location_search, parent) {
        init {
            itemView.setOnClickListener {
                itemData?.let { model.loadSelectedLocationDetails(it) }
                val searchKeyword = model.searchQuery.value
                val searchListSelection = itemData?.label
               
                // Logs the current query alongside the tapped label, either of which may be null.
                analyticsProvider.trackEventWithValue(
                        "locationSearch", mapOf("searchKeyword" to searchKeyword, "searchListSelection" to searchListSelection)
                )
            }
        }
        
        /**
         * The checkmark appears when this item's id equals the id of the location the model
         * reports as selected.
         */
        override fun bind(item: AXSLocation) = with(ListItemLocationSearchBinding.bind(itemView)) {
            listItemLocationSearchTitle.text = item.label
            val selected = item.id == model.getSelectedLocation()?.id
            listItemLocationSearchTitle.setCompoundDrawablesWithIntrinsicBounds(
                  0,0, if(selected) R.drawable.ic_location_search_checkmark else 0, 0)
            listItemLocationSearchTitle.isActivated = selected
        }
    }
}
