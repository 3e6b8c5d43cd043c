package com.belrelia.sdk.ui.base.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * The fragment's view model of [modelClass]. On first use it is the model that the previous
 * screen handed over with [FragmentNavigationController.navigate] (kept by the activity's
 * [ModelProviderViewModel]), else a new one made with its no-argument constructor.
 */
fun <Model : ViewModel> Fragment.getViewModel(modelClass: KClass<Model>): Model =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ViewModelProvider(requireActivity())[ModelProviderViewModel::class.java].takeModel(modelClass)
                ?: modelClass.getDeclaredConstructor().newInstance()
    })[modelClass.java]

inline fun <reified Model : ViewModel> Fragment.getViewModel(): Model = getViewModel(Model::class)
