/*
 * Encodes a nullable UShort as a single tag byte, 0 meaning null, followed by FfiConverterUShort's
 * bytes only when the tag is 1.
 */
package rust.nostr.sdk

public object FfiConverterOptionalUShort: FfiConverterRustBuffer<UShort?> {
    override fun read(buf: ByteBuffer): UShort? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUShort.read(buf)
    }

    override fun allocationSize(value: UShort?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The 1 is the tag byte and the rest is the UShort's own size.
            return 1UL + FfiConverterUShort.allocationSize(value)
        }
    }

    override fun write(value: UShort?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUShort.write(value, buf)
        }
    }
}
