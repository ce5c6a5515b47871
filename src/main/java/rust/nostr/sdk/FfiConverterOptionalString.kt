/*
 * Carries a nullable String across the RustBuffer boundary as a presence byte and then, when
 * present, the string encoded by FfiConverterString.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalString: FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Reached for any nonzero tag. An empty string is present rather than null, so it still
        // takes this path.
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
