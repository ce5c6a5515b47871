/*
 * Serializes lists of Retention as a 4-byte element count followed by each item in list order,
 * handing every item to FfiConverterTypeRetention for reading, sizing and writing.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeRetention: FfiConverterRustBuffer<List<Retention>> {
    override fun read(buf: ByteBuffer): List<Retention> {
        val len = buf.getInt()
        return List<Retention>(len) {
            FfiConverterTypeRetention.read(buf)
        }
    }

    override fun allocationSize(value: List<Retention>): ULong {
        // Covers the Int count written by putInt, so an empty list still takes exactly these 4
        // bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRetention.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Retention>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRetention.write(it, buf)
        }
    }
}
