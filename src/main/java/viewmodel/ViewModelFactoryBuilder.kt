package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A builder for creating an instance of [ViewModelProvider.Factory].
 *
 * This builder allows for the association of a [ViewModel] with a [KClass].
 *
 * The association is done through the [addInitializer] method,
 * which takes two arguments:
 * - The class of the ViewModel it will initialize
 * - A lambda to initialize the new ViewModel
 *
 * Once all the desired associations are added, the [build] method should be called
 * to create the [ViewModelProvider.Factory] instance.
 */
class ViewModelFactoryBuilder {
    /**
     * Duplicates for the same class are kept. The factory's create invokes all of them and returns
     * the last one's result.
     */
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    /**
     * Add a [ViewModelInitializer] to this [ViewModelFactoryBuilder]'s
     * list of [ViewModelInitializer]s. It is through this [ViewModelInitializer] that
     * we associate the value with the key.
     *
     * The initializer parameter is a lambda which gets [CreationExtras] and returns
     * the new instance of the [ViewModel].
     *
     * @param clazz The class of the ViewModel to be initialized.
     * @param initializer The lambda used to create the new instance of the [ViewModel]. This
     * lambda may optionally take in [CreationExtras] as a parameter
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // KClass is turned into a Java Class because InitializerFactory compares it with the Class
        // passed to create.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * Creates a [ViewModelProvider.Factory] instance that
     * uses the initializers in this [ViewModelFactoryBuilder]'s list of
     * [ViewModelInitializer]s.
     *
     * This method should be called after all the desired associations
     * have been added to the [ViewModelFactoryBuilder]'s list of
     * [ViewModelInitializer]s using the [addInitializer] method.
     *
     * @return [ViewModelProvider.Factory] instance that uses the specified initializers
     */
    fun build(): ViewModelProvider.Factory {
        // The list is copied into an array, so initializers added after build do not affect the
        // returned factory. Each build call gives an independent factory.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
