/*
 * register ties a Disposable to an object. The java.lang.ref.Cleaner implementation runs its
 * destroy when the object becomes phantom reachable, or earlier when clean is called on the
 * returned Cleanable, and each task runs at most once.
 */
package rust.nostr.sdk

/**
 * Frees an object's native side when the object becomes unreachable without destroy() being called.
 */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Disposable): UniffiCleaner.Cleanable

    companion object
}

private class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    // The task holds only the destroyer, never the value, so the value can still become unreachable.
    override fun register(value: Any, cleanUpTask: Disposable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, Runnable { cleanUpTask.destroy() }))
}

private class JavaLangRefCleanable(
    val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

/**
 * Each call makes a new Cleaner, which starts its own daemon thread.
 */
internal fun UniffiCleaner.Companion.create(): UniffiCleaner = JavaLangRefCleaner()
