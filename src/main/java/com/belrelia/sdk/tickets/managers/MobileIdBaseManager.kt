/*
 * Keeps a list of source items and turns it into a list of targets, each carrying a mobile-ID QR
 * barcode, which it exposes as the barcodes flow. The flow recomputes whenever the items, the user
 * profile or a time tick changes. init starts a timer that bumps the tick every minute, and
 * setData and reloadBarcodes bump it as well. init must run before reloadBarcodes, because that
 * method restarts the lateinit timer. Subclasses supply how an item yields its member id, mobile
 * id, region and target, and how a loaded flash user becomes an item.
 */
package com.belrelia.sdk.tickets.managers

import android.graphics.Bitmap
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.time.TimeProvider
import com.belrelia.sdk.ui.tools.CoroutineTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal abstract class MobileIdBaseManager<Source, Target>(
    profileManager: ProfileManager,
    private val barcodeManager: BarcodeManager,
    private val flashAccountsManager: FlashAccountsManager,
    private val timeProvider: TimeProvider
) {
    companion object {
        private const val TIMER_REFRESH_PERIOD = 60 * 1000L
    }

    private lateinit var timer: CoroutineTimer
    /**
     * Serves only as a trigger: barcodes ignores its value, but each new value forces every
     * barcode to be regenerated. As a StateFlow it drops a value equal to the current one, so two
     * refreshes in the same millisecond emit only once.
     */
    private val currentTime = MutableStateFlow(timeProvider.currentTimeInMillis)

    private val data = MutableStateFlow<List<Source>?>(null)

    /**
     * Emits null while there are no items or no profile, and otherwise one target per item in
     * sorted item order. Throws if the barcode manager returns null for an item.
     */
    val barcodes = combine(
        data,
        profileManager.profileFlow,
        currentTime
    ) { sortedData, profile, _ ->
        sortedData
            ?.takeIf { profile != null /* barcodes are only built once a user profile is available */ }
            ?.map { filteredItem ->
                val barcode = barcodeManager.generateMobileIdQR(
                    getMemberId(filteredItem),
                    getMobileId(filteredItem),
                    getRegion(filteredItem)
                )
                getItemData(filteredItem, barcode!!)
            }
    }

    /**
     * Must be called before reloadBarcodes, which restarts the timer created here. Returns this
     * for chaining.
     */
    fun init(scope: CoroutineScope): MobileIdBaseManager<Source, Target> {
        timer = CoroutineTimer(scope, TIMER_REFRESH_PERIOD)
            .onPeriod {
                refresh()
            }
            .start()

        return this
    }

    /**
     * Does nothing until data has been set. Items are grouped by region id so flash accounts can
     * be loaded per region in one call.
     */
    suspend fun reloadBarcodes() {
        val currentData = data.value ?: return

        // 1. Map stored items to member ids (long) grouped by region
        val idsGroupedByRegion = currentData.groupBy(
            keySelector = { getRegion(it).regionId },
            valueTransform = { getMemberId(it) }
        )

        // 2. Load FlashAccounts by user ids
        val getFlashAccountsResult = flashAccountsManager.loadFlashAccounts(idsGroupedByRegion).execute()

        // 3. Get FlashUsers from results
        val getUsersResult = getFlashAccountsResult.map { flashAccounts ->
            flashAccounts.map { it.user }
        }

        // 4. Obtain new dataset by mapping returned FlashUser to data of type Source
        val getDataResult = getUsersResult.map { users ->
            users.map(this::mapUserToData)
        }

        // 5. If operation was successful
        if (getDataResult.isSuccess) {
            // A non-empty result replaces the items and restarts the timer. An empty result keeps
            // the old items and only forces a redraw, without restarting the timer.
            val items = getDataResult.getOrThrow()
            if (items.isNotEmpty()) {
                setData(items)
                timer.restart()
            } else {
                refresh()
            }
        }

        // 6. If operation failed
        if (getDataResult.isFailure) {
            // Refresh barcodes with the current data
            refresh()

            // Restart timer
            timer.restart()
        }
    }

    protected abstract fun mapUserToData(item: AXSFlashUser): Source

    /**
     * Puts items of the current region first, then the rest by ascending region id. The sort is
     * stable, so items sharing a region keep their input order. For example, with current region
     * 2, items in regions 3, 2 and 1 become 2, 1, 3. Passing null clears the data, so barcodes
     * emits null.
     */
    fun setData(items: List<Source>?): MobileIdBaseManager<Source, Target> {
        this.data.value = items
            ?.sortedWith() { x, y ->
                val currRegionId = AXSRegionData.current

                val xRegionId = getRegion(x)
                val yRegionId = getRegion(y)

                if (xRegionId == currRegionId && yRegionId != currRegionId) -1
                else if (xRegionId != currRegionId && yRegionId == currRegionId) 1
                else xRegionId.regionId.compareTo(yRegionId.regionId)
            }

        // Bumps the tick so barcodes regenerate even when the new list equals the old one, which
        // the data StateFlow alone would skip.
        this.refresh()

        return this
    }

    protected fun refresh() {
        this.currentTime.value = timeProvider.currentTimeInMillis
    }

    /**
     * reloadBarcodes also groups member ids by region to reload flash accounts.
     */
    protected abstract fun getMemberId(item: Source): Long
    protected abstract fun getMobileId(item: Source): Long
    protected abstract fun getItemData(item: Source, barcode: Bitmap): Target
    protected abstract fun getRegion(item: Source): AXSRegionData
}
