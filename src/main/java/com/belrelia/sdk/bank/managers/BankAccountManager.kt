package com.belrelia.sdk.bank.managers

import com.belrelia.sdk.auth.managers.BaseAuthorizedManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.bank.api.AXSAddBankAccountResponse
import com.belrelia.sdk.bank.api.AXSOperateBankAccountsResponse
import com.belrelia.sdk.bank.api.UserBankAccountRepository
import com.belrelia.sdk.bank.models.AXSAddCreditCardInfo
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSRegionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Operations marked as authorized run only through authorized, and they pass profile.id as the
 * member id.
 */
class BankAccountManager internal constructor(
    private val paymentsSupported: Boolean,
    private val repository: UserBankAccountRepository,
    profileManager: ProfileManager
) : BaseAuthorizedManager(profileManager) {

    /**
     * Holds at most one entry per user, and reloadAccountBalance keeps it that way. Entries stay
     * here even after the user is no longer linked.
     */
    private val _salesBalances = MutableStateFlow(emptyList<AccountBalance>())

    /**
     * Follows the profile flow. When there is no profile, the list of accounts becomes empty, and
     * salesBalances then emits an empty list whatever balances are stored.
     */
    private val _accounts = profileManager.profileFlow
        .map { profile -> profile?.let { getFlashUsersWithSalesBalances(profile) } ?: emptyList() }

    /**
     * Flow with a list of linked flash users with their balances
     */
    val salesBalances: Flow<List<SalesBalancesState>> = _salesBalances.combine(_accounts) { sales, accounts ->
        accounts.map { account ->
            val accountBalance = sales.firstOrNull { it.user == account }?.balance ?: 0.0f
            SalesBalancesState(account, accountBalance)
        }
    }

    /**
     *  Returns `true` if there is a need to add a credit card
     */
    fun isCreditCardRequired(region: AXSRegionData): Boolean {
        return region == AXSRegionData.US
    }

    /**
     * Returns `true` if it is able to transfer a balance to the bank account
     */
    fun isTransferBalanceAvailable(region: AXSRegionData): Boolean {
        return TRANSFER_BALANCE_AVAILABLE_REGIONS.contains(region)
    }

    /**
     * Returns `true` if it is possible to add a bank account
     */
    fun isBankAccountRequired(region: AXSRegionData): Boolean {
        // Every region except SE and JP may add a bank account.
        return region !in BANK_ACCOUNT_RESTRICTED_REGIONS
    }

    /**
     * Returns `true` if payments are supported and available in the region
     */
    fun arePaymentsAvailable(region: AXSRegionData): Boolean {
        // Both conditions must hold. When payments are not supported, this returns false for every
        // region.
        return paymentsSupported && region in PAYMENTS_AVAILABLE_REGIONS
    }

    /**
     * Returns `true` if any linked flash user belongs to the JP region
     */
    fun isPaypalRequiredForUser(): Boolean {
        // Returns false when there is no profile loaded.
        val linkedFlashUsers = profileManager.profile?.linkedFlashUsers ?: return false
        return linkedFlashUsers.any { flashUser -> flashUser.region.regionId == AXSRegionData.JP.regionId }
    }

    private fun getFlashUsersWithSalesBalances(profile: AXSUserProfile): List<AXSFlashUser> {
        // Only flash users with a non-blank email are listed in salesBalances. Users with a null
        // or blank email are dropped even when a balance is stored for them.
        return profile.linkedFlashUsers.filterNot { it.email.isNullOrBlank() }.map { it.toFlashUser() }
    }

    /**
     * Gets the list of credit card for the current user
     */
    fun getCreditCards(): AXSPendingResult<List<AXSCreditCard>> = AXSPendingResult {
        // The credit card lookup is always made for the US region, and it does not go through the
        // authorized wrapper.
        repository.getCreditCards(AXSRegionData.US).toResult()
    }

    /**
     * Gets the list of linked bank accounts belonging to the current user
     */
    fun getBankAccounts(user: AXSFlashUser): AXSPendingResult<List<AXSBankAccount>> {
        return AXSPendingResult {
            authorized { profile ->
                repository.getBankAccounts(user, profile.id)
                    .execute()
                    .toResult()
                    .map { result ->
                        result.accounts ?: emptyList()
                    }
            }
        }
    }

    /**
     * Transfers a specific balance to a bank account
     * @param amount of money to transfer to the bank account
     * @return [AXSPendingResult] object containing the success or failure of the operation.
     * After a successful transfer the account balance is reloaded.
     */
    fun transferAccountBalance(
        user: AXSFlashUser,
        bankAccount: AXSBankAccount,
        amount: Double,
        specialInstructions: String = "",
        otpCookie: String?
    ): AXSPendingResult<AXSOperateBankAccountsResponse> {
        return AXSPendingResult {
            authorized { profile ->
                repository.transferAccountBalance(
                    flashUser = user,
                    account = bankAccount,
                    userId = profile.id,
                    amount = amount,
                    specialInstructions = specialInstructions,
                    otpCookie = otpCookie
                ).execute()
                    .toResult()
                    .onSuccess { reloadAccountBalance(user).execute() }
            }
        }
    }

    /**
     * Fetches current account balance
     * @return [AXSPendingResult] object containing the success or failure of the operation.
     * After successful fetching, the current account balance is updated in [salesBalances] flow.
     */
    fun reloadAccountBalance(user: AXSFlashUser): AXSPendingResult<Float> {
        return AXSPendingResult {
            authorized { profile ->
                repository.getAccountBalance(user, profile.id)
                    .execute()
                    .toResult()
                    .onSuccess { balance ->
                        with(_salesBalances.value.toMutableList()) {
                            // Matched by data-class equality on AXSFlashUser, so the same user
                            // compared from a different profile emission still finds its entry.
                            val index = indexOfFirst { it.user == user }
                            if (index >= 0) {
                                // Replaces the entry in place so each user keeps its position in
                                // the list. Example: with [A, B, C] and a reload for B, the list
                                // stays [A, B', C] rather than becoming [A, C, B'].
                                removeAt(index)
                                add(index, AccountBalance(user = user, balance = balance))
                            } else {
                                add(AccountBalance(user = user, balance = balance))
                            }
                            // Assigning a new list, rather than changing the old one, is what
                            // makes the StateFlow emit. The copy made by toMutableList keeps the
                            // previous value unchanged.
                            _salesBalances.value = this
                        }
                    }
            }
        }
    }

    /**
     * Adds new credit card to the user account
     * @return [AXSPendingResult] object containing the success or failure of the operation
     */
    fun addCreditCard(
        card: AXSAddCreditCardInfo,
        region: AXSRegionData
    ): AXSPendingResult<AXSCreditCard> = AXSPendingResult {
        repository.addCreditCard(region, card)
            .toResult()
    }

    /**
     * Adds new bank account to the user account
     * @param user - user to whom the bank account is added
     * @param account - info necessary to add bank account
     * @return [AXSPendingResult] object containing the success or failure of the operation
     * and json [AXSAddBankAccountResponse]
     */
    fun addBankAccount(
        user: AXSFlashUser,
        account: AXSBankAccountAttributes
    ): AXSPendingResult<AXSAddBankAccountResponse> = AXSPendingResult {
        authorized { profile ->
            repository.addBankAccount(user, account, profile.id)
                .execute()
                .toResult()
        }
    }

    /**
     * Removes a bank account of the given user
     * @param account account to remove
     * @return [AXSPendingResult] object containing the success or failure of the operation.
     */
    fun deleteBankAccount(
        user: AXSFlashUser,
        account: AXSBankAccount
    ): AXSPendingResult<AXSOperateBankAccountsResponse> = AXSPendingResult {
        authorized { profile ->
            repository.deleteBankAccount(user, account, profile.id)
                .execute()
                .toResult()
        }
    }

    /**
     * The balance is nullable. It holds whatever value the repository returned on success.
     */
    internal data class AccountBalance(val user: AXSFlashUser, val balance: Float? = 0.0f)

    companion object {
        private val TRANSFER_BALANCE_AVAILABLE_REGIONS = listOf(AXSRegionData.US, AXSRegionData.CA)
        private val BANK_ACCOUNT_RESTRICTED_REGIONS = listOf(AXSRegionData.SE, AXSRegionData.JP)
        private val PAYMENTS_AVAILABLE_REGIONS = listOf(AXSRegionData.US, AXSRegionData.CA)
    }
}
