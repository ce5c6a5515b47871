/*
 * Encodes Interests as a hashtag string list followed by a coordinate list, each with its own
 * 4-byte count. There is no header, so the field order is the format.
 */
package rust.nostr.sdk

public object FfiConverterTypeInterests: FfiConverterRustBuffer<Interests> {
    override fun read(buf: ByteBuffer): Interests {
        return Interests(
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
        )
    }

    override fun allocationSize(value: Interests) = (
            FfiConverterSequenceString.allocationSize(value.`hashtags`)
            + FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinate`)
    )

    override fun write(value: Interests, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`hashtags`, buf)
        FfiConverterSequenceTypeCoordinate.write(value.`coordinate`, buf)
    }
}
