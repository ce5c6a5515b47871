/*
 * Encodes a nullable UByte as a 0 tag byte for null, or a 1 tag byte followed by
 * FfiConverterUByte's encoding.
 */
package rust.nostr.sdk

public object FfiConverterOptionalUByte: FfiConverterRustBuffer<UByte?> {
    override fun read(buf: ByteBuffer): UByte? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUByte.read(buf)
    }

    override fun allocationSize(value: UByte?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The inner size is added only when a value exists; null stays at one byte.
            return 1UL + FfiConverterUByte.allocationSize(value)
        }
    }

    override fun write(value: UByte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUByte.write(value, buf)
        }
    }
}
