/*
 * Serializes a nullable TransactionState into a RustBuffer as a flag byte, 0 for null and 1 for a
 * value, followed by that value's encoding from FfiConverterTypeTransactionState.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTransactionState: FfiConverterRustBuffer<TransactionState?> {
    override fun read(buf: ByteBuffer): TransactionState? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTransactionState.read(buf)
    }

    override fun allocationSize(value: TransactionState?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size counts the flag byte plus whatever the inner converter reports.
            return 1UL + FfiConverterTypeTransactionState.allocationSize(value)
        }
    }

    override fun write(value: TransactionState?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeTransactionState.write(value, buf)
        }
    }
}
