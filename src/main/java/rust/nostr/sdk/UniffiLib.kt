package rust.nostr.sdk

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The native library, loaded once under its component name; only the functions that the files
 * call are declared.
 */
interface UniffiLib : Library {
    companion object {
        internal val INSTANCE: UniffiLib by lazy {
            Native.load("nostr_sdk_ffi", UniffiLib::class.java)
        }

        // The cleaner is shared by every object, so it is created once.
        internal val CLEANER: UniffiCleaner by lazy {
            UniffiCleaner.create()
        }
    }

    // Buffers
    fun ffi_nostr_sdk_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun ffi_nostr_sdk_ffi_rustbuffer_free(`buf`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Futures
    fun ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun ffi_nostr_sdk_ffi_rust_future_poll_pointer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_pointer(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_pointer(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_complete_pointer(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun ffi_nostr_sdk_ffi_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_u64(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_u64(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun ffi_nostr_sdk_ffi_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_cancel_void(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_free_void(`handle`: Long): Unit
    fun ffi_nostr_sdk_ffi_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit

    // Timestamp
    fun uniffi_nostr_sdk_ffi_fn_clone_timestamp(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_timestamp(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_from_secs(`secs`: Long, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_max(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_min(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_timestamp_now(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_add_duration(`ptr`: Pointer, `duration`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_as_secs(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_sub_duration(`ptr`: Pointer, `duration`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_to_human_datetime(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // Kind
    fun uniffi_nostr_sdk_ffi_fn_clone_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_kind(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_constructor_kind_new(`kind`: Short, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_kind_from_std(`e`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_kind_as_std(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_kind_as_u16(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Short
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_addressable(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_ephemeral(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_job_request(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_job_result(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_regular(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_is_replaceable(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_display(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_eq_eq(`ptr`: Pointer, `other`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_hash(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Long

    // Filter, Events, NostrDatabase, Metadata
    fun uniffi_nostr_sdk_ffi_fn_clone_saveeventstatus(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_saveeventstatus(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_clone_metadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_free_metadata(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Unit
    fun uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_success(uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_rejected(`reason`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_is_success(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Byte
    fun uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_rejected_reason(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_json(`json`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_record(`r`: RustBufferStruct.ByValue, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): Pointer?
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_as_json(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_as_record(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_display_name(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_about(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
    fun uniffi_nostr_sdk_ffi_fn_method_metadata_get_picture(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue
}
