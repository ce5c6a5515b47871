/*
 * Puts a presence byte in front of a nested string list: 0 alone stands for null, and 1 is
 * followed by the layout FfiConverterSequenceSequenceString produces.
 */
package rust.nostr.sdk

public object FfiConverterOptionalSequenceSequenceString: FfiConverterRustBuffer<List<List<String>>?> {
    override fun read(buf: ByteBuffer): List<List<String>>? {
        // An empty outer list is still present, so it is tagged 1 and followed by a zero count
        // rather than read as null.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceSequenceString.read(buf)
    }

    override fun allocationSize(value: List<List<String>>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceSequenceString.allocationSize(value)
        }
    }

    override fun write(value: List<List<String>>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceSequenceString.write(value, buf)
        }
    }
}
