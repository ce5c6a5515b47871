/*
 * Lets a nullable SubscribeAutoCloseOptions travel in a RustBuffer: a leading 0 byte means null,
 * and a leading 1 means the inner converter's encoding follows.
 */
package rust.nostr.sdk

public object FfiConverterOptionalTypeSubscribeAutoCloseOptions: FfiConverterRustBuffer<SubscribeAutoCloseOptions?> {
    override fun read(buf: ByteBuffer): SubscribeAutoCloseOptions? {
        if (buf.get() == 0.toByte()) {
            return null
        }
        return FfiConverterTypeSubscribeAutoCloseOptions.read(buf)
    }

    override fun allocationSize(value: SubscribeAutoCloseOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSubscribeAutoCloseOptions.allocationSize(value)
        }
    }

    override fun write(value: SubscribeAutoCloseOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0.toByte())
        } else {
            // The flag must be written before the payload, because read consumes it first to
            // decide whether a payload exists.
            buf.put(1.toByte())
            FfiConverterTypeSubscribeAutoCloseOptions.write(value, buf)
        }
    }
}
