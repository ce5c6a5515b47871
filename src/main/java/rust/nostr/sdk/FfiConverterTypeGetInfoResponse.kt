/*
 * Serializes GetInfoResponse into a buffer as eight fields in a fixed order and reads them back in
 * that same order; read, allocationSize and write must list them identically, since nothing in the
 * bytes tells one field from the next.
 */
package rust.nostr.sdk

public object FfiConverterTypeGetInfoResponse : FfiConverterRustBuffer<GetInfoResponse> {
    override fun read(buf: ByteBuffer): GetInfoResponse {
        // Five of the first six values go through the same optional string converter, so alias,
        // color, pubkey, network and blockHash are told apart only by position; blockHeight, the
        // fifth, is an optional unsigned int.
        return GetInfoResponse(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypeMethod.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: GetInfoResponse) = (
            FfiConverterOptionalString.allocationSize(value.`alias`) +
            FfiConverterOptionalString.allocationSize(value.`color`) +
            FfiConverterOptionalString.allocationSize(value.`pubkey`) +
            FfiConverterOptionalString.allocationSize(value.`network`) +
            FfiConverterOptionalUInt.allocationSize(value.`blockHeight`) +
            FfiConverterOptionalString.allocationSize(value.`blockHash`) +
            FfiConverterSequenceTypeMethod.allocationSize(value.`methods`) +
            FfiConverterSequenceString.allocationSize(value.`notifications`)
    )

    override fun write(value: GetInfoResponse, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`alias`, buf)
        FfiConverterOptionalString.write(value.`color`, buf)
        FfiConverterOptionalString.write(value.`pubkey`, buf)
        FfiConverterOptionalString.write(value.`network`, buf)
        FfiConverterOptionalUInt.write(value.`blockHeight`, buf)
        FfiConverterOptionalString.write(value.`blockHash`, buf)
        // The methods and notifications fields are plain sequences, written after all the optional
        // fields.
        FfiConverterSequenceTypeMethod.write(value.`methods`, buf)
        FfiConverterSequenceString.write(value.`notifications`, buf)
    }
}
