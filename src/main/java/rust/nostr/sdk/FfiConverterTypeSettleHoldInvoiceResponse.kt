/*
 * Converts the field-less SettleHoldInvoiceResponse. It takes zero bytes, so read consumes nothing
 * and always returns the same object.
 */
package rust.nostr.sdk

public object FfiConverterTypeSettleHoldInvoiceResponse: FfiConverterRustBuffer<SettleHoldInvoiceResponse> {
    // An empty object: nothing is read or written.
    override fun read(buf: ByteBuffer): SettleHoldInvoiceResponse = SettleHoldInvoiceResponse

    override fun allocationSize(value: SettleHoldInvoiceResponse) = 0UL

    override fun write(value: SettleHoldInvoiceResponse, buf: ByteBuffer) {}
}
