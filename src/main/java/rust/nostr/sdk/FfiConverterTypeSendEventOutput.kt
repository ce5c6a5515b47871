/*
 * Serializes the result of sending an event: its EventId, the relay URLs listed under success, and
 * a map from relay URL to string under failed. All three methods keep this order.
 */
package rust.nostr.sdk

public object FfiConverterTypeSendEventOutput: FfiConverterRustBuffer<SendEventOutput> {
    override fun read(buf: ByteBuffer): SendEventOutput {
        return SendEventOutput(
            FfiConverterTypeEventId.read(buf),
            FfiConverterSequenceTypeRelayUrl.read(buf),
            FfiConverterMapTypeRelayUrlString.read(buf),
            )
    }

    /**
     * The size depends on how many relays each collection holds, so it is computed for every value
     * rather than fixed.
     */
    override fun allocationSize(value: SendEventOutput) = (
            FfiConverterTypeEventId.allocationSize(value.`id`)
                    + FfiConverterSequenceTypeRelayUrl.allocationSize(value.`success`)
                    + FfiConverterMapTypeRelayUrlString.allocationSize(value.`failed`)
            )

    override fun write(value: SendEventOutput, buf: ByteBuffer) {
        FfiConverterTypeEventId.write(value.`id`, buf)
        FfiConverterSequenceTypeRelayUrl.write(value.`success`, buf)
        FfiConverterMapTypeRelayUrlString.write(value.`failed`, buf)
    }
}
