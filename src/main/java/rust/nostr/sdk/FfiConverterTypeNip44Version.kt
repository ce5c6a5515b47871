/*
 * Encodes each Nip44Version as a 4-byte integer equal to its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeNip44Version: FfiConverterRustBuffer<Nip44Version> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0, or one past the last entry, indexes out of range and is rethrown as
        // RuntimeException.
        Nip44Version.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Nip44Version) = 4UL

    override fun write(value: Nip44Version, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
