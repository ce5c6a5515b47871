/*
 * Converts a nullable TransactionType to and from a RustBuffer, where a leading byte of 0 means
 * null and 1 means the FfiConverterTypeTransactionType encoding follows.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeTransactionType: FfiConverterRustBuffer<TransactionType?> {
    override fun read(buf: ByteBuffer): TransactionType? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeTransactionType.read(buf)
    }

    override fun allocationSize(value: TransactionType?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTransactionType.allocationSize(value)
        }
    }

    /**
     * allocationSize must match the bytes written here: one flag byte, plus the inner size when
     * the value is non-null.
     */
    override fun write(value: TransactionType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            buf.put(1.toByte())
            FfiConverterTypeTransactionType.write(value, buf)
        }
    }
}
