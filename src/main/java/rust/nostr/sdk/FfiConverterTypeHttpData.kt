/*
 * Encodes HttpData as three consecutive fields: the url string, the method's 4-byte tag, and an
 * optional payload string with its presence byte. Read, allocationSize and write all keep that
 * order.
 */
package rust.nostr.sdk

public object FfiConverterTypeHttpData: FfiConverterRustBuffer<HttpData> {
    override fun read(buf: ByteBuffer): HttpData {
        return HttpData(
            FfiConverterString.read(buf),
            FfiConverterTypeHttpMethod.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: HttpData) = (
            FfiConverterString.allocationSize(value.`url`)
            + FfiConverterTypeHttpMethod.allocationSize(value.`method`)
            + FfiConverterOptionalString.allocationSize(value.`payload`)
    )

    override fun write(value: HttpData, buf: ByteBuffer) {
        FfiConverterString.write(value.`url`, buf)
        FfiConverterTypeHttpMethod.write(value.`method`, buf)
        FfiConverterOptionalString.write(value.`payload`, buf)
    }
}
