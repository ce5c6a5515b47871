/*
 * Stores a LiveEventMarker as a four-byte int holding its ordinal plus one, so the first entry is
 * written as 1.
 */
package rust.nostr.sdk

public object FfiConverterTypeLiveEventMarker: FfiConverterRustBuffer<LiveEventMarker> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0, or any value above the entry count, indexes outside entries and is rethrown
        // as a RuntimeException.
        LiveEventMarker.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: LiveEventMarker) = 4UL

    override fun write(value: LiveEventMarker, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
