/*
 * Keeps an older user API as a lazily created singleton that forwards to the AXSSDK user, barcode
 * and cache modules or starts FlashUserApi calls. The current and linked users are read from those
 * modules on each access, not held in fields here. Network methods build a call, run it with
 * executeAsync and hand the result to one of the callback classes, which reports to the caller's
 * listener. getListedEvents and changeAlertsState check isUserLoggedIn first and, when it is
 * false, fail at once through the listener without sending anything.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import android.graphics.Bitmap

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.R
import com.belrelia.sdk.core.Settings
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsInfo
import com.belrelia.sdk.core.entities.network.responses.GsonOrder
import com.belrelia.sdk.core.entities.plain.FlashSeatsMember
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.events.flashseats.OnAddCrediCardListener
import com.belrelia.sdk.core.events.flashseats.OnEventsReceivedListener
import com.belrelia.sdk.core.events.flashseats.OnLogoutListener
import com.belrelia.sdk.core.events.flashseats.OnPaymentMethodsReceivedListener
import com.belrelia.sdk.core.http.exceptions.NotAuthorizedException
import com.belrelia.sdk.core.managers.login.LoginManager
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.models.Communication
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.models.flashseats.CreditCard
import com.belrelia.sdk.core.models.flashseats.LogoutResponse
import com.belrelia.sdk.core.models.flashseats.Order
import com.belrelia.sdk.core.models.flashseats.OrderResponse
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.core.user.account.models.ChangePasswordResponse

@Deprecated("use AXSSDK.INSTANCE.getUser")
class UserManager private constructor() {
    private val api: FlashUserApi = FlashUserApi()

    /**
     * Whatever the cache module links at the moment of each read.
     */
    val user: User?
        get() = AXSSDK.Modules.Managers.cache.linkedFlashUser

    @Deprecated("use AXSSDK.INSTANCE.getUser().isAuthorized")
    val isUserLoggedIn: Boolean
        get() = AXSSDK.user.isAuthorized

    @Deprecated("use AXSSDK.INSTANCE.getUser().getLinkedFlashUsers")
    val users: List<User>
        get() {
            val users = AXSSDK.user.linkedFlashUsers
            // A null list from the SDK becomes a new empty list, so callers never receive null.
            return users ?: ArrayList()
        }

    val myTransfers: List<Order>
        get() = ArrayList()

    /**
     * Linear search of the linked users by memberId, where the first match wins. It returns null
     * when the list is null or no member matches. The == on nullable Longs compares values, so a
     * null memberId matches only a user whose memberId is also null.
     */
    fun getUser(memberId: Long?): User? {
        val users = AXSSDK.user.linkedFlashUsers
        if (users != null) {
            for (u in users) {
                if (u.memberId == memberId) {
                    return u
                }
            }
            return null;
        } else return null;
    }

    fun saveUser(user: User) {
    }

    fun saveUsers(users: Array<User>) {
    }

    fun clearUserData() {
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().signOut")
    fun logout(callback: OnLogoutListener) {
        // Success is reported right after signOut returns, with a new LogoutResponse.
        AXSSDK.user.signOut()
        callback.onLogoutSuccess(LogoutResponse())
    }

    /**
     * JvmOverloads gives Java callers versions without the ids. The defaults read the current user
     * and throw NullPointerException when there is no user or its ids are null.
     */
    @JvmOverloads
    @Deprecated("use AXSSDK.INSTANCE.getBarcode().generateMobileIdQR")
    fun getMobileIdImage(
        qrCodeWidthHeight: Int,
        memberId: Long = user!!.memberId!!,
        mobileId: Long = user!!.mobileId!!
    ): Bitmap {
        return AXSSDK.barcode.generateMobileIdQR(memberId, mobileId)
    }

    @Deprecated("use AXSSDK.INSTANCE.getBarcode().generateMobileIdQR")
    fun getMobileIdImage(order: GsonOrder?): Bitmap? {
        // A null order gives null instead of a bitmap.
        return if (order != null) AXSSDK.barcode.generateMobileIdQR(order.memberId, order.mobileId) else null
    }

    fun getListedEvents(listener: OnEventsReceivedListener?) {
        // Built before the login check, with code 400 and the generic message string from
        // resources.
        val errorResponse = OrderResponse().apply {
            errorCode = 400
            errorMessages = arrayOf(Settings.getInstance().context.resources.getString(R.string.axs_generic_message))
        }
        if (!isUserLoggedIn) {
            listener!!.onEventsReceivedFailure(errorResponse)
            return
        }

        val call = api.getListedEvents(user!!)
        call.executeAsync(GetListedEventsCallback(listener))
    }

    fun getPaymentMethods(listener: OnPaymentMethodsReceivedListener) {
        // Unlike getListedEvents, getPaymentMethods and addCreditCard do no login check and expect
        // a linked user to exist for user!!.
        val call = api.getPaymentMethods(user!!)
        call.executeAsync(GetPaymentMethodsCallback(listener))
    }

    fun addCreditCard(creditCard: CreditCard, listener: OnAddCrediCardListener?) {
        val call = api.addCreditCard(user!!, creditCard)
        call.executeAsync(AddCreditCardCallback(listener))
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().changePassword")
    fun changePassword(password: String, newPassword: String, listener: RequestListener<ChangePasswordResponse.Result>?) {
        // The SDK builds the call, and ChangePasswordCallback turns its outcome into a listener
        // result.
        AXSSDK.user.changePassword(password, newPassword).executeAsync(ChangePasswordCallback(listener))
    }

    fun changeAlertsState(alerts: List<Communication>, listener: RequestListener<List<Communication>>?) {
        if (!isUserLoggedIn) {
            listener!!.onFailure(NotAuthorizedException())
            return
        }

        val userPreference = UserPreference.getInstance()
        // The request is keyed by the userId in UserPreference, and the callback writes the
        // returned alerts back into that same store.
        val call = api.changeAlertsState(userPreference.userId, alerts)
        call.executeAsync(ChangeAlertsStateCallback(listener))
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().reloadFSUsers")
    fun getFSUsersWithMemberIds(memberIds: List<FlashSeatsInfo>, listener: LoginManager.FlashseatsAccountsListener?) {
        if (listener != null) {
            // Each linked User is copied field by field into a FlashSeatsMember; a null linked
            // list passes null to onSuccess.
            listener.onSuccess(AXSSDK.user.linkedFlashUsers?.map {
                FlashSeatsMember(
                    it.memberId,
                    it.getEmail(),
                    it.firstName,
                    it.lastName,
                    it.mobileId,
                    it.token,
                    it.regionId
                )
            })
        }
    }

    @Deprecated("use AXSSDK.INSTANCE.getUser().getAuth().sendMigrateEmail")
    fun sendVerificationFSAccountEmail(email: String, listener: RequestListener<Void>?) {
        // A missing access token fails at once with NotAuthorizedException, and no email is sent.
        val token = AccessToken.getCurrentAccessToken()
        if (token == null) {
            listener?.onFailure(NotAuthorizedException())
            return
        }
        AXSSDK.user.auth.sendMigrateEmail(email, token.accessToken!!)
            .executeAsync(SendVerificationEmailCallback(listener))
    }

    companion object {
        /**
         * Created on the first read of instance and reused afterwards.
         */
        private var sharedInstance: UserManager? = null

        @Deprecated("use AXSSDK.INSTANCE.getUser")
        @JvmStatic
        val instance: UserManager
            get() {
                if (sharedInstance == null) {
                    sharedInstance = UserManager()
                }

                return sharedInstance!!
            }
    }
}
