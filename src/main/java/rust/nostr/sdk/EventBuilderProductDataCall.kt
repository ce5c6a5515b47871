package rust.nostr.sdk

import com.sun.jna.Pointer

internal class EventBuilderProductDataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val data: ProductData,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_product_data(
            FfiConverterTypeProductData.lower(data),
            status
        )
        // The raw pointer is returned only after the status check, leaving its wrapping to the
        // caller.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
