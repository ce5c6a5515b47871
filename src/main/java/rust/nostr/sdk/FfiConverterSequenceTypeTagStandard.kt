/*
 * Encodes a list of TagStandard as a 4-byte count followed by each tag's encoding, with
 * FfiConverterTypeTagStandard handling every individual tag.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeTagStandard: FfiConverterRustBuffer<List<TagStandard>> {
    override fun read(buf: ByteBuffer): List<TagStandard> {
        // A count of zero yields an empty list and reads no item bytes.
        val len = buf.getInt()
        return List<TagStandard>(len) {
            FfiConverterTypeTagStandard.read(buf)
        }
    }

    override fun allocationSize(value: List<TagStandard>): ULong {
        val sizeForLength = 4UL
        // Each tag's size depends on its own contents, so the total is the 4-byte count plus all
        // the item sizes.
        val sizeForItems = value.map { FfiConverterTypeTagStandard.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TagStandard>, buf: ByteBuffer) {
        // Items follow the count directly, in list order and with no separators, which is the
        // order read rebuilds them in.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTagStandard.write(it, buf)
        }
    }
}
