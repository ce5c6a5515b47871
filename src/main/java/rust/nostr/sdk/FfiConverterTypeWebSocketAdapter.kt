/*
 * Sends WebSocketAdapter objects as handles from handleMap and wraps incoming pointers in
 * WebSocketAdapterImpl; buffers carry them as 8-byte longs.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeWebSocketAdapter: FfiConverter<WebSocketAdapter, Pointer> {
    internal val handleMap = UniffiHandleMap<WebSocketAdapter>()

    override fun lower(value: WebSocketAdapter): Pointer = handleMap.insert(value).toPointer()

    /**
     * lift ignores handleMap, so each incoming pointer gets a new WebSocketAdapterImpl.
     */
    override fun lift(value: Pointer): WebSocketAdapter = WebSocketAdapterImpl(value)

    override fun read(buf: ByteBuffer): WebSocketAdapter = lift(buf.getLong().toPointer())

    override fun allocationSize(value: WebSocketAdapter) = 8UL

    override fun write(value: WebSocketAdapter, buf: ByteBuffer) {
        // Pointers are serialized as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
