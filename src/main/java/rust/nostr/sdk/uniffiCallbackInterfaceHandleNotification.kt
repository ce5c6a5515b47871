/*
 * Lets Rust code call a Kotlin HandleNotification object asynchronously through a table of
 * callbacks. For each method, Rust passes a handle: the callback looks that handle up in
 * FfiConverterTypeHandleNotification.handleMap, converts the raw arguments into Kotlin values and
 * runs the suspend method in a GlobalScope coroutine. It returns at once, and the result reaches
 * Rust later through uniffiFutureCallback. The running job is stored in
 * uniffiForeignFutureHandleMap, and its handle goes back through uniffiOutReturn. register passes
 * the vtable to the library, and uniffiFree drops the object from the handle map.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceHandleNotification {
    /**
     * Slot 0 of the vtable, for relay messages.
     */
    internal object handleMsg : UniffiCallbackInterfaceHandleNotificationMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `relayUrl`: Pointer?,
            `msg`: Pointer?,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFutureStruct,
        ) {
            // The object is looked up on the calling thread, before the coroutine is launched.
            val uniffiObj =
                FfiConverterTypeHandleNotification.handleMap.get(`uniffiHandle`)
            // Argument conversion is deferred into the coroutine, so a null pointer caught by !!
            // throws there and is reported as an error status.
            val makeCall: suspend () -> Unit =
                {
                    uniffiObj.`handleMsg`(
                        FfiConverterTypeRelayUrl.lift(`relayUrl`!!),
                        FfiConverterTypeRelayMessage.lift(`msg`!!),
                    )
                }
            // Success sends a status built by allocValue; write() copies the struct fields to
            // native memory so Rust can read them.
            val handleSuccess: (Unit) -> Unit =
                { _: Unit ->
                    val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatusHelper.allocValue()
                    )
                    uniffiResult.write()
                    uniffiFutureCallback.callback(uniffiCallbackData,uniffiResult)
                }
            val handleError: (UniffiRustCallStatusStruct.ByValue) -> Unit =
                { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
                }
            // Exceptions must not escape the coroutine: every outcome is reported through
            // uniffiFutureCallback, tagged with uniffiCallbackData.
            val job = GlobalScope.launch {
                // Call the function and handle any errors.
                try {
                    handleSuccess(makeCall())
                } catch(e: Exception) {
                    // The exception's text is converted into a string buffer and sent with the
                    // unexpected-error code.
                    handleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }
            // The job handle is returned together with uniffiForeignFutureFreeImpl, which Rust can
            // call later to release it.
            val futureHandle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFutureStruct.UniffiByValue(futureHandle, uniffiForeignFutureFreeImpl),
            )
        }
    }
    /**
     * Slot 1 follows the same flow as handleMsg, but it also passes a subscription id, which
     * arrives as a buffer and is converted to a String.
     */
    internal object handle : UniffiCallbackInterfaceHandleNotificationMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `relayUrl`: Pointer?,
            `subscriptionId`: RustBufferStruct.ByValue,
            `event`: Pointer?,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFutureStruct,
        ) {
            val uniffiObj =
                FfiConverterTypeHandleNotification.handleMap.get(`uniffiHandle`)
            val makeCall: suspend () -> Unit =
                {
                    uniffiObj.`handle`(
                        FfiConverterTypeRelayUrl.lift(`relayUrl`!!),
                        FfiConverterString.lift(`subscriptionId`),
                        FfiConverterTypeEvent.lift(`event`!!),
                    )
                }
            val handleSuccess: (Unit) -> Unit =
                { _: Unit ->
                    val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatusHelper.allocValue()
                    )
                    uniffiResult.write()
                    uniffiFutureCallback.callback(uniffiCallbackData,uniffiResult)
                }
            val handleError: (UniffiRustCallStatusStruct.ByValue) -> Unit =
                { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
                }
            val job = GlobalScope.launch {
                // Call the function and handle any errors.
                try {
                    handleSuccess(makeCall())
                } catch(e: Exception) {
                    handleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }
            val futureHandle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFutureStruct.UniffiByValue(futureHandle, uniffiForeignFutureFreeImpl),
            )
        }
    }
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            // Called when Rust releases its reference, so the handle map stops keeping the object.
            FfiConverterTypeHandleNotification.handleMap.remove(`handle`)
        }
    }

    /**
     * The arguments fill the struct's fields in order: slot 0, slot 1, then the free function.
     */
    internal val vtable =
        UniffiVTableCallbackInterfaceHandleNotificationStruct(
            handleMsg,
            `handle`,
            `uniffiFree`
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Gives Rust the vtable so it can dispatch calls to Kotlin objects.
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_handlenotification(vtable)
    }
}
