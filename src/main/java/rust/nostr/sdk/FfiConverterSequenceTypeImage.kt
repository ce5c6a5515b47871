package rust.nostr.sdk

object FfiConverterSequenceTypeImage: FfiConverterRustBuffer<List<Image>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<Image> {
        val len = buf.getInt()
        return List<Image>(len) { FfiConverterTypeImage.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<Image>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeImage.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<Image>, buf: ByteBuffer) {
        // The count goes first because read needs it to know how many Images follow in buf.
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeImage.write_80jdkLs(it, buf) }
    }
}
