/*
 * Encodes a RelayBuilderNip42Mode as a 4-byte int equal to its ordinal plus one; read subtracts
 * one and turns an out-of-range value into a RuntimeException.
 */
package rust.nostr.sdk

public object FfiConverterTypeRelayBuilderNip42Mode: FfiConverterRustBuffer<RelayBuilderNip42Mode> {
    override fun read(buf: ByteBuffer) = try {
        RelayBuilderNip42Mode.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelayBuilderNip42Mode) = 4UL

    override fun write(value: RelayBuilderNip42Mode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
