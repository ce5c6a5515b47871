/*
 * Converts a NostrWalletConnectUri to and from a raw native pointer, either passed directly by
 * lower and lift or carried in a byte buffer as one 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNostrWalletConnectURI: FfiConverter<NostrWalletConnectUri, Pointer> {
    override fun lower(value: NostrWalletConnectUri): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrWalletConnectUri {
        return NostrWalletConnectUri(value)
    }

    override fun read(buf: ByteBuffer): NostrWalletConnectUri {
        // Pointers are written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 for every value, matching the single putLong in write.
     */
    override fun allocationSize(value: NostrWalletConnectUri) = 8UL

    override fun write(value: NostrWalletConnectUri, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
