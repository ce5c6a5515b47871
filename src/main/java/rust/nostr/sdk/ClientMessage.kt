/*
 * Holds a native client message behind a JNA pointer and turns it into its JSON text or into a
 * ClientMessageEnum. The companion builds one from either form. Instance calls run inside
 * callWithPointer, which raises the call count, passes a cloned pointer and lowers the count
 * afterwards. The cleaner therefore frees the native object only after destroy() and after the
 * last running call.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.atomic

/**
 * Client message: what a client sends to a relay, in the NIP-01 JSON form.
 */
public open class ClientMessage: Disposable, ClientMessageInterface {

    /**
     * Null only when built with NoPointer; method calls then fail in uniffiClonePointer.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    // Starts at 1 for the object's own reference; each running call adds one.
    private val callCounter = atomic(1L)

    /**
     * Taken only by close(); destroy() itself is guarded by wasDestroyed.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Drops the object's own count once, whatever the number of destroy() or close() calls. If a
     * call is still running, its finally does the clean.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    /**
     * Retries the compareAndSet until it raises the count from a value it has checked. It throws
     * at 0, where the handle may be freed, and at Long.MAX_VALUE, where c + 1 would wrap to a
     * negative count.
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
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_clientmessage(ptr, status)
                }
            }
        }
    }

    /**
     * A null clone fails on the trailing !!, and a NoPointer object fails on pointer!!, both as
     * NullPointerException.
     */
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_clientmessage(pointer!!, status)
        }!!
    }

    /**
     * Lifts the native result into ClientMessageEnum. No error handler is given here, unlike
     * asJson.
     */
    override fun `asEnum`(): ClientMessageEnum =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_enum(it, _status)
            }
        }.let {
            FfiConverterTypeClientMessageEnum.lift(it)
        }

    /**
     * Native serialization errors reach the caller as NostrSdkException through
     * NostrSdkExceptionErrorHandler; on success the string is lifted from the native result.
     */
    @Throws(NostrSdkException::class) override fun `asJson`(): String =
        callWithPointer {
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_json(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    companion object {
        /**
         * Lowers the enum, builds a native message and lifts its pointer into a new ClientMessage
         * with its own handle and cleaner entry.
         */
        fun `fromEnum`(`e`: ClientMessageEnum): ClientMessage =
            FfiConverterTypeClientMessage.lift(
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_enum(
                        FfiConverterTypeClientMessageEnum.lower(`e`), _status)
                }!!
            )

        /**
         * JSON that is not a client message is raised as NostrSdkException.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`json`: String): ClientMessage =
            FfiConverterTypeClientMessage.lift(
                uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_json(
                        FfiConverterString.lower(`json`), _status)
                }!!
            )
    }
}
