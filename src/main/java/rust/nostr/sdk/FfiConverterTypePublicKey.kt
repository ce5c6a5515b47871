/*
 * Passes PublicKey objects across the native boundary as pointers. In a buffer each one is a
 * single 8-byte long, so allocationSize is constant and read and write just wrap lift and lower.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypePublicKey: FfiConverter<PublicKey, Pointer> {
    override fun lower(value: PublicKey): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PublicKey = PublicKey(value)

    override fun read(buf: ByteBuffer): PublicKey {
        // Pointers are serialized as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: PublicKey) = 8uL

    override fun write(value: PublicKey, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
