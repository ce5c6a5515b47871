/*
 * Uses the same tag scheme over FfiConverterDuration: null is the single byte 0, and a value is 1
 * followed by its 12 bytes, making 13 in all.
 */
package rust.nostr.sdk

public object FfiConverterOptionalDuration: FfiConverterRustBuffer<kotlin.time.Duration?> {
    override fun read(buf: ByteBuffer): kotlin.time.Duration? {
        // A nonzero tag reads a full Duration, and FfiConverterDuration.read still rejects a
        // negative result.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterDuration.read(buf)
    }

    override fun allocationSize(value: kotlin.time.Duration?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterDuration.allocationSize(value)
        }
    }

    override fun write(value: kotlin.time.Duration?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterDuration.write(value, buf)
        }
    }
}
