package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * Converter for NostrParser handles: lift wraps a received pointer in a new NostrParser, and lower
 * hands out the pointer from uniffiClonePointer.
 */
object FfiConverterTypeNostrParser: FfiConverter<NostrParser, Pointer> {
    override fun lower(value: NostrParser): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrParser = NostrParser(value)

    override fun read(buf: ByteBuffer): NostrParser {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NostrParser) = 8UL

    override fun write(value: NostrParser, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
