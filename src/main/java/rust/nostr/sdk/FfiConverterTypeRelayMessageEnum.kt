/*
 * Serializes RelayMessageEnum variants into a byte buffer and back. Each value starts with a
 * 4-byte tag from 1 to 9, followed by that variant's fields in a fixed order, and each field is
 * handled by its own converter. read, allocationSize and write must agree on every tag number and
 * field order, or values will decode into the wrong variant or misaligned fields.
 */
package rust.nostr.sdk

/**
 * @suppress
 */
public object FfiConverterTypeRelayMessageEnum : FfiConverterRustBuffer<RelayMessageEnum> {
    /**
     * Reads the tag first, then consumes the variant's fields in the same order write emits them,
     * advancing the buffer past all of them. For example, tag 7 reads a string and then a ULong
     * into Count.
     */
    override fun read(buf: ByteBuffer): RelayMessageEnum = when(buf.getInt()) {
            1 -> RelayMessageEnum.EventMsg(
                FfiConverterString.read(buf),
                FfiConverterTypeEvent.read(buf),
                )
            // The field order here (event id, boolean status, message) must stay identical to the
            // Ok branch of write and allocationSize.
            2 -> RelayMessageEnum.Ok(
                FfiConverterTypeEventId.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterString.read(buf),
                )
            3 -> RelayMessageEnum.EndOfStoredEvents(
                FfiConverterString.read(buf),
                )
            4 -> RelayMessageEnum.Notice(
                FfiConverterString.read(buf),
                )
            5 -> RelayMessageEnum.Closed(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            6 -> RelayMessageEnum.Auth(
                FfiConverterString.read(buf),
                )
            7 -> RelayMessageEnum.Count(
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
                )
            8 -> RelayMessageEnum.NegMsg(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            // Any tag outside 1..9, including 0, falls through to the else branch and throws.
            9 -> RelayMessageEnum.NegErr(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Returns the exact byte count write will produce: 4 for the tag plus each field's own size.
     * For example, Notice is 4 plus the encoded size of its message string. With no else branch,
     * adding a variant forces a new case here.
     */
    override fun allocationSize(value: RelayMessageEnum): ULong = when(value) {
        is RelayMessageEnum.EventMsg -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterTypeEvent.allocationSize(value.event)
        )
        is RelayMessageEnum.Ok -> (
            4UL
            + FfiConverterTypeEventId.allocationSize(value.eventId)
            + FfiConverterBoolean.allocationSize(value.status)
            + FfiConverterString.allocationSize(value.message)
        )
        is RelayMessageEnum.EndOfStoredEvents -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
        )
        is RelayMessageEnum.Notice -> (
            4UL
            + FfiConverterString.allocationSize(value.message)
        )
        is RelayMessageEnum.Closed -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterString.allocationSize(value.message)
        )
        is RelayMessageEnum.Auth -> (
            4UL
            + FfiConverterString.allocationSize(value.challenge)
        )
        is RelayMessageEnum.Count -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterULong.allocationSize(value.count)
        )
        is RelayMessageEnum.NegMsg -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterString.allocationSize(value.message)
        )
        is RelayMessageEnum.NegErr -> (
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterString.allocationSize(value.message)
        )
    }

    /**
     * Mirrors read: puts the variant's tag, then writes its fields in the order read expects them.
     */
    override fun write(value: RelayMessageEnum, buf: ByteBuffer) {
        // The trailing let turns this when into an expression, so the compiler rejects it unless
        // every variant has a branch.
        when(value) {
            is RelayMessageEnum.EventMsg -> {
                // The tags written here must match the case numbers in read.
                buf.putInt(1)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterTypeEvent.write(value.event, buf)
            }
            is RelayMessageEnum.Ok -> {
                buf.putInt(2)
                FfiConverterTypeEventId.write(value.eventId, buf)
                FfiConverterBoolean.write(value.status, buf)
                FfiConverterString.write(value.message, buf)
            }
            is RelayMessageEnum.EndOfStoredEvents -> {
                buf.putInt(3)
                FfiConverterString.write(value.subscriptionId, buf)
            }
            is RelayMessageEnum.Notice -> {
                buf.putInt(4)
                FfiConverterString.write(value.message, buf)
            }
            is RelayMessageEnum.Closed -> {
                buf.putInt(5)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterString.write(value.message, buf)
            }
            is RelayMessageEnum.Auth -> {
                buf.putInt(6)
                FfiConverterString.write(value.challenge, buf)
            }
            is RelayMessageEnum.Count -> {
                // The count follows the subscription id, matching the Count case in read and
                // allocationSize.
                buf.putInt(7)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterULong.write(value.count, buf)
            }
            is RelayMessageEnum.NegMsg -> {
                buf.putInt(8)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterString.write(value.message, buf)
            }
            is RelayMessageEnum.NegErr -> {
                buf.putInt(9)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterString.write(value.message, buf)
            }
        }.let { }
    }
}
