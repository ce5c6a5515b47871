/*
 * Wraps FfiConverterTypeKind to carry a nullable Kind, using a leading 0 or 1 byte to mark absence
 * or presence.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeKind: FfiConverterRustBuffer<Kind?> {
    override fun read(buf: ByteBuffer): Kind? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeKind.read(buf)
    }

    override fun allocationSize(value: Kind?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeKind.allocationSize(value)
        }
    }

    override fun write(value: Kind?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Flag first, then the Kind bytes, matching the order read expects.
            buf.put(1)
            FfiConverterTypeKind.write(value, buf)
        }
    }
}
