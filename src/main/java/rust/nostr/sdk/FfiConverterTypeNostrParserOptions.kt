/*
 * Serializes NostrParserOptions as four booleans in a fixed order (nostrUris, urls, hashtags,
 * text) with no tag or length prefix.
 */
package rust.nostr.sdk

object FfiConverterTypeNostrParserOptions: FfiConverterRustBuffer<NostrParserOptions> {
    override fun read(buf: ByteBuffer): NostrParserOptions {
        // These arguments are read in the same order that write emits them, so swapping two would
        // assign flags to the wrong fields.
        return NostrParserOptions(
            nostrUris = FfiConverterBoolean.read(buf),
            urls = FfiConverterBoolean.read(buf),
            hashtags = FfiConverterBoolean.read(buf),
            text = FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The sum of the four boolean sizes, which gives the buffer room before write runs.
     */
    override fun allocationSize(value: NostrParserOptions) = (
            FfiConverterBoolean.allocationSize(value.nostrUris) +
            FfiConverterBoolean.allocationSize(value.urls) +
            FfiConverterBoolean.allocationSize(value.hashtags) +
            FfiConverterBoolean.allocationSize(value.text)
    )

    override fun write(value: NostrParserOptions, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.nostrUris, buf)
        FfiConverterBoolean.write(value.urls, buf)
        FfiConverterBoolean.write(value.hashtags, buf)
        FfiConverterBoolean.write(value.text, buf)
    }
}
