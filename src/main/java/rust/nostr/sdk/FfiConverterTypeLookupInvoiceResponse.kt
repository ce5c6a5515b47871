/*
 * Converts a LookupInvoiceResponse to and from the buffer as thirteen fields placed end to end,
 * with no tags or lengths of their own between them. Each field goes to the converter for its
 * type. read, allocationSize and write all walk the fields in one fixed order, from
 * transactionType through metadata. allocationSize returns the byte count that write will emit, so
 * the buffer can be sized before writing.
 */
package rust.nostr.sdk

public object FfiConverterTypeLookupInvoiceResponse: FfiConverterRustBuffer<LookupInvoiceResponse> {
    override fun read(buf: ByteBuffer): LookupInvoiceResponse {
        // The constructor takes these values by position, in the order write emits them.
        // Reordering either side without the other shifts every later field and misreads the rest
        // of the buffer.
        return LookupInvoiceResponse(
            FfiConverterOptionalTypeTransactionType.read(buf),
            FfiConverterOptionalTypeTransactionState.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeJsonValue.read(buf),
        )
    }

    /**
     * Sums the encoded size of each field. It must track write field for field, or a buffer sized
     * from it will not hold what write puts into it.
     */
    override fun allocationSize(value: LookupInvoiceResponse) = (
            FfiConverterOptionalTypeTransactionType.allocationSize(value.transactionType)
            + FfiConverterOptionalTypeTransactionState.allocationSize(value.state)
            + FfiConverterOptionalString.allocationSize(value.invoice)
            + FfiConverterOptionalString.allocationSize(value.description)
            + FfiConverterOptionalString.allocationSize(value.descriptionHash)
            + FfiConverterOptionalString.allocationSize(value.preimage)
            + FfiConverterString.allocationSize(value.paymentHash)
            + FfiConverterULong.allocationSize(value.amount)
            + FfiConverterULong.allocationSize(value.feesPaid)
            + FfiConverterTypeTimestamp.allocationSize(value.createdAt)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.expiresAt)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.settledAt)
            + FfiConverterOptionalTypeJsonValue.allocationSize(value.metadata)
    )

    override fun write(value: LookupInvoiceResponse, buf: ByteBuffer) {
        FfiConverterOptionalTypeTransactionType.write(value.transactionType, buf)
        FfiConverterOptionalTypeTransactionState.write(value.state, buf)
        FfiConverterOptionalString.write(value.invoice, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalString.write(value.descriptionHash, buf)
        FfiConverterOptionalString.write(value.preimage, buf)
        // paymentHash is required here, so it is written directly rather than through the optional
        // converter that the four strings before it use.
        FfiConverterString.write(value.paymentHash, buf)
        FfiConverterULong.write(value.amount, buf)
        FfiConverterULong.write(value.feesPaid, buf)
        FfiConverterTypeTimestamp.write(value.createdAt, buf)
        FfiConverterOptionalTypeTimestamp.write(value.expiresAt, buf)
        FfiConverterOptionalTypeTimestamp.write(value.settledAt, buf)
        FfiConverterOptionalTypeJsonValue.write(value.metadata, buf)
    }
}
