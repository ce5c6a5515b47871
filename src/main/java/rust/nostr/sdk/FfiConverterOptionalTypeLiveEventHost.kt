/*
 * Serializes an optional LiveEventHost, where a single byte says whether a value follows and
 * FfiConverterTypeLiveEventHost handles the value itself.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeLiveEventHost: FfiConverterRustBuffer<LiveEventHost?> {
    override fun read(buf: ByteBuffer): LiveEventHost? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLiveEventHost.read(buf)
    }

    override fun allocationSize(value: LiveEventHost?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For a host whose encoding takes 40 bytes, this returns 41, the extra byte holding
            // the presence flag.
            return 1UL + FfiConverterTypeLiveEventHost.allocationSize(value)
        }
    }

    override fun write(value: LiveEventHost?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLiveEventHost.write(value, buf)
        }
    }
}
