/*
 * Wraps a native client builder held behind a JNA pointer and leads, through setters, to build().
 * Every setter and build() run inside callWithPointer: it counts the call in, hands the native
 * function a cloned pointer, and counts the call out. The setters lift the returned native pointer
 * into a new ClientBuilder, and build() lifts it into a Client. destroy() drops the object's own
 * count, and the cleaner frees the native handle once no running call still holds it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * Makes a Client: its signer, its database and its options; each setter returns a new builder.
 */
open class ClientBuilder : Disposable {

    /**
     * Takes over the given native handle and registers a destroyer for it with the cleaner, so
     * that cleanable.clean() frees it.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Makes an object with no native handle. Its destroyer finds null and frees nothing, and any
     * method call fails on pointer!! inside uniffiClonePointer.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * No signer, an in-memory database and the default options.
     */
    constructor() :
        this(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_clientbuilder_new(status) })

    /**
     * Null only for objects made with NoPointer. Native methods never get this handle itself, only
     * clones of it.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * Counts holders of the native handle: 1 for the object itself until destroy(), plus 1 for
     * each call in progress. The handle is freed when the count reaches 0.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    /**
     * Used only by close(), so concurrent close() calls take turns; destroy() called directly
     * relies on wasDestroyed alone.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * The compareAndSet lets only the first destroy() drop the object's own count. With two calls
     * running, the counter goes from 3 to 2, and the finally of the last call to end takes it to 0
     * and cleans.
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
     * Counts the call in with a compareAndSet retry loop, so a racing destroy() either sees the
     * raised count or makes this call throw. A value of 0 means the handle is already freed, and
     * Long.MAX_VALUE would overflow on c + 1. For example, 1 becomes 2 during the call and returns
     * to 1 afterwards; if destroy() ran in between, the finally takes it from 1 to 0 and cleans.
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

    /**
     * Holds only the pointer, not the builder, so the cleaner's action keeps nothing else
     * reachable.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_clientbuilder(ptr, status)
                }
            }
        }
    }

    /**
     * Each call gets a fresh native clone of the handle; pointer!! throws NullPointerException on
     * a NoPointer object.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_clientbuilder(pointer!!, status)
        }
    }

    /**
     * Shared path of every setter: runs the native setter on a cloned pointer and lifts the
     * returned pointer into a new ClientBuilder object, while the receiver keeps its own pointer.
     */
    private fun change(call: (Pointer, UniffiRustCallStatusStruct.ByReference) -> Pointer): ClientBuilder =
        FfiConverterTypeClientBuilder.lift(callWithPointer { ptr -> uniffiRustCall { status -> call(ptr, status) } })

    fun `signer`(`signer`: NostrSigner): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_signer(ptr, FfiConverterTypeNostrSigner.lower(`signer`), status)
    }

    fun `database`(`database`: NostrDatabase): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_database(ptr, FfiConverterTypeNostrDatabase.lower(`database`), status)
    }

    fun `opts`(`opts`: ClientOptions): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_opts(ptr, FfiConverterTypeClientOptions.lower(`opts`), status)
    }

    /**
     * The store of the relay lists (NIP-65) that the client learns; with ClientOptions.gossip set,
     * the client publishes and fetches by them.
     */
    fun `gossip`(`gossip`: NostrGossip): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_gossip(ptr, FfiConverterTypeNostrGossip.lower(`gossip`), status)
    }

    /**
     * Connects the client's relays through the caller's transport: every message is sent and
     * received through the adapters that it opens, instead of the client's own sockets.
     */
    fun `websocketTransport`(`transport`: CustomWebSocketTransport): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_websocket_transport(ptr, FfiConverterTypeCustomWebSocketTransport.lower(`transport`), status)
    }

    /**
     * Asks the policy before connecting to a relay and before taking an event that a relay delivers.
     */
    fun `admitPolicy`(`policy`: AdmitPolicy): ClientBuilder = change { ptr, status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_admit_policy(ptr, FfiConverterTypeAdmitPolicy.lower(`policy`), status)
    }

    /**
     * The builder is not destroyed by build(), because only a clone of its pointer goes to the
     * native build, so it can still be used or closed afterwards.
     */
    fun `build`(): Client = FfiConverterTypeClient.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientbuilder_build(it, status) } }
    )

    companion object
}
