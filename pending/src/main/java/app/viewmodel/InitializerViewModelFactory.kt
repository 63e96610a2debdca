/*
 * Builds ViewModels by calling the initializer whose clazz equals the requested class with the
 * CreationExtras; if none gives one, requireNotNull throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that takes a list of [ViewModelInitializer]s. This can be used for ViewModels that take
 * parameters.
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null

        // The scan never stops early, so with duplicate classes the last match wins, and a
        // non-ViewModel result resets it to null.
        initializers.forEach {
            if (it.clazz == modelClass) {
                val initializer = it.initializer
                val result = initializer(extras)
                viewModel = result as? ViewModel
            }
        }

        requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
