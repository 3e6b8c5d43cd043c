/*
 * Exercises the sales balance view models through Koin inside withStandIn, signing in with
 * AuthFlow first so the profile holds flash members. GetFlashUsersWithSalesBalances supplies the
 * member that SalesBalanceViewModel, ReviewTransferBalanceViewModel and AddBankAccountViewModel
 * receive as a Koin parameter. Each result is read through the private await, which idles the main
 * looper in short steps until the LoadableLiveData stops loading or 20 seconds pass, then returns
 * its data. The tests cover a transfer lowering the balance, a bank account added after one failed
 * validation, and a user with two members seeing both balances.
 */
package com.belrelia.sdk.ui.content.account.bank

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.account.Account
import com.belrelia.sdk.ui.content.account.bank.add.AddBankAccountViewModel
import com.belrelia.sdk.ui.content.account.bank.balances.SalesBalancesListViewModel
import com.belrelia.sdk.ui.content.account.bank.transfer.review.ReviewTransferBalanceViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

/**
 * My Account's sales balance as the app joins it: after a sign-in the profile
 * holds the user's flash member (P1 attributes, U9), its balance and bank account load on the
 * sales balance screen's model (B1), and a reviewed transfer lowers the balance; a bank account
 * is added once its form is valid.
 */
@RunWith(AndroidJUnit4::class)
class SalesBalanceStandInTest {

    /**
     * WorkManager.initialize throws if called twice in a process; the check lets each test reuse
     * an existing instance.
     */
    @Before
    fun startWorkManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun signedInMemberSeesItsBalanceAndTransfersPartOfIt() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027").status) }
            // single() fails unless the signed-in user has exactly one member with a sales
            // balance.
            val member = koin.get<GetFlashUsersWithSalesBalances>()(GetFlashUsersWithSalesBalances.Request()).data!!.users.single()
            assertEquals(71001L, member.memberId)

            val balance = koin.get<SalesBalanceViewModel> { parametersOf(member) }
            val data = await(balance.data)
            assertEquals(245.5f, data.balance)
            val account = data.bankAccounts.single()
            assertTrue(balance.isTransferAvailable(data))

            // Parameters in order: the member, the current balance, the amount to move and the
            // target account taken from the loaded data.
            val review = koin.get<ReviewTransferBalanceViewModel> { parametersOf(member, data.balance, 100f, account) }
            review.submit()
            assertEquals(ReviewTransferBalanceViewModel.Result.Success, await(review.transfer))

            // reload starts a fresh load; the new balance is 245.5 − 100 = 145.5.
            balance.reload()
            assertEquals(145.5f, await(balance.data).balance)
        }
    }

    @Test
    fun memberAddsABankAccountOnceTheFormIsValid() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking { koin.get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027") }
            val member = koin.get<GetFlashUsersWithSalesBalances>()(GetFlashUsersWithSalesBalances.Request()).data!!.users.single()
            val form = koin.get<AddBankAccountViewModel> { parametersOf(member) }
            form.firstName.value = "Ada"
            form.lastName.value = "Fan"
            form.routingNumber.value = "12345678"
            form.accountNumber.value = "000123454321"
            form.address1.value = "1 Main St"
            form.city.value = "Austin"
            form.zipCode.value = "78701"
            form.state.value = "TX"
            // An 8-digit routing number fails validation with error code 2, and no request is
            // started, so the loader is not loading.
            form.addAccount()
            assertEquals(2, form.routingNumber.errorCode.value)
            assertFalse(form.loader.isLoading)

            form.routingNumber.value = "123456789"
            form.addAccount()
            // Nine digits pass validation, and this await returns once the add request completes.
            assertEquals(Account.SimpleResponse.Success, await(form.loader))
            val balance = koin.get<SalesBalanceViewModel> { parametersOf(member) }
            // The balance data now lists two accounts. The second ends in 4321, the last four
            // digits of the account number entered above.
            assertEquals(listOf("6789", "4321"), await(balance.data).bankAccounts.map { it.lastDigits })
        }
    }

    @Test
    fun userWithTwoMembersSeesBothBalancesInTheList() {
        withStandIn {
            val koin = GlobalContext.get()
            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("cleo.seat@belrelia.example", "WillowSt-88").status) }
            val balances = await(koin.get<SalesBalancesListViewModel>().data)
            // Balances are keyed by member id, so the check does not depend on list order.
            assertEquals(mapOf(71003L to 80f, 71004L to 12.25f), balances.associate { it.user.memberId to it.balance })
        }
    }

    /**
     * Sleeping before each idle gives background work time to post its result. The loop stops at
     * the deadline even while still loading, and data!! then throws if no value was set.
     */
    private fun <T> await(data: LoadableLiveData<T>): T {
        val deadline = System.currentTimeMillis() + 20_000
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (data.isLoading && System.currentTimeMillis() < deadline)
        return data.data!!
    }
}
