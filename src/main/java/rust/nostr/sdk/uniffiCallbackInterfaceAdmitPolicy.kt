/*
 * Lets the native side call Kotlin AdmitPolicy objects. Each vtable entry finds the policy by
 * handle in FfiConverterTypeAdmitPolicy.handleMap, lifts its arguments, runs the suspend method
 * through uniffiTraitInterfaceCallAsyncWithError and stores the returned foreign future in
 * uniffiOutReturn. The answer arrives later through uniffiFutureCallback, tagged with
 * uniffiCallbackData so the native side can match it to its call. The vtable does nothing until
 * register hands it to the library.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceAdmitPolicy {
    // Both methods answer an optional AdmitStatus; an error goes with an empty buffer.
    private fun answer(uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, uniffiCallbackData: Long, makeCall: suspend () -> AdmitStatus?) =
        uniffiTraitInterfaceCallAsyncWithError(
            makeCall,
            { returnValue: AdmitStatus? ->
                val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    FfiConverterOptionalTypeAdmitStatus.lower(returnValue),
                    UniffiRustCallStatusHelper.allocValue(),
                )
                // write copies the fields into native memory before the struct is passed by value.
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            },
            { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferHelper.allocValue(), callStatus),
                )
            },
            { e: NostrSdkException -> FfiConverterTypeNostrSdkError.lower(e) },
        )

    internal object `admitConnection`: UniffiCallbackInterfaceAdmitPolicyMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `relayUrl`: Pointer?,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            // The handle is looked up as soon as the callback arrives, but relayUrl is lifted only
            // inside makeCall, as part of the call itself.
            val uniffiObj = FfiConverterTypeAdmitPolicy.handleMap.get(uniffiHandle)
            `uniffiOutReturn`.uniffiSetValue(
                answer(uniffiFutureCallback, uniffiCallbackData) {
                    uniffiObj.`admitConnection`(FfiConverterTypeRelayUrl.lift(relayUrl!!))
                },
            )
        }
    }

    internal object `admitEvent`: UniffiCallbackInterfaceAdmitPolicyMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `relayUrl`: Pointer?,
            `subscriptionId`: RustBufferStruct.ByValue,
            `event`: Pointer?,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeAdmitPolicy.handleMap.get(uniffiHandle)
            `uniffiOutReturn`.uniffiSetValue(
                answer(uniffiFutureCallback, uniffiCallbackData) {
                    // The arguments keep the native order: relay URL, subscription id as a String,
                    // then the event.
                    uniffiObj.`admitEvent`(
                        FfiConverterTypeRelayUrl.lift(relayUrl!!),
                        FfiConverterString.lift(`subscriptionId`),
                        FfiConverterTypeEvent.lift(event!!),
                    )
                },
            )
        }
    }

    internal object `uniffiFree`: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Drops the policy from the map once the native side releases its handle.
            FfiConverterTypeAdmitPolicy.handleMap.remove(handle)
        }
    }

    /**
     * The entries must follow the struct's field order: admitConnection, admitEvent, then
     * uniffiFree.
     */
    internal val vtable = UniffiVTableCallbackInterfaceAdmitPolicyStruct(
        `admitConnection`,
        `admitEvent`,
        `uniffiFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The native side receives the vtable only through this call.
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_admitpolicy(vtable)
    }
}
