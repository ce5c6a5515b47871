/*
 * Encodes a list of PayKeysendRequest as a 4-byte count followed by the requests in order. Read,
 * allocationSize and write each delegate item work to FfiConverterTypePayKeysendRequest.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypePayKeysendRequest: FfiConverterRustBuffer<List<PayKeysendRequest>> {
    override fun read(buf: ByteBuffer): List<PayKeysendRequest> {
        val len = buf.getInt()
        return List<PayKeysendRequest>(len) {
            FfiConverterTypePayKeysendRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<PayKeysendRequest>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypePayKeysendRequest.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PayKeysendRequest>, buf: ByteBuffer) {
        // The written count is value.size, so the number of items that follow always matches it.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePayKeysendRequest.write(it, buf)
        }
    }
}
