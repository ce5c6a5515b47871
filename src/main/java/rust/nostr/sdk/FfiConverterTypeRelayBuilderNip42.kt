/*
 * Encodes a RelayBuilderNip42 record, whose only field is its mode, by passing every operation to
 * the mode converter, so the record's encoding is the same as the bare mode's four-byte int.
 */
package rust.nostr.sdk

public object FfiConverterTypeRelayBuilderNip42: FfiConverterRustBuffer<RelayBuilderNip42> {
    override fun read(buf: ByteBuffer): RelayBuilderNip42 {
        return RelayBuilderNip42(
            mode = FfiConverterTypeRelayBuilderNip42Mode.read(buf),
        )
    }

    override fun allocationSize(value: RelayBuilderNip42) = (
            FfiConverterTypeRelayBuilderNip42Mode.allocationSize(value.mode)
    )

    override fun write(value: RelayBuilderNip42, buf: ByteBuffer) {
            FfiConverterTypeRelayBuilderNip42Mode.write(value.mode, buf)
    }
}
