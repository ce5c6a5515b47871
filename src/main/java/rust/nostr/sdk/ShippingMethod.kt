/*
 * Wraps a native shipping method built from an id and a cost. name and regions each return a fresh
 * ShippingMethod around the handle the native call gives back. Lifetime uses atomicfu atomics: a
 * counter starting at 1 counts each call in callWithPointer, destroy drops the object's own count
 * once, and the decrement that reaches 0 frees the native object.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

interface ShippingMethodInterface {
    fun `name`(`name`: String): ShippingMethod

    fun `regions`(`regions`: List<String>): ShippingMethod

    companion object
}

/**
 * A stall's shipping zone (NIP-15): its id and cost, with a name and the regions it covers.
 */
open class ShippingMethod : Disposable, ShippingMethodInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No handle: the destroyer frees nothing, and pointer!! fails on use.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Creates the native object first, then delegates to the pointer constructor, which registers
     * the cleaner. !! turns a null handle into a NullPointerException.
     */
    constructor(`id`: String, `cost`: Double) :
        this(
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_shippingmethod_new(FfiConverterString.lower(`id`), FfiConverterDouble.lower(`cost`), _status)
}!!)

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Flipped to true by the first destroy only, so destroy and close decrement the counter at
     * most once.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the object and rises by one per call running in callWithPointer.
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

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // With one call running, 2 drops to 1 here, and that call's finally block frees
            // instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * value reads the count. The loop retries if compareAndSet loses a race, and refuses at 0 or
     * Long.MAX_VALUE.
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
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_shippingmethod(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_shippingmethod(pointer!!, status)
        }!!
    }

    override fun `name`(`name`: String): ShippingMethod =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_shippingmethod_name(it, FfiConverterString.lower(`name`), _status)
}!!
        }.let {
            FfiConverterTypeShippingMethod.lift(it)
        }

    /**
     * regions is lowered as a sequence of strings before the native call.
     */
    override fun `regions`(`regions`: List<String>): ShippingMethod =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_shippingmethod_regions(it, FfiConverterSequenceString.lower(`regions`), _status)
}!!
        }.let {
            FfiConverterTypeShippingMethod.lift(it)
        }

    companion object
}
