/*
 * Serializes GenericTag as its single-letter key followed by its list of string values, and read
 * expects that same order.
 */
package rust.nostr.sdk

public object FfiConverterTypeGenericTag : FfiConverterRustBuffer<GenericTag> {
    override fun read(buf: ByteBuffer): GenericTag {
        return GenericTag(
            FfiConverterTypeSingleLetterTag.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The size is the key's size plus the size of the value list, which matches exactly what write
     * emits.
     */
    override fun allocationSize(value: GenericTag) = (
            FfiConverterTypeSingleLetterTag.allocationSize(value.`key`) +
            FfiConverterSequenceString.allocationSize(value.`value`)
    )

    override fun write(value: GenericTag, buf: ByteBuffer) {
        FfiConverterTypeSingleLetterTag.write(value.`key`, buf)
        FfiConverterSequenceString.write(value.`value`, buf)
    }
}
