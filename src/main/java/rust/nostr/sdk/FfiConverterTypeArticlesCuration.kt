/*
 * Encodes an ArticlesCuration as its coordinate list followed by its event ID list, each in its
 * own count-then-items form. There is no header, so the field order is the whole format.
 */
package rust.nostr.sdk

public object FfiConverterTypeArticlesCuration: FfiConverterRustBuffer<ArticlesCuration> {
    override fun read(buf: ByteBuffer): ArticlesCuration {
        return ArticlesCuration(
            FfiConverterSequenceTypeCoordinate.read(buf),
            FfiConverterSequenceTypeEventId.read(buf),
        )
    }

    override fun allocationSize(value: ArticlesCuration) = (
            FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinate`)
            + FfiConverterSequenceTypeEventId.allocationSize(value.`eventIds`)
    )

    override fun write(value: ArticlesCuration, buf: ByteBuffer) {
        // Coordinates must be written first, matching the order of the constructor arguments in
        // read.
        FfiConverterSequenceTypeCoordinate.write(value.`coordinate`, buf)
        FfiConverterSequenceTypeEventId.write(value.`eventIds`, buf)
    }
}
