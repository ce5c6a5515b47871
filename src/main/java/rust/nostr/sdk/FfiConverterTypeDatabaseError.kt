/*
 * Converts DatabaseException to and from a buffer as a 4-byte variant tag followed by its fields.
 * Backend is tag 1 and carries an err string, which is the only variant these methods handle.
 */
package rust.nostr.sdk

object FfiConverterTypeDatabaseError : FfiConverterRustBuffer<DatabaseException> {
    override fun read(buf: ByteBuffer): DatabaseException {
        return when(buf.getInt()) {
            // Tag 1 is followed by a length-prefixed string that becomes the Backend message.
            1 -> DatabaseException.Backend(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: DatabaseException): ULong = when(value) {
        is DatabaseException.Backend -> 4UL + FfiConverterString.allocationSize(value.`err`)
    }

    override fun write(value: DatabaseException, buf: ByteBuffer) {
        when(value) {
            is DatabaseException.Backend -> {
                buf.putInt(1)
                FfiConverterString.write(value.`err`, buf)
                // Unit gives the branch a single type so the when can serve as the expression used
                // by let.
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
