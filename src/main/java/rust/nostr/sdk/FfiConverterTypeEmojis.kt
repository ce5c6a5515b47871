/*
 * Encodes Emojis as an EmojiInfo sequence followed by a Coordinate sequence, handing each part to
 * its own sequence converter.
 */
package rust.nostr.sdk

public object FfiConverterTypeEmojis: FfiConverterRustBuffer<Emojis> {
    override fun read(buf: ByteBuffer): Emojis {
        // Read order must match write below, with the emoji list first and then the coordinates,
        // because the fields are known only by their position in the buffer.
        return Emojis(
            FfiConverterSequenceTypeEmojiInfo.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
        )
    }

    override fun allocationSize(value: Emojis) = (
            FfiConverterSequenceTypeEmojiInfo.allocationSize(value.`emojis`) +
            FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinate`)
    )

    override fun write(value: Emojis, buf: ByteBuffer) {
        FfiConverterSequenceTypeEmojiInfo.write(value.`emojis`, buf)
        FfiConverterSequenceTypeCoordinate.write(value.`coordinate`, buf)
    }
}
