/*
 * Converts Bookmarks to and from a byte buffer as four sequences in a fixed order: event ids,
 * coordinates, hashtags, then urls.
 */
package rust.nostr.sdk

object FfiConverterTypeBookmarks: FfiConverterRustBuffer<Bookmarks> {
    override fun read(buf: ByteBuffer): Bookmarks {
        // Fields are read in the order write emits them; hashtags and urls share one converter, so
        // only their position tells them apart.
        return Bookmarks(
            FfiConverterSequenceTypeEventId.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the sum of the four sequence sizes, which matches exactly what write puts.
     */
    override fun allocationSize(value: Bookmarks) = (
            FfiConverterSequenceTypeEventId.allocationSize(value.`eventIds`) +
            FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinate`) +
            FfiConverterSequenceString.allocationSize(value.`hashtags`) +
            FfiConverterSequenceString.allocationSize(value.`urls`)
    )

    override fun write(value: Bookmarks, buf: ByteBuffer) {
        FfiConverterSequenceTypeEventId.write(value.`eventIds`, buf)
        FfiConverterSequenceTypeCoordinate.write(value.`coordinate`, buf)
        FfiConverterSequenceString.write(value.`hashtags`, buf)
        FfiConverterSequenceString.write(value.`urls`, buf)
    }
}
