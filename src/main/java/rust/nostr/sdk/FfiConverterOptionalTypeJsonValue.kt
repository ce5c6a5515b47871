/*
 * Writes and reads an optional JsonValue, prefixing a byte that tells whether the JsonValue
 * encoding follows.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeJsonValue: FfiConverterRustBuffer<JsonValue?> {
    override fun read(buf: ByteBuffer): JsonValue? {
        // The flag byte is consumed on every call, so the buffer position moves past it even when
        // null is returned.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeJsonValue.read(buf)
    }

    override fun allocationSize(value: JsonValue?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeJsonValue.allocationSize(value)
        }
    }

    override fun write(value: JsonValue?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeJsonValue.write(value, buf)
        }
    }
}
