/*
 * Encodes and decodes lists of RetentionKind: write puts the list size as an Int and then each
 * element through FfiConverterTypeRetentionKind, and read undoes this in the same order.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeRetentionKind: FfiConverterRustBuffer<List<RetentionKind>> {
    override fun read(buf: ByteBuffer): List<RetentionKind> {
        // This count decides how many elements are decoded, and a negative value makes List()
        // throw IllegalArgumentException.
        val len = buf.getInt()
        return List<RetentionKind>(len) {
            FfiConverterTypeRetentionKind.read(buf)
        }
    }

    override fun allocationSize(value: List<RetentionKind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRetentionKind.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RetentionKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRetentionKind.write(it, buf)
        }
    }
}
