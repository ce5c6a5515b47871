/*
 * Serializes a nullable PublicKey list as a one-byte flag plus, only when non-null, the payload
 * from FfiConverterSequenceTypePublicKey, so read must consume the flag before the list.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalSequenceTypePublicKey: FfiConverterRustBuffer<List<PublicKey>?> {
    override fun read(buf: ByteBuffer): List<PublicKey>? {
        // A zero flag means null and leaves the buffer just past that byte. Any other value hands
        // reading on to the sequence converter.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypePublicKey.read(buf)
    }

    override fun allocationSize(value: List<PublicKey>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypePublicKey.allocationSize(value)
        }
    }

    override fun write(value: List<PublicKey>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypePublicKey.write(value, buf)
        }
    }
}
