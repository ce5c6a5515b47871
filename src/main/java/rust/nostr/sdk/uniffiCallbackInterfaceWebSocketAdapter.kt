/*
 * Lets the native side call a Kotlin WebSocketAdapter. Each vtable entry looks the adapter up by
 * handle in FfiConverterTypeWebSocketAdapter.handleMap, starts the suspend method through
 * uniffiTraitInterfaceCallAsyncWithError and stores the resulting foreign future in
 * uniffiOutReturn. The outcome later reaches uniffiFutureCallback together with
 * uniffiCallbackData, which ties it to the native call waiting for it. send and close complete
 * with no value and recv with an optional String, and a NostrSdkException from any of them is
 * lowered as a NostrSdkError.
 */
package rust.nostr.sdk

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceWebSocketAdapter {
    // A method completing with nothing: an empty status on success, the error's status otherwise.
    private fun completeVoid(uniffiFutureCallback: UniffiForeignFutureCompleteVoid, uniffiCallbackData: Long) =
        { callStatus: UniffiRustCallStatusStruct.ByValue ->
            uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
        }

    /**
     * send completes through UniffiForeignFutureCompleteVoid, since it returns nothing.
     */
    internal object `send`: UniffiCallbackInterfaceWebSocketAdapterMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `msg`: RustBufferStruct.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeWebSocketAdapter.handleMap.get(uniffiHandle)
            // One lambda serves both outcomes: success passes a fresh code-0 status from
            // allocValue, and failure passes the status built from the error.
            val complete = completeVoid(uniffiFutureCallback, uniffiCallbackData)
            // msg is lifted inside the suspend block, as part of the call itself.
            `uniffiOutReturn`.uniffiSetValue(
                uniffiTraitInterfaceCallAsyncWithError(
                    suspend { uniffiObj.`send`(FfiConverterString.lift(`msg`)) },
                    { _: Unit -> complete(UniffiRustCallStatusHelper.allocValue()) },
                    complete,
                    { e: NostrSdkException -> FfiConverterTypeNostrSdkError.lower(e) },
                ),
            )
        }
    }

    /**
     * Unlike send and close, recv completes through the RustBuffer callback, so it can carry the
     * optional message.
     */
    internal object `recv`: UniffiCallbackInterfaceWebSocketAdapterMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeWebSocketAdapter.handleMap.get(uniffiHandle)
            // The message crosses as an optional String; none once the connection is closed.
            val uniffiHandleSuccess = { returnValue: String? ->
                val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    FfiConverterOptionalString.lower(returnValue),
                    UniffiRustCallStatusHelper.allocValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            // On failure there is no value, so an empty buffer goes along with the error status.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferHelper.allocValue(), callStatus),
                )
            }
            `uniffiOutReturn`.uniffiSetValue(
                uniffiTraitInterfaceCallAsyncWithError(
                    suspend { uniffiObj.`recv`() },
                    uniffiHandleSuccess,
                    uniffiHandleError,
                    { e: NostrSdkException -> FfiConverterTypeNostrSdkError.lower(e) },
                ),
            )
        }
    }

    internal object `close`: UniffiCallbackInterfaceWebSocketAdapterMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `frame`: RustBufferStruct.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeWebSocketAdapter.handleMap.get(uniffiHandle)
            // This completes the same way as send: the frame is lifted inside the call, and
            // success reports code 0.
            val complete = completeVoid(uniffiFutureCallback, uniffiCallbackData)
            `uniffiOutReturn`.uniffiSetValue(
                uniffiTraitInterfaceCallAsyncWithError(
                    suspend { uniffiObj.`close`(FfiConverterTypeWebSocketCloseFrame.lift(`frame`)) },
                    { _: Unit -> complete(UniffiRustCallStatusHelper.allocValue()) },
                    complete,
                    { e: NostrSdkException -> FfiConverterTypeNostrSdkError.lower(e) },
                ),
            )
        }
    }

    internal object `uniffiFree`: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Runs when the native side releases its handle, and drops the adapter from the map.
            FfiConverterTypeWebSocketAdapter.handleMap.remove(handle)
        }
    }

    /**
     * Field order must match the native vtable struct: send, recv, close, then uniffiFree.
     */
    internal val vtable = UniffiVTableCallbackInterfaceWebSocketAdapterStruct(
        `send`,
        `recv`,
        `close`,
        `uniffiFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Hands the vtable over; until this runs, the native side has no way to reach these
        // methods.
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_websocketadapter(vtable)
    }
}
