/*
 * Declares the JNA binding to the nostr_sdk_ffi native library: each Kotlin function here maps by
 * name to one exported C symbol, and callers reach it through the single lazily loaded
 * UniffiLib.INSTANCE. Objects cross the boundary as opaque Pointer handles, each type with its own
 * clone and free. Structured values travel in RustBufferStruct buffers. Synchronous calls report
 * failure through a UniffiRustCallStatusStruct passed by reference. Calls that take no status
 * argument instead return a Long future handle, which is driven through the rust_future poll,
 * complete and free family. Loading the library also registers the callback interfaces before any
 * caller can reach it.
 */
package rust.nostr.sdk

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The native library, loaded once under its component name; only the functions that the files
 * call are declared.
 */
interface UniffiLib : Library {
    /**
     * The companion holds the shared state on the interface type itself, reached as
     * UniffiLib.INSTANCE and UniffiLib.CLEANER. Both are internal, so they are visible only inside
     * this module. The native functions stay public interface members, and callers reach them
     * through INSTANCE because the interface has no implementation of its own.
     */
    companion object {
        /**
         * Kotlin's lazy runs in synchronized mode by default, so if several threads touch INSTANCE
         * first at once, one runs the initializer and the rest wait for its result. Registration
         * sits inside also, before the initializer returns, so no caller can hold INSTANCE, and so
         * start native work that calls back into Kotlin, until all eight callback interfaces have
         * been given the library. If the initializer throws, nothing is stored and the next access
         * runs the whole block again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // JNA maps the bare name to a platform file name, for example libnostr_sdk_ffi.so on
            // Linux, libnostr_sdk_ffi.dylib on macOS or nostr_sdk_ffi.dll on Windows. It looks for
            // that file on jna.library.path, the system library path and the classpath, and throws
            // UnsatisfiedLinkError when none matches. The proxy it returns binds each interface
            // function to the native symbol of the same name only on that function's first call,
            // so a symbol absent from the library fails at its first use, not here.
            Native.load("nostr_sdk_ffi", UniffiLib::class.java).also { lib ->
                uniffiCallbackInterfaceCustomNostrDatabase.register(lib)
                // These eight registration objects match by name the eight init_callback_vtable
                // functions declared further down, one per callback interface, from
                // CustomNostrDatabase through HandleNotification. Keeping every registration in
                // this block means all of them run before INSTANCE is handed to anyone.
                uniffiCallbackInterfaceCustomNostrSigner.register(lib)
                uniffiCallbackInterfaceWritePolicy.register(lib)
                uniffiCallbackInterfaceQueryPolicy.register(lib)
                uniffiCallbackInterfaceCustomWebSocketTransport.register(lib)
                uniffiCallbackInterfaceWebSocketAdapter.register(lib)
                uniffiCallbackInterfaceAdmitPolicy.register(lib)
                uniffiCallbackInterfaceHandleNotification.register(lib)
            }
        }

        // The cleaner is shared by every object, so it is created once.
        internal val CLEANER: UniffiCleaner by lazy {
            // The cleaner is a separate lazy property, so it is built on its own first access,
            // independently of INSTANCE. Reading CLEANER does not load the native library, and
            // loading the library does not build the cleaner.
            UniffiCleaner.create()
        }
    }

    // Buffers
    fun ffi_nostr_sdk_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * Under the FFI convention, a buffer obtained from alloc, or returned as
     * RustBufferStruct.ByValue by any function here, belongs to the Kotlin side until one of two
     * things happens: it is passed as an argument to a native function, which takes it over, or it
     * is released here exactly once. JNA copies a ByValue structure into the call, so buf carries
     * only the buffer's descriptor. Releasing it twice, or after handing it over, returns memory
     * the Kotlin side no longer owns.
     */
    fun ffi_nostr_sdk_ffi_rustbuffer_free(`buf`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Futures
    fun ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    /**
     * Functions below that take no uniffi_out_err return a Long naming a native future, not a
     * result. The caller calls poll repeatedly, each time passing a callback and a callbackData
     * value of its own choosing that comes back to that callback, until the future reports ready.
     * Then complete yields the result and free releases the handle. cancel asks the future to stop
     * but does not release it, so free must still follow, once, however the call ended.
     */
    fun ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(`handle`: Long): Unit
    /**
     * After free, the Long no longer names a live future, so no poll, cancel or complete may use
     * it again. Freeing in a finally block after complete or cancel keeps this pairing even when
     * the awaiting code is interrupted.
     */
    fun ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(`handle`: Long): Unit
    /**
     * complete is meaningful only once poll has reported the future ready. An async call's error
     * cannot be reported when the call starts, because those calls have no status argument, so it
     * arrives here in uniffi_out_err. The caller checks that status before decoding the buffer,
     * which then belongs to it and goes back through rustbuffer_free.
     */
    fun ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * The four families, rust_buffer, pointer, u64 and void, differ only in what complete hands
     * back: a serialized buffer, an object handle, a 64-bit integer or nothing. The future handle
     * is a bare Long with no type recorded on the Kotlin side. Each async function must therefore
     * be driven through the family that matches its result, and JNA cannot detect a mismatch.
     */
    fun ffi_nostr_sdk_ffi_rust_future_poll_pointer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_pointer(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_pointer(`handle`: Long): Unit
    /**
     * The Pointer returned by complete is a fresh object handle owned by the caller. It is wrapped
     * in the Kotlin object of the expected type and later released with that type's own free
     * function. free_pointer releases only the future, never the object it produced.
     */
    fun ffi_nostr_sdk_ffi_rust_future_complete_pointer(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun ffi_nostr_sdk_ffi_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_u64(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_u64(`handle`: Long): Unit
    /**
     * Kotlin's Long is signed, so an unsigned 64-bit native result from 2^63 upward comes back
     * negative. For example, 2^64 − 1 arrives as -1 and 2^63 arrives as Long.MIN_VALUE; toULong()
     * recovers the unsigned value in both cases.
     */
    fun ffi_nostr_sdk_ffi_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun ffi_nostr_sdk_ffi_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_void(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_void(`handle`: Long): Unit
    /**
     * The void variant still goes through complete, because that is where the call's error, if
     * any, is written into uniffi_out_err. Skipping complete would leave a failed call
     * indistinguishable from a successful one.
     */
    fun ffi_nostr_sdk_ffi_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Timestamp
    fun uniffi_nostr_sdk_ffi_fn_clone_timestamp(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * Every object type below follows this clone and free pair. clone returns another handle to
     * the same native object. Each handle a caller receives, whether from a constructor, a method,
     * complete_pointer or clone, must reach its own type's free exactly once. A handle freed
     * twice, or with another type's free, passes the native side a pointer it does not own.
     */
    fun uniffi_nostr_sdk_ffi_fn_free_timestamp(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_secs and the three constructors after it declare a non-null Pointer. On failure, the
     * caller learns of it only from the status written into uniffi_out_err, which must be checked
     * before the Pointer is wrapped.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_from_secs(`secs`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_max(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_min(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_now(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The duration is serialized into a RustBuffer before the call, and the native side takes that
     * buffer over, so the caller does not free it afterwards. The result is a Timestamp handle of
     * its own, separate from ptr, and each needs its own free.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_add_duration(`ptr`: Pointer, `duration`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The seconds come back as a Long. A value such as 1,700,000,000 fits comfortably. A value of
     * 2^63 or more, read as unsigned, would show as negative and needs toULong() before comparing.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_as_secs(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_sub_duration(`ptr`: Pointer, `duration`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The human-readable text arrives in a buffer that the caller decodes and then releases; as
     * with every buffer-returning call here, the result is the caller's.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_to_human_datetime(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * The Byte carries a boolean under the FFI convention, 1 for true and 0 for false, so reading
     * it as value != 0 covers both. other is a second Timestamp handle, not a serialized value.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * The hash is 64 bits wide while Kotlin's hashCode is an Int, so any hashCode built on it must
     * narrow the value. toInt() keeps the low 32 bits, turning 0x1_0000_0005 into 5.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // Kind
    fun uniffi_nostr_sdk_ffi_fn_clone_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * kind travels as a Short, which is signed, so a kind above 32767 is passed in its 16-bit
     * two's-complement form. Kind 40000 becomes 40000 − 65536 = -25536, which is exactly what
     * 40000.toShort() produces.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_kind_new(`kind`: Short, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * from_std and as_std move a kind between its handle and a serialized form in a buffer. The
     * buffer going in is taken over by the native side; the one coming out belongs to the caller.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_kind_from_std(`e`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_kind_as_std(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * The reverse of kind_new: reading the returned Short with toUShort() gives the unsigned
     * number, so -25536 reads back as 40000, whereas toInt() alone would keep it negative.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_kind_as_u16(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Short
    /**
     * This and the five predicates after it each return a Byte boolean about the kind's class.
     * They are independent calls, so asking several questions means several crossings of the
     * native boundary, each with its own status to check.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_addressable(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_ephemeral(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_job_request(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_job_result(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_regular(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_replaceable(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * display returns the kind's text form in a caller-owned buffer, while as_u16 yields the
     * number itself.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_display(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // PublicKey, SecretKey, Keys
    fun uniffi_nostr_sdk_ffi_fn_clone_publickey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * PublicKey, SecretKey and Keys are three separate object types, each with its own clone and
     * free. Because every handle has the same Pointer type, JNA cannot catch a handle of one type
     * passed to another type's free.
     */
    fun uniffi_nostr_sdk_ffi_fn_free_publickey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_secretkey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_secretkey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_keys(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_keys(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * Parsing takes the key text in a buffer and reports malformed input only through
     * uniffi_out_err; the returned Pointer is usable only when that status shows success.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_publickey_parse(`publicKey`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * to_bech32, to_hex and to_nostr_uri are three text encodings of the same key, each returned
     * in its own caller-owned buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_publickey_to_bech32(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_publickey_to_hex(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_publickey_to_nostr_uri(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_publickey_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_publickey_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * A secret key is parsed the same way as a public key: text in, handle out, failures in the
     * status. The SecretKey handle it returns is the kind of Pointer that keys_new below accepts.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_secretkey_parse(`secretKey`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_secretkey_to_bech32(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_secretkey_to_hex(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * There are three ways to obtain Keys: from an existing SecretKey handle, generated with no
     * input, or parsed from text. keys_new takes a handle, not text, so a caller holding only a
     * string goes through secretkey_parse or keys_parse.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_keys_new(`secretKey`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_keys_generate(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_keys_parse(`secretKey`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * public_key and secret_key each return a new handle of their own type, separate from the Keys
     * handle, so each needs its own free regardless of when the Keys handle is released.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_keys_public_key(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_keys_secret_key(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer

    // EventId, Event, UnsignedEvent
    fun uniffi_nostr_sdk_ffi_fn_clone_eventid(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_eventid(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_event(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_event(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_unsignedevent(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_unsignedevent(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * eventid_new takes four object handles, for the author's key, the creation time, the kind and
     * the tags, plus the content as a text buffer. It returns an EventId handle, and any error in
     * assembling the id is reported through the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventid_new(`publicKey`: Pointer, `createdAt`: Pointer, `kind`: Pointer, `tags`: Pointer, `content`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * from_bytes and as_bytes move the id as raw bytes inside a buffer, while parse and the to_
     * encodings below move it as text.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventid_from_bytes(`bytes`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventid_parse(`id`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_as_bytes(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_to_bech32(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_to_hex(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_to_nostr_uri(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * from_json builds an Event handle from text, reporting malformed JSON through the status.
     * Every getter below on that handle is a separate native call.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_event_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_event_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_event_as_pretty_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * author, created_at, id, kind and tags each return an object handle, a new one per call that
     * the caller must free. content and signature return text in caller-owned buffers.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_event_author(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_event_content(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_event_created_at(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_event_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_event_is_expired(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_is_protected(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_event_signature(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_event_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * verify, verify_id and verify_signature are three separate checks. Each returns a Byte
     * boolean, read as nonzero for true.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_event_verify(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_verify_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_verify_signature(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * An UnsignedEvent is parsed from JSON the same way as an Event, but its handle is a separate
     * type with its own clone and free.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_unsignedevent_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * add_signature takes the signature as text in a buffer and returns a new handle; the unsigned
     * handle stays the caller's to free separately.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_add_signature(`ptr`: Pointer, `sig`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_pretty_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_author(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_content(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_created_at(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * Unlike event_id, which returns an object handle, the id of an unsigned event comes back in a
     * buffer, so the caller decodes it with a converter rather than wrapping a Pointer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * sign takes a signer handle and has no status argument, so it returns a future handle driven
     * through the rust_future functions, with any failure reported at complete. sign_with_keys on
     * the next line takes a Keys handle instead and returns its result directly, with errors in
     * the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign(`ptr`: Pointer, `signer`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign_with_keys(`ptr`: Pointer, `keys`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // NostrSigner, CustomNostrSigner, NostrConnect
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrsigner(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrsigner(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_customnostrsigner(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_customnostrsigner(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrconnect(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrconnect(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * JNA passes a Structure argument as a pointer to the structure's native memory, and frees
     * that memory once the Structure object is garbage-collected. If the native side keeps the
     * address after this call returns, the structure passed in must stay reachable for as long as
     * the library may use it.
     */
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrsigner(`vtable`: com.sun.jna.Structure): Unit
    /**
     * A NostrSigner can come from three sources, each passed as a handle: Keys, a custom
     * implementation, or a NostrConnect session. The resulting signer handle is what the async
     * signing and encryption calls below take as ptr.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_keys(`keys`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_custom(`custom`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_nostr_connect(`connect`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_backend(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * get_public_key, sign_event and the four encrypt and decrypt calls are async. Each returns a
     * future handle, and any failure shows up only when that future is completed.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_get_public_key(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_sign_event(`ptr`: Pointer, `unsignedEvent`: Pointer): Long
    /**
     * The NIP-04 and NIP-44 pairs take the peer's public key as a handle and the content as a text
     * buffer, which the native side takes over. The text produced is the future's result, read
     * through complete.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip04_encrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip04_decrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip44_encrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip44_decrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    /**
     * The CustomNostrSigner methods mirror the NostrSigner ones with the same argument shapes.
     * Only backend is synchronous, returning a caller-owned buffer with errors in the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_backend(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_get_public_key(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_sign_event(`ptr`: Pointer, `unsignedEvent`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip04_encrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip04_decrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip44_encrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip44_decrypt(`ptr`: Pointer, `publicKey`: Pointer, `content`: RustBufferStruct.ByValue): Long
    // Tag, Tags, Coordinate, Nip19Coordinate, RelayUrl
    fun uniffi_nostr_sdk_ffi_fn_clone_tag(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_tag(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * The tag constructors here, like the Tag clone above, declare Pointer?, so at the type level
     * a null handle can come back. The caller checks the status and the null case before wrapping
     * the result.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_protected(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key(`publicKey`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key_report(`publicKey`: Pointer, `report`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_reference(`reference`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_relay_metadata(`relayUrl`: Pointer, `metadata`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_tag_title(`title`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_tag_as_standardized(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * as_vec returns the tag's fields serialized in a buffer, as does as_standardized just above,
     * each decoded with its own converter.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tag_as_vec(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tag_content(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * is_protected and is_reply each return a Byte boolean about this single tag.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tag_is_protected(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_tag_is_reply(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * Tags, the collection, is a separate object type from Tag, with its own clone and free. Its
     * clone declares a non-null Pointer, unlike the Tag clone.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_list builds the collection from a serialized list in a buffer, while parse builds it
     * from text. Both report bad input only through the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_tags_from_list(`list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_tags_parse(`tags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * coordinates, event_ids, expiration, hashtags, identifier and public_keys each pull one
     * category out of the collection and return it serialized in a caller-owned buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_event_ids(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_expiration(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * filter and find, with or without the _standardized suffix, take the tag kind in a buffer and
     * return their matches in a caller-owned buffer, each decoded with the converter for that
     * variant.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tags_filter(`ptr`: Pointer, `kind`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_filter_standardized(`ptr`: Pointer, `kind`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_find(`ptr`: Pointer, `kind`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_find_standardized(`ptr`: Pointer, `kind`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * first, last and get return a buffer rather than a bare Pointer, so the result is read with a
     * converter instead of being wrapped as a handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tags_first(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * index is a Long. If the native side reads it as unsigned, -1 encodes 2^64 − 1, a position
     * past any real collection, rather than meaning the last tag.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tags_get(`ptr`: Pointer, `index`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_hashtags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_identifier(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * is_empty returns a Byte boolean, and len, two lines below, returns the count as a Long.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_tags_is_empty(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_tags_last(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_len(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_tags_public_keys(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_to_vec(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * A Coordinate handle comes from the clone here, from coordinate_new or from parse. Its clone
     * declares Pointer?, so null is possible at the type level.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_coordinate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_coordinate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * coordinate_new combines a Kind handle, a PublicKey handle and the identifier text. parse, on
     * the next line, produces the same type from a single string.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_coordinate_new(`kind`: Pointer, `publicKey`: Pointer, `identifier`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_coordinate_parse(`coordinate`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_identifier(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * kind and public_key hand back new handles of those types, taken from the coordinate, each to
     * be freed on its own; identifier, above, returns text.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_public_key(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_display(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_clone_nip19coordinate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip19coordinate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * A Nip19Coordinate wraps a Coordinate handle together with a list of relays carried in a
     * buffer. It can also be decoded from bech32 text or a nostr URI, and is encoded back through
     * to_bech32 and to_nostr_uri.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_new(`coordinate`: Pointer, `relays`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_bech32(`bech32`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_nostr_uri(`uri`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_coordinate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_relays(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * Both encodings return text in caller-owned buffers; the bech32 and URI forms accepted by the
     * constructors above are what these produce in the other direction.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_bech32(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_nostr_uri(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_clone_relayurl(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_relayurl(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * relayurl_parse checks the URL text and returns a handle, or reports the rejection through
     * the status. Client and Relay calls further down take a url as a Pointer, so a string URL
     * becomes a handle here first.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relayurl_parse(`url`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_display(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // Filter, Events, NostrDatabase, Metadata
    fun uniffi_nostr_sdk_ffi_fn_clone_filter(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_filter(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_events(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_events(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * NostrDatabase and CustomNostrDatabase are separate handle types, each with its own clone and
     * free, even though nostrdatabase_custom below wraps one in the other.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrdatabase(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nostrdatabase(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_customnostrdatabase(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_customnostrdatabase(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * filter_new takes no arguments. Each builder call that follows takes the filter handle and
     * returns a new Pointer, so chaining several of them produces a series of handles, each
     * needing its own free.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_filter_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_filter_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_filter_from_record(`record`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * as_json and as_record, together with from_json and from_record above, convert a filter to
     * and from text and a serialized record in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_filter_as_record(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * author, coordinate, event, id and kind take a single object handle, while authors,
     * coordinates, events, ids and kinds take a serialized list in a buffer. hashtag and
     * identifier take their one value as text, and their plural forms take a list. custom_tag and
     * custom_tags take the tag name plus one or several values, and limit takes a Long count. Each
     * returns a new filter handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_filter_author(`ptr`: Pointer, `author`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_authors(`ptr`: Pointer, `authors`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_coordinate(`ptr`: Pointer, `coordinate`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_coordinates(`ptr`: Pointer, `coordinates`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_event(`ptr`: Pointer, `eventId`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_events(`ptr`: Pointer, `ids`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_hashtag(`ptr`: Pointer, `hashtag`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_hashtags(`ptr`: Pointer, `hashtags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_id(`ptr`: Pointer, `id`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_identifier(`ptr`: Pointer, `identifier`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_identifiers(`ptr`: Pointer, `identifiers`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_ids(`ptr`: Pointer, `ids`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_kind(`ptr`: Pointer, `kind`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_kinds(`ptr`: Pointer, `kinds`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_limit(`ptr`: Pointer, `limit`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_custom_tag(`ptr`: Pointer, `tag`: RustBufferStruct.ByValue, `content`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_custom_tags(`ptr`: Pointer, `tag`: RustBufferStruct.ByValue, `contents`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filter_is_empty(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * match_event tests one Event handle against this filter and returns a Byte boolean, as
     * is_empty just above does for the filter itself.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_filter_match_event(`ptr`: Pointer, `event`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * Events is a collection handle. contains checks one Event handle for membership, first
     * returns a buffer, len returns a Long count and is_empty returns a Byte boolean.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_events_contains(`ptr`: Pointer, `event`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_events_first(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_events_is_empty(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_events_len(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * merge takes a second Events handle and returns a new one. The caller's two input handles
     * remain its own to free.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_events_merge(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_events_to_vec(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * lmdb opens a database at the path given as text, while custom on the next line wraps a
     * CustomNostrDatabase handle instead. Both return a NostrDatabase handle whose storage calls
     * below are async.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_lmdb(`path`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_custom(`database`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_save_event(`ptr`: Pointer, `event`: Pointer): Long
    /**
     * save_event, event_by_id, query, count, delete and wipe each return a future handle. A
     * storage error surfaces only when that future is completed.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_event_by_id(`ptr`: Pointer, `eventId`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_query(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_count(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_delete(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_wipe(`ptr`: Pointer): Long
    /**
     * The CustomNostrDatabase counterparts take the same arguments as the NostrDatabase calls and
     * are equally async, so they are driven through the same poll, complete and free sequence.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_save_event(`ptr`: Pointer, `event`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_event_by_id(`ptr`: Pointer, `eventId`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_query(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_count(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_delete(`ptr`: Pointer, `filter`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_wipe(`ptr`: Pointer): Long
    /**
     * metadata takes a PublicKey handle and is async; check_id, below, likewise takes an EventId
     * handle and returns a future.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_metadata(`ptr`: Pointer, `publicKey`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_check_id(`ptr`: Pointer, `eventId`: Pointer): Long
    /**
     * backend is the one synchronous CustomNostrDatabase method, returning a caller-owned buffer
     * with errors in the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_backend(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * This registers the CustomNostrDatabase callback table. The reachability rule stated for the
     * signer's table applies to the structure passed here too.
     */
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrdatabase(`vtable`: com.sun.jna.Structure): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_saveeventstatus(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_saveeventstatus(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_metadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_metadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * success takes no input and rejected takes a reason as text. is_success, below, returns a
     * Byte boolean, and rejected_reason returns a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_success(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_rejected(`reason`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_is_success(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_rejected_reason(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * Metadata is built from JSON text or from a serialized record. It is read back either whole,
     * through as_json or as_record, or field by field through the getters below.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_record(`r`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_as_record(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * Each getter is a separate native call returning its own caller-owned buffer, so reading four
     * fields means four crossings and four buffers to release.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_display_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_about(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_picture(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue

    // EventBuilder and its records
    fun uniffi_nostr_sdk_ffi_fn_clone_eventbuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_clone_filemetadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_clone_jobfeedbackdata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_clone_shippingmethod(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_clone_stalldata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_articles_curation_set(`identifier`: RustBufferStruct.ByValue, `list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * Every EventBuilder constructor from here through product_data returns a non-null Pointer and
     * reports bad input through the status. They differ only in which arguments travel as object
     * handles and which are serialized into buffers; auth, for example, takes the challenge as
     * text and the relay as a RelayUrl handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_auth(`challenge`: RustBufferStruct.ByValue, `relayUrl`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * award_badge takes the badge definition as an event handle and the awarded keys as a
     * serialized list in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_award_badge(`badgeDefinition`: Pointer, `awardedPublicKeys`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_blocked_relays(`relays`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks(`list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks_set(`identifier`: RustBufferStruct.ByValue, `list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel(`metadata`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * channel_metadata takes its relay URL serialized in a buffer, while channel_msg on the next
     * line takes it as a RelayUrl handle, so the two need different preparation of the same kind
     * of value.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_metadata(`channelId`: Pointer, `metadata`: Pointer, `relayUrl`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_msg(`channelId`: Pointer, `relayUrl`: Pointer, `content`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_comment(`content`: RustBufferStruct.ByValue, `commentTo`: RustBufferStruct.ByValue, `root`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_communities(`communities`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_contact_list(`contacts`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * define_badge takes six buffers: badge id, name, description, image, image dimensions and
     * thumbnails. Each is serialized separately and taken over by the native side.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_define_badge(`badgeId`: RustBufferStruct.ByValue, `name`: RustBufferStruct.ByValue, `description`: RustBufferStruct.ByValue, `image`: RustBufferStruct.ByValue, `imageDimensions`: RustBufferStruct.ByValue, `thumbnails`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_delete(`request`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emoji_set(`identifier`: RustBufferStruct.ByValue, `emojis`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emojis(`list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_file_metadata(`description`: RustBufferStruct.ByValue, `metadata`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_follow_set(`identifier`: RustBufferStruct.ByValue, `publicKeys`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_issue(`issue`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_patch(`patch`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_repository_announcement(`data`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_hide_channel_msg(`messageId`: Pointer, `reason`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_http_auth(`data`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interest_set(`identifier`: RustBufferStruct.ByValue, `hashtags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interests(`list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_feedback(`data`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_request(`kind`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * job_result takes the request as an event handle, the payload as text, millisats as a Long
     * and bolt11 in a buffer. An amount of 2^63 millisats or more would have to be passed in
     * two's-complement form.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_result(`jobRequest`: Pointer, `payload`: RustBufferStruct.ByValue, `millisats`: Long, `bolt11`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_label(`labelNamespace`: RustBufferStruct.ByValue, `label`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event(`liveEvent`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event_msg(`liveEventId`: RustBufferStruct.ByValue, `liveEventHost`: Pointer, `content`: RustBufferStruct.ByValue, `relayUrl`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_long_form_text_note(`content`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_metadata(`metadata`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_channel_user(`publicKey`: Pointer, `reason`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_list(`list`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * new is the general constructor, taking a Kind handle and the content as text; the named
     * constructors around it fix the kind and shape the tags themselves.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_new(`kind`: Pointer, `content`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_pinned_notes(`ids`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * private_msg_rumor takes the receiver as a PublicKey handle and the message as text.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_private_msg_rumor(`receiver`: Pointer, `message`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_product_data(`data`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * filemetadata_new takes url, MIME type and hash as three text buffers. shippingmethod_new,
     * two lines below, takes its cost as a Double.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_filemetadata_new(`url`: RustBufferStruct.ByValue, `mimeType`: RustBufferStruct.ByValue, `hash`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_jobfeedbackdata_new(`jobRequest`: Pointer, `feedbackStatus`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_shippingmethod_new(`id`: RustBufferStruct.ByValue, `cost`: Double, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_json(`j`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_record(`record`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_stalldata_new(`id`: RustBufferStruct.ByValue, `name`: RustBufferStruct.ByValue, `description`: RustBufferStruct.ByValue, `currency`: RustBufferStruct.ByValue, `shipping`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_eventbuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * The builder-related record types are freed one by one here, each with the free that matches
     * its own clone above.
     */
    fun uniffi_nostr_sdk_ffi_fn_free_filemetadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_free_jobfeedbackdata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_free_shippingmethod(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_free_stalldata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * allow_self_tagging, custom_created_at, dedup_tags, pow and tags each return a new builder
     * handle. build takes a PublicKey handle, sign_with_keys signs synchronously with a Keys
     * handle, and sign works asynchronously through a future. pow's difficulty is a Byte, so
     * values from 128 to 255 go in wrapped: 200 becomes 200.toByte(), which is -56.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_allow_self_tagging(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_build(`ptr`: Pointer, `publicKey`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_custom_created_at(`ptr`: Pointer, `createdAt`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_dedup_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_pow(`ptr`: Pointer, `difficulty`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign(`ptr`: Pointer, `signer`: Pointer): Long
    /**
     * sign_with_keys returns its result directly and reports failure in the status, unlike sign on
     * the line above, whose outcome is known only at complete.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign_with_keys(`ptr`: Pointer, `keys`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_eventbuilder_tags(`ptr`: Pointer, `tags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_aes_256_gcm(`ptr`: Pointer, `key`: RustBufferStruct.ByValue, `iv`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_blurhash(`ptr`: Pointer, `blurhash`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_dimensions(`ptr`: Pointer, `dim`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_magnet(`ptr`: Pointer, `magnet`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_size(`ptr`: Pointer, `size`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * FileMetadata's other setters, aes_256_gcm, blurhash, dimensions, magnet and size, each
     * return a new handle. size takes a Long, and aes_256_gcm takes key and iv as two buffers.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * amount takes millisats as a Long and bolt11 in a buffer. extra_info and payload take text,
     * and each returns a new JobFeedbackData handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_amount(`ptr`: Pointer, `millisats`: Long, `bolt11`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_extra_info(`ptr`: Pointer, `info`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_payload(`ptr`: Pointer, `payload`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_shippingmethod_name(`ptr`: Pointer, `name`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_shippingmethod_regions(`ptr`: Pointer, `regions`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * StallData reads back whole, through as_json or as_record, or by field, through currency,
     * description, id, name and shipping, each into its own caller-owned buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_as_record(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_currency(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_description(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_stalldata_shipping(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue

    // NostrParser, Nip19Profile, Nip19Event, Request, Response: objects that only their converters name
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrparser(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nostrparser(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_nip19profile(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip19profile(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_nip19event(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip19event(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_request(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_request(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_response(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_response(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Nip05Address, Nip05Profile, Nip96ServerConfig, Nip96UploadRequest, Nip96UploadResponse
    fun uniffi_nostr_sdk_ffi_fn_clone_nip05address(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip05address(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * parse takes the address text. name, domain and url then return their parts as text, each in
     * a caller-owned buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip05address_parse(`address`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nip05address_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip05address_domain(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip05address_url(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_clone_nip05profile(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip05profile(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_json needs a Nip05Address handle as well as the JSON text, so an address must be parsed
     * before a profile can be built from it.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip05profile_from_json(`address`: Pointer, `json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nip05profile_public_key(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_nip05profile_relays(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * relays and nip46 both return serialized lists in buffers, while public_key, above, returns a
     * PublicKey handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nip05profile_nip46(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_clone_nip96serverconfig(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip96serverconfig(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_json is the only constructor declared for the server config, whose handle is what the
     * async upload request below takes as config.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip96serverconfig_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_clone_nip96uploadrequest(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip96uploadrequest(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * create is an async constructor. It takes a signer handle, a server config handle and the
     * file's bytes in a buffer, returns a future, and yields the upload request only at complete.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nip96uploadrequest_create(`signer`: Pointer, `config`: Pointer, `fileData`: RustBufferStruct.ByValue): Long
    /**
     * authorization and url return text in caller-owned buffers; eq_eq and hash follow the same
     * Byte and 64-bit shapes as the other types.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_authorization(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_url(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_clone_nip96uploadresponse(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nip96uploadresponse(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Gift wraps and private messages (NIP-59, NIP-17), UnwrappedGift; EncryptedSecretKey (NIP-49)
    fun uniffi_nostr_sdk_ffi_fn_func_gift_wrap(`signer`: Pointer, `receiverPubkey`: Pointer, `rumor`: Pointer, `extraTags`: RustBufferStruct.ByValue): Long
    /**
     * gift_wrap, on the line above, and make_private_msg are free functions, not methods, and both
     * are async with the signer as their first handle. make_private_msg takes the receiver as a
     * handle, the message as text and the rumor's extra tags in a buffer; gift_wrap takes an
     * already built rumor handle instead.
     */
    fun uniffi_nostr_sdk_ffi_fn_func_make_private_msg(`signer`: Pointer, `receiver`: Pointer, `message`: RustBufferStruct.ByValue, `rumorExtraTags`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_clone_unwrappedgift(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_unwrappedgift(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_gift_wrap is an async constructor: the signer and gift-wrap event go in as handles, and
     * the UnwrappedGift handle comes out only at complete.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_unwrappedgift_from_gift_wrap(`signer`: Pointer, `giftWrap`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_unwrappedgift__none(`ptr`: Pointer): Long
    /**
     * rumor and sender each return a new handle from the unwrapped gift, each to be freed on its
     * own.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_rumor(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_sender(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    /**
     * EncryptedSecretKey declares only clone and free; its handle follows the same exactly-once
     * release rule as every other type.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_encryptedsecretkey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_encryptedsecretkey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // RelayBuilder, LocalRelay, WritePolicy, QueryPolicy
    fun uniffi_nostr_sdk_ffi_fn_clone_relaybuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_relaybuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * relaybuilder_new takes no arguments. Each setter below takes the builder handle and returns
     * a new one, and the final handle is what localrelay_new accepts.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaybuilder_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * addr takes the IP address as text in a buffer; a malformed address is reported through the
     * status.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_addr(`ptr`: Pointer, `ipAddr`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * auth_dm takes a Byte boolean, 1 for enabled and 0 for disabled under the FFI convention.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_auth_dm(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_database(`ptr`: Pointer, `database`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The filter-limit, connection and subscription-id-length maximums are Longs; a value above
     * Long.MAX_VALUE read as unsigned would be passed as a negative Long.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_default_filter_limit(`ptr`: Pointer, `limit`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_connections(`ptr`: Pointer, `max`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_filter_limit(`ptr`: Pointer, `max`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_subid_length(`ptr`: Pointer, `max`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * min_pow takes a Byte difficulty, so 200 is passed as -56, matching eventbuilder_pow.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_min_pow(`ptr`: Pointer, `difficulty`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_nip42(`ptr`: Pointer, `opts`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * port is a Short, so ports above 32767 go in wrapped: 8080 passes as-is, while 65535 becomes
     * 65535.toShort(), which is -1.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_port(`ptr`: Pointer, `port`: Short, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * query_policy and write_policy take handles to the callback interfaces that are registered
     * when INSTANCE loads; rate_limit between them takes its settings serialized in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_query_policy(`ptr`: Pointer, `policy`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_rate_limit(`ptr`: Pointer, `limit`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaybuilder_write_policy(`ptr`: Pointer, `policy`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_clone_localrelay(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_localrelay(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * localrelay_new turns a finished builder handle into a relay. run and url are async, while
     * notify_event and shutdown are synchronous, with a status argument.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_localrelay_new(`builder`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_localrelay_notify_event(`ptr`: Pointer, `event`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * run returns a future handle. shutdown, below, is a separate synchronous call on the same
     * relay handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_localrelay_run(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_localrelay_shutdown(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_method_localrelay_url(`ptr`: Pointer): Long
    /**
     * The write and query policy tables are registered through these two functions, under the same
     * structure reachability rule as the other callback tables.
     */
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_writepolicy(`vtable`: com.sun.jna.Structure): Unit
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_querypolicy(`vtable`: com.sun.jna.Structure): Unit

    // RelayMessage, ClientMessage, RelayInformationDocument
    fun uniffi_nostr_sdk_ffi_fn_clone_relaymessage(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_relaymessage(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * The RelayMessage constructors take their parts in a mix of forms: texts in buffers, the
     * event as a handle, count as a Double and ok's status as a Byte boolean. from_enum and
     * from_json build the same type from a serialized enum or raw text.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_auth(`challenge`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_closed(`subscriptionId`: RustBufferStruct.ByValue, `message`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_count(`subscriptionId`: RustBufferStruct.ByValue, `count`: Double, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_eose(`subscriptionId`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_event(`subscriptionId`: RustBufferStruct.ByValue, `event`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_enum(`e`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_notice(`message`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_ok(`eventId`: Pointer, `status`: Byte, `message`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_enum(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * as_json and as_enum, just above, return the message serialized in caller-owned buffers, the
     * reverse of from_json and from_enum.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_clone_clientmessage(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_clientmessage(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * ClientMessage is built only from a serialized enum or JSON text and read back the same two
     * ways through as_enum and as_json.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_enum(`e`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_enum(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_clone_relayinformationdocument(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_relayinformationdocument(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * from_json is the only constructor. Each getter below returns one field of the document in
     * its own caller-owned buffer, so reading many fields means many separate native calls.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relayinformationdocument_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_contact(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_description(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_fees(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_icon(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_language_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_limitation(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_payments_url(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_posting_policy(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_pubkey(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_relay_countries(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_retention(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_software(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_supported_nips(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_tags(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_version(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // Client, ClientBuilder, ClientOptions, Connection
    fun uniffi_nostr_sdk_ffi_fn_clone_client(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_client(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_clientbuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_clientbuilder(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_clientoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_clientoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_connection(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_connection(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * client_new takes its signer serialized in a buffer, not as a handle. clientbuilder_signer,
     * below, takes a NostrSigner handle instead.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_client_new(`signer`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * database returns a NostrDatabase handle that the caller frees independently of the client.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_database(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The builder path starts with new, then any of signer, database, opts, gossip,
     * websocket_transport and admit_policy, each returning a new builder handle, and ends with
     * build, which yields the Client.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_clientbuilder_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_signer(`ptr`: Pointer, `signer`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_database(`ptr`: Pointer, `database`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_opts(`ptr`: Pointer, `opts`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_build(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * clientoptions_new takes no arguments. Each option call below returns a new ClientOptions
     * handle, which clientbuilder_opts accepts as a Pointer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_clientoptions_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * val is a Kotlin keyword, so the backticks are what let it serve as a parameter name. Like
     * the other switches here, it is a Byte boolean.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_autoconnect(`ptr`: Pointer, `val`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_automatic_authentication(`ptr`: Pointer, `enabled`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_ban_relay_on_mismatch(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * connection takes a Connection handle built with connection_new, mode and target below, while
     * gossip and max_avg_latency take their settings in buffers.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_connection(`ptr`: Pointer, `connection`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_gossip(`ptr`: Pointer, `opts`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_max_avg_latency(`ptr`: Pointer, `max`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_relay_limits(`ptr`: Pointer, `limits`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientoptions_verify_subscriptions(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * connection_new takes no arguments; mode and target each take a serialized setting and return
     * a new Connection handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_connection_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_connection_mode(`ptr`: Pointer, `mode`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_connection_target(`ptr`: Pointer, `target`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * From here the Client methods are async: each takes the client handle plus its arguments and
     * returns a future handle. One relay URL travels as a RelayUrl handle, while several travel as
     * a serialized list in a buffer, as in the _to and _from variants below.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_add_relay(`ptr`: Pointer, `url`: Pointer, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_relay(`ptr`: Pointer, `url`: Pointer): Long
    /**
     * relays takes only the client handle; relay, on the line above, takes one RelayUrl handle to
     * select a single relay.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_relays(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_remove_relay(`ptr`: Pointer, `url`: Pointer): Long
    /**
     * force_remove_relay and remove_relay share the same signature, as do force_remove_all_relays
     * and remove_all_relays. The force variants are separate native functions, not a flag.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_force_remove_relay(`ptr`: Pointer, `url`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_connect_relay(`ptr`: Pointer, `url`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_disconnect_relay(`ptr`: Pointer, `url`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_remove_all_relays(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_force_remove_all_relays(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_connect(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_disconnect(`ptr`: Pointer): Long
    /**
     * try_connect takes a timeout serialized in a buffer, while connect, two lines up, takes none.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_try_connect(`ptr`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    /**
     * send_event takes an Event handle and send_event_builder an EventBuilder handle. The _to
     * variants put the list of URLs in a buffer ahead of that handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_event(`ptr`: Pointer, `event`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_event_to(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `event`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder(`ptr`: Pointer, `builder`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder_to(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `builder`: Pointer): Long
    /**
     * set_metadata takes a Metadata handle and, like the send calls, reports failure only at
     * complete.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_set_metadata(`ptr`: Pointer, `metadata`: Pointer): Long
    /**
     * fetch_events takes a Filter handle and a timeout in a buffer; fetch_events_from adds a URL
     * list before them.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_fetch_events(`ptr`: Pointer, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_fetch_events_from(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    /**
     * fetch_combined_events and fetch_metadata take the same filter-or-key handle and timeout
     * buffer shape as fetch_events.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_fetch_combined_events(`ptr`: Pointer, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_fetch_metadata(`ptr`: Pointer, `publicKey`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    /**
     * subscribe and subscribe_with_id take a Filter handle. subscribe_to and subscribe_with_id_to
     * take none, only a targets buffer, so their filters travel inside that buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscribe(`ptr`: Pointer, `filter`: Pointer, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscribe_to(`ptr`: Pointer, `targets`: RustBufferStruct.ByValue, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id(`ptr`: Pointer, `id`: RustBufferStruct.ByValue, `filter`: Pointer, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id_to(`ptr`: Pointer, `targets`: RustBufferStruct.ByValue, `id`: RustBufferStruct.ByValue, `opts`: RustBufferStruct.ByValue): Long
    /**
     * subscription takes the id as text in a buffer, and subscriptions takes only the client
     * handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscription(`ptr`: Pointer, `id`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_subscriptions(`ptr`: Pointer): Long
    /**
     * send_msg_to takes the URL list in a buffer and the message as a ClientMessage handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_msg_to(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `msg`: Pointer): Long
    /**
     * unsubscribe takes the subscription id as text in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_unsubscribe(`ptr`: Pointer, `id`: RustBufferStruct.ByValue): Long

    // Client: notifications, event streams, NIP-42 authentication, gift wraps and private messages
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_handlenotification(`vtable`: com.sun.jna.Structure): Unit
    /**
     * handle_notifications takes a HandleNotification handle, whose callback table is set up when
     * INSTANCE loads, and returns a future handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_handle_notifications(`ptr`: Pointer, `handler`: Pointer): Long
    /**
     * stream_events_targeted takes targets and timeout as buffers, while stream_events_from takes
     * a URL list, a Filter handle and a timeout.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_stream_events_targeted(`ptr`: Pointer, `targets`: RustBufferStruct.ByValue, `timeout`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_stream_events_from(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    /**
     * automatic_authentication is synchronous, unlike the client calls around it, taking a Byte
     * boolean and reporting errors in the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_automatic_authentication(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * gift_wrap and gift_wrap_to take the receiver and rumor as handles and extra tags in a
     * buffer, the _to form adding a URL list first.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap(`ptr`: Pointer, `receiver`: Pointer, `rumor`: Pointer, `extraTags`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap_to(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `receiver`: Pointer, `rumor`: Pointer, `extraTags`: RustBufferStruct.ByValue): Long
    /**
     * send_private_msg and send_private_msg_to take the message as text plus the rumor's extra
     * tags in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg(`ptr`: Pointer, `receiver`: Pointer, `message`: RustBufferStruct.ByValue, `rumorExtraTags`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg_to(`ptr`: Pointer, `urls`: RustBufferStruct.ByValue, `receiver`: Pointer, `message`: RustBufferStruct.ByValue, `rumorExtraTags`: RustBufferStruct.ByValue): Long
    /**
     * EventStream handles come back from the streaming calls above through their futures and are
     * released with free_eventstream.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_eventstream(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_eventstream(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * next is async and is called repeatedly on the same stream handle, each call yielding one
     * future to drive to completion.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_eventstream_next(`ptr`: Pointer): Long

    // Relay, RelayOptions, RelayLimits, RelayConnectionStats, SubscribeAutoCloseOptions
    fun uniffi_nostr_sdk_ffi_fn_clone_relay(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * Relay and its option, limit, stats and auto-close types each have their own clone and free
     * pair, kept apart even where their handles are returned by Relay methods.
     */
    fun uniffi_nostr_sdk_ffi_fn_free_relay(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_relayoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_relayoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_relaylimits(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_relaylimits(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_relayconnectionstats(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_relayconnectionstats(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_subscribeautocloseoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_subscribeautocloseoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * relay_url returns a RelayUrl handle synchronously, to be freed on its own.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_url(`ptr`: Pointer?, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * status returns the relay's state serialized in a buffer, while is_connected, on the next
     * line, returns a Byte boolean.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_status(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_relay_is_connected(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    /**
     * connect, disconnect and ban are synchronous, returning Unit with errors in the status;
     * try_connect, below, is the async form with a timeout.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_connect(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_method_relay_disconnect(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_method_relay_ban(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * opts and stats each return a new handle, to RelayOptions and RelayConnectionStats
     * respectively.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_opts(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relay_stats(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relay_connection_mode(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * send_msg takes one ClientMessage handle, while batch_msg takes several serialized in a
     * buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_send_msg(`ptr`: Pointer, `msg`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_method_relay_batch_msg(`ptr`: Pointer, `msgs`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * queue returns a Long count synchronously.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_queue(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_try_connect(`ptr`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_send_event(`ptr`: Pointer, `event`: Pointer): Long
    /**
     * subscribe and subscribe_with_id take a Filter handle and options in a buffer and return
     * futures; subscription, subscriptions, unsubscribe and unsubscribe_all are async as well.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_subscribe(`ptr`: Pointer, `filter`: Pointer, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_subscribe_with_id(`ptr`: Pointer, `id`: RustBufferStruct.ByValue, `filter`: Pointer, `opts`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_subscription(`ptr`: Pointer, `id`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_subscriptions(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe(`ptr`: Pointer, `id`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe_all(`ptr`: Pointer): Long
    /**
     * fetch_events and count_events take a Filter handle and a timeout in a buffer, returning
     * futures whose results differ in type.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_fetch_events(`ptr`: Pointer, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relay_count_events(`ptr`: Pointer, `filter`: Pointer, `timeout`: RustBufferStruct.ByValue): Long
    /**
     * relayoptions_new takes no arguments. Each setter below returns a new RelayOptions handle,
     * with Byte booleans for the switches and buffers for connection_mode, max_avg_latency and
     * retry_interval.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relayoptions_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_adjust_retry_interval(`ptr`: Pointer, `adjustRetryInterval`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_ban_relay_on_mismatch(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_connection_mode(`ptr`: Pointer, `mode`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * limits takes a RelayLimits handle built with the constructors further down.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_limits(`ptr`: Pointer, `limits`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_max_avg_latency(`ptr`: Pointer, `max`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_ping(`ptr`: Pointer, `ping`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_read(`ptr`: Pointer, `read`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_reconnect(`ptr`: Pointer, `reconnect`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_retry_interval(`ptr`: Pointer, `interval`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_verify_subscriptions(`ptr`: Pointer, `enable`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayoptions_write(`ptr`: Pointer, `write`: Byte, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * new and disable are two starting points for RelayLimits. Each setter below takes its maximum
     * serialized in a buffer and returns a new handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_disable(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags(`ptr`: Pointer, `maxNumTags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * The per_kind variants add a Kind handle naming which kind the limit applies to, ahead of the
     * maximum.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags_per_kind(`ptr`: Pointer, `kind`: Pointer, `maxNumTags`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size(`ptr`: Pointer, `maxSize`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size_per_kind(`ptr`: Pointer, `kind`: Pointer, `maxSize`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relaylimits_message_max_size(`ptr`: Pointer, `maxSize`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * attempts, success, bytes_sent and bytes_received are Long counters. connected_at and
     * first_connection_timestamp return Timestamp handles, and latency returns a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_attempts(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_success(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_bytes_sent(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_bytes_received(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_connected_at(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_first_connection_timestamp(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_latency(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    /**
     * success_rate is returned as a Double, the only floating-point result among the stats.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_success_rate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Double
    /**
     * The auto-close options start from new. exit_policy, idle_timeout and timeout each take a
     * serialized setting and return a new handle.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_subscribeautocloseoptions_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_exit_policy(`ptr`: Pointer, `policy`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_idle_timeout(`ptr`: Pointer, `timeout`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_timeout(`ptr`: Pointer, `timeout`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer

    // Nwc, NostrWalletConnectUri, NostrWalletConnectOptions (NIP-47)
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnecturi(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnecturi(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * parse takes the URI text. lud16 and relays return buffers, while public_key and secret
     * return handles, each to be freed on its own.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnecturi_parse(`uri`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_lud16(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_public_key(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_relays(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_secret(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnectoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnectoptions(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * The options start from new, and relay and timeout each return a new handle; relay takes a
     * RelayOptions handle, and timeout takes a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnectoptions_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_relay(`ptr`: Pointer, `opts`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_timeout(`ptr`: Pointer, `timeout`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_clone_nwc(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nwc(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * with_opts takes a parsed NostrWalletConnectUri handle and an options handle. get_balance,
     * get_info, list_transactions and lookup_invoice are async, and the last two take their
     * parameters serialized in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nwc_with_opts(`uri`: Pointer, `opts`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_nwc_get_balance(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nwc_get_info(`ptr`: Pointer): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nwc_list_transactions(`ptr`: Pointer, `params`: RustBufferStruct.ByValue): Long
    fun uniffi_nostr_sdk_ffi_fn_method_nwc_lookup_invoice(`ptr`: Pointer, `params`: RustBufferStruct.ByValue): Long

    // Sync (NIP-77): Relay.sync, Relay.syncWithItems, Client.sync; NostrGossip and the client's gossip store
    fun uniffi_nostr_sdk_ffi_fn_method_relay_sync(`ptr`: Pointer, `filter`: Pointer): Long
    /**
     * relay_sync, on the line above, takes only a Filter handle. sync_with_items adds the items to
     * compare against in a buffer, and both return futures.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_relay_sync_with_items(`ptr`: Pointer, `filter`: Pointer, `items`: RustBufferStruct.ByValue): Long
    /**
     * client_sync takes the same Filter handle as relay_sync, applied across the client rather
     * than one relay.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_client_sync(`ptr`: Pointer, `filter`: Pointer): Long
    /**
     * nostrgossip_new takes no arguments; its handle goes to clientbuilder_gossip below and is
     * released with free_nostrgossip.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrgossip_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrgossip(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrgossip(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_gossip(`ptr`: Pointer, `gossip`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer

    // NIP-46: NostrConnectUri, NostrConnectMetadata, NostrConnect, EventBuilder.nostrConnect
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrconnecturi(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_nostrconnecturi(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * parse takes the connect URI text, and its handle is the uri argument of nostrconnect_new
     * below.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrconnecturi_parse(`uri`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * clone_nostrconnectmetadata declares Pointer?, unlike the URI clone above, so null is
     * possible at the type level.
     */
    fun uniffi_nostr_sdk_ffi_fn_clone_nostrconnectmetadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_nostrconnectmetadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * nostrconnect_new is synchronous: it takes the URI and app keys as handles and the timeout in
     * a buffer, and reports failure through the status.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_nostrconnect_new(`uri`: Pointer, `appKeys`: Pointer, `timeout`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * This EventBuilder constructor takes the sender's Keys and the receiver's PublicKey as
     * handles and the message serialized in a buffer.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_nostr_connect(`senderKeys`: Pointer, `receiverPubkey`: Pointer, `msg`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer

    // The custom WebSocket transport, its adapters, and the client's admission policy
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customwebsockettransport(`vtable`: com.sun.jna.Structure): Unit
    /**
     * The web socket adapter and admission policy tables are registered through these functions,
     * under the same reachability rule as the other callback tables.
     */
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_websocketadapter(`vtable`: com.sun.jna.Structure): Unit
    fun uniffi_nostr_sdk_ffi_fn_init_callback_vtable_admitpolicy(`vtable`: com.sun.jna.Structure): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_websocketadapterwrapper(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_free_websocketadapterwrapper(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    /**
     * The wrapper constructor takes an adapter handle and returns a separate
     * WebSocketAdapterWrapper handle with its own clone and free.
     */
    fun uniffi_nostr_sdk_ffi_fn_constructor_websocketadapterwrapper_new(`adapter`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    /**
     * websocket_transport and admit_policy each take a callback-interface handle and return a new
     * ClientBuilder handle, to be chained toward build.
     */
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_websocket_transport(`ptr`: Pointer, `transport`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
    fun uniffi_nostr_sdk_ffi_fn_method_clientbuilder_admit_policy(`ptr`: Pointer, `policy`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer
}
