/*
 * Converts a Retention to and from a byte buffer by handing its three optional fields, kinds, time
 * and count, to their own converters in that fixed order; read, allocationSize and write must keep
 * the same order for written bytes to read back.
 */
package rust.nostr.sdk

public object FfiConverterTypeRetention: FfiConverterRustBuffer<Retention> {
    override fun read(buf: ByteBuffer): Retention {
        return Retention(
            FfiConverterOptionalSequenceTypeRetentionKind.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * The size is just the sum of the three field sizes, with no added tag or length bytes.
     */
    override fun allocationSize(value: Retention) = (
            FfiConverterOptionalSequenceTypeRetentionKind.allocationSize(value.`kinds`)
            + FfiConverterOptionalULong.allocationSize(value.`time`)
            + FfiConverterOptionalULong.allocationSize(value.`count`)
    )

    override fun write(value: Retention, buf: ByteBuffer) {
            FfiConverterOptionalSequenceTypeRetentionKind.write(value.`kinds`, buf)
            FfiConverterOptionalULong.write(value.`time`, buf)
            FfiConverterOptionalULong.write(value.`count`, buf)
    }
}
