/*
 * Routes calls from Rust into a Kotlin CustomWebSocketTransport: each callback fetches the Kotlin
 * object by the handle Rust passes, lifts any arguments from Rust buffers, runs the method and
 * lowers the result into memory Rust reads. The three callbacks are bundled into one vtable that
 * register hands to the native library, which is how Rust reaches them. The shared handleMap ties
 * them together: supportPing and connect read from it, and uniffiFree removes from it.
 */
package rust.nostr.sdk

import com.sun.jna.ptr.ByteByReference

internal object uniffiCallbackInterfaceCustomWebSocketTransport {
    internal object `supportPing`: UniffiCallbackInterfaceCustomWebSocketTransportMethod0 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: ByteByReference,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            // The handle must still be in handleMap here, because uniffiFree removes entries from
            // the same map.
            val uniffiObj = FfiConverterTypeCustomWebSocketTransport.handleMap.get(uniffiHandle)
            val makeCall = {
                    uniffiObj.`supportPing`()
            }
            // Rust reads the answer as a byte through uniffiOutReturn, so the Boolean is lowered
            // before setValue.
            val writeReturn = { value: Boolean -> uniffiOutReturn.setValue(FfiConverterBoolean.lower(value))}
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }
    internal object `connect`: UniffiCallbackInterfaceCustomWebSocketTransportMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `url`: RustBufferStruct.ByValue,`mode`: RustBufferStruct.ByValue,`timeout`: RustBufferStruct.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeCustomWebSocketTransport.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                uniffiObj.`connect`(
                    FfiConverterString.lift(`url`),FfiConverterTypeConnectionMode.lift(`mode`),FfiConverterDuration.lift(`timeout`),
                )
            }
            // The optional wrapper is lowered into a RustBuffer and paired with a newly allocated
            // call status; write() copies the struct's fields into native memory before Rust
            // receives it.
            val uniffiHandleSuccess = { returnValue: WebSocketAdapterWrapper? ->
                val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    FfiConverterOptionalTypeWebSocketAdapterWrapper.lower(returnValue),
                    UniffiRustCallStatusHelper.allocValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            // The error path still fills the buffer slot of the result struct, while callStatus
            // carries the error.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferHelper.allocValue(),
                        callStatus,
                    ),
                )
            }

            // The call runs in a coroutine; Rust receives a handle to the job through `uniffiOutReturn`
            val uniffiForeignFuture = uniffiTraitInterfaceCallAsyncWithError(
                makeCall,
                uniffiHandleSuccess,
                uniffiHandleError,
                { e: NostrSdkException -> FfiConverterTypeNostrSdkError.lower(e) },
            )
            // Rust gets the future struct through this out-parameter.
            `uniffiOutReturn`.uniffiSetValue(uniffiForeignFuture)
        }
    }
    internal object `uniffiFree`: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry drops the map's reference to this handle's Kotlin object.
            FfiConverterTypeCustomWebSocketTransport.handleMap.remove(handle)
        }
    }

    /**
     * The arguments are positional, so their order must match the fields of the vtable struct.
     */
    internal val vtable = UniffiVTableCallbackInterfaceCustomWebSocketTransportStruct(
        uniffiCallbackInterfaceCustomWebSocketTransport.`supportPing`,
        uniffiCallbackInterfaceCustomWebSocketTransport.`connect`,
        uniffiCallbackInterfaceCustomWebSocketTransport.`uniffiFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customwebsockettransport(vtable)
    }
}
