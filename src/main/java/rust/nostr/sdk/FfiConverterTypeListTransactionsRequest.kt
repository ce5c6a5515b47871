/*
 * Encodes and decodes a ListTransactionsRequest as six optional fields in a fixed order: two
 * timestamps, two unsigned longs, a boolean and a transaction type. read, write and allocationSize
 * all walk the fields in that one order.
 */
package rust.nostr.sdk

public object FfiConverterTypeListTransactionsRequest: FfiConverterRustBuffer<ListTransactionsRequest> {
    /**
     * Arguments are positional. The two timestamps share one converter and the two ULongs share
     * another, so mixing up from and until, or limit and offset, would not fail but would swap the
     * values.
     */
    override fun read(buf: ByteBuffer): ListTransactionsRequest {
        return ListTransactionsRequest(
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeTransactionType.read(buf),
        )
    }

    override fun allocationSize(value: ListTransactionsRequest) = (
            FfiConverterOptionalTypeTimestamp.allocationSize(value.`from`)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.`until`)
            + FfiConverterOptionalULong.allocationSize(value.`limit`)
            + FfiConverterOptionalULong.allocationSize(value.`offset`)
            + FfiConverterOptionalBoolean.allocationSize(value.`unpaid`)
            + FfiConverterOptionalTypeTransactionType.allocationSize(value.`transactionType`)
    )

    override fun write(value: ListTransactionsRequest, buf: ByteBuffer) {
            FfiConverterOptionalTypeTimestamp.write(value.`from`, buf)
            FfiConverterOptionalTypeTimestamp.write(value.`until`, buf)
            FfiConverterOptionalULong.write(value.`limit`, buf)
            FfiConverterOptionalULong.write(value.`offset`, buf)
            FfiConverterOptionalBoolean.write(value.`unpaid`, buf)
            FfiConverterOptionalTypeTransactionType.write(value.`transactionType`, buf)
    }
}
