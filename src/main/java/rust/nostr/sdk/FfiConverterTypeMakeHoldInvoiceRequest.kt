/*
 * Encodes a MakeHoldInvoiceRequest as six consecutive fields: amount, description,
 * descriptionHash, expiry, paymentHash and cltvExpiryDelta. read, allocationSize and write share
 * that order. allocationSize adds up each field converter's size, so it matches what write emits.
 */
package rust.nostr.sdk

public object FfiConverterTypeMakeHoldInvoiceRequest: FfiConverterRustBuffer<MakeHoldInvoiceRequest> {
    override fun read(buf: ByteBuffer): MakeHoldInvoiceRequest {
        // The arguments are positional and follow write's order. A mismatch would misread every
        // later field.
        return MakeHoldInvoiceRequest(
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalUInt.read(buf),
        )
    }

    override fun allocationSize(value: MakeHoldInvoiceRequest) = (
            FfiConverterULong.allocationSize(value.amount)
            + FfiConverterOptionalString.allocationSize(value.description)
            + FfiConverterOptionalString.allocationSize(value.descriptionHash)
            + FfiConverterOptionalULong.allocationSize(value.expiry)
            + FfiConverterString.allocationSize(value.paymentHash)
            + FfiConverterOptionalUInt.allocationSize(value.cltvExpiryDelta)
    )

    override fun write(value: MakeHoldInvoiceRequest, buf: ByteBuffer) {
        FfiConverterULong.write(value.amount, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalString.write(value.descriptionHash, buf)
        FfiConverterOptionalULong.write(value.expiry, buf)
        // Unlike the optional description fields before it, paymentHash is required.
        FfiConverterString.write(value.paymentHash, buf)
        FfiConverterOptionalUInt.write(value.cltvExpiryDelta, buf)
    }
}
