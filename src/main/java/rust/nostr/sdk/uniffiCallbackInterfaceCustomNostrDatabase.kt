/*
 * Lets Rust code call the methods of a Kotlin CustomNostrDatabase. Each nested object is one entry
 * of a callback table, and register hands the whole table to the native library. On every call
 * Rust passes a Long handle, which is resolved through
 * FfiConverterTypeCustomNostrDatabase.handleMap to the Kotlin object. Native pointer arguments are
 * lifted into Kotlin types, and results are lowered back into native buffers or numbers. backend
 * answers synchronously, while the other seven method entries start a suspend call and report its
 * outcome later through a completion callback; uniffiFree drops the handle when Rust releases it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * VTable implementation through which Rust calls into a foreign [CustomNostrDatabase].
 */
internal object uniffiCallbackInterfaceCustomNostrDatabase {
    /**
     * Synchronous slot: the String result is written into uniffiOutReturn, and a failure is
     * reported only through uniffiCallStatus.
     */
    internal object backend : UniffiCallbackInterfaceCustomNostrDatabaseMethod0 {
            override fun callback(
                uniffiHandle: Long,
                uniffiOutReturn: RustBufferStruct,
                uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
            ) {
                // The handle lookup sits outside the try block, so only exceptions thrown by
                // backend() or by lowering its result are turned into the error status below.
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                try {
                    // backend() runs on the thread that entered the callback, and its String is
                    // lowered with FfiConverterString, the same converter used below for the error
                    // text.
                    val uniffiResultValue = uniffiObj.backend()
                    val uniffiReturnBuffer = FfiConverterString.lower(uniffiResultValue)
                    // On success uniffiCallStatus is left as the caller passed it, and the lowered
                    // string is the only output.
                    uniffiOutReturn.setValue(uniffiReturnBuffer)
                } catch (e: Exception) {
                    // 2 = unexpected error
                    uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                    // The exception's toString text is lowered into a native string buffer, so
                    // Rust receives a readable message together with the unexpected-error code.
                    uniffiCallStatus.errorBuf = FfiConverterString.lower(e.toString())
                }
            }
    }

    /**
     * Asynchronous slot. checkId, eventById, count, query, delete_ and wipe repeat this shape and
     * differ only in how arguments are lifted and results lowered.
     */
    internal object saveEvent : UniffiCallbackInterfaceCustomNostrDatabaseMethod1 {
            override fun callback(
                uniffiHandle: Long,
                event: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                // Nothing runs yet: makeCall is a suspend lambda handed to
                // uniffiTraitInterfaceCallAsyncWithError. The event!! assertion is therefore
                // evaluated when the lambda runs, not when Rust enters callback.
                val makeCall = suspend {
                    uniffiObj.saveEvent(
                        FfiConverterTypeEvent.lift(event!!),
                    )
                }
                // A null SaveEventStatus is accepted and lowered as an absent optional, so "no
                // status" still completes as a success, paired with a newly constructed call
                // status.
                val uniffiHandleSuccess = { returnValue: SaveEventStatus? ->
                    val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterOptionalTypeSaveEventStatus.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                // On failure the outcome is carried by callStatus, and the value slot holds only
                // an empty RustBuffer.
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferStruct.ByValue(), callStatus)
                    )
                }

                // The value returned by the helper is stored in uniffiOutReturn and reaches Rust
                // immediately. The real result arrives later through uniffiFutureCallback, tagged
                // with the same uniffiCallbackData, and DatabaseException is the type given a
                // lowering to FfiConverterTypeDatabaseError.
                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Unlike saveEvent, the result here is a non-null DatabaseEventStatus, lowered directly
     * without an optional wrapper.
     */
    internal object checkId : UniffiCallbackInterfaceCustomNostrDatabaseMethod2 {
            override fun callback(
                uniffiHandle: Long,
                eventId: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.checkId(
                        FfiConverterTypeEventId.lift(eventId!!),
                    )
                }
                val uniffiHandleSuccess = { returnValue: DatabaseEventStatus ->
                    val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterTypeDatabaseEventStatus.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferStruct.ByValue(), callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * A missing event comes back as null and is lowered through the optional Event converter, so
     * absence completes as a success rather than an error.
     */
    internal object eventById : UniffiCallbackInterfaceCustomNostrDatabaseMethod3 {
            override fun callback(
                uniffiHandle: Long,
                eventId: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.eventById(
                        FfiConverterTypeEventId.lift(eventId!!),
                    )
                }
                val uniffiHandleSuccess = { returnValue: Event? ->
                    val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterOptionalTypeEvent.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferStruct.ByValue(), callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Completes through the U64 callback instead of a RustBuffer one, because the ULong count is
     * lowered to a plain number.
     */
    internal object count : UniffiCallbackInterfaceCustomNostrDatabaseMethod4 {
            override fun callback(
                uniffiHandle: Long,
                filters: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteU64,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.count(
                        FfiConverterTypeFilter.lift(filters!!),
                    )
                }
                // FfiConverterULong.lower turns the unsigned count into the Long the native struct
                // holds, so counts above Long.MAX_VALUE travel as their two's-complement bit
                // pattern.
                val uniffiHandleSuccess = { returnValue: ULong ->
                    val uniffiResult = UniffiForeignFutureStructU64.UniffiByValue(
                        FfiConverterULong.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                // 0 fills the numeric slot on failure, so a zero value alone does not signal
                // success; callStatus decides which case applies.
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructU64.UniffiByValue(0.toLong(), callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Takes a single Filter pointer, lifted with FfiConverterTypeFilter, the same converter count
     * applies to its filters argument.
     */
    internal object query : UniffiCallbackInterfaceCustomNostrDatabaseMethod5 {
            override fun callback(
                uniffiHandle: Long,
                filter: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.query(
                        FfiConverterTypeFilter.lift(filter!!),
                    )
                }
                // The whole list is lowered as one sequence into a single RustBuffer, and an empty
                // list is an ordinary success.
                val uniffiHandleSuccess = { returnValue: List<Event> ->
                    val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterSequenceTypeEvent.lower(returnValue),
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferStruct.ByValue(), callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Exposed as delete_ but calls uniffiObj.delete. It completes through the Void callback
     * because that call returns nothing.
     */
    internal object delete_ : UniffiCallbackInterfaceCustomNostrDatabaseMethod6 {
            override fun callback(
                uniffiHandle: Long,
                filter: Pointer?,
                uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.delete(
                        FfiConverterTypeFilter.lift(filter!!),
                    )
                }
                // The Unit result is discarded, and only a fresh call status travels back to Rust.
                val uniffiHandleSuccess = { _: Unit ->
                    val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                // The void error struct has no value slot, so callStatus is the only thing passed
                // on.
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructVoid.UniffiByValue(callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Only the handle is passed in, so makeCall has no argument to lift or null-check.
     */
    internal object wipe : UniffiCallbackInterfaceCustomNostrDatabaseMethod7 {
            override fun callback(
                uniffiHandle: Long,
                uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
                uniffiCallbackData: Long,
                uniffiOutReturn: UniffiForeignFutureStruct
            ) {
                val uniffiObj = FfiConverterTypeCustomNostrDatabase.handleMap.get(uniffiHandle)
                val makeCall = suspend {
                    uniffiObj.wipe()
                }
                val uniffiHandleSuccess = { _: Unit ->
                    val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatusStruct.ByValue()
                    )
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
                }
                val uniffiHandleError = { callStatus: UniffiRustCallStatusStruct.ByValue ->
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureStructVoid.UniffiByValue(callStatus)
                    )
                }

                uniffiOutReturn.uniffiSetValue(
                    uniffiTraitInterfaceCallAsyncWithError(
                        makeCall,
                        uniffiHandleSuccess,
                        uniffiHandleError,
                        { e: DatabaseException -> FfiConverterTypeDatabaseError.lower(e) }
                    )
                )
            }
    }

    /**
     * Rust calls this when it drops its reference to the foreign object; after removal the handle
     * no longer maps to that CustomNostrDatabase in handleMap.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
                override fun callback(handle: Long) {
                    FfiConverterTypeCustomNostrDatabase.handleMap.remove(handle)
                }
    }

    /**
     * The arguments are positional and follow the MethodN numbering, from Method0 for backend
     * through Method7 for wipe, then the free callback. Holding the struct in this singleton's val
     * keeps it reachable for as long as the object is loaded.
     */
    internal val vtable = UniffiVTableCallbackInterfaceCustomNostrDatabaseStruct(
        backend,
    saveEvent,
    checkId,
    eventById,
    count,
    query,
    delete_,
    wipe,
        uniffiFree
    )

    /**
     * Installs vtable in the native library; the callback objects above are reachable from Rust
     * only through the table registered here.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrdatabase(vtable)
    }
}
