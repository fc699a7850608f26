package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * An initializer to be applied to the extras of a new [ViewModel].
 * ViewModelInitializer should contain two things:
 * - The class of the ViewModel it will initialize
 * - A lambda to initialize the new ViewModel
 *
 * @param T Type of [ViewModel] to add as a part of this initializer.
 * @param clazz Class of the [ViewModel] to add as a part of this initializer.
 * @param initializer Lambda used to create the ViewModel T.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T
)
