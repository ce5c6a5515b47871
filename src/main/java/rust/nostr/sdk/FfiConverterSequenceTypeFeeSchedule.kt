/*
 * Encodes a list of FeeSchedule as an Int count followed by every element in sequence, and decodes
 * that layout.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeFeeSchedule: FfiConverterRustBuffer<List<FeeSchedule>> {
    override fun read(buf: ByteBuffer): List<FeeSchedule> {
        val len = buf.getInt()
        // Elements are read one after another, so each read starts where the previous one stopped.
        return List<FeeSchedule>(len) { FfiConverterTypeFeeSchedule.read(buf) }
    }

    override fun allocationSize(value: List<FeeSchedule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeFeeSchedule.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FeeSchedule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeFeeSchedule.write(it, buf) }
    }
}
