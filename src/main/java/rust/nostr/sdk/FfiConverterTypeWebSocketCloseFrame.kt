/*
 * Serializes WebSocketCloseFrame by value as a code then a reason, each via its own converter.
 */
package rust.nostr.sdk

object FfiConverterTypeWebSocketCloseFrame: FfiConverterRustBuffer<WebSocketCloseFrame> {
    override fun read(buf: ByteBuffer): WebSocketCloseFrame {
        // Fields are read in the same order write emits them; swapping either side misaligns the
        // buffer.
        return WebSocketCloseFrame(
            FfiConverterUShort.read(buf),
            FfiConverterString.read(buf),
            )
    }

    override fun allocationSize(value: WebSocketCloseFrame) = (
            FfiConverterUShort.allocationSize(value.code) +
                    FfiConverterString.allocationSize(value.reason)
            )

    override fun write(value: WebSocketCloseFrame, buf: ByteBuffer) {
        FfiConverterUShort.write(value.code, buf)
        FfiConverterString.write(value.reason, buf)
    }
}
