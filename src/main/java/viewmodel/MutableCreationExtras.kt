package viewmodel

/**
 * A mutable map of application state that is used by the [ViewModelProvider.Factory] to create a
 * [ViewModel].
 *
 * @see CreationExtras.Key
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {

    init {
        // Entries are copied once here, so later changes to initialExtras are not seen.
        map.putAll(initialExtras.map)
    }

    /**
     * The unchecked cast holds because set only stores a T under a Key<T>.
     */
    override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    /**
     * Associate the given [key] with a [value].
     *
     * @param key the key with which the value should be associated with.
     * @param value the value to be set.
     */
    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }
}
