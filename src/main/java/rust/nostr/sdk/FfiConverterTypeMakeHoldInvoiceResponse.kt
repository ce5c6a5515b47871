/*
 * Converts a MakeHoldInvoiceResponse to and from a RustBuffer byte stream by handing each of its
 * nine fields to that field's own converter. The stream carries no field names or tags, so read,
 * allocationSize and write must all visit the fields in the same order.
 */
package rust.nostr.sdk

internal object FfiConverterTypeMakeHoldInvoiceResponse: FfiConverterRustBuffer<MakeHoldInvoiceResponse> {
    override fun read(buf: ByteBuffer): MakeHoldInvoiceResponse {
        // The reads fill the constructor by position, so this order must match both the
        // constructor's parameter order and the order write emits.
        return MakeHoldInvoiceResponse(
            FfiConverterTypeTransactionType.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterTypeTimestamp.read(buf),
            FfiConverterTypeTimestamp.read(buf),
            FfiConverterOptionalTypeJsonValue.read(buf),
        )
    }

    /**
     * The size is the sum of each field's encoded size, so it varies with the strings, the
     * optional values and the metadata.
     */
    override fun allocationSize(value: MakeHoldInvoiceResponse) = (
            FfiConverterTypeTransactionType.allocationSize(value.transactionType) +
            FfiConverterOptionalString.allocationSize(value.invoice) +
            FfiConverterOptionalString.allocationSize(value.description) +
            FfiConverterOptionalString.allocationSize(value.descriptionHash) +
            FfiConverterString.allocationSize(value.paymentHash) +
            FfiConverterULong.allocationSize(value.amount) +
            FfiConverterTypeTimestamp.allocationSize(value.createdAt) +
            FfiConverterTypeTimestamp.allocationSize(value.expiresAt) +
            FfiConverterOptionalTypeJsonValue.allocationSize(value.metadata)
    )

    /**
     * Each write moves buf's position forward, so reordering these calls would make read assign
     * bytes to the wrong fields.
     */
    override fun write(value: MakeHoldInvoiceResponse, buf: ByteBuffer) {
        FfiConverterTypeTransactionType.write(value.transactionType, buf)
        FfiConverterOptionalString.write(value.invoice, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalString.write(value.descriptionHash, buf)
        FfiConverterString.write(value.paymentHash, buf)
        FfiConverterULong.write(value.amount, buf)
        FfiConverterTypeTimestamp.write(value.createdAt, buf)
        FfiConverterTypeTimestamp.write(value.expiresAt, buf)
        FfiConverterOptionalTypeJsonValue.write(value.metadata, buf)
    }
}
