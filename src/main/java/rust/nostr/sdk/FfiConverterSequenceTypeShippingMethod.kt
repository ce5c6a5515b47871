/*
 * Handles lists of ShippingMethod in a length-prefixed layout: allocationSize predicts the bytes
 * that write emits, and read takes the count and then that many items through
 * FfiConverterTypeShippingMethod.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeShippingMethod: FfiConverterRustBuffer<List<ShippingMethod>> {
    override fun read(buf: ByteBuffer): List<ShippingMethod> {
        val len = buf.getInt()
        return List<ShippingMethod>(len) {
            FfiConverterTypeShippingMethod.read(buf)
        }
    }

    override fun allocationSize(value: List<ShippingMethod>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeShippingMethod.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShippingMethod>, buf: ByteBuffer) {
        // The prefix is the Int size, which matches the getInt that read starts with.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeShippingMethod.write(it, buf)
        }
    }
}
