/*
 * close forwards to destroy, so use blocks release native objects; the companion's destroy
 * recurses into iterables and into map keys and values, destroying every Disposable it finds and
 * ignoring other values.
 */
package rust.nostr.sdk

interface Disposable : AutoCloseable {
    fun destroy()

    override fun close() = destroy()

    companion object {
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is Iterable<*> -> arg.forEach { destroy(it) }
                    is Map<*, *> -> arg.forEach { (k, v) -> destroy(k, v) }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Marks the constructor that makes an object with no native pointer behind it.
 */
object NoPointer
