/*
 * Encodes a list of UShort as a 4-byte count followed by each value's encoding from
 * FfiConverterUShort, in list order.
 */
package rust.nostr.sdk

public object FfiConverterSequenceUShort: FfiConverterRustBuffer<List<UShort>> {
    override fun read(buf: ByteBuffer): List<UShort> {
        val len = buf.getInt()
        return List<UShort>(len) { FfiConverterUShort.read(buf) }
    }

    override fun allocationSize(value: List<UShort>): ULong {
        val sizeForLength = 4UL
        // The sizes are summed per element instead of multiplying a fixed width by the count.
        val sizeForItems = value.sumOf { FfiConverterUShort.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<UShort>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterUShort.write(it, buf)
        }
    }
}
