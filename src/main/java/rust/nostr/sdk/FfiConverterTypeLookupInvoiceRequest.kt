/*
 * Serializes a LookupInvoiceRequest as two optional strings, paymentHash then invoice, and read,
 * allocationSize and write all keep that order.
 */
package rust.nostr.sdk

public object FfiConverterTypeLookupInvoiceRequest: FfiConverterRustBuffer<LookupInvoiceRequest> {
    override fun read(buf: ByteBuffer): LookupInvoiceRequest {
        // The arguments are positional, so the read order must match write's or each value lands
        // in the other field.
        return LookupInvoiceRequest(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LookupInvoiceRequest) = (
            FfiConverterOptionalString.allocationSize(value.paymentHash)
            + FfiConverterOptionalString.allocationSize(value.invoice)
    )

    override fun write(value: LookupInvoiceRequest, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.paymentHash, buf)
        FfiConverterOptionalString.write(value.invoice, buf)
    }
}
