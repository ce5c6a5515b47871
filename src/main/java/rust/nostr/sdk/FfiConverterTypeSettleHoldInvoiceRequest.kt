/*
 * Serializes a SettleHoldInvoiceRequest, whose only field is the preimage string, so its encoded
 * size is exactly what FfiConverterString reports for that string.
 */
package rust.nostr.sdk

public object FfiConverterTypeSettleHoldInvoiceRequest: FfiConverterRustBuffer<SettleHoldInvoiceRequest> {
    override fun read(buf: ByteBuffer): SettleHoldInvoiceRequest {
        return SettleHoldInvoiceRequest(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: SettleHoldInvoiceRequest) = (
            FfiConverterString.allocationSize(value.`preimage`)
    )

    override fun write(value: SettleHoldInvoiceRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.`preimage`, buf)
    }
}
