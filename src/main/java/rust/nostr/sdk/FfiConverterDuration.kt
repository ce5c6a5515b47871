/*
 * Reading adds the seconds part to the nanosecond part; writing splits the value with
 * toComponents, so every value takes 12 bytes.
 */
package rust.nostr.sdk

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

/**
 * A Duration crosses as u64 seconds then u32 nanoseconds; a negative one cannot cross.
 */
public object FfiConverterDuration: FfiConverterRustBuffer<Duration> {
    override fun read(buf: ByteBuffer): Duration {
        val seconds = buf.getLong().seconds
        val nanoseconds = buf.getInt().toLong().nanoseconds
        val duration = seconds + nanoseconds
        // A u64 seconds count of 2^63 or more reads as a negative Long, which gives a negative
        // Duration, and that is rejected here.
        if (duration < Duration.ZERO) {
            throw IllegalArgumentException("Duration overflow")
        }
        return duration
    }

    override fun allocationSize(value: Duration) = 12UL

    override fun write(value: Duration, buf: ByteBuffer) {
        if (value < Duration.ZERO) {
            throw IllegalArgumentException("Invalid duration, must be non-negative")
        }
        // toComponents yields whole seconds and the nanosecond remainder; for example, 1.5 seconds
        // writes 1 and then 500000000.
        value.toComponents { seconds, nanoseconds ->
            buf.putLong(seconds)
            buf.putInt(nanoseconds)
        }
    }
}
