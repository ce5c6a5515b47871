package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceQueryPolicy {
    internal object admitQuery : UniffiCallbackInterfaceQueryPolicyMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `query`: Pointer?,
            `socketAddr`: RustBufferStruct.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFutureStruct,
        ) {
            val uniffiObj = FfiConverterTypeQueryPolicy.handleMap.get(uniffiHandle)
            // Wrapping the call in a suspend lambda means it runs only inside the launched
            // coroutine, not on the calling thread.
            val makeCall = suspend {
                // A null query makes `!!` throw inside the coroutine, where the catch below
                // reports it to Rust as status 2.
                uniffiObj.`admitQuery`(FfiConverterTypeFilter.lift(query!!), FfiConverterString.lift(`socketAddr`))
            }
            // A success result is sent with a freshly allocated status. write() copies the struct
            // fields to native memory before Rust reads them.
            val uniffiHandleSuccess =
                { returnValue: PolicyResult ->
                    val uniffiResult =
                        UniffiForeignFutureStructRustBuffer.UniffiByValue(
                            FfiConverterTypePolicyResult.lower(returnValue),
                            UniffiRustCallStatusHelper.allocValue(),
                        )
                    uniffiResult.write()
                    uniffiFutureCallback.`callback`(
                        uniffiCallbackData,
                        uniffiResult,
                    )
                }
            // An error result carries an empty buffer next to the status.
            val uniffiHandleError = { status: UniffiRustCallStatusStruct.ByValue ->
                uniffiFutureCallback.`callback`(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBufferHelper.allocValue(),
                        status,
                    ),
                )
            }

            // Using `GlobalScope` is labeled as a "delicate API" and generally discouraged in Kotlin programs, since it breaks structured concurrency.
            // However, our parent task is a Rust future, so we're going to need to break structure concurrency in any case.
            @OptIn(DelicateCoroutinesApi::class)
            val job = GlobalScope.launch {
                try {
                    // No PolicyResult from the implementation admits the query, as Accept does.
                    uniffiHandleSuccess(makeCall() ?: PolicyResult.Accept)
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

            // The job is stored under a handle that goes back to Rust with
            // uniffiForeignFutureFreeImpl, so Rust can release the future. This callback returns
            // before the job finishes.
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
            // Rust calls this when it drops its reference, so the handle no longer keeps the
            // Kotlin object in the map.
            FfiConverterTypeQueryPolicy.handleMap.remove(handle)
        }
    }

    internal val vtable =
        UniffiVTableCallbackInterfaceQueryPolicyStruct(
            admitQuery,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_nostr_sdk_ffi_fn_init_callback_vtable_querypolicy(vtable)
    }
}
