/*
 * Serializes a MultiPayKeysendRequest as nothing but its keysends sequence, and hands reading,
 * sizing and writing to the sequence converter, so the record's encoding is exactly that of the
 * list.
 */
package rust.nostr.sdk

object FfiConverterTypeMultiPayKeysendRequest : FfiConverterRustBuffer<MultiPayKeysendRequest> {
    override fun read(buf: ByteBuffer): MultiPayKeysendRequest {
        return MultiPayKeysendRequest(
                keysends = FfiConverterSequenceTypePayKeysendRequest.read(buf),
        )
    }

    override fun allocationSize(value: MultiPayKeysendRequest) =
            FfiConverterSequenceTypePayKeysendRequest.allocationSize(value.keysends)

    override fun write(value: MultiPayKeysendRequest, buf: ByteBuffer) {
        FfiConverterSequenceTypePayKeysendRequest.write(value.keysends, buf)
    }
}
