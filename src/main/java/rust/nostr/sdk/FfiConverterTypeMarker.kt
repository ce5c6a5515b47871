/*
 * Encodes a Marker enum value as a 4-byte integer holding its ordinal plus one.
 */
package rust.nostr.sdk

internal object FfiConverterTypeMarker : FfiConverterRustBuffer<Marker> {
    override fun read(buf: ByteBuffer) = try {
        // For example, 1 maps to entries[0]. A value of 0, a negative value or one past the entry
        // count falls out of bounds and is rethrown as a RuntimeException.
        Marker.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Marker) = 4UL

    override fun write(value: Marker, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
