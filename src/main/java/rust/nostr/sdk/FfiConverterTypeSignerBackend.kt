/*
 * Encodes a SignerBackend as a 4-byte variant number (1 Keys, 2 NostrConnect, 3 Custom). For
 * Custom only, the backend string follows.
 */
package rust.nostr.sdk

public object FfiConverterTypeSignerBackend : FfiConverterRustBuffer<SignerBackend> {
    override fun read(buf: ByteBuffer): SignerBackend {
        // Any number other than 1 to 3 throws a RuntimeException, so a stream out of step fails
        // here rather than producing a wrong backend.
        return when (buf.getInt()) {
            1 -> SignerBackend.Keys
            2 -> SignerBackend.NostrConnect
            3 -> SignerBackend.Custom(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Keys and NostrConnect take just the 4-byte number. Custom takes 4 plus its string's size.
     */
    override fun allocationSize(value: SignerBackend) = when (value) {
        is SignerBackend.Keys -> 4UL
        is SignerBackend.NostrConnect -> 4UL
        is SignerBackend.Custom -> 4UL + FfiConverterString.allocationSize(value.`backend`)
    }

    override fun write(value: SignerBackend, buf: ByteBuffer) {
        when (value) {
            is SignerBackend.Keys -> buf.putInt(1)
            is SignerBackend.NostrConnect -> buf.putInt(2)
            is SignerBackend.Custom -> {
                buf.putInt(3)
                FfiConverterString.write(value.`backend`, buf)
            }
        }
    }
}
