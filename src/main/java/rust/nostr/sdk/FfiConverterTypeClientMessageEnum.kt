package rust.nostr.sdk

/**
 * Converts ClientMessageEnum to and from a byte buffer. The layout is a 4-byte Int variant tag, 1
 * through 8, followed by that variant's fields in declaration order.
 */
public object FfiConverterTypeClientMessageEnum: FfiConverterRustBuffer<ClientMessageEnum> {
    override fun read(buf: ByteBuffer): ClientMessageEnum {
        // The tag decides which fields follow. Any value outside 1..8 throws, because the
        // remaining bytes cannot be parsed. A buffer too short for the tag makes getInt throw
        // BufferUnderflowException.
        return when(buf.getInt()) {
            1 -> ClientMessageEnum.EventMsg(
                FfiConverterTypeEvent.read(buf),
                )
            2 -> ClientMessageEnum.Req(
                FfiConverterString.read(buf),
                FfiConverterSequenceTypeFilter.read(buf),
                )
            3 -> ClientMessageEnum.Count(
                FfiConverterString.read(buf),
                FfiConverterTypeFilter.read(buf),
                )
            4 -> ClientMessageEnum.Close(
                FfiConverterString.read(buf),
                )
            5 -> ClientMessageEnum.Auth(
                FfiConverterTypeEvent.read(buf),
                )
            // Fields are read in exactly the order write puts them. Swapping any two, such as the
            // optional id size and the initial message, shifts every later byte.
            6 -> ClientMessageEnum.NegOpen(
                FfiConverterString.read(buf),
                FfiConverterTypeFilter.read(buf),
                FfiConverterOptionalUByte.read(buf),
                FfiConverterString.read(buf),)
            7 -> ClientMessageEnum.NegMsg(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            8 -> ClientMessageEnum.NegClose(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the bytes write emits for the same value, since the buffer is sized from it
     * and an undercount makes a later put overflow. For example, Close needs 4 plus the encoded
     * subscription id.
     */
    override fun allocationSize(value: ClientMessageEnum): ULong = when(value) {
        is ClientMessageEnum.EventMsg -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEvent.allocationSize(value.event)
        )
        is ClientMessageEnum.Req -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterSequenceTypeFilter.allocationSize(value.filters)
        )
        is ClientMessageEnum.Count -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterTypeFilter.allocationSize(value.filter)
        )
        is ClientMessageEnum.Close -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
        )
        is ClientMessageEnum.Auth -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEvent.allocationSize(value.event)
        )
        is ClientMessageEnum.NegOpen -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterTypeFilter.allocationSize(value.filter)
            + FfiConverterOptionalUByte.allocationSize(value.idSize)
            + FfiConverterString.allocationSize(value.initialMessage)
        )
        is ClientMessageEnum.NegMsg -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
            + FfiConverterString.allocationSize(value.message)
        )
        is ClientMessageEnum.NegClose -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.subscriptionId)
        )
    }

    /**
     * These tags must match the numbers read expects, from EventMsg 1 through NegClose 8.
     * Renumbering only one side makes values decode as the wrong variant.
     */
    override fun write(value: ClientMessageEnum, buf: ByteBuffer) {
        when(value) {
            is ClientMessageEnum.EventMsg -> {
                buf.putInt(1)
                FfiConverterTypeEvent.write(value.event, buf)
                Unit
            }
            is ClientMessageEnum.Req -> {
                buf.putInt(2)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterSequenceTypeFilter.write(value.filters, buf)
                Unit
            }
            is ClientMessageEnum.Count -> {
                buf.putInt(3)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterTypeFilter.write(value.filter, buf)
                Unit
            }
            is ClientMessageEnum.Close -> {
                buf.putInt(4)
                FfiConverterString.write(value.subscriptionId, buf)
                Unit
            }
            is ClientMessageEnum.Auth -> {
                buf.putInt(5)
                FfiConverterTypeEvent.write(value.event, buf)
                Unit
            }
            is ClientMessageEnum.NegOpen -> {
                buf.putInt(6)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterTypeFilter.write(value.filter, buf)
                FfiConverterOptionalUByte.write(value.idSize, buf)
                FfiConverterString.write(value.initialMessage, buf)
                Unit
            }
            is ClientMessageEnum.NegMsg -> {
                buf.putInt(7)
                FfiConverterString.write(value.subscriptionId, buf)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is ClientMessageEnum.NegClose -> {
                buf.putInt(8)
                FfiConverterString.write(value.subscriptionId, buf)
                Unit
            }
        }
    }
}
