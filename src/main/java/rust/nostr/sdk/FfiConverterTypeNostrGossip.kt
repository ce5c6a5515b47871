package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeNostrGossip: FfiConverter<NostrGossip, Pointer> {
    override fun lower(value: NostrGossip): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrGossip = NostrGossip(value)

    override fun read(buf: ByteBuffer): NostrGossip {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 because write stores the handle as one Long; changing either side alone misaligns
     * every later field in the buffer.
     */
    override fun allocationSize(value: NostrGossip) = 8UL

    override fun write(value: NostrGossip, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
