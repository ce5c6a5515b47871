/*
 * Encodes a list of PayInvoiceRequest as a 4-byte count and then each request in order. Read
 * relies on the count to know how many requests FfiConverterTypePayInvoiceRequest should decode.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypePayInvoiceRequest: FfiConverterRustBuffer<List<PayInvoiceRequest>> {
    override fun read(buf: ByteBuffer): List<PayInvoiceRequest> {
        val len = buf.getInt()
        return List<PayInvoiceRequest>(len) {
            FfiConverterTypePayInvoiceRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<PayInvoiceRequest>): ULong {
        val sizeForLength = 4UL
        // Example: for an empty list the sum is 0, so the result is 4, just the count.
        val sizeForItems = value.sumOf { FfiConverterTypePayInvoiceRequest.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PayInvoiceRequest>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePayInvoiceRequest.write(it, buf)
        }
    }
}
