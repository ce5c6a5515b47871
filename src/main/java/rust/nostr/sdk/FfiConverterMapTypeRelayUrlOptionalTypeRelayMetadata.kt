/*
 * Moves a map from relay URLs to optional relay metadata through a byte buffer. It writes a 4-byte
 * count, then each URL followed by its metadata. A null metadata value is handed to the optional
 * converter rather than skipped, so every key is written.
 */
package rust.nostr.sdk

public object FfiConverterMapTypeRelayUrlOptionalTypeRelayMetadata: FfiConverterRustBuffer<Map<RelayUrl, RelayMetadata?>> {
    override fun read(buf: ByteBuffer): Map<RelayUrl, RelayMetadata?> {
        val len = buf.getInt()

        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterTypeRelayUrl.read(buf)
                val v = FfiConverterOptionalTypeRelayMetadata.read(buf)
                // If the buffer holds the same key twice, the later value replaces the earlier
                // one.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<RelayUrl, RelayMetadata?>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterTypeRelayUrl.allocationSize(k) +
                    FfiConverterOptionalTypeRelayMetadata.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<RelayUrl, RelayMetadata?>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeRelayUrl.write(k, buf)
            FfiConverterOptionalTypeRelayMetadata.write(v, buf)
        }
    }
}
