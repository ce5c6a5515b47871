/*
 * Encodes a list of PublicKey as a 4-byte Int count and then each key's encoding, read back by
 * calling FfiConverterTypePublicKey once per counted entry.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypePublicKey: FfiConverterRustBuffer<List<PublicKey>> {
    override fun read(buf: ByteBuffer): List<PublicKey> {
        val len = buf.getInt()
        return List<PublicKey>(len) { FfiConverterTypePublicKey.read(buf) }
    }

    override fun allocationSize(value: List<PublicKey>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePublicKey.allocationSize(it) }
        // Example: three keys cost 4 bytes plus the sum of the three sizes
        // FfiConverterTypePublicKey reports.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PublicKey>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePublicKey.write(it, buf)
        }
    }
}
