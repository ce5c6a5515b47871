/*
 * Serializes a string-to-JsonValue map to a byte buffer and back: a 4-byte count, then for each
 * entry the key followed by the value, each handled by its own converter.
 */
package rust.nostr.sdk

object FfiConverterMapStringTypeJsonValue: FfiConverterRustBuffer<Map<String, JsonValue>> {
    override fun read(buf: ByteBuffer): Map<String, JsonValue> {
        val len = buf.getInt()

        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterTypeJsonValue.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, JsonValue>): ULong {
        val spaceForMapSize = 4UL
        // An empty map needs just 4 bytes, and each entry adds its key's size plus its value's
        // size.
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterString.allocationSize(k) + FfiConverterTypeJsonValue.allocationSize(v)
                }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<String, JsonValue>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeJsonValue.write(v, buf)
        }
    }
}
