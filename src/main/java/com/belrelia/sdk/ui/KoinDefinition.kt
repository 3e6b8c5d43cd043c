package com.belrelia.sdk.ui

import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** A Koin definition kept as an object (e.g. `viewModel(definition = XViewModelDefinition)`). */
internal open class KoinDefinition<T>(private val definition: Definition<T>) : (Scope, ParametersHolder) -> T {
    override fun invoke(scope: Scope, parameters: ParametersHolder): T = scope.definition(parameters)
}
