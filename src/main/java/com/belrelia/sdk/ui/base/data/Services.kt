package com.belrelia.sdk.ui.base.data

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A container of app-wide services, declared as extension properties:
 * `val Services.repository: Repository by Services.contextService { Repository(it) }`. Each is
 * made on first use and then shared. Services made with a Context need [init] first.
 */
object Services {

    private var appContext: Context? = null

    /**
     * Gives the container the application's context; call it when the application starts.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun <T> service(factory: () -> T): ReadOnlyProperty<Services, T> = Service { factory() }

    fun <T> contextService(factory: (Context) -> T): ReadOnlyProperty<Services, T> = Service {
        factory(appContext ?: throw IllegalStateException("Services.init was not called"))
    }

    private class Service<T>(private val factory: () -> T) : ReadOnlyProperty<Services, T> {
        private val instance by lazy(factory)

        override fun getValue(thisRef: Services, property: KProperty<*>): T = instance
    }
}
