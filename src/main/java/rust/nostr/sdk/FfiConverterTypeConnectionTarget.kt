/*
 * Converts ConnectionTarget to and from a 4-byte Int that is its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeConnectionTarget: FfiConverterRustBuffer<ConnectionTarget> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 gives entries[0]; 0 or a value past the entry count fails in the catch
        // below.
        ConnectionTarget.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ConnectionTarget) = 4UL

    override fun write(value: ConnectionTarget, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
