/*
 * Converts List<ShippingMethodRecord> to and from a buffer as an Int count followed by the
 * records, each passed to FfiConverterTypeShippingMethodRecord in list order, and read depends on
 * write having used exactly this layout.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeShippingMethodRecord: FfiConverterRustBuffer<List<ShippingMethodRecord>> {
    override fun read(buf: ByteBuffer): List<ShippingMethodRecord> {
        val len = buf.getInt()
        // Records are decoded one after another as the buffer position moves forward.
        return List<ShippingMethodRecord>(len) {
            FfiConverterTypeShippingMethodRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<ShippingMethodRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeShippingMethodRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShippingMethodRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeShippingMethodRecord.write(it, buf)
        }
    }
}
