/*
 * Encodes GossipRelayLimits as two ULong fields back to back, read relays per user first and then
 * write relays per user. The order in read, allocationSize and write is what matches the values
 * up.
 */
package rust.nostr.sdk

public object FfiConverterTypeGossipRelayLimits: FfiConverterRustBuffer<GossipRelayLimits> {
    override fun read(buf: ByteBuffer): GossipRelayLimits {
        return GossipRelayLimits(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: GossipRelayLimits) = (
            FfiConverterULong.allocationSize(value.`readRelaysPerUser`)
                    + FfiConverterULong.allocationSize(value.`writeRelaysPerUser`)
    )

    override fun write(value: GossipRelayLimits, buf: ByteBuffer) {
        FfiConverterULong.write(value.`readRelaysPerUser`, buf)
        FfiConverterULong.write(value.`writeRelaysPerUser`, buf)
    }
}
