/*
 * Serializes a ShippingCost as its id string followed by its cost as a double. read,
 * allocationSize and write all keep that order, which is also the constructor's parameter order.
 */
package rust.nostr.sdk

public object FfiConverterTypeShippingCost: FfiConverterRustBuffer<ShippingCost> {
    override fun read(buf: ByteBuffer): ShippingCost {
        return ShippingCost(
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: ShippingCost) = (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterDouble.allocationSize(value.`cost`)
    )

    override fun write(value: ShippingCost, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterDouble.write(value.`cost`, buf)
    }
}
