/*
 * Serializes a MultiPayInvoiceRequest as nothing but its invoices sequence, and hands reading,
 * sizing and writing to the sequence converter, so the record's encoding is exactly that of the
 * list.
 */
package rust.nostr.sdk

object FfiConverterTypeMultiPayInvoiceRequest : FfiConverterRustBuffer<MultiPayInvoiceRequest> {
    override fun read(buf: ByteBuffer): MultiPayInvoiceRequest {
        return MultiPayInvoiceRequest(
                invoices = FfiConverterSequenceTypePayInvoiceRequest.read(buf),
        )
    }

    override fun allocationSize(value: MultiPayInvoiceRequest) =
            FfiConverterSequenceTypePayInvoiceRequest.allocationSize(value.invoices)

    override fun write(value: MultiPayInvoiceRequest, buf: ByteBuffer) {
        FfiConverterSequenceTypePayInvoiceRequest.write(value.invoices, buf)
    }
}
