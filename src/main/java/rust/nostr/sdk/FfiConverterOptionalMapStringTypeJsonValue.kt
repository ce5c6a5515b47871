/*
 * Carries a nullable map of String to JsonValue through a buffer by putting one presence byte in
 * front of FfiConverterMapStringTypeJsonValue's encoding. A null map costs exactly one byte. The
 * methods read, allocationSize and write must keep the same tag-then-body order.
 */
package rust.nostr.sdk

object FfiConverterOptionalMapStringTypeJsonValue: FfiConverterRustBuffer<Map<String, JsonValue>?> {
    override fun read(buf: ByteBuffer): Map<String, JsonValue>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapStringTypeJsonValue.read(buf)
    }

    override fun allocationSize(value: Map<String, JsonValue>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The added 1 accounts for the tag byte that write puts before the map.
            return 1UL + FfiConverterMapStringTypeJsonValue.allocationSize(value)
        }
    }

    override fun write(value: Map<String, JsonValue>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapStringTypeJsonValue.write(value, buf)
        }
    }
}
