package rust.nostr.sdk

object FfiConverterSequenceTypeEventId: FfiConverterRustBuffer<List<EventId>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<EventId> {
        val len = buf.getInt()
        return List<EventId>(len) { FfiConverterTypeEventId.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<EventId>): ULong {
        // putInt writes the count in four bytes, so an empty list costs exactly 4 and nothing
        // more.
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeEventId.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<EventId>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeEventId.write_80jdkLs(it, buf) }
    }
}
