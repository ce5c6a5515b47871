/*
 * Serializes a Nip47Error as its error code followed by its message string. Read and write keep
 * that order, and the size is the sum of both parts.
 */
package rust.nostr.sdk

object FfiConverterTypeNIP47Error : FfiConverterRustBuffer<Nip47Error> {
    override fun read(buf: ByteBuffer): Nip47Error {
        return Nip47Error(
            code = FfiConverterTypeErrorCode.read(buf),
                message = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Nip47Error) = (
            FfiConverterTypeErrorCode.allocationSize(value.code) +
            FfiConverterString.allocationSize(value.message)
        )

    override fun write(value: Nip47Error, buf: ByteBuffer) {
        FfiConverterTypeErrorCode.write(value.code, buf)
        FfiConverterString.write(value.message, buf)
    }
}
