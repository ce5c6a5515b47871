/*
 * Serializes a list of GenericTag as a 4-byte size prefix plus the encoded elements, and reads the
 * same layout back.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeGenericTag: FfiConverterRustBuffer<List<GenericTag>> {
    override fun read(buf: ByteBuffer): List<GenericTag> {
        val len = buf.getInt()
        // The prefix decides how many elements to read, so it must match what write stored.
        return List<GenericTag>(len) { FfiConverterTypeGenericTag.read(buf) }
    }

    override fun allocationSize(value: List<GenericTag>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeGenericTag.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GenericTag>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeGenericTag.write(it, buf) }
    }
}
