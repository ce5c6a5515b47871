/*
 * Encodes TransactionType as a 4-byte int holding its one-based position in entries.
 */
package rust.nostr.sdk

object FfiConverterTypeTransactionType : FfiConverterRustBuffer<TransactionType> {
    override fun read(buf: ByteBuffer) = try {
        TransactionType.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TransactionType) = 4uL

    override fun write(value: TransactionType, buf: ByteBuffer) {
        // Adding 1 mirrors the -1 in read, so write then read round-trips.
        buf.putInt(value.ordinal + 1)
    }
}
