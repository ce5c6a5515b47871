package rust.nostr.sdk

/**
 * Layout is a four-byte count, then each JsonValue in list order, each encoded by
 * FfiConverterTypeJsonValue.
 */
object FfiConverterSequenceTypeJsonValue: FfiConverterRustBuffer<List<JsonValue>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<JsonValue> {
        val len = buf.getInt()
        return List<JsonValue>(len) { FfiConverterTypeJsonValue.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<JsonValue>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeJsonValue.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<JsonValue>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeJsonValue.write_80jdkLs(it, buf) }
    }
}
