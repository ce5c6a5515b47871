/*
 * Converts a MakeInvoiceResponse to and from RustBuffer bytes as eight consecutive fields, each
 * handled by its own converter. Only invoice uses the non-optional string converter, and the other
 * seven fields go through optional converters, so each of them may be null. read, allocationSize
 * and write must list the fields in the same order.
 */
package rust.nostr.sdk

internal object FfiConverterTypeMakeInvoiceResponse: FfiConverterRustBuffer<MakeInvoiceResponse> {
    override fun read(buf: ByteBuffer): MakeInvoiceResponse {
        // The reads fill the constructor by position: invoice, paymentHash, description,
        // descriptionHash, preimage, amount, createdAt, expiresAt.
        return MakeInvoiceResponse(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
        )
    }

    override fun allocationSize(value: MakeInvoiceResponse) = (
            FfiConverterString.allocationSize(value.invoice) +
            FfiConverterOptionalString.allocationSize(value.paymentHash) +
            FfiConverterOptionalString.allocationSize(value.description) +
            FfiConverterOptionalString.allocationSize(value.descriptionHash) +
            FfiConverterOptionalString.allocationSize(value.preimage) +
            FfiConverterOptionalULong.allocationSize(value.amount) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.createdAt) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.expiresAt)
    )

    /**
     * Here the timestamps use the optional Timestamp converter, unlike MakeHoldInvoiceResponse,
     * where they are not optional.
     */
    override fun write(value: MakeInvoiceResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.invoice, buf)
        FfiConverterOptionalString.write(value.paymentHash, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalString.write(value.descriptionHash, buf)
        FfiConverterOptionalString.write(value.preimage, buf)
        FfiConverterOptionalULong.write(value.amount, buf)
        FfiConverterOptionalTypeTimestamp.write(value.createdAt, buf)
        FfiConverterOptionalTypeTimestamp.write(value.expiresAt, buf)
    }
}
