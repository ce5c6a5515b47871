package rust.nostr.sdk

/**
 * Encodes the variant as a 4-byte Int tag, numbered from 1, followed by that variant's fields.
 */
public object FfiConverterTypePolicyResult : FfiConverterRustBuffer<PolicyResult> {
    override fun read(buf: ByteBuffer): PolicyResult {
        // Tag 1 is Accept and tag 2 is Reject; any other tag throws instead of guessing a variant.
        return when(buf.getInt()) {
            1 -> PolicyResult.Accept
            2 -> PolicyResult.Reject(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Accept takes only the 4-byte tag, while Reject also needs room for its reason string.
     */
    override fun allocationSize(value: PolicyResult) = when(value) {
        is PolicyResult.Accept -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                    4UL
                    )
        }
        is PolicyResult.Reject -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                    4UL
                            + FfiConverterString.allocationSize(value.`reason`)
                    )
        }
    }

    /**
     * Tag values here must match the ones read expects, or the value decodes as the wrong variant.
     */
    override fun write(value: PolicyResult, buf: ByteBuffer) {
        when(value) {
            is PolicyResult.Accept -> {
                buf.putInt(1)
                Unit
            }
            is PolicyResult.Reject -> {
                buf.putInt(2)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
        }.let { /* makes the `when` an expression, so it must be exhaustive */ }
    }
}
