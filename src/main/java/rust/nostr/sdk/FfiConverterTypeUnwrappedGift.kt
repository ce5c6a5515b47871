/*
 * Moves UnwrappedGift objects across the native boundary as raw pointers, written into buffers as
 * 8-byte longs.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeUnwrappedGift: FfiConverter<UnwrappedGift, Pointer> {
    override fun lower(value: UnwrappedGift): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): UnwrappedGift = UnwrappedGift(value)

    override fun read(buf: ByteBuffer): UnwrappedGift {
        // Pointers are serialized as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 because read and write always move one 64-bit pointer value.
     */
    override fun allocationSize(value: UnwrappedGift) = 8uL

    override fun write(value: UnwrappedGift, buf: ByteBuffer) {
        // Pointers are serialized as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
