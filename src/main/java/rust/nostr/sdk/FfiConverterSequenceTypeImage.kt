/*
 * Reads and writes a list of Image as a leading Int count followed by each element's encoding in
 * order.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeImage: FfiConverterRustBuffer<List<Image>> {
    override fun read(buf: ByteBuffer): List<Image> {
        val len = buf.getInt()
        return List<Image>(len) { FfiConverterTypeImage.read(buf) }
    }

    override fun allocationSize(value: List<Image>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeImage.allocationSize(it) }
        // The result is the 4-byte prefix plus the byte size of every element.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Image>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeImage.write(it, buf) }
    }
}
