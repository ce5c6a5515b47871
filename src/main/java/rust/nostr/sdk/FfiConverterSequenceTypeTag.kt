/*
 * Reads and writes lists of Tag as a 4-byte count followed by each Tag as encoded by
 * FfiConverterTypeTag, and allocationSize gives the total bytes that write uses.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeTag: FfiConverterRustBuffer<List<Tag>> {
    override fun read(buf: ByteBuffer): List<Tag> {
        val len = buf.getInt()
        return List<Tag>(len) {
            FfiConverterTypeTag.read(buf)
        }
    }

    override fun allocationSize(value: List<Tag>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTag.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Tag>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements go out in iteration order, and read rebuilds the list in that same order.
        value.iterator().forEach {
            FfiConverterTypeTag.write(it, buf)
        }
    }
}
