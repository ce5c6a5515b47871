/*
 * Encodes NostrSdkException as an Int variant tag followed by its payload, and the only variant,
 * Generic, carries one string.
 */
package rust.nostr.sdk

object FfiConverterTypeNostrSdkError : FfiConverterRustBuffer<NostrSdkException> {
    override fun read(buf: ByteBuffer): NostrSdkException {
        // Tag 1 maps to Generic, and any other tag throws RuntimeException instead of returning an
        // exception value.
        return when(buf.getInt()) {
            1 -> NostrSdkException.Generic(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * For example, this is 4 bytes for the tag plus whatever the string converter needs for err.
     */
    override fun allocationSize(value: NostrSdkException): ULong = when(value) {
        is NostrSdkException.Generic -> 4UL + FfiConverterString.allocationSize(value.`err`)
    }

    override fun write(value: NostrSdkException, buf: ByteBuffer) {
        when(value) {
            is NostrSdkException.Generic -> {
                buf.putInt(1)
                FfiConverterString.write(value.`err`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
