/*
 * Encodes a list of Coordinate as a 4-byte count and then each coordinate through
 * FfiConverterTypeCoordinate. ArticlesCuration and Interests reuse this converter for their
 * coordinate fields.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeCoordinate: FfiConverterRustBuffer<List<Coordinate>> {
    override fun read(buf: ByteBuffer): List<Coordinate> {
        // A count of zero yields an empty list and reads no item bytes.
        val len = buf.getInt()
        return List<Coordinate>(len) {
            FfiConverterTypeCoordinate.read(buf)
        }
    }

    override fun allocationSize(value: List<Coordinate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCoordinate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Coordinate>, buf: ByteBuffer) {
        // The count must be written before the items, because read takes it first to know how many
        // coordinates to decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeCoordinate.write(it, buf)
        }
    }
}
