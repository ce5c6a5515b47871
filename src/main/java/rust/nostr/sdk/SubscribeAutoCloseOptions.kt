package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration

open class SubscribeAutoCloseOptions: Disposable, SubscribeAutoCloseOptionsInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1)
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Creates an instance without an underlying Rust object; the pointer stays null.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Pointer is null here, so the destroyer's destroy() does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor()
            :
        this(
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_subscribeautocloseoptions_new(_status)
}
    )

    /**
     * Runs the action while holding [lock].
     * @param action will be executed within lock held
     * @return The result of the action.
     */
    private inline fun <T> synchronized(action: () -> T): T {
        lock.withLock {
            return action()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees now only when no call is in flight; otherwise the last callWithPointer
                // does it.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * Counter holds 1 for the object itself plus 1 per call in flight; it reaches 0 only after
     * destroy() and once every running call has finished.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c1 = this.callCounter.get()
            // Zero means destroy() has already run and the pointer is freed or being freed, so no
            // new call may start.
            if (c1 == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Guards against wrapping past Long.MAX_VALUE, which would make the counter look
            // destroyed.
            if (c1 == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            val c2 = c1 + 1
            // On failure another thread changed the count; reread and retry.
            if (this.callCounter.compareAndSet(c1, c2)) {
                break
            }
        } while (true)

        // The block gets the result of uniffiClonePointer, not the stored pointer.
        try {
            // Now we can safely do the method call without the pointer being freed concurrently.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement matches the increment at the start of this method.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran during this call, the free is deferred to here.
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_subscribeautocloseoptions(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_subscribeautocloseoptions(pointer!!, status)
        }
    }

    
    override fun `exitPolicy`(`policy`: ReqExitPolicy): SubscribeAutoCloseOptions {
            return FfiConverterTypeSubscribeAutoCloseOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_exit_policy(it, FfiConverterTypeReqExitPolicy.lower(`policy`),_status)
}
    }
    )
    }
    
    /**
     * A null timeout is lowered as an absent optional.
     */
    override fun `idleTimeout`(`timeout`: Duration?): SubscribeAutoCloseOptions {
            return FfiConverterTypeSubscribeAutoCloseOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_idle_timeout(it, FfiConverterOptionalDuration.lower(`timeout`),_status)
}
    }
    )
    }
    
    override fun `timeout`(`timeout`: Duration?): SubscribeAutoCloseOptions {
            return FfiConverterTypeSubscribeAutoCloseOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_timeout(it, FfiConverterOptionalDuration.lower(`timeout`),_status)
}
    }
    )
    }
    
    

    companion object {
        
    }
    
}
