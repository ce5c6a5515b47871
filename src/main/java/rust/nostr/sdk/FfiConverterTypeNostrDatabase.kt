/*
 * Converts NostrDatabase objects to and from raw native pointers, either directly through lift and
 * lower or as 8-byte longs inside a ByteBuffer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeNostrDatabase: FfiConverter<NostrDatabase, Pointer> {
    override fun lower(value: NostrDatabase): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrDatabase = NostrDatabase(value)

    override fun read(buf: ByteBuffer): NostrDatabase {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 for every value, which matches the long that write puts and read takes.
     */
    override fun allocationSize(value: NostrDatabase) = 8UL

    override fun write(value: NostrDatabase, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
