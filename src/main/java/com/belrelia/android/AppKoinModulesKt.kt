package com.belrelia.android

import com.belrelia.android.data.analytics.AnalyticsTracker
import com.belrelia.android.data.analytics.FirebaseAnalyticsTracker
import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.android.data.managers.FirebaseErrorTracker
import com.belrelia.android.data.managers.InAppNotificationManager
import com.belrelia.android.data.managers.SearchHistoryManager
import com.belrelia.android.data.models.AppModel
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.data.repositories.PrefsLocalDataRepository
import com.belrelia.android.data.services.AppCloudMessageIntentProvider
import com.belrelia.android.services.appupdate.InAppUpdateManager
import com.belrelia.android.services.images.ImageLoadingService
import com.belrelia.android.services.images.PicassoImageLoadingService
import com.belrelia.android.ui.content.home.HomeViewModel
import com.belrelia.android.ui.content.main.MainViewModel
import com.belrelia.android.ui.content.other.details.artist.ArtistDetailsViewModel
import com.belrelia.android.ui.content.other.details.event.EventDetailsViewModel
import com.belrelia.android.ui.content.other.details.event.vaccination.BadgesData
import com.belrelia.android.ui.content.other.details.event.vaccination.VaccinationConsentViewModel
import com.belrelia.android.ui.content.other.details.venue.VenueDetailsViewModel
import com.belrelia.android.ui.content.other.details.venue.map.BigMapViewModel
import com.belrelia.android.ui.content.other.inbox.NotificationInboxViewModel
import com.belrelia.android.ui.content.other.inbox.details.NotificationInboxDetailsViewModel
import com.belrelia.android.ui.content.other.location.LocationSearchViewModel
import com.belrelia.android.ui.content.other.notifications.NotificationViewModel
import com.belrelia.android.ui.content.other.rescheduled.RescheduledEventsViewModel
import com.belrelia.android.ui.content.search.SearchViewModel
import com.belrelia.android.ui.content.search.category.CategorySearchFiltersSharedViewModel
import com.belrelia.android.ui.content.search.category.CategorySearchResultViewModel
import com.belrelia.android.ui.content.search.category.filters.SearchFiltersViewModel
import com.belrelia.android.ui.content.search.category.filters.date.DatePickerViewModel
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.analytics.StubAnalyticsProvider
import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import com.belrelia.sdk.api.deserializers.user.UserPreferenceResponseDeserializer
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.user.UserApi
import com.belrelia.sdk.repositories.impl.user.UserApiRepository
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.salesforce.CloudMessageIntentProvider
import com.belrelia.sdk.salesforce.api.SalesforceNotificationsRepository
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.usecases.identity.GenerateIdentity
import com.belrelia.sdk.usecases.identity.GetCurrentIdentity
import com.belrelia.sdk.usecases.identity.StoreIdentity
import com.belrelia.sdk.usecases.notifications.GetUnreadNotificationsCount
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.google.android.gms.maps.model.LatLng
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.Date

val appModule = module {
    viewModel { MainViewModel(get(), get(), get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { AppViewModel() }
    viewModel { SearchViewModel(get(), get(),get(), get(), get(), get()) }
    viewModel { LocationSearchViewModel(get(), get(), get(), get(), get()) }

    // Parameterized definitions take their values from parametersOf at the injection site, in the
    // declared order; a wrong count or type fails only at runtime, when the view model is
    // resolved.
    viewModel { (artistId: String) -> ArtistDetailsViewModel(artistId, get(), get()) }
    viewModel { (venueId: String) -> VenueDetailsViewModel(venueId, get(), get(), get(), get(), get()) }
    viewModel { (eventId: String) -> EventDetailsViewModel(eventId, get(), get(), get()) }
    viewModel { (badges: BadgesData) -> VaccinationConsentViewModel(badges) }

    viewModel { (category: AXSTicketingCategory) -> CategorySearchResultViewModel(category, get(), get()) }
    viewModel { CategorySearchFiltersSharedViewModel() }
    // Both parameters are Date, so only position tells start from end; swapping them at the call
    // site goes unnoticed at compile time.
    viewModel { (start: Date?, end: Date?) -> DatePickerViewModel(start, end) }
    // The caller passes categories as an IntArray, and each Int is turned back into an
    // AXSTicketingCategory through fromValue here, so both sides must agree on the same numeric
    // values.
    viewModel { (start: Date?, end: Date?, list: IntArray) -> SearchFiltersViewModel(start, end, list.map { AXSTicketingCategory.fromValue(it) }) }


    viewModel { (tab: AXSTicketingCategory) -> RescheduledEventsViewModel(tab, get(), get(), get()) }

    viewModel { (resId: String, title: String, body: String) -> NotificationViewModel(resId, title, body) }

    // Name, center and info are supplied by the caller in this order; the center LatLng is not
    // resolved from the container.
    viewModel { (name: String, center: LatLng?, info: String?) -> BigMapViewModel(name, center, info) }

    // The SDK's web page screen of the app graph (web_page, purchase_tickets), from its nav arguments.
    viewModel { (url: String, title: String, appRedirectUrl: String?) ->
        com.belrelia.sdk.ui.content.other.WebPageViewModel(url, title, appRedirectUrl)
    }

    viewModel { NotificationInboxViewModel(get(), get(), get()) }
    viewModel { (notification: AXSInboxNotification) -> NotificationInboxDetailsViewModel(notification, get()) }

    // Each single is created once per Koin instance and shared by every view model that asks for
    // its type, so any state these hold is shared too.
    single { AppModel() }
    single<AXSErrorTracker> { FirebaseErrorTracker() }
    // androidContext() works only when startKoin was given a context; otherwise resolving this
    // binding throws.
    single<LocalDataRepository> { PrefsLocalDataRepository(androidContext()) }
    // The platform geocoder lookup of the venue details screen.
    single { com.belrelia.sdk.ui.base.data.repositories.LocationRepository(androidContext()) }
    single { SearchHistoryManager(get()) }
    single { AnalyticsManager(androidContext(), get()) }
    // Factories build a new instance on every get(), so no state is shared between the image
    // loaders, intent providers or update managers handed out.
    factory<ImageLoadingService> { PicassoImageLoadingService() }
    // The get() here resolves to whatever single is bound for its parameter type; changing that
    // binding changes this repository's behavior.
    single<NotificationsRepository> { SalesforceNotificationsRepository(get()) }
    factory<CloudMessageIntentProvider> { AppCloudMessageIntentProvider() }
    factory { InAppUpdateManager() }
    factory { InAppNotificationManager() }
    single<AnalyticsTracker> { FirebaseAnalyticsTracker(androidContext()) }

    // The SDK's base module binds this too; that module is not built yet.
    single<AnalyticsProvider> { StubAnalyticsProvider() }
    // Bound here as in the SDK's userModule and identityModule, which are not built yet.
    single { buildApi(::UserApi) { registerTypeAdapter(UserPreferenceResponse::class.java, UserPreferenceResponseDeserializer()) } }
    single<UserRepository> { UserApiRepository(get(), get()) }
    single { GetCurrentUserProfile(get()) }
    factory { GenerateIdentity(get<AxsApiDelegate>().shortClientId.toString(), get()) }
    factory { StoreIdentity(get()) }
    factory { GetCurrentIdentity(get(), get(), get()) }
    factory { GetUnreadNotificationsCount(get(), get(), get()) }


}
