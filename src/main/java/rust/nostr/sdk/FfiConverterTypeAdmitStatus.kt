/*
 * Converts AdmitStatus to and from its tagged form in a buffer. The 4-byte tag chooses the
 * variant, and only Rejected carries a field after it, its reason string. Read and write must use
 * the same tag numbers.
 */
package rust.nostr.sdk

/**
 * The variant as a 4-byte Int tag from 1 (Success, Rejected), then its fields.
 */
public object FfiConverterTypeAdmitStatus : FfiConverterRustBuffer<AdmitStatus> {
    override fun read(buf: ByteBuffer): AdmitStatus {
        return when(buf.getInt()) {
            1 -> AdmitStatus.Success
            2 -> AdmitStatus.Rejected(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: Rejected("no") sizes to 4 + (4 + 2*3) = 14 bytes, and Success always takes 4.
     */
    override fun allocationSize(value: AdmitStatus) = when(value) {
        is AdmitStatus.Success -> 4UL
        is AdmitStatus.Rejected -> 4UL + FfiConverterString.allocationSize(value.`reason`)
    }

    override fun write(value: AdmitStatus, buf: ByteBuffer) {
        when(value) {
            is AdmitStatus.Success -> {
                buf.putInt(1)
            }
            is AdmitStatus.Rejected -> {
                buf.putInt(2)
                FfiConverterString.write(value.`reason`, buf)
            }
        }
    }
}
