/*
 * Serializes an Output as its success sequence of relay URLs followed by its failed map from relay
 * URL to string, with each field handled by its own converter.
 */
package rust.nostr.sdk

public object FfiConverterTypeOutput: FfiConverterRustBuffer<Output> {
    override fun read(buf: ByteBuffer): Output {
        return Output(
            FfiConverterSequenceTypeRelayUrl.read(buf),
            FfiConverterMapTypeRelayUrlString.read(buf),
            )
    }

    override fun allocationSize(value: Output) = (
            FfiConverterSequenceTypeRelayUrl.allocationSize(value.`success`)
                    + FfiConverterMapTypeRelayUrlString.allocationSize(value.`failed`)
            )

    /**
     * Field order must match read and allocationSize, or reading it back misaligns the buffer.
     */
    override fun write(value: Output, buf: ByteBuffer) {
        FfiConverterSequenceTypeRelayUrl.write(value.`success`, buf)
        FfiConverterMapTypeRelayUrlString.write(value.`failed`, buf)
    }
}
