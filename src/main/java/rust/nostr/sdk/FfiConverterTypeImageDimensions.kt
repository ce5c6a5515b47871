/*
 * Encodes ImageDimensions as two ULong values with no header, width first and then height.
 */
package rust.nostr.sdk

public object FfiConverterTypeImageDimensions: FfiConverterRustBuffer<ImageDimensions> {
    override fun read(buf: ByteBuffer): ImageDimensions {
        return ImageDimensions(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: ImageDimensions) = (
            FfiConverterULong.allocationSize(value.`width`)
            + FfiConverterULong.allocationSize(value.`height`)
    )

    override fun write(value: ImageDimensions, buf: ByteBuffer) {
        FfiConverterULong.write(value.`width`, buf)
        FfiConverterULong.write(value.`height`, buf)
    }
}
