/*
 * Carries a list of JsonValue through a buffer as a 4-byte count, then each element encoded in
 * turn.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeJsonValue: FfiConverterRustBuffer<List<JsonValue>> {
    override fun read(buf: ByteBuffer): List<JsonValue> {
        val len = buf.getInt()
        return List<JsonValue>(len) { FfiConverterTypeJsonValue.read(buf) }
    }

    override fun allocationSize(value: List<JsonValue>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeJsonValue.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<JsonValue>, buf: ByteBuffer) {
        // The count is written before the elements because read needs it first to know how many to
        // decode.
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeJsonValue.write(it, buf) }
    }
}
