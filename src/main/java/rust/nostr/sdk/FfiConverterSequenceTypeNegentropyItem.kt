/*
 * Reads and writes List<NegentropyItem> as a 4-byte count plus the items back to back, and
 * allocationSize predicts the byte total that write produces.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeNegentropyItem : FfiConverterRustBuffer<List<NegentropyItem>> {
    override fun read(buf: ByteBuffer): List<NegentropyItem> {
        val len = buf.getInt()
        return List<NegentropyItem>(len) {
            FfiConverterTypeNegentropyItem.read(buf)
        }
    }

    override fun allocationSize(value: List<NegentropyItem>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeNegentropyItem.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    /**
     * The count goes first because read uses it to know how many items follow.
     */
    override fun write(value: List<NegentropyItem>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeNegentropyItem.write(it, buf)
        }
    }
}
