package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * A [ViewModelProvider.Factory] that uses the specified [ViewModelInitializer]s
 * and applies them to a new [ViewModel] instance.
 *
 * @param initializers An array of [ViewModelInitializer] to be used to create a new `viewModel`
 */
class InitializerFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: T? = null
        // There is no early exit: every initializer whose class matches is invoked, and the last
        // one's result is kept. With no match, requireNotNull throws IllegalArgumentException.
        initializers.forEach {
            if (it.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = it.initializer(extras) as? T
            }
        }
        return requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
    }
}
