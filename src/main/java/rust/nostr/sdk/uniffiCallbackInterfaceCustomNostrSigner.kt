/*
 * Lets native code call into a Kotlin-implemented `CustomNostrSigner`. Each native call carries a
 * Long handle, which is resolved through `FfiConverterTypeCustomNostrSigner.handleMap` to the
 * Kotlin object; arguments are lifted from native form, the method runs, and its result is lowered
 * back. `backend` is synchronous and answers through an out buffer plus a call-status struct. The
 * six suspend methods each launch a coroutine, put its Job into `uniffiForeignFutureHandleMap`,
 * and return that handle at once; they report the result later through the future-complete
 * callback. The handlers become reachable from native code only after `register` passes `vtable`
 * to the library.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Singleton holding one handler object per signer method, plus the free callback, all bundled into
 * `vtable`.
 */
object uniffiCallbackInterfaceCustomNostrSigner {
    // One handler object per vtable method; each routes the native call to the matching `CustomNostrSigner` method.
    internal object `backend`: UniffiCallbackInterfaceCustomNostrSignerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: RustBufferStruct,
            uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            // The lookup runs before the `try`, so only failures from the call itself or from
            // lowering its result are turned into an error status.
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            // Wrapping the call in a lambda lets the invocation and the write of its result share
            // the single `try` below.
            val makeCall = { ->
                uniffiObj.`backend`(
                )
            }
            // Lowers the returned `SignerBackend` into a RustBuffer and stores it in the struct
            // the native caller supplied for the return value.
            val writeReturn = { uniffiOutValue: `SignerBackend` ->
                uniffiOutReturn.setValue(FfiConverterTypeSignerBackend.lower(uniffiOutValue))
            }
        
            try {
                // On success `uniffiCallStatus` is not written here; only the catch branch sets
                // its code and error buffer.
                writeReturn(makeCall())
            } catch(e: Exception) {
                // Status code 2 reports an unexpected error, carrying the exception text
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                // `e.toString()` yields the exception class name followed by its message, if there
                // is one. Only `Exception` is caught, so an `Error` is not reported through the
                // status.
                uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
            }
        }
    }
    
    /**
     * First of the six asynchronous handlers. Each of them follows the same steps: look up the
     * object, build a suspend call, launch it, register the Job, and fill `uniffiOutReturn` with
     * the handle.
     */
    internal object `getPublicKey`: UniffiCallbackInterfaceCustomNostrSignerMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiFutureCallback`: UniffiForeignFutureCompletePointer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            // Resolved on the calling native thread, before any coroutine exists; the coroutine
            // captures the resulting object.
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            // A `suspend` lambda is needed because the signer method is suspending and may only be
            // invoked from inside the coroutine.
            val makeCall = suspend {
                uniffiObj.`getPublicKey`(
                )
            }
        
            // On success, the lowered `PublicKey` pointer and a success status with an empty error
            // buffer go to the native completion callback. `uniffiCallbackData` is passed back
            // unchanged so native code can match this completion to its request.
            val uniffiHandleSuccess = { returnValue: `PublicKey` ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructPointer.UniffiByValue(
                        FfiConverterTypePublicKey.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // On error there is no object to return, so the pointer slot of the result struct is
            // null and only the status carries information.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructPointer.UniffiByValue(
                        null,
                        callStatus,
                    )
                )
            }

            // `launch` returns at once, so `callback` finishes before the signer does.
            // `GlobalScope` with no dispatcher runs on `Dispatchers.Default`, so the completion
            // callback is called from one of its threads.
            val job = GlobalScope.launch {
                try {
                    // Lowering happens inside the `try`, so an exception thrown while converting
                    // the result also ends in the error path.
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    // Error text built the same way as in `backend`, but delivered through the
                    // completion callback instead of an out-parameter.
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // The Job is registered after launch, so a fast coroutine may already have called the
            // completion callback before the handle exists. The completion path does not use this
            // handle, so the two steps do not depend on each other.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            // Gives native code the handle together with `uniffiForeignFutureFreeImpl`, which
            // native code calls to release the handle once it is finished with the future.
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * Same asynchronous shape as `getPublicKey`, with one pointer argument holding the unsigned
     * event.
     */
    internal object `signEvent`: UniffiCallbackInterfaceCustomNostrSignerMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `unsignedEvent`: Pointer?,
            `uniffiFutureCallback`: UniffiForeignFutureCompletePointer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            // Lifting happens inside the coroutine. A null `unsignedEvent` makes `!!` throw a
            // NullPointerException, which the catch below reports as an unexpected error through
            // the completion callback.
            val makeCall = suspend {
                uniffiObj.`signEvent`(
                    FfiConverterTypeUnsignedEvent.lift(unsignedEvent!!),
                )
            }
        
            // The signed `Event` is lowered to a pointer, so the pointer-result completion type is
            // used here, as in `getPublicKey`.
            val uniffiHandleSuccess = { returnValue: `Event` ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructPointer.UniffiByValue(
                        FfiConverterTypeEvent.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // No event was produced, so the pointer slot is null.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructPointer.UniffiByValue(
                        null,
                        callStatus,
                    )
                )
            }

            // The coroutine owns the whole call, from lifting the argument to lowering the result.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // As in `getPublicKey`, the handle is returned while signing may still be in progress.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * This method returns a String, so it uses the RustBuffer variants of the completion callback
     * and result struct instead of the pointer ones.
     */
    internal object `nip04Encrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            `publicKey`: Pointer?,
            `content`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            // Same lookup as the other handlers, done before the coroutine starts.
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            // The public key is lifted from a pointer and the content from a RustBuffer; a null
            // `publicKey` fails with NullPointerException inside the coroutine.
            val makeCall = suspend {
                uniffiObj.`nip04Encrypt`(
                    FfiConverterTypePublicKey.lift(publicKey!!),
                    FfiConverterString.lift(content),
                )
            }
        
            // The returned text is lowered into a RustBuffer for the native side.
            val uniffiHandleSuccess = { returnValue: String ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterString.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // The return slot here is a RustBuffer struct rather than a pointer, so an empty
            // buffer stands in where the pointer handlers pass null.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferStruct.ByValue(),
                        callStatus,
                    )
                )
            }

            // An exception from lifting, encryption or lowering ends in the single catch branch.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // The Job handle lets native code release the pending future.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * Same shape as `nip04Encrypt`, but the second argument is `encryptedContent` and the call is
     * `nip04Decrypt`.
     */
    internal object `nip04Decrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `publicKey`: Pointer?,
            `encryptedContent`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            val makeCall = suspend {
                uniffiObj.`nip04Decrypt`(
                    FfiConverterTypePublicKey.lift(publicKey!!),
                    FfiConverterString.lift(encryptedContent),
                )
            }
        
            // Lowers the decrypted String into a RustBuffer.
            val uniffiHandleSuccess = { returnValue: String ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterString.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // An empty buffer is sent in place of a result on failure.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferStruct.ByValue(),
                        callStatus,
                    )
                )
            }

            // The decryption runs asynchronously, and any exception is caught and reported.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // Registers the Job and returns its handle along with the free function.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * Same RustBuffer-returning pattern as the NIP-04 handlers, with a public key pointer and a
     * content String.
     */
    internal object `nip44Encrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod5 {
        override fun callback(
            `uniffiHandle`: Long,
            `publicKey`: Pointer?,
            `content`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            // The object lookup happens before launch.
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            val makeCall = suspend {
                uniffiObj.`nip44Encrypt`(
                    FfiConverterTypePublicKey.lift(publicKey!!),
                    FfiConverterString.lift(content),
                )
            }
        
            // Lowers the encrypted String result for the completion callback.
            val uniffiHandleSuccess = { returnValue: String ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterString.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // Failure path with an empty RustBuffer and the given status.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferStruct.ByValue(),
                        callStatus,
                    )
                )
            }

            // Runs the encryption in a coroutine on `GlobalScope`.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // The handle is returned immediately; the result arrives later through
            // `uniffiFutureCallback`.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * Decrypts `payload` from the given public key, using the same RustBuffer result path as
     * `nip44Encrypt`.
     */
    internal object `nip44Decrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod6 {
        override fun callback(
            `uniffiHandle`: Long,
            `publicKey`: Pointer?,
            `payload`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            // Resolves the handle before the coroutine is launched.
            val uniffiObj = FfiConverterTypeCustomNostrSigner.handleMap.get(`uniffiHandle`)
            val makeCall = suspend {
                uniffiObj.`nip44Decrypt`(
                    FfiConverterTypePublicKey.lift(publicKey!!),
                    FfiConverterString.lift(payload),
                )
            }
        
            // The decrypted String is lowered into a RustBuffer.
            val uniffiHandleSuccess = { returnValue: String ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterString.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_SUCCESS,
                            errorBuf = RustBufferStruct.ByValue(),
                        )
                    )
                )
            }
            // Sends the status together with an empty buffer when the call fails.
            val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.callback(
                    `uniffiCallbackData`,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferStruct.ByValue(),
                        callStatus,
                    )
                )
            }

            // Every exception thrown inside the call becomes an unexpected-error status.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch(e: Exception) {
                    uniffiHandleError(
                        UniffiRustCallStatusStruct.ByValue(
                            code = UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf = FfiConverterString.lower(e.toString()),
                        )
                    )
                }
            }

            // As in every asynchronous handler, the out struct is filled before the coroutine is
            // guaranteed to have finished.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl))
        }
    }
    
    /**
     * Called by native code when it drops its handle to the Kotlin signer.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry drops the map's reference, so the object can be garbage collected
            // if nothing else holds it.
            FfiConverterTypeCustomNostrSigner.handleMap.remove(handle)
        }
    }

    /**
     * Arguments follow the order of the `Method0` to `Method6` handler interfaces and end with the
     * free callback. Holding the struct in a field keeps it referenced for as long as this object
     * lives.
     */
    internal val vtable = UniffiVTableCallbackInterfaceCustomNostrSignerStruct(
        `backend`,
        `getPublicKey`,
        `signEvent`,
        `nip04Encrypt`,
        `nip04Decrypt`,
        `nip44Encrypt`,
        `nip44Decrypt`,
        uniffiFree,
    )

    // Registers the callback vtable with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The native library receives the whole table in this one call.
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrsigner(vtable)
    }
}
