/*
 * Maps List<NostrParserToken> to a buffer layout of an Int count followed by each token's own
 * encoding, and back again, keeping token order.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeNostrParserToken : FfiConverterRustBuffer<List<NostrParserToken>> {
    override fun read(buf: ByteBuffer): List<NostrParserToken> {
        val len = buf.getInt()
        return List<NostrParserToken>(len) {
            FfiConverterTypeNostrParserToken.read(buf)
        }
    }

    override fun allocationSize(value: List<NostrParserToken>): ULong {
        val sizeForLength = 4UL
        // Asks the element converter for each token's size instead of assuming one fixed size, and
        // an empty list adds 0.
        val sizeForItems = value.sumOf { FfiConverterTypeNostrParserToken.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<NostrParserToken>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeNostrParserToken.write(it, buf)
        }
    }
}
