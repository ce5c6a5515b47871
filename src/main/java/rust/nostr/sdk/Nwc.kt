/*
 * Client object around a native wallet-connect handle. Members follow the counted-pointer pattern:
 * callWithPointer clones the pointer for each native call, and callCounter keeps the object alive
 * meanwhile; destroy() gives up the object's own count. Each suspend method first evaluates
 * callWithPointer, which starts the native request and returns a future handle.
 * uniffiRustCallAsync then drives that future with the poll, complete, free, cancel and lift
 * functions passed after it, and maps failures through NostrSdkExceptionErrorHandler.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A Nostr Wallet Connect (NIP-47) client: it sends requests to the wallet service of a
 * nostr+walletconnect:// URI over the URI's relays, NIP-04 encrypted with the URI's secret, and
 * waits for the wallet's answer. The wallet's errors raise NostrSdkException with its code and
 * message, and so does a request that the wallet does not answer within the options' timeout.
 */
open class Nwc : Disposable
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // No native client behind it: the destroyer sees null and frees nothing, and any call that
    // needs the pointer fails with NullPointerException on pointer!!.
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // 0 means live and 1 destroyed; compareAndSet lets only the first destroy() through.
    private val wasDestroyed = AtomicInteger(0)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Same counting as the other wrappers; the error text names the runtime class through
    // NwcClassSimpleName, so a subclass shows up under its own name.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${NwcClassSimpleName(this::class).get()} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${NwcClassSimpleName(this::class).get()} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a fresh clone, not the stored pointer. The count falls back in
            // finally even when the block throws.
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer from the NoPointer constructor skips the free.
            pointer?.let { ptr ->
                uniffiRustCall() { _status -> NwcPointerDestroyRustCall(UniffiNullRustCallStatusErrorHandler, ptr).invoke(_status) }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nwc(pointer!!, status)
        }
    }

    /**
     * The wallet's balance, in millisatoshis.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `getBalance`(): ULong = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nwc_get_balance(it) },
        NwcGetBalancePoll, NwcGetBalanceComplete, NwcGetBalanceFree, NwcGetBalanceCancel, NwcGetBalanceLift,
        NostrSdkExceptionErrorHandler,
    )

    // Follows the same future-and-poll path as getBalance, lifting the answer into a
    // GetInfoResponse.
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `getInfo`(): GetInfoResponse = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nwc_get_info(it) },
        NwcGetInfoPoll, NwcGetInfoComplete, NwcGetInfoFree, NwcGetInfoCancel, NwcGetInfoLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * The wallet's transactions that pass the request's filters, newest first.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `listTransactions`(`params`: ListTransactionsRequest): List<LookupInvoiceResponse> = uniffiRustCallAsync(
        callWithPointer {
            // The request is lowered into its native form first. The count is held only while this
            // native method returns the future, not while uniffiRustCallAsync waits on it.
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nwc_list_transactions(it, FfiConverterTypeListTransactionsRequest.lower(`params`))
        },
        NwcListTransactionsPoll, NwcListTransactionsComplete, NwcListTransactionsFree, NwcListTransactionsCancel, NwcListTransactionsLift,
        NostrSdkExceptionErrorHandler,
    )

    /**
     * The invoice with the request's payment hash or invoice text.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    suspend fun `lookupInvoice`(`params`: LookupInvoiceRequest): LookupInvoiceResponse = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nwc_lookup_invoice(it, FfiConverterTypeLookupInvoiceRequest.lower(`params`))
        },
        NwcLookupInvoicePoll, NwcLookupInvoiceComplete, NwcLookupInvoiceFree, NwcLookupInvoiceCancel, NwcLookupInvoiceLift,
        NostrSdkExceptionErrorHandler,
    )

    // withOpts passes the null status handler and declares no NostrSdkException; the returned
    // pointer is lifted into a new Nwc.
    companion object {
        /**
         * A client of the URI's wallet, reaching its relays with the options' relay options.
         */
        fun `withOpts`(`uri`: NostrWalletConnectUri, `opts`: NostrWalletConnectOptions): Nwc =
            FfiConverterTypeNWC.lift(
                uniffiRustCall() { _status -> NwcWithOptsRustCall(UniffiNullRustCallStatusErrorHandler, `uri`, `opts`).invoke(_status) }
            )
    }
}
