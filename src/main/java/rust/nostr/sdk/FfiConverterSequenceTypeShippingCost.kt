/*
 * Moves lists of ShippingCost through the buffer as a 4-byte count plus the items, with each item
 * handled by FfiConverterTypeShippingCost.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeShippingCost: FfiConverterRustBuffer<List<ShippingCost>> {
    override fun read(buf: ByteBuffer): List<ShippingCost> {
        val len = buf.getInt()
        return List<ShippingCost>(len) {
            FfiConverterTypeShippingCost.read(buf)
        }
    }

    override fun allocationSize(value: List<ShippingCost>): ULong {
        val sizeForLength = 4UL
        // Per-element sizes are added up, so three items of 10 bytes each give 4 + 30 = 34 bytes
        // in total.
        val sizeForItems = value.map { FfiConverterTypeShippingCost.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShippingCost>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeShippingCost.write(it, buf)
        }
    }
}
