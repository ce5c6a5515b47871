/*
 * Encodes an optional WebSocketAdapterWrapper as a tag byte followed, when present, by whatever
 * FfiConverterTypeWebSocketAdapterWrapper writes for it. This object is internal, so only code in
 * this module uses this nullable form.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalTypeWebSocketAdapterWrapper: FfiConverterRustBuffer<WebSocketAdapterWrapper?> {
    override fun read(buf: ByteBuffer): WebSocketAdapterWrapper? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeWebSocketAdapterWrapper.read(buf)
    }

    override fun allocationSize(value: WebSocketAdapterWrapper?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is one tag byte plus the inner converter's size, which is counted only for
            // a non-null value.
            return 1UL + FfiConverterTypeWebSocketAdapterWrapper.allocationSize(value)
        }
    }

    override fun write(value: WebSocketAdapterWrapper?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeWebSocketAdapterWrapper.write(value, buf)
        }
    }
}
