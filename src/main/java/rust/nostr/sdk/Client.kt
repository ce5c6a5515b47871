/*
 * Wraps a native client handle in a Kotlin class: each method lowers its arguments through
 * FfiConverter objects, calls the native library through callWithPointer, and lifts the answer
 * back into Kotlin types. The suspend methods only start a native future, then hand it to
 * uniffiRustCallAsync together with its poll, complete, free and cancel functions and a lift. The
 * error handler turns failures into NostrSdkException. A call counter that starts at 1 stands for
 * the object's own reference plus every call in flight; destroy drops the own reference, and the
 * native handle is cleaned when the count reaches 0. After that, every call throws
 * IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration

/**
 * A Nostr client: its signer, its database and its relays. It publishes events to the relays that
 * write, and fetches and subscribes from the relays that read; the events that arrive are saved in
 * its database. Made with a ClientBuilder, or with Client(signer).
 */
open class Client : Disposable {

    /**
     * Takes ownership of a native handle: the pointer is kept, and a destroyer for that same
     * pointer is registered with the cleaner, so clean() later frees exactly this pointer.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds a Client with no native handle; the destroyer registered here holds null, so cleaning
     * it frees nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A client with the signer given, if any, an in-memory database and the default options.
     */
    constructor(signer: NostrSigner? = null) :
        this(uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_client_new(FfiConverterOptionalTypeNostrSigner.lower(signer), status)
        })

    /**
     * Null only for objects made with the NoPointer constructor; native calls receive the pointer
     * from uniffiClonePointer, not this stored one.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Flips from false to true once, so only the first destroy or close gives up the object's own
     * share of callCounter; a second destroy does not decrement again.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the object's own reference and rises by one for each call inside
     * callWithPointer. Reaching 0 means the object was destroyed and no call is running, and only
     * then is the handle cleaned. Example: one running call makes it 2, destroy brings it to 1,
     * and the call's finally brings it to 0 and cleans.
     */
    private val callCounter = atomic(1L)
    /**
     * Serialises close calls through synchronized; destroy itself does not take it and relies on
     * the atomics alone.
     */
    private val lock = ReentrantLock()

    /**
     * Runs block under lock and releases the lock even when block throws; the lock is reentrant,
     * so a thread that already holds it can enter again.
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
     * Idempotent: the first call lowers the count by one and cleans at once only when no call is
     * in flight; otherwise the last callWithPointer to finish does the cleaning.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Takes the lock around destroy, so concurrent close calls run one after another; the outcome
     * is the same as calling destroy directly.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * Every native call goes through here: the counter is raised before block runs and lowered
     * after, so the handle cannot be freed while block is running.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Compare-and-set loop: if another thread changed the counter between the read and the
        // set, the read is repeated, so no increment is lost.
        do {
            val c = this.callCounter.value
            // A count of 0 means destroy has run and the handle was cleaned, so the call is
            // refused. While the count is above 0, calls are still admitted, even after destroy if
            // other calls are still running.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refused so that c + 1 cannot wrap round to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The clone is taken only after the count has been raised, so the handle it is cloned
            // from is still alive.
            return block(this.uniffiClonePointer())
        } finally {
            // Lowers the count even when block throws; reaching 0 here means destroy ran during
            // this call, so this call frees the handle.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * The cleanup action registered with the cleaner. It holds only the pointer, not the Client,
     * and frees the native client through free_client; a null pointer makes it a no-op.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_client(ptr, status)
                }
            }
        }
    }

    /**
     * Asks the native side for a fresh pointer to the same client, using a new status struct and
     * the null-status error handler; a null result throws NullPointerException through !!. It does
     * not check callCounter itself.
     */
    fun uniffiClonePointer(): Pointer =
        ClientUniffiClonePointerUniffiRustCall(UniffiNullRustCallStatusErrorHandler, this)(UniffiRustCallStatusStruct.ByReference())!!

    /**
     * The database the client was given (an in-memory one when none was).
     */
    fun `database`(): NostrDatabase =
        FfiConverterTypeNostrDatabase.lift(callWithPointer {
            // Synchronous, unlike most methods here: the native call runs on the caller's thread
            // and its result is lifted into a NostrDatabase; a null result throws through !!.
            ClientDatabaseCall(UniffiNullRustCallStatusErrorHandler, it)(UniffiRustCallStatusStruct.ByReference())!!
        })

    // ---- Relays ----

    /**
     * Adds a relay, with its own options or else the client's; nothing when it is there already.
     * With autoconnect on, it starts connecting.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `addRelay`(`url`: RelayUrl, `opts`: RelayOptions? = null): Unit =
        uniffiRustCallAsync(
            callWithPointer {
                // The pattern every suspend method here follows: the native method only starts a
                // future and returns its handle, so callWithPointer holds the count while starting
                // it, not while it is awaited. uniffiRustCallAsync then polls the future,
                // completes it, frees it, cancels it when the coroutine is cancelled, and maps the
                // result to Unit.
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_add_relay(
                    it, FfiConverterTypeRelayUrl.lower(`url`), FfiConverterOptionalTypeRelayOptions.lower(`opts`))
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
            { Unit },
            NostrSdkExceptionErrorHandler,
        )

    /**
     * The relay at url; raises when the client has none there.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `relay`(`url`: RelayUrl): Relay = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_relay(it, FfiConverterTypeRelayUrl.lower(`url`)) },
        ClientRelayPoll, ClientRelayComplete, ClientRelayFree, ClientRelayCancel, ClientRelayLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Every relay the client holds, keyed by its URL; RelaysRelayMapLifter builds the map from the
     * finished future.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `relays`(): Map<RelayUrl, Relay> = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_relays(it) },
        ClientRelaysPoll, ClientRelaysComplete, RelaysFutureFreeRustBuffer, RelaysFutureCancelRustBuffer, RelaysRelayMapLifter,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Closes the relay's subscriptions, disconnects it and takes it out of the client.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `removeRelay`(`url`: RelayUrl): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_remove_relay(it, FfiConverterTypeRelayUrl.lower(`url`)) },
        RemoveRelayFuturePoll, RemoveRelayFutureComplete, RemoveRelayFutureFree, RemoveRelayFutureCancel, RemoveRelayResultIgnore,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * The all-relays form of removeRelay: only the client pointer is passed to the native call,
     * and it completes with Unit.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `removeAllRelays`(): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_remove_all_relays(it) },
        RemoveAllRelaysFuturePoll, RemoveAllRelaysFutureComplete, RemoveAllRelaysFutureFree, RemoveAllRelaysFutureCancel,
        RemoveAllRelaysResultIgnore, NostrSdkExceptionErrorHandler,
    )

    /**
     * Disconnects the relay at once, without closing its subscriptions, and takes it out of the client.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `forceRemoveRelay`(`url`: RelayUrl): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_force_remove_relay(it, FfiConverterTypeRelayUrl.lower(`url`)) },
        ForceRemoveRelayPoll, ClientForceRemoveRelayComplete, ClientForceRemoveRelayFree, ClientForceRemoveRelayCancel,
        ClientForceRemoveRelayUnit, NostrSdkExceptionErrorHandler,
    )

    /**
     * The all-relays form of forceRemoveRelay: only the client pointer is passed, and it completes
     * with Unit.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `forceRemoveAllRelays`(): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_force_remove_all_relays(it) },
        ForceRemoveAllRelaysPoll, ForceRemoveAllRelaysComplete, ForceRemoveAllRelaysFree, ForceRemoveAllRelaysCancel,
        ForceRemoveAllRelaysDone, NostrSdkExceptionErrorHandler,
    )

    /**
     * Connects every relay and waits for each one's first attempt.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `connect`(): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_connect(it) },
        ConnectPoll, ConnectComplete, ConnectFree, ConnectCancel, ConnectUnit, NostrSdkExceptionErrorHandler,
    )

    /**
     * Connects only the relay at url, through the native connect_relay call; failures surface as
     * NostrSdkException.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `connectRelay`(`url`: RelayUrl): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_connect_relay(it, FfiConverterTypeRelayUrl.lower(`url`)) },
        ConnectRelayPoll, ConnectRelayComplete, ConnectRelayFree, ConnectRelayCancel, ConnectRelayUnit, NostrSdkExceptionErrorHandler,
    )

    /**
     * Connects every relay within timeout: the relays that connected, and why each other did not.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `tryConnect`(`timeout`: Duration): Output = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_try_connect(it, FfiConverterDuration.lower(`timeout`)) },
        ClientTryConnectPoll, ClientTryConnectComplete, ClientTryConnectFree, ClientTryConnectCancel, ClientTryConnectLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Disconnects the client's relays through the native disconnect call and completes with Unit.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `disconnect`(): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_disconnect(it) },
        DisconnectPoll, DisconnectComplete, DisconnectFree, DisconnectCancel, DisconnectUnit, NostrSdkExceptionErrorHandler,
    )

    /**
     * The single-relay form of disconnect, keyed by url.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `disconnectRelay`(`url`: RelayUrl): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_disconnect_relay(it, FfiConverterTypeRelayUrl.lower(`url`)) },
        DisconnectRelayPoll, DisconnectRelayComplete, DisconnectRelayFree, DisconnectRelayCancel, DisconnectRelayUnit,
        NostrSdkExceptionErrorHandler,
    )

    // ---- Publishing ----

    /**
     * Sends the event to every relay that writes and waits for their OK.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendEvent`(`event`: Event): SendEventOutput = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_event(it, FfiConverterTypeEvent.lower(`event`)) },
        SendEventFuturePoll, SendEventFutureComplete, SendEventFutureFree, SendEventFutureCancel, SendEventOutputLifter,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Sends only to the urls given, passed as a lowered list, not to every relay that writes; the
     * answer has the same SendEventOutput shape as sendEvent's.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendEventTo`(`urls`: List<RelayUrl>, `event`: Event): SendEventOutput = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_event_to(
                it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypeEvent.lower(`event`))
        },
        SendEventToPoll, SendEventToComplete, SendEventToFree, SendEventToCancel, SendEventToLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Builds the event for the client's signer, signs it with that signer and sends it.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendEventBuilder`(`builder`: EventBuilder): SendEventOutput = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder(it, FfiConverterTypeEventBuilder.lower(`builder`)) },
        SendEventBuilderFuturePoll, SendEventBuilderFutureComplete, SendEventBuilderFutureFree, SendEventBuilderFutureCancel,
        SendEventBuilderOutputLifter, NostrSdkExceptionErrorHandler,
    )

    /**
     * The urls form of sendEventBuilder: the builder goes to the native call together with the
     * lowered list of relays to send to.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendEventBuilderTo`(`urls`: List<RelayUrl>, `builder`: EventBuilder): SendEventOutput = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder_to(
                it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypeEventBuilder.lower(`builder`))
        },
        SendEventBuilderToFuturePoll, SendEventBuilderToFutureComplete, SendEventBuilderToFutureFree, SendEventBuilderToCancel,
        SendEventBuilderToLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Publishes the profile as a kind-0 event signed by the client's signer.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `setMetadata`(`metadata`: Metadata): SendEventOutput = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_set_metadata(it, FfiConverterTypeMetadata.lower(`metadata`)) },
        SetMetadataPoll, SetMetadataComplete, SetMetadataFree, SetMetadataCancel, SetMetadataLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Sends the message to each relay given: the relays it was written to, and why each other was not.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendMsgTo`(`urls`: List<RelayUrl>, `msg`: ClientMessage): Output = uniffiRustCallAsync(
        callWithPointer {
            // Unlike the send-event methods, this returns Output, not SendEventOutput.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_msg_to(
                it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypeClientMessage.lower(`msg`))
        },
        SendMsgToPoll, SendMsgToComplete, SendMsgToFree, SendMsgToCancel, SendMsgToLift, NostrSdkExceptionErrorHandler,
    )

    // ---- Reading ----

    /**
     * The events of the filter from every relay that reads, each until its EOSE or the timeout.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `fetchEvents`(`filter`: Filter, `timeout`: Duration): Events = uniffiRustCallAsync(
        callWithPointer {
            // The Duration is lowered by FfiConverterDuration; the answer is one Events value
            // gathered from all the reading relays.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_fetch_events(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        FetchEventsPoll, FetchEventsComplete, FetchEventsFree, FetchEventsCancel, FetchEventsLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Like fetchEvents, but only from the relays at urls; the urls, filter and timeout are lowered
     * in that order.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `fetchEventsFrom`(`urls`: List<RelayUrl>, `filter`: Filter, `timeout`: Duration): Events = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_fetch_events_from(
                it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        FetchEventsFromPoll, FetchEventsFromComplete, FetchEventsFromFree, FetchEventsFromCancel, FetchEventsFromLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * The events of the filter that the database holds and that the relays send, merged.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `fetchCombinedEvents`(`filter`: Filter, `timeout`: Duration): Events = uniffiRustCallAsync(
        callWithPointer {
            // Takes the same filter and timeout as fetchEvents; the answer is a single Events
            // value covering both sources.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_fetch_combined_events(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        FetchCombinedEventsPoll, FetchCombinedEventsComplete, FetchCombinedEventsFree, FetchCombinedEventsCancel,
        FetchCombinedEventsLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * The newest profile (kind 0) of the public key on the relays; null when they have none.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `fetchMetadata`(`publicKey`: PublicKey, `timeout`: Duration): Metadata? = uniffiRustCallAsync(
        callWithPointer {
            // The public key and timeout are lowered, and FetchMetadataLift turns the finished
            // future into a Metadata or null.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_fetch_metadata(
                it, FfiConverterTypePublicKey.lower(`publicKey`), FfiConverterDuration.lower(`timeout`))
        },
        FetchMetadataPoll, FetchMetadataComplete, FetchMetadataFree, FetchMetadataCancel, FetchMetadataLift,
        NostrSdkExceptionErrorHandler,
    )

    // ---- Subscribing ----

    /**
     * Subscribes every relay that reads to the filter, under a new id; with opts, the subscription
     * closes itself by their policy.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribe`(`filter`: Filter, `opts`: SubscribeAutoCloseOptions? = null): SubscribeOutput = uniffiRustCallAsync(
        callWithPointer {
            // When opts is null, the default, the optional converter passes no auto-close options,
            // so no close policy is set.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscribe(
                it, FfiConverterTypeFilter.lower(`filter`), FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
        },
        SubscribePollBuffer, SubscribeCompleteBuffer, SubscribeFreeBuffer, SubscribeCancelBuffer, SubscribeLiftOutput,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * Subscribes each relay given to its filter, under a new id.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribeTo`(`targets`: Map<RelayUrl, Filter>, `opts`: SubscribeAutoCloseOptions? = null): SubscribeOutput =
        uniffiRustCallAsync(
            callWithPointer {
                // The targets are map keys, so a relay cannot appear twice; opts works as it does
                // in subscribe.
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscribe_to(
                    it, FfiConverterMapTypeRelayUrlTypeFilter.lower(`targets`), FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
            },
            SubscribeToPollBuffer, SubscribeToCompleteBuffer, SubscribeToFreeBuffer, SubscribeToCancelBuffer, SubscribeToLiftOutput,
            NostrSdkExceptionErrorHandler,
        )

    /**
     * Uses the caller's id instead of a new one, lowered with FfiConverterString, and returns
     * Output rather than the SubscribeOutput that subscribe returns.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribeWithId`(`id`: String, `filter`: Filter, `opts`: SubscribeAutoCloseOptions? = null): Output =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id(
                    it, FfiConverterString.lower(`id`), FfiConverterTypeFilter.lower(`filter`),
                    FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
            },
            SubscribeWithIdPollBuffer, SubscribeWithIdCompleteBuffer, SubscribeWithIdFreeBuffer, SubscribeWithIdCancelBuffer,
            SubscribeWithIdLiftOutput, NostrSdkExceptionErrorHandler,
        )

    /**
     * The targeted form of subscribeWithId; the parameter order differs: targets first, then id,
     * whereas subscribeWithId takes the id first.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscribeWithIdTo`(`targets`: Map<RelayUrl, Filter>, `id`: String, `opts`: SubscribeAutoCloseOptions? = null): Output =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id_to(
                    it, FfiConverterMapTypeRelayUrlTypeFilter.lower(`targets`), FfiConverterString.lower(`id`),
                    FfiConverterOptionalTypeSubscribeAutoCloseOptions.lower(`opts`))
            },
            SubscribeWithIdToPollBuffer, SubscribeWithIdToCompleteBuffer, ClientSubscribeWithIdToFree, ClientSubscribeWithIdToCancel,
            ClientSubscribeWithIdToLift, NostrSdkExceptionErrorHandler,
        )

    /**
     * The filters of the subscription on each relay that has it.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscription`(`id`: String): Map<RelayUrl, List<Filter>> = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscription(it, FfiConverterString.lower(`id`)) },
        ClientSubscriptionPoll, ClientSubscriptionComplete, ClientSubscriptionFree, ClientSubscriptionCancel, ClientSubscriptionLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * All subscriptions at once: each id maps to the same relay-to-filters shape that
     * subscription(id) returns.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `subscriptions`(): Map<String, Map<RelayUrl, List<Filter>>> = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_subscriptions(it) },
        ClientSubscriptionsPoll, ClientSubscriptionsComplete, ClientSubscriptionsFree, ClientSubscriptionsCancel,
        ClientSubscriptionsLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * Closes the subscription on every relay.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `unsubscribe`(`id`: String): Unit = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_unsubscribe(it, FfiConverterString.lower(`id`)) },
        ClientUnsubscribePoll, ClientUnsubscribeComplete, ClientUnsubscribeFree, ClientUnsubscribeCancel, ClientUnsubscribeUnit,
        NostrSdkExceptionErrorHandler,
    )

    // ---- Sync ----

    /**
     * Reconciles the database with every relay that reads for the filter (NIP-77): each relay gets
     * the events that only the database holds, the database those that only a relay holds.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sync`(`filter`: Filter): ReconciliationOutput = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_sync(it, FfiConverterTypeFilter.lower(`filter`)) },
        ClientSyncPoll, ClientSyncComplete, ClientSyncFree, ClientSyncCancel, ClientSyncLift, NostrSdkExceptionErrorHandler,
    )

    // ---- Notifications, streams, authentication ----

    /**
     * Hands the handler each message that the relays send and each event that a subscription
     * delivers, until it answers that it is done (a method throws) or the call is cancelled.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `handleNotifications`(`handler`: HandleNotification): Unit = uniffiRustCallAsync(
        callWithPointer {
            // The call suspends for as long as notifications are handled, so code after it in the
            // same coroutine runs only once the handler is done or the coroutine is cancelled.
            // Cancellation reaches the native future through the cancel function.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_handle_notifications(it, FfiConverterTypeHandleNotification.lower(`handler`))
        },
        ClientHandleNotificationsPoll, ClientHandleNotificationsComplete, ClientHandleNotificationsFree, ClientHandleNotificationsCancel,
        ClientHandleNotificationsUnit, NostrSdkExceptionErrorHandler,
    )

    /**
     * The events of each relay's filter, stored and new, as they arrive, until timeout.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `streamEventsTargeted`(`targets`: Map<RelayUrl, Filter>, `timeout`: Duration): EventStream = uniffiRustCallAsync(
        callWithPointer {
            // Returns once the stream is set up; the events then arrive through the EventStream
            // until the timeout.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_stream_events_targeted(
                it, FfiConverterMapTypeRelayUrlTypeFilter.lower(`targets`), FfiConverterDuration.lower(`timeout`))
        },
        StreamEventsTargetedPollFuture, StreamEventsTargetedCompleteFuture, StreamEventsTargetedFreeFuture, StreamEventsTargetedCancelFuture,
        StreamEventsTargetedLiftEventStream, NostrSdkExceptionErrorHandler,
    )

    /**
     * Like streamEventsTargeted, but one filter is used for all the relays at urls instead of one
     * per relay.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `streamEventsFrom`(`urls`: List<RelayUrl>, `filter`: Filter, `timeout`: Duration): EventStream = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_stream_events_from(
                it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypeFilter.lower(`filter`), FfiConverterDuration.lower(`timeout`))
        },
        StreamEventsFromPollFuture, StreamEventsFromCompleteFuture, StreamEventsFromFreeFuture, StreamEventsFromCancelFuture,
        StreamEventsFromLiftEventStream, NostrSdkExceptionErrorHandler,
    )

    /**
     * NIP-42: when on, the client answers a relay's AUTH challenge with an event signed by its signer
     * and sends again what the relay refused with `auth-required:`; when off, the refusal reaches the caller.
     */
    fun `automaticAuthentication`(`enable`: Boolean) {
        // Not suspend: the setting goes to the native side at once, and the call object's return
        // value is discarded.
        callWithPointer {
            ClientAutomaticAuthenticationCall(UniffiNullRustCallStatusErrorHandler, it, `enable`)(UniffiRustCallStatusStruct.ByReference())
        }
    }

    // ---- Gift wraps and private messages (NIP-59, NIP-17) ----

    /**
     * Gift-wraps the rumor for the receiver with the client's signer and sends the wrap to every
     * relay that writes.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `giftWrap`(`receiver`: PublicKey, `rumor`: UnsignedEvent, `extraTags`: List<Tag>): SendEventOutput = uniffiRustCallAsync(
        callWithPointer {
            // The receiver key, the rumor and the extra tags are each lowered by their own
            // converter; the answer is a SendEventOutput, as sendEvent gives.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap(
                it, FfiConverterTypePublicKey.lower(`receiver`), FfiConverterTypeUnsignedEvent.lower(`rumor`), FfiConverterSequenceTypeTag.lower(`extraTags`))
        },
        ClientGiftWrapPoll, ClientGiftWrapComplete, ClientGiftWrapFree, ClientGiftWrapCancel, ClientGiftWrapLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * The urls form of giftWrap: the lowered list of relays goes to the native call ahead of the
     * receiver, rumor and tags.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `giftWrapTo`(`urls`: List<RelayUrl>, `receiver`: PublicKey, `rumor`: UnsignedEvent, `extraTags`: List<Tag>): SendEventOutput =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap_to(
                    it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypePublicKey.lower(`receiver`),
                    FfiConverterTypeUnsignedEvent.lower(`rumor`), FfiConverterSequenceTypeTag.lower(`extraTags`))
            },
            ClientGiftWrapToPoll, ClientGiftWrapToComplete, ClientGiftWrapToFree, ClientGiftWrapToCancel, ClientGiftWrapToLift,
            NostrSdkExceptionErrorHandler,
        )

    /**
     * Sends a NIP-17 private message from the client's signer to the receiver, gift-wrapped, to every
     * relay that writes.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendPrivateMsg`(`receiver`: PublicKey, `message`: String, `rumorExtraTags`: List<Tag>): SendEventOutput = uniffiRustCallAsync(
        callWithPointer {
            // The message is a plain String and rumorExtraTags may be an empty list; both are
            // lowered as they are.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg(
                it, FfiConverterTypePublicKey.lower(`receiver`), FfiConverterString.lower(`message`), FfiConverterSequenceTypeTag.lower(`rumorExtraTags`))
        },
        SendPrivateMsgPoll, SendPrivateMsgComplete, SendPrivateMsgFree, SendPrivateMsgCancel, SendPrivateMsgLift, NostrSdkExceptionErrorHandler,
    )

    /**
     * The urls form of sendPrivateMsg; the arguments are lowered in the order urls, receiver,
     * message, tags.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `sendPrivateMsgTo`(`urls`: List<RelayUrl>, `receiver`: PublicKey, `message`: String, `rumorExtraTags`: List<Tag>): SendEventOutput =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg_to(
                    it, FfiConverterSequenceTypeRelayUrl.lower(`urls`), FfiConverterTypePublicKey.lower(`receiver`),
                    FfiConverterString.lower(`message`), FfiConverterSequenceTypeTag.lower(`rumorExtraTags`))
            },
            SendPrivateMsgToPoll, SendPrivateMsgToComplete, SendPrivateMsgToFree, SendPrivateMsgToCancel, SendPrivateMsgToLift,
            NostrSdkExceptionErrorHandler,
        )

    /**
     * An empty companion, so extension functions can be declared on Client.Companion.
     */
    companion object
}
