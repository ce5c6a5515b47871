/*
 * Handles List<Method> as a length-prefixed sequence and hands each element to the Method
 * converter.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeMethod : FfiConverterRustBuffer<List<Method>> {
    override fun read(buf: ByteBuffer): List<Method> {
        val len = buf.getInt()
        // Elements are read in index order, so each read moves buf past one Method before the next
        // one starts.
        return List<Method>(len) {
            FfiConverterTypeMethod.read(buf)
        }
    }

    override fun allocationSize(value: List<Method>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeMethod.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Method>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeMethod.write(it, buf)
        }
    }
}
