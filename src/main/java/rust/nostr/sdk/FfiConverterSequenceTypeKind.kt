/*
 * Encodes a list of Kind as an Int element count, followed by each Kind in order; read,
 * allocationSize and write must agree on this layout.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeKind : FfiConverterRustBuffer<List<Kind>> {
    override fun read(buf: ByteBuffer): List<Kind> {
        // A negative count makes List(len) throw before any element is read.
        val len = buf.getInt()
        return List<Kind>(len) {
            FfiConverterTypeKind.read(buf)
        }
    }

    override fun allocationSize(value: List<Kind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeKind.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Kind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeKind.write(it, buf)
        }
    }
}
