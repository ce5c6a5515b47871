package rust.nostr.sdk

public object FfiConverterTypeReqExitPolicy: FfiConverterRustBuffer<ReqExitPolicy> {
    override fun read(buf: ByteBuffer): ReqExitPolicy {
        // Tags 1 to 4 and the field read after each must match write below exactly.
        return when(buf.getInt()) {
            1 -> ReqExitPolicy.ExitOnEose
            // Variants 2 and 3 carry the same UShort payload, so only the tag tells them apart.
            2 -> ReqExitPolicy.WaitForEvents(
                FfiConverterUShort.read(buf),
                )
            3 -> ReqExitPolicy.WaitForEventsAfterEose(
                FfiConverterUShort.read(buf),
                )
            4 -> ReqExitPolicy.WaitDurationAfterEose(
                FfiConverterDuration.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each size is the 4-byte tag plus its payload. ExitOnEose has no payload, so it needs only
     * the 4 bytes.
     */
    override fun allocationSize(value: ReqExitPolicy) = when(value) {
        is ReqExitPolicy.ExitOnEose -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is ReqExitPolicy.WaitForEvents -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.num)
            )
        }
        is ReqExitPolicy.WaitForEventsAfterEose -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.num)
            )
        }
        is ReqExitPolicy.WaitDurationAfterEose -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterDuration.allocationSize(value.duration)
            )
        }
    }

    override fun write(value: ReqExitPolicy, buf: ByteBuffer) {
        // The tag is written before the field, the same order read expects. Renumbering a tag here
        // means renumbering it in read too.
        when(value) {
            is ReqExitPolicy.ExitOnEose -> {
                buf.putInt(1)
                Unit
            }
            is ReqExitPolicy.WaitForEvents -> {
                buf.putInt(2)
                FfiConverterUShort.write(value.num, buf)
                Unit
            }
            is ReqExitPolicy.WaitForEventsAfterEose -> {
                buf.putInt(3)
                FfiConverterUShort.write(value.num, buf)
                Unit
            }
            is ReqExitPolicy.WaitDurationAfterEose -> {
                buf.putInt(4)
                FfiConverterDuration.write(value.duration, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
