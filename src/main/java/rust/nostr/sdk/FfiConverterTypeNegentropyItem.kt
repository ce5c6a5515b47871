/*
 * Serializes a NegentropyItem as its event ID followed by its timestamp. Read and write must keep
 * that order because the buffer has no field markers, and the size is the sum of both parts.
 */
package rust.nostr.sdk

object FfiConverterTypeNegentropyItem : FfiConverterRustBuffer<NegentropyItem> {
    override fun read(buf: ByteBuffer): NegentropyItem {
        return NegentropyItem(
            id = FfiConverterTypeEventId.read(buf),
                timestamp = FfiConverterTypeTimestamp.read(buf),
        )
    }

    override fun allocationSize(value: NegentropyItem) = (
            FfiConverterTypeEventId.allocationSize(value.id) +
            FfiConverterTypeTimestamp.allocationSize(value.timestamp)
        )

    override fun write(value: NegentropyItem, buf: ByteBuffer) {
        FfiConverterTypeEventId.write(value.id, buf)
        FfiConverterTypeTimestamp.write(value.timestamp, buf)
    }
}
