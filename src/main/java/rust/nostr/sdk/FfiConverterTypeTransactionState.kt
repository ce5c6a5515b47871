/*
 * Encodes TransactionState as a 4-byte int holding its one-based index into entries.
 */
package rust.nostr.sdk

object FfiConverterTypeTransactionState : FfiConverterRustBuffer<TransactionState> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 1 yields entries[0]; 0 or any value past the last entry is rethrown below.
        TransactionState.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TransactionState) = 4uL

    override fun write(value: TransactionState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
