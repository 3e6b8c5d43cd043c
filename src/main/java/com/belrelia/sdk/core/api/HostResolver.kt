/*
 * Resolves the base host string for a request from its API type and environment. A process-wide
 * override held in a JVM system property wins for every combination. Without it, a two-level
 * `when` picks a string resource id, and the stored Context reads that resource. The companion's
 * `baseUrl` reads and writes the property directly, so a change made through one instance, or with
 * `-D` at launch, is seen by every HostResolver on its next `getHost` call.
 */
package com.belrelia.sdk.core.api

import android.content.Context
import com.belrelia.sdk.core.base.AXSEnvironment

/**
 * The Context is used only to read the chosen string resource in getHost.
 */
class HostResolver(val context: Context) {
    companion object {
        /**
         * The system property that, when set, is the host of every API type and environment: the
         * one setting that points the SDK's requests at another server (a base URL ending with
         * "/"), given at run time (`-Dbelrelia.api.baseUrl=...` or [baseUrl]).
         */
        const val BASE_URL_PROPERTY = "belrelia.api.baseUrl"

        /**
         * Has no backing field: each read calls System.getProperty, so the value is shared by the
         * whole process and any code that sets the property changes it.
         */
        @JvmStatic
        var baseUrl: String?
            get() = System.getProperty(BASE_URL_PROPERTY)
            set(value) {
                // System.setProperty rejects a null value, so assigning null removes the property
                // instead, and getHost falls back to the resource table.
                if (value == null) System.clearProperty(BASE_URL_PROPERTY) else System.setProperty(BASE_URL_PROPERTY, value)
            }
    }

    /**
     * With the override set, every pair gives the same string; for example, both (Batch, QA5) and
     * (User, PRODUCTION) return the property value unchanged. Otherwise each of the nine API types
     * in each of the five environments has its own resource.
     */
    fun getHost(apiType: ApiType, env: AXSEnvironment): String {
        // The `return` inside `let` leaves getHost itself, so the resource lookup below is skipped
        // entirely.
        baseUrl?.let { return it }
        // Both levels are `when` expressions over enums with no `else`. Adding an AXSEnvironment
        // or ApiType value therefore fails to compile until a branch and its resource are added
        // here.
        val resId: Int = when(env) {
            AXSEnvironment.QA5 -> {
                when (apiType) {
                    ApiType.Batch -> R.string.axs_api_qa5_batch
                    ApiType.Identity -> R.string.axs_api_qa5_identity
                    ApiType.Notification -> R.string.axs_api_qa5_notification
                    ApiType.User -> R.string.axs_api_qa5_user
                    ApiType.MessageCenter -> R.string.axs_api_qa5_message_center
                    ApiType.Web -> R.string.axs_api_qa5_web
                    ApiType.Unified -> R.string.axs_api_qa5_unified
                    ApiType.UnifiedAccounts -> R.string.axs_api_qa5_unified_accounts
                    ApiType.UnifiedIdentity -> R.string.axs_api_qa5_unified_identity
                }
            }
            AXSEnvironment.DEV1  -> {
                when (apiType) {
                    ApiType.Batch -> R.string.axs_api_dev1_batch
                    ApiType.Identity -> R.string.axs_api_dev1_identity
                    ApiType.Notification -> R.string.axs_api_dev1_notification
                    ApiType.User -> R.string.axs_api_dev1_user
                    ApiType.MessageCenter -> R.string.axs_api_dev1_message_center
                    ApiType.Web -> R.string.axs_api_dev1_web
                    ApiType.Unified -> R.string.axs_api_dev1_unified
                    ApiType.UnifiedAccounts -> R.string.axs_api_dev1_unified_accounts
                    ApiType.UnifiedIdentity -> R.string.axs_api_dev1_unified_identity
                }
            }
            AXSEnvironment.STAGING -> {
                when (apiType) {
                    ApiType.Batch -> R.string.axs_api_staging_batch
                    ApiType.Identity -> R.string.axs_api_staging_identity
                    ApiType.Notification -> R.string.axs_api_staging_notification
                    ApiType.User -> R.string.axs_api_staging_user
                    ApiType.MessageCenter -> R.string.axs_api_staging_message_center
                    ApiType.Web -> R.string.axs_api_staging_web
                    ApiType.Unified -> R.string.axs_api_staging_unified
                    ApiType.UnifiedAccounts -> R.string.axs_api_staging_unified_accounts
                    ApiType.UnifiedIdentity -> R.string.axs_api_staging_unified_identity
                }
            }
            AXSEnvironment.PRODUCTION -> {
                when (apiType) {
                    ApiType.Batch -> R.string.axs_api_production_batch
                    ApiType.Identity -> R.string.axs_api_production_identity
                    ApiType.Notification -> R.string.axs_api_production_notification
                    ApiType.User -> R.string.axs_api_production_user
                    ApiType.MessageCenter -> R.string.axs_api_production_message_center
                    ApiType.Web -> R.string.axs_api_production_web
                    ApiType.Unified -> R.string.axs_api_production_unified
                    ApiType.UnifiedAccounts -> R.string.axs_api_production_unified_accounts
                    ApiType.UnifiedIdentity -> R.string.axs_api_production_unified_identity
                }
            }
            AXSEnvironment.DISCOVERY_PROD -> {
                when (apiType) {
                    ApiType.Batch -> R.string.axs_api_discovery_prod_batch
                    ApiType.Identity -> R.string.axs_api_discovery_prod_identity
                    ApiType.Notification -> R.string.axs_api_discovery_prod_notification
                    ApiType.User -> R.string.axs_api_discovery_prod_user
                    ApiType.MessageCenter -> R.string.axs_api_discovery_prod_message_center
                    ApiType.Web -> R.string.axs_api_discovery_prod_web
                    ApiType.Unified -> R.string.axs_api_discovery_prod_unified
                    ApiType.UnifiedAccounts -> R.string.axs_api_discovery_prod_unified_accounts
                    ApiType.UnifiedIdentity -> R.string.axs_api_discovery_prod_unified_identity
                }
            }
        }
         // The string is read on every call through the context, so the value comes from the
         // resources of the current configuration.
         return context.getString(resId)
    }
}
