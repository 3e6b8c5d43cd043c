/*
 * Keeps one ViewModel between setModel and takeModel; a matching takeModel empties the slot, so a
 * second call returns null until setModel stores another.
 */
package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.ViewModel

internal class ModelProviderViewModel : ViewModel() {
    private var internalModel: ViewModel? = null
    var active: Boolean = false

    // Hands out the stored model once, only when it matches the requested class.
    fun <Model: ViewModel> takeModel(modelClass: Class<Model>) : Model? {
        val internalModel = this.internalModel
        val result = if (internalModel != null && modelClass.isAssignableFrom(internalModel::class.java)) {
            val model = this.internalModel
            this.internalModel = null
            model
        } else null

        // The cast is unchecked, but the isAssignableFrom test above ensures a non-null result has
        // the requested type.
        return result as Model?
    }

    fun setModel(data: ViewModel?) {
        this.internalModel = data
    }
}
