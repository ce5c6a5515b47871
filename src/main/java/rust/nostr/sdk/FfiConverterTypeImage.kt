/*
 * Encodes an Image as its url string followed by optional ImageDimensions, which are preceded by a
 * presence byte.
 */
package rust.nostr.sdk

public object FfiConverterTypeImage: FfiConverterRustBuffer<Image> {
    override fun read(buf: ByteBuffer): Image {
        return Image(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeImageDimensions.read(buf),
        )
    }

    override fun allocationSize(value: Image) = (
            FfiConverterString.allocationSize(value.`url`)
            + FfiConverterOptionalTypeImageDimensions.allocationSize(value.`dimensions`)
    )

    override fun write(value: Image, buf: ByteBuffer) {
        FfiConverterString.write(value.`url`, buf)
        FfiConverterOptionalTypeImageDimensions.write(value.`dimensions`, buf)
    }
}
