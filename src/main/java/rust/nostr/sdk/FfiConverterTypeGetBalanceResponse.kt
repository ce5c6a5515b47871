/*
 * Carries GetBalanceResponse through a buffer as nothing but its balance, an unsigned 64-bit
 * number, so its size and layout are those of FfiConverterULong.
 */
package rust.nostr.sdk

public object FfiConverterTypeGetBalanceResponse : FfiConverterRustBuffer<GetBalanceResponse> {
    override fun read(buf: ByteBuffer): GetBalanceResponse {
        return GetBalanceResponse(
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: GetBalanceResponse) = (
            FfiConverterULong.allocationSize(value.`balance`)
    )

    override fun write(value: GetBalanceResponse, buf: ByteBuffer) {
        FfiConverterULong.write(value.`balance`, buf)
    }
}
