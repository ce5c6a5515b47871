/*
 * Encodes a list of EmojiInfo as a 4-byte count followed by each item's encoding in list order.
 * The size is the count's 4 bytes plus the sum of the item sizes.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeEmojiInfo: FfiConverterRustBuffer<List<EmojiInfo>> {
    override fun read(buf: ByteBuffer): List<EmojiInfo> {
        val len = buf.getInt()
        return List<EmojiInfo>(len) {
            FfiConverterTypeEmojiInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<EmojiInfo>): ULong {
        // Example: an empty list costs exactly 4 bytes, the count alone.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEmojiInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EmojiInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeEmojiInfo.write(it, buf)
        }
    }
}
