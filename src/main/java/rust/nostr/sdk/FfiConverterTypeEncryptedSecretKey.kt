/*
 * Passes EncryptedSecretKey across the boundary as a native pointer. Lower and lift convert it
 * directly, while read and write carry the pointer as a fixed 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeEncryptedSecretKey: FfiConverter<EncryptedSecretKey, Pointer> {
    override fun lower(value: EncryptedSecretKey): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): EncryptedSecretKey {
        // Builds the Kotlin object around the given pointer, and nothing else is read from the
        // buffer.
        return EncryptedSecretKey(value)
    }

    override fun read(buf: ByteBuffer): EncryptedSecretKey {
        // Pointers are stored as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: EncryptedSecretKey) = 8UL

    override fun write(value: EncryptedSecretKey, buf: ByteBuffer) {
        // Pointers are stored as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
