package com.belrelia.sdk.ui.content.auth.partner

import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow

/** The partner sign-in step's model: the screen reads only the shared [AuthFlow]. */
internal class PartnerSignInViewModel(override val authFlow: AuthFlow) : AuthStepViewModel()
