package rust.nostr.sdk

object FfiConverterSequenceTypeGenericTag: FfiConverterRustBuffer<List<GenericTag>> {
    override fun read_Gx2_wvY(buf: ByteBuffer): List<GenericTag> {
        val len = buf.getInt()
        return List<GenericTag>(len) { FfiConverterTypeGenericTag.read_Gx2_wvY(buf) }
    }

    override fun allocationSize_I7RO_PI(value: List<GenericTag>): ULong {
        val sizeForLength = 4UL
        // The total is four count bytes plus each tag's own size; for example, two tags of 10
        // bytes give 24.
        val sizeForItems = value.sumOf { FfiConverterTypeGenericTag.allocationSize_I7RO_PI(it) }
        return sizeForLength + sizeForItems
    }

    override fun write_80jdkLs(value: List<GenericTag>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeGenericTag.write_80jdkLs(it, buf) }
    }
}
