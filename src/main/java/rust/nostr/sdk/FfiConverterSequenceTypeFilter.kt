package rust.nostr.sdk

object FfiConverterSequenceTypeFilter: FfiConverterRustBuffer<List<Filter>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<Filter> {
        val len = buf.getInt()
        // A negative count from buf makes List throw IllegalArgumentException, so no Filter is
        // read.
        return List<Filter>(len) { FfiConverterTypeFilter.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<Filter>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeFilter.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<Filter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeFilter.write_80jdkLs(it, buf) }
    }
}
