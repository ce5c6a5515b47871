/*
 * Serializes a PayKeysendResponse with the same layout as the invoice response: a preimage string,
 * then an optional fees-paid amount, each through its own converter.
 */
package rust.nostr.sdk

public object FfiConverterTypePayKeysendResponse: FfiConverterRustBuffer<PayKeysendResponse> {
    /**
     * Reading must consume the string before the optional amount, mirroring write.
     */
    override fun read(buf: ByteBuffer): PayKeysendResponse {
        return PayKeysendResponse(
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
            )
    }

    override fun allocationSize(value: PayKeysendResponse) = (
            FfiConverterString.allocationSize(value.`preimage`)
                    + FfiConverterOptionalULong.allocationSize(value.`feesPaid`)
            )

    override fun write(value: PayKeysendResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.`preimage`, buf)
        FfiConverterOptionalULong.write(value.`feesPaid`, buf)
    }
}
