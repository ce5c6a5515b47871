/*
 * Serializes an optional RelayUrl as a presence byte followed, when non-null, by the URL's
 * encoding from FfiConverterTypeRelayUrl.
 */
package rust.nostr.sdk

object FfiConverterOptionalTypeRelayUrl: FfiConverterRustBuffer<RelayUrl?> {
    override fun read(buf: ByteBuffer): RelayUrl? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRelayUrl.read(buf)
    }

    override fun allocationSize(value: RelayUrl?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeRelayUrl.allocationSize(value)
        }
    }

    override fun write(value: RelayUrl?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writing 1 here is what read later tests against 0 to know a RelayUrl follows.
            buf.put(1)
            FfiConverterTypeRelayUrl.write(value, buf)
        }
    }
}
