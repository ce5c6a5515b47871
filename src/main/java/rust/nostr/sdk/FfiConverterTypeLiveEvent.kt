/*
 * Moves a LiveEvent through a byte buffer as sixteen fields in a fixed order. These are a required
 * string, optional strings, an optional image, timestamps, status and host, optional counts, and
 * sequences of strings, relay URLs and people. read decodes each field into a positional
 * constructor call, write encodes them in the same order, and allocationSize adds up the size of
 * each one. The sequence fields vary in length, so the total depends on how many hashtags, relays,
 * speakers and participants the value holds.
 */
package rust.nostr.sdk

public object FfiConverterTypeLiveEvent: FfiConverterRustBuffer<LiveEvent> {
    /**
     * id is the only field read with a non-optional converter, and it comes first. The two Person
     * sequences at the end share one type, so their order alone decides which list becomes
     * speakers and which becomes participants.
     */
    override fun read(buf: ByteBuffer): LiveEvent {
        return LiveEvent(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeImage.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeLiveEventStatus.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterSequenceTypeRelayUrl.read(buf),
            FfiConverterOptionalTypeLiveEventHost.read(buf),
            FfiConverterSequenceTypePerson.read(buf),
            FfiConverterSequenceTypePerson.read(buf),
        )
    }

    /**
     * Each term calls the same converter that write uses for that field, so the sum tracks the
     * bytes write produces.
     */
    override fun allocationSize(value: LiveEvent) = (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterOptionalString.allocationSize(value.`title`)
            + FfiConverterOptionalString.allocationSize(value.`summary`)
            + FfiConverterOptionalTypeImage.allocationSize(value.`image`)
            + FfiConverterSequenceString.allocationSize(value.`hashtags`)
            + FfiConverterOptionalString.allocationSize(value.`streaming`)
            + FfiConverterOptionalString.allocationSize(value.`recording`)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.`start`)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.`ends`)
            + FfiConverterOptionalTypeLiveEventStatus.allocationSize(value.`status`)
            + FfiConverterOptionalULong.allocationSize(value.`currentParticipants`)
            + FfiConverterOptionalULong.allocationSize(value.`totalParticipants`)
            + FfiConverterSequenceTypeRelayUrl.allocationSize(value.`relays`)
            + FfiConverterOptionalTypeLiveEventHost.allocationSize(value.`host`)
            + FfiConverterSequenceTypePerson.allocationSize(value.`speakers`)
            + FfiConverterSequenceTypePerson.allocationSize(value.`participants`)
    )

    /**
     * The order here is the wire layout that read depends on. A new field must go in the same slot
     * in all three methods.
     */
    override fun write(value: LiveEvent, buf: ByteBuffer) {
            FfiConverterString.write(value.`id`, buf)
            FfiConverterOptionalString.write(value.`title`, buf)
            FfiConverterOptionalString.write(value.`summary`, buf)
            FfiConverterOptionalTypeImage.write(value.`image`, buf)
            FfiConverterSequenceString.write(value.`hashtags`, buf)
            FfiConverterOptionalString.write(value.`streaming`, buf)
            FfiConverterOptionalString.write(value.`recording`, buf)
            FfiConverterOptionalTypeTimestamp.write(value.`start`, buf)
            FfiConverterOptionalTypeTimestamp.write(value.`ends`, buf)
            FfiConverterOptionalTypeLiveEventStatus.write(value.`status`, buf)
            FfiConverterOptionalULong.write(value.`currentParticipants`, buf)
            FfiConverterOptionalULong.write(value.`totalParticipants`, buf)
            FfiConverterSequenceTypeRelayUrl.write(value.`relays`, buf)
            FfiConverterOptionalTypeLiveEventHost.write(value.`host`, buf)
            FfiConverterSequenceTypePerson.write(value.`speakers`, buf)
            FfiConverterSequenceTypePerson.write(value.`participants`, buf)
    }
}
