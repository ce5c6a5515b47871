package rust.nostr.sdk

internal class EventBuilderProductDataCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val data: ProductData,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_product_data(
            FfiConverterTypeProductData.lower(data),
            status
        )
        // The raw result is returned as Any only after the status check, leaving its conversion to
        // the caller.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
