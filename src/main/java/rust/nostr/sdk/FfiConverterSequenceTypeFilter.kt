/*
 * Writes a list of Filter as a count, then each element, and read rebuilds that many elements.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeFilter: FfiConverterRustBuffer<List<Filter>> {
    override fun read(buf: ByteBuffer): List<Filter> {
        val len = buf.getInt()
        return List<Filter>(len) { FfiConverterTypeFilter.read(buf) }
    }

    override fun allocationSize(value: List<Filter>): ULong {
        val sizeForLength = 4UL
        // For example, two elements of 10 bytes each give 4 + 20 = 24 bytes.
        val sizeForItems = value.sumOf { FfiConverterTypeFilter.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Filter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeFilter.write(it, buf) }
    }
}
