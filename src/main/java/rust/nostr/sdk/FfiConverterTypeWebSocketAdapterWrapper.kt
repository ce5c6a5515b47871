/*
 * Converts WebSocketAdapterWrapper between its Kotlin object and a native pointer, serialized in
 * buffers as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeWebSocketAdapterWrapper: FfiConverter<WebSocketAdapterWrapper, Pointer> {
    /**
     * Unlike the adapter converter, no handle map is involved: lower uses uniffiClonePointer and
     * lift wraps the pointer directly.
     */
    override fun lower(value: WebSocketAdapterWrapper): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WebSocketAdapterWrapper = WebSocketAdapterWrapper(value)

    override fun read(buf: ByteBuffer): WebSocketAdapterWrapper {
        // Pointers are serialized as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: WebSocketAdapterWrapper) = 8uL

    override fun write(value: WebSocketAdapterWrapper, buf: ByteBuffer) {
        // Pointers are serialized as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
