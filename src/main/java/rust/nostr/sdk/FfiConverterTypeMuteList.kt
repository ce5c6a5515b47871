/*
 * Serializes a MuteList as four sequences laid end to end: public keys, hashtags, event IDs, then
 * words. Read and write must keep this same order, since the buffer carries no field tags.
 */
package rust.nostr.sdk

object FfiConverterTypeMuteList : FfiConverterRustBuffer<MuteList> {
    override fun read(buf: ByteBuffer): MuteList {
        return MuteList(
            publicKeys = FfiConverterSequenceTypePublicKey.read(buf),
            hashtags = FfiConverterSequenceString.read(buf),
                eventIds = FfiConverterSequenceTypeEventId.read(buf),
                words = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The record adds no bytes of its own, so its size is just the sum of the four sequence sizes.
     */
    override fun allocationSize(value: MuteList) = (
            FfiConverterSequenceTypePublicKey.allocationSize(value.publicKeys) +
                FfiConverterSequenceString.allocationSize(value.hashtags) +
                    FfiConverterSequenceTypeEventId.allocationSize(value.eventIds) +
            FfiConverterSequenceString.allocationSize(value.words)
        )

    override fun write(value: MuteList, buf: ByteBuffer) {
        FfiConverterSequenceTypePublicKey.write(value.publicKeys, buf)
            FfiConverterSequenceString.write(value.hashtags, buf)
        FfiConverterSequenceTypeEventId.write(value.eventIds, buf)
        FfiConverterSequenceString.write(value.words, buf)
    }
}
