/*
 * Encodes an optional AdmitStatus as one marker byte, 0 for absent and 1 for present, with the
 * status encoded by FfiConverterTypeAdmitStatus written after a 1.
 */
package rust.nostr.sdk

internal object FfiConverterOptionalTypeAdmitStatus: FfiConverterRustBuffer<AdmitStatus?> {
    override fun read(buf: ByteBuffer): AdmitStatus? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAdmitStatus.read(buf)
    }

    override fun allocationSize(value: AdmitStatus?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The marker byte is counted here as well, so a status needing n bytes reserves n + 1.
            return 1UL + FfiConverterTypeAdmitStatus.allocationSize(value)
        }
    }

    override fun write(value: AdmitStatus?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAdmitStatus.write(value, buf)
        }
    }
}
