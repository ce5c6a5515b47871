/*
 * Converts GossipOptions to and from a byte buffer by delegating to the converter for its single
 * limits field, so its size and bytes are exactly those of the limits value.
 */
package rust.nostr.sdk

public object FfiConverterTypeGossipOptions: FfiConverterRustBuffer<GossipOptions> {
    override fun read(buf: ByteBuffer): GossipOptions {
        return GossipOptions(
            FfiConverterTypeGossipRelayLimits.read(buf),
        )
    }

    override fun allocationSize(value: GossipOptions) = (
            FfiConverterTypeGossipRelayLimits.allocationSize(value.`limits`)
    )

    override fun write(value: GossipOptions, buf: ByteBuffer) {
        FfiConverterTypeGossipRelayLimits.write(value.`limits`, buf)
    }
}
