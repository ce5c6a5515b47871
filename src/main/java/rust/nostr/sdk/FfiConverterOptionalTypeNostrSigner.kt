/*
 * Handles a nullable NostrSigner in a buffer by writing a presence byte first and leaving the
 * signer itself to FfiConverterTypeNostrSigner.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeNostrSigner: FfiConverterRustBuffer<NostrSigner?> {
    override fun read(buf: ByteBuffer): NostrSigner? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNostrSigner.read(buf)
    }

    override fun allocationSize(value: NostrSigner?): ULong {
        if (value == null) {
            // For null only the tag byte is written, so the size is 1.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeNostrSigner.allocationSize(value)
        }
    }

    override fun write(value: NostrSigner?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNostrSigner.write(value, buf)
        }
    }
}
