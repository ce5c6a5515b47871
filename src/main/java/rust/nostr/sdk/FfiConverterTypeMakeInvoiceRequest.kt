/*
 * Encodes a MakeInvoiceRequest as amount, description, description hash and expiry, in that fixed
 * order, with each field handled by its own converter. read, allocationSize and write share this
 * order.
 */
package rust.nostr.sdk

internal object FfiConverterTypeMakeInvoiceRequest: FfiConverterRustBuffer<MakeInvoiceRequest> {
    override fun read(buf: ByteBuffer): MakeInvoiceRequest {
        return MakeInvoiceRequest(
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: MakeInvoiceRequest) = (
            FfiConverterULong.allocationSize(value.amount) +
            FfiConverterOptionalString.allocationSize(value.description) +
            FfiConverterOptionalString.allocationSize(value.descriptionHash) +
            FfiConverterOptionalULong.allocationSize(value.expiry)
    )

    /**
     * A null description, descriptionHash or expiry is passed to its optional converter rather
     * than skipped.
     */
    override fun write(value: MakeInvoiceRequest, buf: ByteBuffer) {
        FfiConverterULong.write(value.amount, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalString.write(value.descriptionHash, buf)
        FfiConverterOptionalULong.write(value.expiry, buf)
    }
}
