/*
 * Encodes EventDeletionRequest as three consecutive parts: the EventId sequence, then the
 * Coordinate sequence, then an optional reason string, each handled by its own converter.
 */
package rust.nostr.sdk

public object FfiConverterTypeEventDeletionRequest: FfiConverterRustBuffer<EventDeletionRequest> {
    override fun read(buf: ByteBuffer): EventDeletionRequest {
        // The order here must match write, because fields are identified only by their position in
        // the buffer.
        return EventDeletionRequest(
            FfiConverterSequenceTypeEventId.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Total size is the sum of the three parts' sizes, each computed by the same converter that
     * writes it.
     */
    override fun allocationSize(value: EventDeletionRequest) = (
            FfiConverterSequenceTypeEventId.allocationSize(value.`ids`) +
            FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinates`) +
            FfiConverterOptionalString.allocationSize(value.`reason`)
    )

    override fun write(value: EventDeletionRequest, buf: ByteBuffer) {
        FfiConverterSequenceTypeEventId.write(value.`ids`, buf)
        FfiConverterSequenceTypeCoordinate.write(value.`coordinates`, buf)
        FfiConverterOptionalString.write(value.`reason`, buf)
    }
}
