package rust.nostr.sdk

/**
 * Each token is a 4-byte Int tag followed by its payload, if any: 1 Nostr, 2 Url, 3 Hashtag, 4
 * Text, 5 LineBreak, 6 Whitespace.
 */
object FfiConverterTypeNostrParserToken : FfiConverterRustBuffer<NostrParserToken>{
    override fun read(buf: ByteBuffer): NostrParserToken {
        // A tag outside 1..6 means the buffer and this converter disagree on the layout, so
        // reading stops with an exception.
        return when (buf.getInt()) {
            1 -> NostrParserToken.Nostr(
                uri = FfiConverterTypeNip21Enum.read(buf),
            )
            2 -> NostrParserToken.Url(
                url = FfiConverterString.read(buf),
            )
            3 -> NostrParserToken.Hashtag(
                hashtag = FfiConverterString.read(buf),
            )
            4 -> NostrParserToken.Text(
                text = FfiConverterString.read(buf),
            )
            5 -> NostrParserToken.LineBreak
            6 -> NostrParserToken.Whitespace
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Tag plus payload: a Hashtag needs 4 plus the string's own size, while LineBreak and
     * Whitespace need exactly 4.
     */
    override fun allocationSize(value: NostrParserToken): ULong {
        return when(value) {
            is NostrParserToken.Nostr -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeNip21Enum.allocationSize(value.uri)
            )
            is NostrParserToken.Url -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
            is NostrParserToken.Hashtag -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.hashtag)
            )
            is NostrParserToken.Text -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.text)
            )
            is NostrParserToken.LineBreak -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is NostrParserToken.Whitespace -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    /**
     * Tag numbers here must match those in read, or a token comes back as a different variant.
     */
    override fun write(value: NostrParserToken, buf: ByteBuffer) {
        when(value) {
            is NostrParserToken.Nostr -> {
                buf.putInt(1)
                FfiConverterTypeNip21Enum.write(value.uri, buf)
                Unit
            }
            is NostrParserToken.Url -> {
                buf.putInt(2)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is NostrParserToken.Hashtag -> {
                buf.putInt(3)
                FfiConverterString.write(value.hashtag, buf)
                Unit
            }
            is NostrParserToken.Text -> {
                buf.putInt(4)
                FfiConverterString.write(value.text, buf)
                Unit
            }
            is NostrParserToken.LineBreak -> {
                buf.putInt(5)
                Unit
            }
            is NostrParserToken.Whitespace -> {
                buf.putInt(6)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
