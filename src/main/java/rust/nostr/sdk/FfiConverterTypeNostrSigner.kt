package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeNostrSigner: FfiConverter<NostrSigner, Pointer> {
    override fun lower(value: NostrSigner): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrSigner = NostrSigner(value)

    override fun read(buf: ByteBuffer): NostrSigner {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Must stay 8: read consumes exactly one Long, so any other size shifts every value after a
     * signer in the buffer.
     */
    override fun allocationSize(value: NostrSigner) = 8UL

    override fun write(value: NostrSigner, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
