/*
 * Wraps a native connection setting behind a JNA pointer. mode() and target() each pass a cloned
 * pointer to the native setter and lift the returned pointer into a fresh Connection, so calls
 * chain as Connection().mode(m).target(t). A call counter starting at 1 keeps the native object
 * alive while any call runs. destroy() removes the object's own unit, and the cleaner frees the
 * handle when the count reaches 0.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * How a client reaches its relays: the connection mode (direct, or a SOCKS5 proxy) and the relays
 * the proxy is for. Each setter returns a new Connection.
 */
open class Connection : Disposable {

    /**
     * Takes over the given native handle and registers its destroyer with the cleaner.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No native handle: the destroyer gets null and frees nothing, and any method call fails on
     * pointer!!.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A direct connection to every relay.
     */
    constructor() :
        this(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_connection_new(status) })

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * 1 for the object until destroy(), plus one for each call in progress.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * wasDestroyed stops a double decrement, so calling destroy() twice lowers the count only
     * once.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * A counter of 0 means the handle is already gone, so the call throws instead of cloning a
     * freed pointer.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Last holder out cleans: if destroy() ran during this call, this decrement reaches 0
            // and frees the handle.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_connection(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_connection(pointer!!, status)
        }
    }

    /**
     * Direct, or through the SOCKS5 proxy at ip:port; a proxy ip that is not an IP address raises.
     */
    @Throws(NostrSdkException::class)
    fun `mode`(`mode`: ConnectionMode): Connection = FfiConverterTypeConnection.lift(
        callWithPointer {
            // Native rejections of the mode come back through NostrSdkExceptionErrorHandler as
            // NostrSdkException.
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_connection_mode(it, FfiConverterTypeConnectionMode.lower(`mode`), status)
            }
        }
    )

    /**
     * The relays that the proxy is for: all of them, or the .onion ones.
     */
    fun `target`(`target`: ConnectionTarget): Connection = FfiConverterTypeConnection.lift(
        callWithPointer {
            // This native call runs through uniffiRustCall with no error handler, so target()
            // declares no NostrSdkException.
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_connection_target(it, FfiConverterTypeConnectionTarget.lower(`target`), status)
            }
        }
    )

    companion object
}
