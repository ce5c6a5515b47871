/*
 * Encodes a list of string lists as a 4-byte count followed by each inner list. Each inner list
 * goes through FfiConverterSequenceString, so it has its own count and then its strings.
 */
package rust.nostr.sdk

public object FfiConverterSequenceSequenceString: FfiConverterRustBuffer<List<List<String>>> {
    override fun read(buf: ByteBuffer): List<List<String>> {
        val len = buf.getInt()
        return List<List<String>>(len) { FfiConverterSequenceString.read(buf) }
    }

    override fun allocationSize(value: List<List<String>>): ULong {
        val sizeForLength = 4UL
        // Example: [["a"]] sizes to 4 + (4 + (4 + 1*3)) = 15 bytes, an upper bound because each
        // string is sized at three bytes per char.
        val sizeForItems = value.sumOf { FfiConverterSequenceString.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<List<String>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterSequenceString.write(it, buf)
        }
    }
}
