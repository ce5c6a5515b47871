/*
 * Serializes a PayInvoiceRequest field by field: optional id, then invoice string, then optional
 * amount. read, allocationSize and write visit the fields in that same order, so a buffer written
 * here reads back into the same fields.
 */
package rust.nostr.sdk

public object FfiConverterTypePayInvoiceRequest: FfiConverterRustBuffer<PayInvoiceRequest> {
    override fun read(buf: ByteBuffer): PayInvoiceRequest {
        return PayInvoiceRequest(
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
            )
    }

    /**
     * The total is the sum of each field converter's size, so null optional fields count whatever
     * their converter reports.
     */
    override fun allocationSize(value: PayInvoiceRequest) = (
            FfiConverterOptionalString.allocationSize(value.`id`)
                    + FfiConverterString.allocationSize(value.`invoice`)
                    + FfiConverterOptionalULong.allocationSize(value.`amount`)
            )

    override fun write(value: PayInvoiceRequest, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`id`, buf)
        FfiConverterString.write(value.`invoice`, buf)
        FfiConverterOptionalULong.write(value.`amount`, buf)
    }
}
