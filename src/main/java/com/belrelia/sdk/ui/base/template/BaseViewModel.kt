package com.belrelia.sdk.ui.base.template

import com.belrelia.sdk.ui.base.utils.LifecycleViewModel

/**
 * Base of the view models of the fragment screens: a [LifecycleViewModel], so a model can observe
 * LiveData for as long as it lives, with [scope] for its loads.
 */
abstract class BaseViewModel : LifecycleViewModel()
