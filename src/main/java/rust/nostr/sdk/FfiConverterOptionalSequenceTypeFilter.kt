/*
 * Adds a presence byte to a list of Filter. 0 alone encodes null, and 1 is followed by
 * FfiConverterSequenceTypeFilter's encoding.
 */
package rust.nostr.sdk

object FfiConverterOptionalSequenceTypeFilter: FfiConverterRustBuffer<List<Filter>?> {
    override fun read(buf: ByteBuffer): List<Filter>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeFilter.read(buf)
    }

    override fun allocationSize(value: List<Filter>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeFilter.allocationSize(value)
        }
    }

    override fun write(value: List<Filter>?, buf: ByteBuffer) {
        // Writing null puts only the 0 byte, which matches the size of 1 that allocationSize
        // returns for null.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeFilter.write(value, buf)
        }
    }
}
