/*
 * Converts CancelHoldInvoiceRequest to and from a byte buffer as its one string field, the payment
 * hash.
 */
package rust.nostr.sdk

object FfiConverterTypeCancelHoldInvoiceRequest: FfiConverterRustBuffer<CancelHoldInvoiceRequest> {
    override fun read(buf: ByteBuffer): CancelHoldInvoiceRequest {
        return CancelHoldInvoiceRequest(
            FfiConverterString.read(buf),
        )
    }

    /**
     * The space needed is just the encoded string's size, since nothing else is written.
     */
    override fun allocationSize(value: CancelHoldInvoiceRequest) = (
            FfiConverterString.allocationSize(value.`paymentHash`)
    )

    override fun write(value: CancelHoldInvoiceRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.`paymentHash`, buf)
    }
}
