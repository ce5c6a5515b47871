package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration
import kotlinx.atomicfu.atomic

open class NostrWalletConnectOptions : Disposable, NostrWalletConnectOptionsInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the object's own reference. Each call adds one, and the native pointer is
     * freed only when the count reaches 0.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     * @param noPointer Placeholder value to distinguish this constructor from the default one.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the destroyer frees nothing, so cleaning a fake object is a no-op.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    /**
     * Create a new [NostrWalletConnectOptions] with default options
     */
    
    constructor() :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnectoptions_new(
        _status)
    }
    )

    /**
     * Runs [block] while holding the lock of this object.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
        if (this.callCounter.decrementAndGet() == 0L) {
            cleanable.clean()
        }
        }
    }

    override fun close() {
        synchronized() {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the pointer alive during the call
        do {
            // A compare-and-set loop, so a concurrent destroy cannot slip in between the zero
            // check and the increment.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses rather than wrapping to a negative count, which would break the zero test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // Work on a clone of the pointer for the duration of the call
            return block(uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
        if (this.callCounter.decrementAndGet() == 0L) {
            // If destroy ran during this call, the last caller out frees the pointer instead.
            cleanable.clean()
        }
        }
    }

    private class UniffiPointerDestroyer(
        private val pointer: Pointer?,
    ) : Disposable {

        override fun destroy() {
            if (pointer != null) {
                
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnectoptions(pointer, _status)
    }
            }
        }
    }

    /**
     * Clone the underlying rust pointer
     */
    fun uniffiClonePointer(): Pointer {
        // Throws NullPointerException on an object built with NoPointer.
        return uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnectoptions(pointer!!, _status)
    }
    }

    
    @Throws(NostrSdkException::class)override fun `relay`(`opts`: RelayOptions): NostrWalletConnectOptions {
            return FfiConverterTypeNostrWalletConnectOptions.lift(
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_relay(it, FfiConverterTypeRelayOptions.lower(`opts`),_status)
}
    }
    )
    }
    
    override fun `timeout`(`timeout`: Duration): NostrWalletConnectOptions {
            return FfiConverterTypeNostrWalletConnectOptions.lift(
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_timeout(it, FfiConverterDuration.lower(`timeout`),_status)
}
    }
    )
    }
    
    
    companion object{
        
    }
    

}
