package com.belrelia.sdk.account.providers

import android.content.Context
import com.belrelia.sdk.base.ui.R

/**
 * The US states that a bank account's address is picked from: the SDK's list of states
 * (`axs_us_states`, "code|name" items), in its order.
 */
class UsStatesProvider(private val context: Context) {

    fun getUsStates(): List<UsState> =
        context.resources.getStringArray(R.array.axs_us_states)
            .map { it.split("|") }
            .map { UsState(stateCode = it[0], stateName = it[1]) }

    /** A state by its postal code and name. */
    data class UsState(
        val stateCode: String = "",
        val stateName: String = "",
    )
}
