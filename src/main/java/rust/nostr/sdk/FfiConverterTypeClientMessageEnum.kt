package rust.nostr.sdk

/**
 * Converts ClientMessageEnum to and from a byte buffer. The layout is a 4-byte Int variant tag, 1
 * through 8, followed by that variant's fields in declaration order.
 */
public object FfiConverterTypeClientMessageEnum: FfiConverterRustBuffer<ClientMessageEnum> {
    override fun read_Gx2_wvY(buf: java.nio.ByteBuffer): ClientMessageEnum {
        // The tag decides which fields follow. Any value outside 1..8 throws, because the
        // remaining bytes cannot be parsed. A buffer too short for the tag makes getInt throw
        // BufferUnderflowException.
        return when(buf.getInt()) {
            1 -> ClientMessageEnum.EventMsg(
                FfiConverterTypeEvent.read_Gx2_wvY(buf),
                )
            2 -> ClientMessageEnum.Req(
                FfiConverterString.read_Gx2_wvY(buf),
                FfiConverterSequenceTypeFilter.read_Gx2_wvY(buf),
                )
            3 -> ClientMessageEnum.Count(
                FfiConverterString.read_Gx2_wvY(buf),
                FfiConverterTypeFilter.read_Gx2_wvY(buf),
                )
            4 -> ClientMessageEnum.Close(
                FfiConverterString.read_Gx2_wvY(buf),
                )
            5 -> ClientMessageEnum.Auth(
                FfiConverterTypeEvent.read_Gx2_wvY(buf),
                )
            // Fields are read in exactly the order write puts them. Swapping any two, such as the
            // optional id size and the initial message, shifts every later byte.
            6 -> ClientMessageEnum.NegOpen(
                FfiConverterString.read_Gx2_wvY(buf),
                FfiConverterTypeFilter.read_Gx2_wvY(buf),
                FfiConverterOptionalUByte.read_Gx2_wvY(buf),
                FfiConverterString.read_Gx2_wvY(buf),)
            7 -> ClientMessageEnum.NegMsg(
                FfiConverterString.read_Gx2_wvY(buf),
                FfiConverterString.read_Gx2_wvY(buf),
                )
            8 -> ClientMessageEnum.NegClose(
                FfiConverterString.read_Gx2_wvY(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the bytes write emits for the same value, since the buffer is sized from it
     * and an undercount makes a later put overflow. For example, Close needs 4 plus the encoded
     * subscription id.
     */
    override fun allocationSize_I7RO_PI(value: ClientMessageEnum): ULong = when(value) {
        is ClientMessageEnum.EventMsg -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEvent.allocationSize_I7RO_PI(value.event)
        )
        is ClientMessageEnum.Req -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
            + FfiConverterSequenceTypeFilter.allocationSize_I7RO_PI(value.filters)
        )
        is ClientMessageEnum.Count -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
            + FfiConverterTypeFilter.allocationSize_I7RO_PI(value.filter)
        )
        is ClientMessageEnum.Close -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
        )
        is ClientMessageEnum.Auth -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEvent.allocationSize_I7RO_PI(value.event)
        )
        is ClientMessageEnum.NegOpen -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
            + FfiConverterTypeFilter.allocationSize_I7RO_PI(value.filter)
            + FfiConverterOptionalUByte.allocationSize_I7RO_PI(value.idSize_7PGSa80)
            + FfiConverterString.allocationSize_I7RO_PI(value.initialMessage)
        )
        is ClientMessageEnum.NegMsg -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
            + FfiConverterString.allocationSize_I7RO_PI(value.message)
        )
        is ClientMessageEnum.NegClose -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize_I7RO_PI(value.subscriptionId)
        )
    }

    /**
     * These tags must match the numbers read expects, from EventMsg 1 through NegClose 8.
     * Renumbering only one side makes values decode as the wrong variant.
     */
    override fun write_80jdkLs(value: ClientMessageEnum, buf: java.nio.ByteBuffer) {
        when(value) {
            is ClientMessageEnum.EventMsg -> {
                buf.putInt(1)
                FfiConverterTypeEvent.write_80jdkLs(value.event, buf)
                Unit
            }
            is ClientMessageEnum.Req -> {
                buf.putInt(2)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                FfiConverterSequenceTypeFilter.write_80jdkLs(value.filters, buf)
                Unit
            }
            is ClientMessageEnum.Count -> {
                buf.putInt(3)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                FfiConverterTypeFilter.write_80jdkLs(value.filter, buf)
                Unit
            }
            is ClientMessageEnum.Close -> {
                buf.putInt(4)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                Unit
            }
            is ClientMessageEnum.Auth -> {
                buf.putInt(5)
                FfiConverterTypeEvent.write_80jdkLs(value.event, buf)
                Unit
            }
            is ClientMessageEnum.NegOpen -> {
                buf.putInt(6)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                FfiConverterTypeFilter.write_80jdkLs(value.filter, buf)
                FfiConverterOptionalUByte.write_80jdkLs(value.idSize_7PGSa80, buf)
                FfiConverterString.write_80jdkLs(value.initialMessage, buf)
                Unit
            }
            is ClientMessageEnum.NegMsg -> {
                buf.putInt(7)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                FfiConverterString.write_80jdkLs(value.message, buf)
                Unit
            }
            is ClientMessageEnum.NegClose -> {
                buf.putInt(8)
                FfiConverterString.write_80jdkLs(value.subscriptionId, buf)
                Unit
            }
        }
    }
}
