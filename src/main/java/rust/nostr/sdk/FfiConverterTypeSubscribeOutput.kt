/*
 * Serializes the result of a subscribe call: the subscription id as a string, the relay URLs
 * listed under success, and a relay-URL-to-string map under failed. This order holds in all three
 * methods.
 */
package rust.nostr.sdk

public object FfiConverterTypeSubscribeOutput: FfiConverterRustBuffer<SubscribeOutput> {
    override fun read(buf: ByteBuffer): SubscribeOutput {
        return SubscribeOutput(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeRelayUrl.read(buf),
            FfiConverterMapTypeRelayUrlString.read(buf),
            )
    }

    /**
     * The size depends on the number of relays in both collections, so it is computed for each
     * value.
     */
    override fun allocationSize(value: SubscribeOutput) = (
            FfiConverterString.allocationSize(value.`id`)
                    + FfiConverterSequenceTypeRelayUrl.allocationSize(value.`success`)
                    + FfiConverterMapTypeRelayUrlString.allocationSize(value.`failed`)
            )

    override fun write(value: SubscribeOutput, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterSequenceTypeRelayUrl.write(value.`success`, buf)
        FfiConverterMapTypeRelayUrlString.write(value.`failed`, buf)
    }
}
