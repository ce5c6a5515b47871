/*
 * Serializes a KeysendTlvRecord into a buffer as its tlvType followed by its value string, and
 * reads the fields back in that same order.
 */
package rust.nostr.sdk

public object FfiConverterTypeKeysendTLVRecord: FfiConverterRustBuffer<KeysendTlvRecord> {
    override fun read(buf: ByteBuffer): KeysendTlvRecord {
        return KeysendTlvRecord(
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: KeysendTlvRecord): ULong = (
        FfiConverterULong.allocationSize(value.`tlvType`)
        + FfiConverterString.allocationSize(value.`value`)
    )

    override fun write(value: KeysendTlvRecord, buf: ByteBuffer) {
        // This order must match read, which takes the ULong first.
        FfiConverterULong.write(value.`tlvType`, buf)
        FfiConverterString.write(value.`value`, buf)
    }
}
