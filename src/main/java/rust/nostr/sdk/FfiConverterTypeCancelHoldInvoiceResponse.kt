/*
 * Converts CancelHoldInvoiceResponse, which has no fields, so reading takes no bytes and returns
 * the object itself.
 */
package rust.nostr.sdk

object FfiConverterTypeCancelHoldInvoiceResponse: FfiConverterRustBuffer<CancelHoldInvoiceResponse> {
    override fun read(buf: ByteBuffer): CancelHoldInvoiceResponse {
        return CancelHoldInvoiceResponse
    }

    /**
     * Zero bytes are reserved, which matches write putting nothing into the buffer.
     */
    override fun allocationSize(value: CancelHoldInvoiceResponse) = (
        0UL
    )

    override fun write(@Suppress("UNUSED_PARAMETER") value: CancelHoldInvoiceResponse, @Suppress("UNUSED_PARAMETER") buf: ByteBuffer) {
        // Serialize nothing, this is an empty object
    }
}
