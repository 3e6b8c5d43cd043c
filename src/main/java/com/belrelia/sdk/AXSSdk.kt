package com.belrelia.sdk

import android.content.Context
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.managers.BuildConfig
import com.belrelia.sdk.managers.VersionProvider
import com.belrelia.sdk.migrations.MigrationManager
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.shared.models.AXSSocialLoginOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's entry: [init] installs the plugins (with their dependencies) in the SDK's own Koin
 * context; the plugins are then reached through [getPlugin] (the plugins' own packages add
 * accessors such as `AXSSdk.auth`).
 */
object AXSSdk : KoinComponent {

    /**
     * The SDK's settings, bound in its Koin context.
     */
    data class Config(
        val environment: AXSEnvironment = AXSEnvironment.PRODUCTION,
        val fanAccountSkin: String? = null,
        val socialLoginOption: List<AXSSocialLoginOption> = emptyList(),
    )

    private var application: KoinApplication? = null

    /**
     * The SDK's own Koin context, for hosts of its Compose screens (`KoinIsolatedContext`).
     */
    val koinApplication: KoinApplication
        get() = checkNotNull(application) { "AXSSdk.init has not been called" }

    private var installed: List<AxsSdkPlugin> = emptyList()

    /**
     * Starts the SDK's Koin context with [modules] (the SDK's base modules), the [config] and the
     * modules of [plugins] and of their dependencies, then runs each plugin's init in [scope],
     * dependencies first. A plugin named twice (by class) is installed once: the explicitly
     * configured instance, else the first named.
     */
    fun init(
        context: Context,
        config: Config,
        plugins: List<AxsSdkPlugin>,
        modules: List<Module> = emptyList(),
        scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    ): Job {
        val ordered = resolve(plugins)
        installed = ordered
        // A pending start of the plugins of an earlier init would run against the new context.
        initJob?.cancel()
        application?.close()
        application = org.koin.dsl.koinApplication {
            androidContext(context.applicationContext)
            modules(
                modules + module {
                    single { config }
                    single { HostProvider(hostMapping(HostResolver(androidContext()), config.environment)) }
                    single { VersionProvider(BuildConfig.VERSION_NAME) }
                } + ordered.map { it.module }
            )
        }
        // The context of this init: a later init replaces the one that koinApplication names.
        val koin = koinApplication.koin
        return scope.launch {
            migrate(koin)
            ordered.forEach { if (isActive) it.init(scope) }
        }.also { initJob = it }
    }

    private var initJob: Job? = null

    /**
     * Brings the SDK's cached data to this version's form before the plugins read it: the bound
     * migrations run from the version that the cache last saw (none on a first start) to the
     * current one, which the cache then keeps. Without a cache (no plugin keeps one) or a
     * migration manager (the host gave no migrations module) there is nothing to migrate.
     */
    private suspend fun migrate(koin: Koin) {
        val cache = koin.getOrNull<CacheManager>() ?: return
        val manager = koin.getOrNull<MigrationManager>() ?: return
        val current = koin.get<VersionProvider>().sdkVersion
        // The cache keeps "" when no version was stored yet.
        manager.runMigrations(cache.version?.takeIf { it.isNotEmpty() }, current)
        cache.version = current
    }

    override fun getKoin(): Koin = koinApplication.koin

    /**
     * The installed plugin of class [type].
     */
    fun <T : AxsSdkPlugin> getPlugin(type: Class<T>): T =
        type.cast(installed.firstOrNull { type.isInstance(it) }
            ?: error("${type.simpleName} is not installed in AXSSdk"))

    inline fun <reified T : AxsSdkPlugin> getPlugin(): T = getPlugin(T::class.java)

    /**
     * The plugins to install, each class once, every plugin after its dependencies.
     */
    private fun resolve(plugins: List<AxsSdkPlugin>): List<AxsSdkPlugin> {
        val chosen = LinkedHashMap<Class<*>, AxsSdkPlugin>()
        fun collect(plugin: AxsSdkPlugin) {
            val present = chosen[plugin.javaClass]
            if (present == null || (plugin.explicit && !present.explicit)) {
                chosen[plugin.javaClass] = plugin
                plugin.dependencies.forEach(::collect)
            }
        }
        plugins.forEach(::collect)

        val ordered = LinkedHashSet<AxsSdkPlugin>()
        fun visit(plugin: AxsSdkPlugin) {
            if (plugin in ordered) return
            plugin.dependencies.forEach { visit(chosen.getValue(it.javaClass)) }
            ordered += plugin
        }
        plugins.forEach { visit(chosen.getValue(it.javaClass)) }
        return ordered.toList()
    }
}
