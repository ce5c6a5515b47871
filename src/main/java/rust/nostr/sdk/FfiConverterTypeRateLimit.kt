/*
 * Serializes a RateLimit as two unsigned 32-bit values, maxReqs then notesPerMinute, so every
 * encoding takes 4 + 4 = 8 bytes.
 */
package rust.nostr.sdk

public object FfiConverterTypeRateLimit: FfiConverterRustBuffer<RateLimit> {
    override fun read(buf: ByteBuffer): RateLimit {
        return RateLimit(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: RateLimit) = (
            FfiConverterUInt.allocationSize(value.`maxReqs`) +
            FfiConverterUInt.allocationSize(value.`notesPerMinute`)
    )

    /**
     * The order must match read, or the reader would swap the two limits.
     */
    override fun write(value: RateLimit, buf: ByteBuffer) {
            FfiConverterUInt.write(value.`maxReqs`, buf)
            FfiConverterUInt.write(value.`notesPerMinute`, buf)
    }
}
