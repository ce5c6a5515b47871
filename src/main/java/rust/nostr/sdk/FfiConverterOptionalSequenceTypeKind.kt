/*
 * Maps a nullable Kind list to and from a RustBuffer as one tag byte, 0 for null and 1 for
 * present, followed by the list's own encoding only when present.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalSequenceTypeKind: FfiConverterRustBuffer<List<Kind>?> {
    override fun read(buf: ByteBuffer): List<Kind>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeKind.read(buf)
    }

    override fun allocationSize(value: List<Kind>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The tag byte is added on top of the list's size, so a list needing 10 bytes reserves
            // 11.
            return 1UL + FfiConverterSequenceTypeKind.allocationSize(value)
        }
    }

    override fun write(value: List<Kind>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeKind.write(value, buf)
        }
    }
}
