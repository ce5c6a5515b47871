/*
 * Wraps a native relay-builder object reached through JNA and exposes fluent configuration calls,
 * each returning a RelayBuilder lifted from the native result. Every call goes through
 * callWithPointer, which raises a shared call counter so the native object cannot be freed
 * mid-call, passes a cloned pointer to the native function, and then lowers the counter again. The
 * counter starts at 1 for the owner; destroy releases that count once, and whichever decrement
 * reaches zero runs the registered cleaner, which calls the native free function. Only addr routes
 * failures through an error handler that raises NostrSdkException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class RelayBuilder :
    Disposable,
    RelayBuilderInterface {
    /**
     * Null only for objects built with the NoPointer constructor, so the !! in uniffiClonePointer
     * throws on any method call on such an object.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Ensures the owner's initial count is released at most once, even if destroy or close is
     * called repeatedly or concurrently.
     */
    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = kotlinx.atomicfu.atomic(false)
    /**
     * One for the owning reference plus one per in-flight call, so it reaches 0 only after destroy
     * has run and every running call has finished.
     */
    private val callCounter: kotlinx.atomicfu.AtomicLong = kotlinx.atomicfu.atomic(1L)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner runs the destroyer either on an explicit clean() or once this wrapper
        // becomes unreachable, so the native object is freed even if close is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Creates an object with no connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here `pointer` reads the property just set to null, so the registered destroyer frees
        // nothing when it runs.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Asks the native library for a fresh builder and hands the returned pointer to the primary
     * constructor, which registers it for cleanup.
     */
    constructor() :
        this(
    
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaybuilder_new(
        _status)
                }
    )
    
    /**
     * Runs [block] while holding this object's lock.
     */
    private inline fun <T> synchronized(block: () -> T): T =
        lock.withLock(block)
    
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still running, the count stays above zero and the last call's
                // finally block cleans instead: with the count at 1 and one call running it is 2,
                // destroy makes it 1, and the call's end makes it 0 and frees the object.
                cleanable.clean()
            }
        }
    }
    
    override fun close() {
        // destroy is already atomic, so this lock only serializes close calls made through this
        // wrapper.
        synchronized {
            this.destroy()
        }
    }
    
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // A count of 0 means destroy has run and no call is active, so the pointer may already
            // be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Guards the increment below, which would wrap negative at Long.MAX_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone made by the native clone function, not the stored
            // pointer, and the native method consumes that clone.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object when the cleaner runs.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer (the NoPointer case) skips the native free.
            pointer?.let {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relaybuilder(pointer, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Throws NullPointerException when the pointer is null, before any native call is made.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relaybuilder(pointer!!, status)
        }
    }

    
    @Throws(NostrSdkException::class)@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override fun addr(`ipAddr`: String) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // The error handler turns a native failure status into a NostrSdkException, so an unusable
        // address string surfaces as a thrown exception.
        uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_addr(
        it,
        FfiConverterString.lower(`ipAddr`),_status)
                }
    }
    )
    
    
    override fun `authDm`(`enable`: Boolean) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // Fails only through the generic status check; there is no typed error here.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_auth_dm(
        it,
        FfiConverterBoolean.lower(`enable`),_status)
                }
    }
    )
    
    
    override fun `database`(`database`: NostrDatabase) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // The database handle is lowered to its native form before the call; the returned builder
        // is a separate wrapper with its own pointer.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_database(
        it,
        FfiConverterTypeNostrDatabase.lower(`database`),_status)
                }
    }
    )
    
    
    override fun `defaultFilterLimit`(`limit`: ULong) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // ULong lowers to an unsigned 64-bit value, so any Kotlin ULong is accepted without a
        // range check on this side.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_default_filter_limit(
        it,
        FfiConverterULong.lower(`limit`),_status)
                }
    }
    )
    
    
    override fun `maxConnections`(`max`: ULong) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // Like the other limit setters, any range rule on max is enforced only on the native side,
        // if at all.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_connections(
        it,
        FfiConverterULong.lower(`max`),_status)
                }
    }
    )
    
    
    override fun `maxFilterLimit`(`max`: ULong) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_filter_limit(
        it,
        FfiConverterULong.lower(`max`),_status)
                }
    }
    )
    
    
    override fun `maxSubidLength`(`max`: ULong) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // Any range rule on the accepted subscription-id length lives on the native side.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_subid_length(
        it,
        FfiConverterULong.lower(`max`),_status)
                }
    }
    )
    
    
    override fun `minPow`(`difficulty`: UByte) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // UByte limits difficulty to 0..255 before the value reaches native code.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_min_pow(
        it,
        FfiConverterUByte.lower(`difficulty`),_status)
                }
    }
    )
    
    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override fun `nip42`(`opts`: RelayBuilderNip42) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // The opts value is lowered by its own converter, so its fields are copied into the native
        // call's arguments.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_nip42(
        it,
        FfiConverterTypeRelayBuilderNip42.lower(`opts`),_status)
                }
    }
    )
    
    
    override fun `port`(`port`: UShort) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        // UShort limits the value to 0..65535, the full range of a TCP port number.
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_port(
        it,
        FfiConverterUShort.lower(`port`),_status)
                }
    }
    )
    
    
    override fun `queryPolicy`(`policy`: QueryPolicy) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_query_policy(
        it,
        FfiConverterTypeQueryPolicy.lower(`policy`),_status)
                }
    }
    )
    
    
    override fun `rateLimit`(`limit`: RateLimit) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_rate_limit(
        it,
        FfiConverterTypeRateLimit.lower(`limit`),_status)
                }
    }
    )
    
    
    /**
     * This follows the same clone, call and lift path as every other setter, so the receiver stays
     * usable afterwards and must still be closed separately.
     */
    override fun `writePolicy`(`policy`: WritePolicy) : RelayBuilder =
        FfiConverterTypeRelayBuilder.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaybuilder_write_policy(
        it,
        FfiConverterTypeWritePolicy.lower(`policy`),_status)
                }
    }
    )
    
    
    companion object
}
