package rust.nostr.sdk

object FfiConverterSequenceTypeFeeSchedule: FfiConverterRustBuffer<List<FeeSchedule>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<FeeSchedule> {
        // Items must follow the count in the order write produced them; each read advances buf
        // past one FeeSchedule.
        val len = buf.getInt()
        return List<FeeSchedule>(len) { FfiConverterTypeFeeSchedule.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<FeeSchedule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeFeeSchedule.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<FeeSchedule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeFeeSchedule.write_80jdkLs(it, buf) }
    }
}
