/*
 * Serializes a PayKeysendRequest as five fields in fixed order: optional id, amount, pubkey
 * string, optional preimage, and a sequence of keysend TLV records. Each field is delegated to its
 * converter, and read, allocationSize and write must list the fields identically.
 */
package rust.nostr.sdk

public object FfiConverterTypePayKeysendRequest: FfiConverterRustBuffer<PayKeysendRequest> {
    /**
     * Fields are read positionally, so the constructor's parameter order must match the write
     * order below.
     */
    override fun read(buf: ByteBuffer): PayKeysendRequest {
        return PayKeysendRequest(
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypeKeysendTLVRecord.read(buf),
            )
    }

    override fun allocationSize(value: PayKeysendRequest) = (
            FfiConverterOptionalString.allocationSize(value.`id`)
                    + FfiConverterULong.allocationSize(value.`amount`)
                    + FfiConverterString.allocationSize(value.`pubkey`)
                    + FfiConverterOptionalString.allocationSize(value.`preimage`)
                    + FfiConverterSequenceTypeKeysendTLVRecord.allocationSize(value.`tlvRecords`)
            )

    /**
     * A reordering here must also be made in read and allocationSize.
     */
    override fun write(value: PayKeysendRequest, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`id`, buf)
        FfiConverterULong.write(value.`amount`, buf)
        FfiConverterString.write(value.`pubkey`, buf)
        FfiConverterOptionalString.write(value.`preimage`, buf)
        FfiConverterSequenceTypeKeysendTLVRecord.write(value.`tlvRecords`, buf)
    }
}
