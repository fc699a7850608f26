package viewmodel

/**
 * Data that is passed into [ViewModelProvider.Factory.create].
 *
 * @see MutableCreationExtras
 * @see CreationExtras.Key
 * @see CreationExtras.Empty
 */
abstract class CreationExtras {
    /**
     * This is internal so MutableCreationExtras can copy another instance's entries. Empty never
     * writes to it and answers null for every key.
     */
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Interface for keys used to access data in [CreationExtras].
     */
    interface Key<T>

    /**
     * Get a value from the extras.
     *
     * @param key the key used to access the value.
     *
     * @return the value associated with the key or null.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty [CreationExtras].
     *
     * It doesn't contain any value associated with any key.
     */
    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
