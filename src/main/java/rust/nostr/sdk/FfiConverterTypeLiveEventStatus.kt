package rust.nostr.sdk

/**
 * Converts LiveEventStatus to and from a Rust buffer: a 4-byte variant tag, then the fields of
 * that variant.
 */
public object FfiConverterTypeLiveEventStatus: FfiConverterRustBuffer<LiveEventStatus> {
    override fun read(buf: ByteBuffer): LiveEventStatus {
        // Tags start at 1 and must match the numbers written in write(); 0 or any other unknown
        // tag throws.
        return when(buf.getInt()) {
            1 -> LiveEventStatus.Planned
            2 -> LiveEventStatus.Live
            3 -> LiveEventStatus.Ended
            // Only Custom has a payload: its string follows right after the tag.
            4 -> LiveEventStatus.Custom(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal the bytes write() emits: 4 for the tag alone, or 4 plus the string's own size for
     * Custom.
     */
    override fun allocationSize(value: LiveEventStatus) = when(value) {
        is LiveEventStatus.Planned -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is LiveEventStatus.Live -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is LiveEventStatus.Ended -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is LiveEventStatus.Custom -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.custom)
            )
        }
    }

    override fun write(value: LiveEventStatus, buf: ByteBuffer) {
        when(value) {
            is LiveEventStatus.Planned -> {
                buf.putInt(1)
                Unit
            }
            is LiveEventStatus.Live -> {
                buf.putInt(2)
                Unit
            }
            is LiveEventStatus.Ended -> {
                buf.putInt(3)
                Unit
            }
            is LiveEventStatus.Custom -> {
                // Tag first, then the string, the same order read() expects.
                buf.putInt(4)
                FfiConverterString.write(value.custom, buf)
                Unit
            }
        }
    }

}
