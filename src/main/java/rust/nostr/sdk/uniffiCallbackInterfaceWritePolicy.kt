/*
 * Lets the native side call a Kotlin WritePolicy. admitEvent finds the policy by handle, launches
 * its suspend admitEvent on GlobalScope and returns at once, handing back a foreign future whose
 * handle points at the launched Job in uniffiForeignFutureHandleMap. When the coroutine ends, the
 * result or the error status goes to uniffiFutureCallback with uniffiCallbackData. Every
 * Exception, whatever its type, is reported as code 2.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceWritePolicy {
    internal object admitEvent : UniffiCallbackInterfaceWritePolicyMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `event`: Pointer?,
            `addr`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeWritePolicy.handleMap.get(uniffiHandle)
            // The event and address are lifted inside this block, so lifting runs on the launched
            // coroutine, and a failure while lifting is reported like any other error.
            val makeCall = suspend {
                uniffiObj.`admitEvent`(FfiConverterTypeEvent.lift(event!!), FfiConverterString.lift(`addr`))
            }
            // The answer crosses as an optional AdmitStatus.
            val uniffiHandleSuccess =
                { returnValue: AdmitStatus? ->
                    val uniffiResult =
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(
                            FfiConverterOptionalTypeAdmitStatus.lower(returnValue),
                            UniffiRustCallStatusHelper.allocValue(),
                        )
                    uniffiResult.write()
                    uniffiFutureCallback.`callback`(
                        uniffiCallbackData,
                        uniffiResult,
                    )
                }
            // There is no value on failure, so an empty buffer accompanies the status.
            val uniffiHandleError = { status: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.`callback`(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferHelper.allocValue(),
                        status,
                    ),
                )
            }

            @OptIn(DelicateCoroutinesApi::class)
            val job = GlobalScope.launch {
                try {
                    // handleSuccess is inside the try, so an exception while lowering or sending
                    // the answer is also reported as code 2.
                    uniffiHandleSuccess(makeCall())
                } catch (e: Exception) {
                    // Status code 2: unexpected error
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            UNIFFI_CALL_UNEXPECTED_ERROR,
                            FfiConverterString.lower(e.toString()),
                        ),
                    )
                }
            }

            // The Job is registered only after launch, so the coroutine may already be running or
            // done by then.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFutureStruct.UniffiByValue(
                    handle,
                    uniffiForeignFutureFreeImpl,
                ),
            )
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Drops the policy from the map when the native side releases its handle.
            FfiConverterTypeWritePolicy.handleMap.remove(handle)
        }
    }

    internal val vtable =
        UniffiVTableCallbackInterfaceWritePolicyStruct(
            admitEvent,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_writepolicy(vtable)
    }
}
