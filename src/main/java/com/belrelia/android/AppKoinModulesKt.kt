/*
 * Builds the app's one Koin module, which tells the container how to create the app's screens,
 * repositories and analytics, and the SDK's ticketing, sign-in and account pieces. single entries
 * are built once on first request and then shared, factory entries are built anew on every
 * request, and viewModel entries are kept per ViewModelStoreOwner. Each get() resolves one
 * constructor argument by its declared type when the object is requested, so a missing binding
 * only shows up when that object is first resolved. Entries written as (a: T, b: U) -> take the
 * caller's injection parameters by position.
 */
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
import com.belrelia.sdk.core.modules.FindOrderByIdDefinition
import com.belrelia.sdk.core.modules.GetOrderHistoryDefinition
import com.belrelia.sdk.core.modules.GetSellerAttributesDefinition
import com.belrelia.sdk.core.modules.GetSellerFeesDefinition
import com.belrelia.sdk.core.modules.ListTicketsForSaleDefinition
import com.belrelia.sdk.core.modules.PatchOrderHistoryDefinition
import com.belrelia.sdk.core.modules.PatchTicketsByIdDefinition
import com.belrelia.sdk.core.modules.PatchTicketsByPredicateDefinition
import com.belrelia.sdk.core.modules.PatchTicketsDefinition
import com.belrelia.sdk.core.modules.RecallMobileIdTicketsDefinition
import com.belrelia.sdk.core.modules.RetractListingDefinition
import com.belrelia.sdk.core.modules.ListingApiDefinition
import com.belrelia.sdk.core.modules.OrderHistoryApiDefinition
import com.belrelia.sdk.core.modules.TicketsApiDefinition
import com.belrelia.sdk.core.modules.TicketsConversionApiDefinition
import com.belrelia.sdk.core.modules.TicketsRepositoryDefinition
import com.belrelia.sdk.repositories.impl.user.tickets.wallet.GoogleWalletApi
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import com.belrelia.sdk.usecases.user.tickets.StoreOrderHistory
import com.belrelia.sdk.usecases.user.tickets.etickets.conversion.CheckConversionStatus
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.tickets.refund.IsOrderCompletelyRefunded
import com.belrelia.sdk.usecases.user.tickets.refund.PatchOrderRefund
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund
import com.belrelia.sdk.usecases.user.tickets.refund.UpdateOrderRefund
import com.belrelia.sdk.usecases.user.tickets.refund.UpdateTicketsRefund
import com.belrelia.sdk.usecases.user.tickets.upcoming.GetAllowedEvents
import com.belrelia.sdk.usecases.user.tickets.upcoming.GetMostActualEvent
import com.belrelia.sdk.ui.UpcomingEventViewModelDefinition
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.repositories.impl.user.UserApi
import com.belrelia.sdk.repositories.impl.user.UserApiRepository
import com.belrelia.sdk.repositories.impl.user.auth.AuthApi
import com.belrelia.sdk.core.modules.AuthApiGsonConfig
import com.belrelia.sdk.repositories.impl.user.auth.AuthApiRepository
import com.belrelia.sdk.repositories.impl.user.auth.PlusIdApi
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.user.auth.ParseAccessToken
import com.belrelia.sdk.usecases.user.auth.ParseOAuth
import com.belrelia.sdk.usecases.user.auth.ProcessAuthResponseStatus
import com.belrelia.sdk.usecases.user.auth.SignIn
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.auth.FinishAuthProcess
import com.belrelia.sdk.usecases.user.auth.SaveMarketingConsent
import com.belrelia.sdk.usecases.user.auth.SignUp
import com.belrelia.sdk.usecases.user.auth.SignOut
import com.belrelia.sdk.usecases.user.cookies.ClearCookie
import com.belrelia.sdk.ui.FacebookLoginManagerDefinition
import com.belrelia.sdk.ui.data.repositories.PrefsUiPreferencesRepository
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.ui.SharedAuthViewModelDefinition
import com.belrelia.sdk.ui.AuthViewModelDefinition
import com.belrelia.sdk.ui.SignInViewModelDefinition
import com.belrelia.sdk.ui.SignUpViewModelDefinition
import com.belrelia.sdk.ui.content.auth.newpassword.NewPasswordViewModel
import com.belrelia.sdk.ui.content.auth.partner.PartnerSignInViewModel
import com.belrelia.sdk.ui.UnverifiedEmailViewModelDefinition
import com.belrelia.sdk.usecases.user.auth.GetAccountValidationStatus
import com.belrelia.sdk.usecases.user.auth.SendVerificationEmail
import com.belrelia.sdk.ui.EmailDomainProviderFactory
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.ui.VerifyAccountViewModelDefinition
import com.belrelia.sdk.ui.content.auth.signin.password.ForgotPasswordViewModel
import com.belrelia.sdk.usecases.user.auth.SendResetPasswordEmail
import com.belrelia.sdk.usecases.user.auth.social.IsMarketingConsentRequired
import com.belrelia.sdk.usecases.user.cookies.SaveTokenToCookie
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts
import com.belrelia.sdk.usecases.user.profile.GetCustomersInfo
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.ParseProfileResponse
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized
import com.belrelia.sdk.usecases.user.profile.form1099.Get1099Status
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormApplicableForRegion
import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.repositories.impl.user.UserAttributesParserImpl
import com.belrelia.sdk.repositories.impl.user.cookies.WebkitCookieProvider
import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.user.auth.response.AddMfaRequirements
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthFailedStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthMigrationRequiredStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthSuccessStatus
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.salesforce.CloudMessageIntentProvider
import com.belrelia.sdk.salesforce.api.SalesforceNotificationsRepository
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.usecases.notifications.DeleteNotification
import com.belrelia.sdk.usecases.notifications.GetNotificationById
import com.belrelia.sdk.usecases.notifications.GetNotifications
import com.belrelia.sdk.usecases.notifications.GetUnreadNotificationsCount
import com.belrelia.sdk.usecases.notifications.MarkNotificationAsRead
import com.belrelia.sdk.ui.content.notifications.details.NotificationDetailsViewModel
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.google.android.gms.maps.model.LatLng
import com.belrelia.sdk.repositories.impl.user.bank.UserBankAccountApi
import com.belrelia.sdk.repositories.impl.user.bank.UserBankAccountApiRepository
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.repositories.impl.user.geography.GeographicalApi
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.ui.AccountAboutViewModelDefinition
import com.belrelia.sdk.ui.AppearanceViewModelDefinition
import com.belrelia.sdk.ui.MyAccountViewModelDefinition
import com.belrelia.sdk.usecases.user.bank.AddBankAccount
import com.belrelia.sdk.usecases.user.bank.DeleteBankAccount
import com.belrelia.sdk.usecases.user.bank.GetBankAccounts
import com.belrelia.sdk.usecases.user.bank.TransferAccountBalance
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.bank.api.BankAccountDeserializer
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.Date

/**
 * No entry sets createdAtStart, so every single is created lazily on its first request. The blocks
 * inside each entry run only when their type is resolved, not when this module is built.
 */
val appModule = module {
    // Each get() matches the constructor parameter in the same position. Adding or reordering a
    // constructor parameter therefore needs the same change here, plus a binding for any new
    // parameter type in a loaded module.
    viewModel { MainViewModel(get(), get(), get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // AppViewModel comes from the SDK's UI package but is registered in the app's module, so its
    // four dependencies must be resolvable from this container.
    viewModel { AppViewModel(get(), get(), get(), get()) }
    viewModel { SearchViewModel(get(), get(),get(), get(), get(), get()) }
    viewModel { LocationSearchViewModel(get(), get(), get(), get(), get()) }

    // Parametrised view models read their values from the parametersOf call at the injection site,
    // and destructuring takes them by position. For example, parametersOf("123") yields artistId
    // "123". A value that is not passed makes resolution fail when the view model is requested.
    viewModel { (artistId: String) -> ArtistDetailsViewModel(artistId, get(), get()) }
    viewModel { (venueId: String) -> VenueDetailsViewModel(venueId, get(), get(), get(), get(), get()) }
    // Venue and event details take their id as the first caller parameter and fill every later
    // constructor argument from the container.
    viewModel { (eventId: String) -> EventDetailsViewModel(eventId, get(), get(), get()) }
    // VaccinationConsentViewModel is built only from the BadgesData its caller passes and takes
    // nothing from the container.
    viewModel { (badges: BadgesData) -> VaccinationConsentViewModel(badges) }

    // The category to search is the only caller parameter; the other two arguments are resolved by
    // type.
    viewModel { (category: AXSTicketingCategory) -> CategorySearchResultViewModel(category, get(), get()) }
    // This model has no dependencies. Screens share one instance only if they request it from the
    // same ViewModelStoreOwner, since viewModel entries are cached per owner.
    viewModel { CategorySearchFiltersSharedViewModel() }
    // Both dates are nullable, so the picker can open with either end of the range unset. The
    // caller must still pass both positions in order.
    viewModel { (start: Date?, end: Date?) -> DatePickerViewModel(start, end) }
    // The categories arrive as raw ints, and each one is mapped through
    // AXSTicketingCategory.fromValue in order. An IntArray of two values gives
    // SearchFiltersViewModel a two-element category list in the same order. Callers must pass the
    // ints, not category objects.
    viewModel { (start: Date?, end: Date?, list: IntArray) -> SearchFiltersViewModel(start, end, list.map { AXSTicketingCategory.fromValue(it) }) }


    // The tab category comes from the caller; the other three arguments are resolved by type.
    viewModel { (tab: AXSTicketingCategory) -> RescheduledEventsViewModel(tab, get(), get(), get()) }

    // All three parameters are Strings, so the destructuring cannot notice a wrong order.
    // parametersOf(id, body, title) would build the view model with title and body exchanged
    // instead of failing.
    viewModel { (resId: String, title: String, body: String) -> NotificationViewModel(resId, title, body) }

    // The centre and the info text are nullable, so callers may pass null for them, but they must
    // still pass all three values in the order name, centre, info.
    viewModel { (name: String, center: LatLng?, info: String?) -> BigMapViewModel(name, center, info) }

    // The SDK's web page screen of the app graph (web_page, purchase_tickets), from its nav arguments.
    viewModel { (url: String, title: String, appRedirectUrl: String?) ->
        com.belrelia.sdk.ui.content.other.WebPageViewModel(url, title, appRedirectUrl)
    }

    // This is the app's own NotificationInboxViewModel. The SDK's inbox model bound further down
    // has the same simple name but a different package, so the two are separate types and do not
    // replace each other.
    viewModel { NotificationInboxViewModel(get(), get(), get()) }
    // This details screen receives the whole AXSInboxNotification object as its parameter. The
    // SDK's NotificationDetailsViewModel below receives only a notificationId string.
    viewModel { (notification: AXSInboxNotification) -> NotificationInboxDetailsViewModel(notification, get()) }

    // AppModel is a single, so every consumer gets the same instance. Whatever state it holds is
    // shared across the app for the life of the container.
    single { AppModel() }
    // The tracker is registered only under AXSErrorTracker. Koin registers just the declared type,
    // so asking for FirebaseErrorTracker by its own class would not resolve.
    single<AXSErrorTracker> { FirebaseErrorTracker() }
    // androidContext() fails unless the container was started with an Android context. That
    // requirement applies to every definition here that calls it.
    single<LocalDataRepository> { PrefsLocalDataRepository(androidContext()) }
    // The platform geocoder lookup of the venue details screen.
    single { com.belrelia.sdk.ui.base.data.repositories.LocationRepository(androidContext()) }
    // One SearchHistoryManager is shared, so whatever it keeps is seen by every screen that
    // injects it.
    single { SearchHistoryManager(get()) }
    // AnalyticsManager is a single built from the application context and one resolved dependency.
    single { AnalyticsManager(androidContext(), get()) }
    // A factory, so each consumer receives its own PicassoImageLoadingService, typed as
    // ImageLoadingService.
    factory<ImageLoadingService> { PicassoImageLoadingService() }
    // All injections of NotificationsRepository share one SalesforceNotificationsRepository, which
    // is built with its single resolved dependency.
    single<NotificationsRepository> { SalesforceNotificationsRepository(get()) }
    // A new AppCloudMessageIntentProvider is handed out on every request for
    // CloudMessageIntentProvider.
    factory<CloudMessageIntentProvider> { AppCloudMessageIntentProvider() }
    // Both managers are factories, so each class that injects them gets its own instance, and
    // nothing they hold is shared.
    factory { InAppUpdateManager() }
    factory { InAppNotificationManager() }
    // FirebaseAnalyticsTracker is a single bound as AnalyticsTracker. It is built once from the
    // application context.
    single<AnalyticsTracker> { FirebaseAnalyticsTracker(androidContext()) }

    // The SDK's base module binds this too; that module is not built yet.
    single<AnalyticsProvider> { StubAnalyticsProvider() }
    // The user API, repository and use cases are the SDK's userModule's (AXSApp starts it; identityModule binds the identity use cases).
    // The barcode generator (mobile ID data keyed by the client's short id, branding from featureModule) and repository of the ticket details screens.
    single<com.belrelia.sdk.repositories.barcode.BarcodeGenerator> {
        // The AxsApiDelegate's shortClientId is read only once, when the generator is first
        // requested, and is passed to MobileIdDataGenerator. Later requests reuse that same
        // generator without reading the property again. The last get() fills the constructor's
        // remaining parameter by type.
        com.belrelia.sdk.repositories.impl.barcode.BarcodeGeneratorImpl(androidContext(), com.belrelia.sdk.core.utils.barcode.MobileIdDataGenerator(get<com.belrelia.sdk.repositories.impl.AxsApiDelegate>().shortClientId), get())
    }
    // BarcodeRepositoryImpl is a single exposed only as BarcodeRepository. Its one dependency is
    // resolved by type.
    single<com.belrelia.sdk.repositories.barcode.BarcodeRepository> { com.belrelia.sdk.repositories.impl.barcode.BarcodeRepositoryImpl(get()) }
    // The COVID agreement's upload in the background: its worker injects PostCovidAgreement.
    factory { com.belrelia.sdk.usecases.user.covid.save.PostCovidAgreement(get(), get()) }
    // Callers depend on the ScheduleCovidAgreementSaving interface and receive a new
    // ScheduleCovidAgreementSavingInBackground each time.
    factory<com.belrelia.sdk.usecases.user.covid.schedule.ScheduleCovidAgreementSaving> { com.belrelia.sdk.background.ScheduleCovidAgreementSavingInBackground(get()) }
    // Each notification use case is a factory with three container dependencies, so every class
    // that injects one gets its own instance.
    factory { GetUnreadNotificationsCount(get(), get(), get()) }
    factory { GetNotifications(get(), get(), get()) }
    factory { DeleteNotification(get(), get(), get()) }
    factory { GetNotificationById(get(), get(), get()) }
    factory { MarkNotificationAsRead(get(), get(), get()) }
    // the SDK's inbox screens (the tickets graph's notifications)
    viewModel { com.belrelia.sdk.ui.content.notifications.NotificationInboxViewModel(get(), get()) }
    // notificationId is the only caller parameter, passed as a String. The other two arguments
    // come from the container.
    viewModel { (notificationId: String) -> NotificationDetailsViewModel(notificationId, get(), get()) }
    // The tickets' APIs, repository and order history use cases, as the SDK's definitions set them
    // out (the SDK module that lists them is not in the sources).
    single(definition = OrderHistoryApiDefinition)
    // These entries pass ready-made definition values from the SDK's modules package instead of
    // inline blocks. The registered type is whatever each definition returns, so what gets built
    // is changed in those definitions rather than here.
    single(definition = TicketsApiDefinition)
    single(definition = ListingApiDefinition)
    single(definition = TicketsConversionApiDefinition)
    single(definition = com.belrelia.sdk.core.modules.GoogleWalletApiDefinition)
    // The tickets repository and the APIs above are singles, shared by everything that resolves
    // them. The order history use cases that follow are factories and are built anew per request.
    single(definition = TicketsRepositoryDefinition)
    factory(definition = GetOrderHistoryDefinition)
    // GetCachedOrderHistory and StoreOrderHistory each take one dependency, resolved by type.
    factory { GetCachedOrderHistory(get()) }
    factory { StoreOrderHistory(get()) }
    factory(definition = FindOrderByIdDefinition)
    factory(definition = PatchTicketsDefinition)
    factory(definition = PatchTicketsByIdDefinition)
    factory(definition = PatchTicketsByPredicateDefinition)
    factory(definition = PatchOrderHistoryDefinition)
    factory(definition = RecallMobileIdTicketsDefinition)
    factory(definition = RetractListingDefinition)
    // IsOrderCompletelyRefunded has no constructor arguments, so it needs no other binding to
    // resolve.
    factory { IsOrderCompletelyRefunded() }
    // These two factories are referenced as definition values, not called.
    // ContentSharingProviderFactory() further down is called instead.
    factory(definition = com.belrelia.sdk.core.modules.GetAllowedEventsFactory)
    factory(definition = com.belrelia.sdk.core.modules.GetMostActualEventFactory)
    // The upcoming event model is registered with viewModel, so Koin keeps it per
    // ViewModelStoreOwner.
    viewModel(definition = UpcomingEventViewModelDefinition)
    // The your-tickets screen (bottom bar Tickets), its widget and what they share with the tickets screens.
    viewModel(definition = com.belrelia.sdk.ui.YourTicketsViewModelDefinition)
    // The widget's model uses factory, not viewModel. Each request builds a new instance, and this
    // binding does not keep it in a ViewModelStore, unlike the screen model just above.
    factory(definition = com.belrelia.sdk.ui.YourTicketsWidgetViewModelDefinition)
    // A fresh AXSYourTicketsState is created on every resolution. Two classes that inject it get
    // separate state objects.
    factory { com.belrelia.sdk.ui.template.tickets.AXSYourTicketsState() }
    // Neither model has dependencies. Screens share them only when they request them from the same
    // owner, such as a common activity or navigation graph.
    viewModel { com.belrelia.sdk.ui.content.tickets.TicketsSharedViewModel() }
    viewModel { com.belrelia.sdk.ui.content.tickets.details.donations.DonationsSharedViewModel() }
    // TicketsRefundManager is rebuilt on every request. Any state it keeps lasts only as long as
    // the object that injected it.
    factory { com.belrelia.sdk.managers.user.tickets.refund.TicketsRefundManager(get(), get(), get(), get(), get()) }
    factory { com.belrelia.sdk.usecases.user.tickets.refund.GetOrderStatus(get()) }
    // DoesOrderHaveNotRefundedTickets and GetMostImportantRefund take no constructor arguments.
    factory { com.belrelia.sdk.usecases.user.tickets.refund.DoesOrderHaveNotRefundedTickets() }
    factory { com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund() }
    factory(definition = com.belrelia.sdk.core.modules.IsAppleRegistrationEventFactory)
    factory(definition = com.belrelia.sdk.core.modules.SendMigrateEmailFactory)
    // The upcoming event's no-upcoming-events screen.
    viewModel(definition = com.belrelia.sdk.ui.NoUpcomingEventsViewModelDefinition)
    // The update-date, seller attribute, seller fee and listing use cases all come from SDK
    // definition values and are factories.
    factory(definition = com.belrelia.sdk.core.modules.GetOrderHistoryUpdateDateDefinition)
    factory(definition = GetSellerAttributesDefinition)
    factory(definition = GetSellerFeesDefinition)
    factory(definition = ListTicketsForSaleDefinition)
    // UpdateOrderRefund and UpdateTicketsRefund need nothing from the container.
    factory { UpdateOrderRefund() }
    factory { UpdateTicketsRefund() }
    // PatchOrderRefund and RequestRefund each resolve three dependencies by type and are built
    // anew per injection.
    factory { PatchOrderRefund(get(), get(), get()) }
    factory { RequestRefund(get(), get(), get()) }
    factory(definition = com.belrelia.sdk.core.modules.CheckConversionStatusFactory)
    // What follows from an order: the order details router, transfer, e-ticket share and revoke, donation.
    viewModel { (orderId: String) -> com.belrelia.sdk.ui.content.tickets.details.OrderDetailsViewModel(orderId, get()) }
    // The transfer and e-ticket share use cases come from SDK definitions. As factories, they are
    // built anew per request.
    factory(definition = com.belrelia.sdk.core.modules.IsTransferAllowedForUserDefinition)
    factory(definition = com.belrelia.sdk.core.modules.TransferMobileIdTicketsDefinition)
    factory(definition = com.belrelia.sdk.core.modules.ShareETicketsFactory)
    // RevokeETicket takes four container dependencies and RequestDonation takes three. Both are
    // factories.
    factory { com.belrelia.sdk.usecases.user.tickets.etickets.RevokeETicket(get(), get(), get(), get()) }
    factory { com.belrelia.sdk.usecases.user.tickets.refund.RequestDonation(get(), get(), get()) }
    viewModel(definition = com.belrelia.sdk.ui.ReviewListingViewModelDefinition)
    // The ticket details' seat locator share (the SDK's UI module that lists these is not in the sources).
    factory(definition = com.belrelia.sdk.core.modules.GenerateDigitalSeatLocatorQRDefinition)
    // ContentSharingProviderFactory() and SeatLocatorHelperFactory() are called once, while this
    // module is built. Koin then runs the definitions they return on each resolution.
    factory(definition = com.belrelia.sdk.ui.ContentSharingProviderFactory())
    factory(definition = com.belrelia.sdk.ui.SeatLocatorHelperFactory())
    // The ticket details' FAQ link.
    factory { com.belrelia.sdk.usecases.user.tickets.GetHelpUrlForOrder() }
    // The FAQ helper's definition is an SDK value, registered as a factory.
    factory(definition = com.belrelia.sdk.ui.TicketDetailsFaqHelperDefinition)
    // The ticket details screens (details/TicketDetailsScreens.kt, over TicketDetailsBaseFragment and
    // TicketDetailsBarcodeBaseFragment; the mobile ID widget's model), their helpers and use cases, the donation and
    // the e-ticket share's review.
    factory(definition = com.belrelia.sdk.ui.TicketDetailsHelperDefinition)
    // The state helper, the sell start date and the transfer start date come from SDK definitions,
    // each rebuilt per request.
    factory(definition = com.belrelia.sdk.ui.TicketDetailsStateHelperDefinition)
    factory(definition = com.belrelia.sdk.core.modules.GetSellStartDateDefinition)
    factory(definition = com.belrelia.sdk.core.modules.GetTransferStartDateDefinition)
    // IsRefundDeadlineSupported and GetEventConfigId take no constructor arguments.
    factory { com.belrelia.sdk.usecases.user.tickets.refund.IsRefundDeadlineSupported() }
    // IsOrderBarcodeEnabled and GetLivestreamUrl each resolve two dependencies by type.
    factory { com.belrelia.sdk.usecases.user.tickets.IsOrderBarcodeEnabled(get(), get()) }
    factory { com.belrelia.sdk.usecases.user.tickets.livestream.GetEventConfigId() }
    factory { com.belrelia.sdk.usecases.user.tickets.livestream.GetLivestreamUrl(get(), get()) }
    // ShouldShowCovidAgreementForOrder takes one dependency, and GenerateETicketQR takes two.
    factory { com.belrelia.sdk.usecases.user.covid.shouldshow.ShouldShowCovidAgreementForOrder(get()) }
    factory { com.belrelia.sdk.usecases.user.tickets.etickets.GenerateETicketQR(get(), get()) }
    factory { com.belrelia.sdk.usecases.user.tickets.refund.GetCharities(get()) }
    // The order id comes from the caller, and the other arguments are resolved by type in
    // constructor order. The ticket details model therefore needs a binding for each of its twelve
    // other constructor parameter types.
    viewModel { (orderId: String) ->
        com.belrelia.sdk.ui.content.tickets.details.TicketsDetailsViewModel(orderId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The widget's model takes its host (fragment or activity) as its second parameter; its commands go to the host.
    viewModel { params ->
        com.belrelia.sdk.ui.template.tickets.details.MobileIdTicketDetailsWidgetViewModel(
            params.get(), com.belrelia.sdk.ui.template.tickets.details.AXSMobileIdTicketDetailsState(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // DonateViewModel takes the order id from the caller and three dependencies from the
    // container.
    viewModel { (orderId: String) -> com.belrelia.sdk.ui.content.tickets.details.donations.DonateViewModel(orderId, get(), get(), get()) }
    viewModel(definition = com.belrelia.sdk.ui.ReviewShareViewModelDefinition)
    // Save to Google Wallet from the ticket details (T7).
    factory { com.belrelia.sdk.usecases.user.tickets.SaveUpcomingTicketToWallet(get(), get()) }
    // The wallet explanation screen takes the order id as its only caller parameter.
    viewModel { (orderId: String) -> com.belrelia.sdk.ui.content.tickets.details.wallet.WalletExplanationViewModel(orderId, get(), get()) }
    viewModel(definition = com.belrelia.sdk.ui.ReviewListingResultViewModelDefinition)
    // The sell flow (graph axs_order_sell_flow): sell tickets, choose card, preview listing, with their use cases.
    viewModel { (orderId: String) -> com.belrelia.sdk.ui.content.tickets.sell.SellTicketsViewModel(orderId, get(), get(), get(), get(), get()) }
    // SellTicketsResultViewModel has neither dependencies nor caller parameters.
    viewModel { com.belrelia.sdk.ui.content.tickets.sell.SellTicketsResultViewModel() }
    // The card choice, shared card and listing preview models come from SDK definitions registered
    // with viewModel, so they are kept per owner.
    viewModel(definition = com.belrelia.sdk.ui.ChooseCreditCardViewModelDefinition)
    viewModel(definition = com.belrelia.sdk.ui.CreditCardsSharedViewModelDefinition)
    viewModel(definition = com.belrelia.sdk.ui.PreviewListingViewModelDefinition)
    factory(definition = com.belrelia.sdk.core.modules.GetContiguousTicketsDefinition)
    factory(definition = com.belrelia.sdk.core.modules.ConvertToDigitalFactory)
    // GetCreditCards and AddCreditCard each resolve two dependencies and are built per request.
    factory { com.belrelia.sdk.usecases.user.bank.GetCreditCards(get(), get()) }
    viewModel(definition = com.belrelia.sdk.ui.AddCreditCardViewModelDefinition)
    factory { com.belrelia.sdk.usecases.user.bank.AddCreditCard(get(), get()) }
    // The countries and states of a card's billing address (B3), as the SDK's API reads them.
    single { buildApi(::GeographicalApi) {
        registerTypeAdapter(com.belrelia.sdk.models.AXSCountry::class.java, com.belrelia.sdk.api.deserializers.user.geography.CountryDeserializer())
        registerTypeAdapter(com.belrelia.sdk.models.AXSState::class.java, com.belrelia.sdk.api.deserializers.user.geography.StateDeserializer())
    } }
    // GeographicalApiRepository is exposed only as GeographicalRepository and shared as a single.
    single<com.belrelia.sdk.repositories.user.geography.GeographicalRepository> { com.belrelia.sdk.repositories.impl.user.geography.GeographicalApiRepository(get()) }
    factory { com.belrelia.sdk.usecases.geo.GetStates(get()) }
    // GetCountries resolves three dependencies and GetStates resolves one, and both are rebuilt
    // per request.
    factory { com.belrelia.sdk.usecases.geo.GetCountries(get(), get(), get()) }
    // Transfer details from the tickets tab (recall) and the transfer preview.
    viewModel(definition = com.belrelia.sdk.ui.ReviewTransferViewModelDefinition)
    // The transfer review and preview models, with their result screens, are SDK definitions kept
    // per ViewModelStoreOwner.
    viewModel(definition = com.belrelia.sdk.ui.ReviewTransferResultViewModelDefinition)
    viewModel(definition = com.belrelia.sdk.ui.PreviewTransferViewModelDefinition)
    viewModel(definition = com.belrelia.sdk.ui.PreviewTransferResultViewModelDefinition)

    // The SDK's sign-in, bound here through the SDK's definitions as its authModule lists them (authModule is not built).
    single(definition = com.belrelia.sdk.core.modules.AuthApiDefinition)
    // The sign-in APIs and the auth repository are singles, so every sign-in use case that
    // resolves them shares the same objects.
    single(definition = com.belrelia.sdk.core.modules.PlusIdApiDefinition)
    single(definition = com.belrelia.sdk.core.modules.AuthRepositoryDefinition)
    factory(definition = com.belrelia.sdk.core.modules.ParseOAuthFactory)
    factory(definition = com.belrelia.sdk.core.modules.ParseAccessTokenFactory)
    factory(definition = com.belrelia.sdk.core.modules.AddMfaRequirementsFactory)
    // ProcessAuthSuccessStatus and ProcessAuthMigrationRequiredStatus each take one dependency and
    // are bound as separate factories.
    factory { ProcessAuthSuccessStatus(get()) }
    factory { ProcessAuthMigrationRequiredStatus(get()) }
    factory(definition = com.belrelia.sdk.core.modules.ProcessAuthFailedStatusFactory)
    // ProcessAuthResponseStatus resolves four dependencies by type. Because each status handler
    // above has its own binding, any of them can also be resolved alone.
    factory { ProcessAuthResponseStatus(get(), get(), get(), get()) }
    factory(definition = com.belrelia.sdk.core.modules.SignInDefinition)
    factory { SignUp(get(), get(), get()) }
    // Unlike the use cases around it, AuthFlow is a single. Every component that injects it shares
    // one instance for the life of the container.
    single { AuthFlow() }
    factory { SendResetPasswordEmail() }
    // Finishing the auth process, loading and storing the profile, and the cookie steps come from
    // SDK definition values, rebuilt per request.
    factory(definition = com.belrelia.sdk.core.modules.FinishAuthProcessFactory)
    factory(definition = com.belrelia.sdk.core.modules.LoadUserProfileFactory)
    factory(definition = com.belrelia.sdk.core.modules.ParseProfileResponseFactory)
    factory(definition = com.belrelia.sdk.core.modules.LoadFlashAccountsFactory)
    factory(definition = com.belrelia.sdk.core.modules.FillPlusIdDetailsDefinition)
    factory(definition = com.belrelia.sdk.core.modules.StoreUserProfileFactory)
    factory(definition = com.belrelia.sdk.core.modules.SaveTokenToCookieFactory)
    factory(definition = com.belrelia.sdk.core.modules.UpdateProfileWithFlashUsersFactory)
    factory { IsMarketingConsentRequired() }
    // SaveMarketingConsent resolves two dependencies. IsMarketingConsentRequired has no
    // constructor arguments.
    factory { SaveMarketingConsent(get(), get()) }
    factory(definition = com.belrelia.sdk.core.modules.ClearCookieFactory)
    // The SDK screens' host (AXSIntegrationActivity) reads the chosen theme from here.
    single<UiPreferencesRepository> { PrefsUiPreferencesRepository(androidContext()) }
    // FacebookLoginManagerDefinition is registered as a factory, so each request gets a new login
    // manager.
    factory(definition = FacebookLoginManagerDefinition)
    // The shared, auth and sign-in models are kept per owner. Screens share SharedAuthViewModel
    // only when they request it from the same owner.
    viewModel(definition = SharedAuthViewModelDefinition)
    viewModel(definition = AuthViewModelDefinition)
    viewModel(definition = SignInViewModelDefinition)
    // The older layer's settings, which the sign-in screen reads.
    single { AXSSDK.config }
    viewModel(definition = VerifyAccountViewModelDefinition)
    // ForgotPasswordViewModel resolves two dependencies by type.
    viewModel { ForgotPasswordViewModel(get(), get()) }
    viewModel(definition = SignUpViewModelDefinition)
    // NewPasswordViewModel, PartnerSignInViewModel and GdprViewModel each take one container
    // dependency.
    viewModel { NewPasswordViewModel(get()) }
    viewModel { PartnerSignInViewModel(get()) }
    viewModel { com.belrelia.sdk.ui.content.auth.gdpr.GdprViewModel(get()) }
    // The unverified-e-mail step's model (its screen is not in the sources) and its use cases (U6, U7).
    factory { GetAccountValidationStatus(get()) }
    // SendVerificationEmail and GetAccountValidationStatus each take one dependency and are
    // rebuilt per injection.
    factory { SendVerificationEmail(get()) }
    viewModel(definition = UnverifiedEmailViewModelDefinition)
    // The OTP phone number and verification code screens (authModule's and sdkUI's definitions) with
    // their use cases (U4, U5).
    factory(definition = com.belrelia.sdk.core.modules.RequestOtpFactory)
    // The OTP use cases come from SDK definition values, and their two screens' models are
    // registered with viewModel.
    factory(definition = com.belrelia.sdk.core.modules.SubmitVerificationCodeDefinition)
    viewModel(definition = com.belrelia.sdk.ui.PhoneNumberViewModelDefinition)
    viewModel(definition = com.belrelia.sdk.ui.VerificationCodeViewModelDefinition)
    // EmailDomainProviderFactory() is called once at module build. The definition it returns runs
    // on each request.
    factory(definition = EmailDomainProviderFactory())
    // The bank accounts API (B1) and its use cases (My Account's are userModule's).
    single { buildApi(::UserBankAccountApi) { registerTypeAdapter(AXSBankAccount::class.java, BankAccountDeserializer()); registerTypeAdapter(com.belrelia.sdk.models.AXSCreditCard::class.java, com.belrelia.sdk.api.deserializers.user.bank.CreditCardDeserializer()) } }
    // UserBankAccountApiRepository is shared as a single and exposed only as
    // UserBankAccountRepository.
    single<UserBankAccountRepository> { UserBankAccountApiRepository(get()) }
    // The balance and bank account use cases each resolve two dependencies and are built anew per
    // injection.
    factory { GetAccountBalance(get(), get()) }
    factory { GetBankAccounts(get(), get()) }
    factory { AddBankAccount(get(), get()) }
    factory { DeleteBankAccount(get(), get()) }
    factory { TransferAccountBalance(get(), get()) }
    // The SDK's fragment screens resolve from this (global) context: the account screens' definitions
    // of sdkUIAccountModule that are built so far (it takes their place once its other definitions
    // compile).
    factory { MyAccountViewModelDefinition(this, it) }
    factory { AppearanceViewModelDefinition(this, it) }
    // AccountAboutViewModelDefinition is passed as a definition value rather than called with the
    // scope and parameters like its neighbours. Both forms register a factory.
    factory(definition = AccountAboutViewModelDefinition)
    factory { com.belrelia.sdk.ui.CustomizeViewModelDefinition(this, it) }
    // The sales balance screen (sdkUIAccountModule's definition) and the 1099 helper with its use cases.
    viewModel { com.belrelia.sdk.ui.SalesBalanceViewModelDefinition(this, it) }
    // The sales balance screens forward scope and parameters the same way but through viewModel,
    // so Koin keeps them per ViewModelStoreOwner, unlike the factories above.
    viewModel { com.belrelia.sdk.ui.SalesBalancesListViewModelDefinition(this, it) }
    viewModel { com.belrelia.sdk.ui.TransferBalanceViewModelDefinition(this, it) }
    viewModel { com.belrelia.sdk.ui.ReviewTransferBalanceViewModelDefinition(this, it) }
    viewModel { com.belrelia.sdk.ui.AddBankAccountViewModelDefinition(this, it) }
    // Form1099HelperFactory() is evaluated once when the module is built, like the other Factory()
    // calls.
    factory(definition = com.belrelia.sdk.ui.Form1099HelperFactory())
    // Account settings, change/create password and order history (sdkUIAccountModule's), with the use
    // case that authModule binds (not built yet; userModule binds the others).
    factory { com.belrelia.sdk.usecases.user.auth.SetNewPassword() }
    // AccountInfo and CreatePassword use definition values, while ChangePassword and OrderHistory
    // forward scope and parameters. All four are factories, and SetNewPassword above takes no
    // constructor arguments.
    factory(definition = com.belrelia.sdk.ui.AccountInfoViewModelDefinition)
    factory { com.belrelia.sdk.ui.ChangePasswordViewModelDefinition(this, it) }
    factory(definition = com.belrelia.sdk.ui.CreatePasswordViewModelDefinition)
    factory { com.belrelia.sdk.ui.OrderHistoryViewModelDefinition(this, it) }


}
