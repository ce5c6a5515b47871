/*
 * Converts an optional NostrParserOptions to and from a buffer as one presence byte plus, when
 * set, the options' own encoding.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeNostrParserOptions: FfiConverterRustBuffer<NostrParserOptions?> {
    override fun read(buf: ByteBuffer): NostrParserOptions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNostrParserOptions.read(buf)
    }

    override fun allocationSize(value: NostrParserOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeNostrParserOptions.allocationSize(value)
        }
    }

    override fun write(value: NostrParserOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must be put before the payload, because read consumes it first to decide
            // whether to parse anything more.
            buf.put(1)
            FfiConverterTypeNostrParserOptions.write(value, buf)
        }
    }
}
