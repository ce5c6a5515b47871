/*
 * Serializes a SingleLetterTag as its Alphabet character followed by the uppercase flag. The three
 * methods and the constructor use that order, and the size is the sum of both converters' sizes.
 */
package rust.nostr.sdk

public object FfiConverterTypeSingleLetterTag: FfiConverterRustBuffer<SingleLetterTag> {
    override fun read(buf: ByteBuffer): SingleLetterTag {
        return SingleLetterTag(
            FfiConverterTypeAlphabet.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: SingleLetterTag) = (
            FfiConverterTypeAlphabet.allocationSize(value.`character`) +
            FfiConverterBoolean.allocationSize(value.`uppercase`)
    )

    override fun write(value: SingleLetterTag, buf: ByteBuffer) {
        FfiConverterTypeAlphabet.write(value.`character`, buf)
        FfiConverterBoolean.write(value.`uppercase`, buf)
    }
}
