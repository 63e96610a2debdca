/*
 * CreationExtras whose entries start as a copy of the given extras and can then be read and added
 * by key.
 */
package app.viewmodel

class MutableExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    public override operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    fun <T> put(key: Key<T>, value: T) {
        map[key] = value
    }
}
