/*
 * Converts lists of LookupInvoiceResponse to and from a buffer: write puts the size and then each
 * element, and read takes the count back and reads that many elements in the same order.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeLookupInvoiceResponse : FfiConverterRustBuffer<List<LookupInvoiceResponse>> {
    override fun read(buf: ByteBuffer): List<LookupInvoiceResponse> {
        val len = buf.getInt()
        return List<LookupInvoiceResponse>(len) {
            FfiConverterTypeLookupInvoiceResponse.read(buf)
        }
    }

    override fun allocationSize(value: List<LookupInvoiceResponse>): ULong {
        val sizeForLength = 4UL
        // For example, three responses of 20 bytes each give 4 + 60 = 64 bytes.
        val sizeForItems = value.sumOf { FfiConverterTypeLookupInvoiceResponse.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LookupInvoiceResponse>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLookupInvoiceResponse.write(it, buf)
        }
    }
}
