/*
 * Wraps a native relay handle. Synchronous members take the pointer through callWithPointer and
 * make one native call via rustCall. Suspend members let callWithPointer start a native future,
 * then pass it to uniffiRustCallAsync with that method's poll, complete, free, cancel and result
 * functions. callCounter holds the object's own reference plus the calls in flight, so destroy()
 * or close() frees the native relay only after the last running call returns.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration

/**
 * A relay connection of a client (Client.relay, Client.relays): its state, options and
 * statistics, and the requests sent to this relay alone.
 */
open class Relay : Disposable {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No native relay behind it; the destroyer finds null and frees nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * internal rather than protected, so code elsewhere in the module can read it.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * 1 at construction for the object's own reference; each call adds one while it runs.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    /**
     * Holds the lock for the block and releases it in finally, even if the block throws.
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
     * Only the first destroy() drops the object's own count; later calls do nothing.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * destroy() runs under the lock, so concurrent close() calls enter one at a time, while the
     * compareAndSet inside still decides which one drops the count.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * Spins on compareAndSet so the check and the increment act as one step: a count of 0 means
     * freed and throws, and Long.MAX_VALUE throws before overflow. finally lowers the count even
     * if the block throws, and cleans when this call was the last holder.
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
            // Builds a new status struct for the free; the NoPointer case skips the free.
            pointer?.let { ptr ->
                RelayFreeRustCall(UniffiNullRustCallStatusErrorHandler, ptr)(UniffiRustCallStatusStruct.ByReference())
            }
        }
    }

    /**
     * Returns a new pointer to the same native relay through the clone call built on this object;
     * callWithPointer passes that pointer to its block.
     */
    fun uniffiClonePointer(): Pointer =
        RelayUniffiClonePointerUniffiRustCall(UniffiNullRustCallStatusErrorHandler, this)(UniffiRustCallStatusStruct.ByReference())

    /**
     * Gives each synchronous call its own new status struct.
     */
    private fun <T> rustCall(call: (UniffiRustCallStatusStruct.ByReference) -> T): T = call(UniffiRustCallStatusStruct.ByReference())

    /**
     * Status errors of the plain getters and commands go to the null handler, so they declare no
     * exception. Among the synchronous members, only sendMsg and batchMsg pass
     * NostrSdkExceptionErrorHandler.
     */
    private val handler = UniffiNullRustCallStatusErrorHandler

    /**
     * Each getter lifts the native return value with the converter for its type; the call count is
     * held only until the native call returns.
     */
    fun `url`(): RelayUrl = FfiConverterTypeRelayUrl.lift(callWithPointer { rustCall(RelayUrlRustCall(handler, it)) })

    fun `status`(): RelayStatus =
        FfiConverterTypeRelayStatus.lift(callWithPointer { rustCall(RelayStatusUniffiRustCall(handler, it)) })

    fun `isConnected`(): Boolean = FfiConverterBoolean.lift(callWithPointer { rustCall(RelayIsConnectedRustCall(handler, it)) })

    /**
     * Starts connecting in the background, reconnecting per the options.
     */
    fun `connect`() = callWithPointer { rustCall(RelayConnectRustCall(handler, it)) }

    /**
     * Disconnects; no reconnects until connect() again.
     */
    fun `disconnect`() = callWithPointer { rustCall(RelayDisconnectRustCall(handler, it)) }

    /**
     * Disconnects for good.
     */
    fun `ban`() = callWithPointer { rustCall(RelayBanRustCall(handler, it)) }

    /**
     * opts, stats and connectionMode follow the same pattern: one native read, lifted into a
     * Kotlin value.
     */
    fun `opts`(): RelayOptions = FfiConverterTypeRelayOptions.lift(callWithPointer { rustCall(RelayOptsRustCall(handler, it)) })

    fun `stats`(): RelayConnectionStats =
        FfiConverterTypeRelayConnectionStats.lift(callWithPointer { rustCall(RelayStatsUniffiRustCall(handler, it)) })

    fun `connectionMode`(): ConnectionMode =
        FfiConverterTypeConnectionMode.lift(callWithPointer { rustCall(RelayConnectionModeRustCall(handler, it)) })

    /**
     * Writes the message to the relay, or queues it while the relay is connecting.
     */
    @Throws(NostrSdkException::class)
    fun `sendMsg`(`msg`: ClientMessage) {
        // A native error raises NostrSdkException; success returns nothing.
        callWithPointer { rustCall(RelaySendMsgUniffiRustCallWithError(NostrSdkExceptionErrorHandler, it, `msg`)) }
    }

    /**
     * The whole list crosses in one native call; a failure raises NostrSdkException.
     */
    @Throws(NostrSdkException::class)
    fun `batchMsg`(`msgs`: List<ClientMessage>) =
        callWithPointer { rustCall(RelayBatchMsgRustCallWithError(NostrSdkExceptionErrorHandler, it, `msgs`)) }

    /**
     * The messages waiting for the connection.
     */
    fun `queue`(): ULong = FfiConverterULong.lift(callWithPointer { rustCall(RelayQueueUniffiRustCall(handler, it)) })

    /**
     * Connects within timeout, or raises with the reason it could not.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `tryConnect`(`timeout`: Duration): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_try_connect(it, FfiConverterDuration.lower(`timeout`)) },
        RelayTryConnectPoll, RelayTryConnectComplete, RelayTryConnectFree, RelayTryConnectCancel, RelayTryConnectLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Sends the event and waits for the relay's OK; raises with the relay's reason when refused.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendEvent`(`event`: Event): EventId = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_send_event(it, FfiConverterTypeEvent.lower(`event`)) },
        RelaySendEventFuturePoll, RelaySendEventFutureComplete, RelaySendEventFutureFree, RelaySendEventFutureCancel,
        RelaySendEventLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Subscribes to the filter under a new id, which it returns.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribe`(`filter`: Filter, `opts`: SubscribeAutoCloseOptions? = null): String = uniffiRustCallAsync(
        callWithPointer {
            // The filter is lowered, and a null opts crosses as the optional converter's absent
            // value.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_subscribe(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
        },
        RelaySubscribePoll, RelaySubscribeComplete, RelaySubscribeFree, RelaySubscribeCancel, RelaySubscribeLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Takes the caller's id instead of making a new one, and returns Unit; a failure raises
     * NostrSdkException.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribeWithId`(`id`: String, `filter`: Filter, `opts`: SubscribeAutoCloseOptions? = null): Unit = uniffiRustCallAsync(
        callWithPointer {
            // Arguments are lowered in the order id, filter, opts, the order of the native
            // method's parameters.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_subscribe_with_id(
                it, FfiConverterString.lower(`id`), FfiConverterTypeFilter.lower(`filter`),
                FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
        },
        RelaySubscribeWithIdPoll, RelaySubscribeWithIdComplete, RelaySubscribeWithIdFree, RelaySubscribeWithIdCancel,
        RelaySubscribeWithIdConsume, NostrSdkExceptionErrorHandler,
    )

    /**
     * The filters of the subscription; null when there is none with that id.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscription`(`id`: String): List<Filter>? = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_subscription(it, FfiConverterString.lower(`id`)) },
        RelaySubscriptionPoll, RelaySubscriptionComplete, RelaySubscriptionFree, RelaySubscriptionCancel, RelaySubscriptionLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Returns the subscriptions as a map keyed by subscription id, each with its list of filters.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscriptions`(): Map<String, List<Filter>> = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_subscriptions(it) },
        RelaySubscriptionsPoll, RelaySubscriptionsComplete, RelaySubscriptionsFree, RelaySubscriptionsCancel, RelaySubscriptionsLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Lowers the id and returns Unit; a native error raises NostrSdkException.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `unsubscribe`(`id`: String): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe(it, FfiConverterString.lower(`id`)) },
        RelayUnsubscribePoll, RelayUnsubscribeComplete, RelayUnsubscribeFree, RelayUnsubscribeCancel, RelayUnsubscribeDone,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Same path as unsubscribe, but with no argument besides the pointer.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `unsubscribeAll`(): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe_all(it) },
        RelayUnsubscribeAllPoll, RelayUnsubscribeAllComplete, RelayUnsubscribeAllFree, RelayUnsubscribeAllCancel,
        RelayUnsubscribeAllDone, NostrSdkExceptionErrorHandler,
    )

    /**
     * The relay's events of the filter, until its EOSE or the timeout.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `fetchEvents`(`filter`: Filter, `timeout`: Duration): Events = uniffiRustCallAsync(
        callWithPointer {
            // Both the filter and the timeout are lowered before the native call starts; the
            // result is lifted into an Events collection.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_fetch_events(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        RelayFetchEventsPoll, RelayFetchEventsComplete, RelayFetchEventsFree, RelayFetchEventsCancel, RelayFetchEventsLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * The relay's count of the filter's events (NIP-45).
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `countEvents`(`filter`: Filter, `timeout`: Duration): ULong = uniffiRustCallAsync(
        callWithPointer {
            // Same lowering of filter and timeout as fetchEvents; the count comes back as a ULong.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_count_events(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        RelayCountEventsPoll, RelayCountEventsComplete, RelayCountEventsFree, RelayCountEventsCancel, RelayCountEventsLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Reconciles the client's database with the relay for the filter (NIP-77): sends the events
     * that only the database holds, fetches into it those that only the relay holds.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sync`(`filter`: Filter): Reconciliation = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_sync(it, FfiConverterTypeFilter.lower(`filter`)) },
        RelaySyncPoll, RelaySyncComplete, RelaySyncFree, RelaySyncCancel, RelaySyncLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Like sync, with the items given standing for what the client holds.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `syncWithItems`(`filter`: Filter, `items`: List<NegentropyItem>): Reconciliation = uniffiRustCallAsync(
        callWithPointer {
            // The items are lowered as one sequence, in the order given; the result is the same
            // Reconciliation type as sync returns.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relay_sync_with_items(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterSequenceTypeNegentropyItem.lower(`items`))
        },
        RelaySyncWithItemsPoll, RelaySyncWithItemsComplete, RelaySyncWithItemsFree, RelaySyncWithItemsCancel, RelaySyncWithItemsLift,
        NostrSdkExceptionErrorHandler,
    )

    companion object
}
