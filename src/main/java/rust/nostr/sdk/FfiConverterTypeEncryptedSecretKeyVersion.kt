/*
 * Encodes EncryptedSecretKeyVersion as a 4-byte int equal to its ordinal plus one, and decodes it
 * by the reverse lookup.
 */
package rust.nostr.sdk

public object FfiConverterTypeEncryptedSecretKeyVersion: FfiConverterRustBuffer<EncryptedSecretKeyVersion> {
    override fun read(buf: ByteBuffer) = try {
        EncryptedSecretKeyVersion.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        // A bad index is rethrown as a RuntimeException that keeps the original cause.
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EncryptedSecretKeyVersion) = 4UL

    override fun write(value: EncryptedSecretKeyVersion, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
