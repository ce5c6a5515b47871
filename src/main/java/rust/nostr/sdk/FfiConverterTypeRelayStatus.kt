/*
 * Encodes RelayStatus as a 4-byte int equal to its entry position plus one, so the first entry is
 * written as 1; read undoes the offset.
 */
package rust.nostr.sdk

public object FfiConverterTypeRelayStatus: FfiConverterRustBuffer<RelayStatus> {
    override fun read(buf: ByteBuffer): RelayStatus = try {
        // A tag of 0 or above the entry count falls outside entries and is rethrown as a
        // RuntimeException.
        RelayStatus.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelayStatus) = 4UL

    override fun write(value: RelayStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
