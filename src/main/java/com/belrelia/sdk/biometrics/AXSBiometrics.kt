/*
 * Registers the biometrics dependencies with Koin. The encryption manager is built from a
 * cryptography manager and a prompt manager, and the confirmation manager from a prompt manager.
 * The prompt manager and BiometricManager both take the Android context.
 */
package com.belrelia.sdk.biometrics

import com.belrelia.sdk.biometrics.managers.BiometricManager
import com.belrelia.sdk.biometrics.managers.confirmation.BiometricConfirmationManager
import com.belrelia.sdk.biometrics.managers.confirmation.BiometricConfirmationManagerImpl
import com.belrelia.sdk.biometrics.managers.crypthography.CryptographyManager
import com.belrelia.sdk.biometrics.managers.crypthography.CryptographyManagerImpl
import com.belrelia.sdk.biometrics.managers.encryption.BiometricEncryptionManager
import com.belrelia.sdk.biometrics.managers.encryption.BiometricEncryptionManagerImpl
import com.belrelia.sdk.biometrics.managers.prompt.BiometricPromptManager
import com.belrelia.sdk.biometrics.managers.prompt.BiometricPromptManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each factory entry builds a fresh instance on every lookup, so each encryption or confirmation
 * manager gets its own prompt manager. Definitions resolve when requested, so an entry may be
 * listed after the entry that uses it.
 */
internal val biometricsModule = module {
    factory<BiometricEncryptionManager> { BiometricEncryptionManagerImpl(get<CryptographyManager>(), get<BiometricPromptManager>()) }
    factory<BiometricConfirmationManager> { BiometricConfirmationManagerImpl(get<BiometricPromptManager>()) }
    factory<CryptographyManager> { CryptographyManagerImpl() }
    factory<BiometricPromptManager> { BiometricPromptManagerImpl(androidContext()) }
    // Only BiometricManager is a single, so every caller of this Koin container gets the same
    // instance.
    single<BiometricManager> { BiometricManager(androidContext()) }
}
