/*
 * Reads and writes an optional Metadata with a leading presence byte and hands the payload to
 * FfiConverterTypeMetadata, so all three methods must keep that tag-then-payload order.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeMetadata: FfiConverterRustBuffer<Metadata?> {
    override fun read(buf: ByteBuffer): Metadata? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMetadata.read(buf)
    }

    override fun allocationSize(value: Metadata?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The added 1 is the tag byte written before the payload.
            return 1UL + FfiConverterTypeMetadata.allocationSize(value)
        }
    }

    override fun write(value: Metadata?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMetadata.write(value, buf)
        }
    }
}
