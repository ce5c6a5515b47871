/*
 * Serializes a PayInvoiceResponse as its preimage string followed by an optional fees-paid amount.
 * Each field goes through its own converter, in the same order for reading, sizing and writing.
 */
package rust.nostr.sdk

public object FfiConverterTypePayInvoiceResponse: FfiConverterRustBuffer<PayInvoiceResponse> {
    /**
     * The string is consumed before the optional amount, mirroring write.
     */
    override fun read(buf: ByteBuffer): PayInvoiceResponse {
        return PayInvoiceResponse(
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
            )
    }

    override fun allocationSize(value: PayInvoiceResponse) = (
            FfiConverterString.allocationSize(value.`preimage`)
                    + FfiConverterOptionalULong.allocationSize(value.`feesPaid`)
            )

    override fun write(value: PayInvoiceResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.`preimage`, buf)
        FfiConverterOptionalULong.write(value.`feesPaid`, buf)
    }
}
