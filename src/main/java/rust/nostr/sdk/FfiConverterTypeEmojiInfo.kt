/*
 * Encodes EmojiInfo as its shortcode string followed by its url string, with nothing between them.
 */
package rust.nostr.sdk

public object FfiConverterTypeEmojiInfo: FfiConverterRustBuffer<EmojiInfo> {
    override fun read(buf: ByteBuffer): EmojiInfo {
        // Arguments are read in the same order write emits them, so the shortcode comes first.
        return EmojiInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: EmojiInfo) = (
            FfiConverterString.allocationSize(value.`shortcode`) +
            FfiConverterString.allocationSize(value.`url`)
    )

    override fun write(value: EmojiInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`shortcode`, buf)
        FfiConverterString.write(value.`url`, buf)
    }
}
