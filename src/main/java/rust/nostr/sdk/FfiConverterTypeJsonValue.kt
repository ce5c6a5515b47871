package rust.nostr.sdk

public object FfiConverterTypeJsonValue : FfiConverterRustBuffer<JsonValue> {
    override fun read(buf: ByteBuffer): JsonValue {
        // The leading Int picks the variant, numbered 1 to 8 in the same order write uses; any
        // other tag throws.
        return when(buf.getInt()) {
            // Each variant reads its fields right after the tag, in the order write emitted them.
            1 -> JsonValue.Bool(
                FfiConverterBoolean.read(buf),
                )
            2 -> JsonValue.NumberPosInt(
                FfiConverterULong.read(buf),
                )
            3 -> JsonValue.NumberNegInt(
                FfiConverterLong.read(buf),
                )
            4 -> JsonValue.NumberFloat(
                FfiConverterDouble.read(buf),
                )
            5 -> JsonValue.Str(
                FfiConverterString.read(buf),
                )
            6 -> JsonValue.Array(
                FfiConverterSequenceTypeJsonValue.read(buf),
                )
            7 -> JsonValue.Object(
                FfiConverterMapStringTypeJsonValue.read(buf),
                )
            8 -> JsonValue.Null
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal the bytes write emits for the same value: a 4-byte tag plus the payload's own
     * size, so Null alone needs just 4.
     */
    override fun allocationSize(value: JsonValue): ULong {
        return when(value) {
            is JsonValue.Bool -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.bool_)
            )
            is JsonValue.NumberPosInt -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.number)
            )
            is JsonValue.NumberNegInt -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterLong.allocationSize(value.number)
            )
            is JsonValue.NumberFloat -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterDouble.allocationSize(value.number)
            )
            is JsonValue.Str -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.s)
            )
            is JsonValue.Array -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeJsonValue.allocationSize(value.array)
            )
            is JsonValue.Object -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterMapStringTypeJsonValue.allocationSize(value.map)
            )
            is JsonValue.Null -> 4UL
        }
    }

    /**
     * The tag goes first so read can choose the variant before decoding the payload; tag numbers
     * must match those in read.
     */
    override fun write(value: JsonValue, buf: ByteBuffer) {
        when(value) {
            is JsonValue.Bool -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.bool_, buf)
                Unit
            }
            is JsonValue.NumberPosInt -> {
                buf.putInt(2)
                FfiConverterULong.write(value.number, buf)
                Unit
            }
            is JsonValue.NumberNegInt -> {
                buf.putInt(3)
                FfiConverterLong.write(value.number, buf)
                Unit
            }
            is JsonValue.NumberFloat -> {
                buf.putInt(4)
                FfiConverterDouble.write(value.number, buf)
                Unit
            }
            is JsonValue.Str -> {
                buf.putInt(5)
                FfiConverterString.write(value.s, buf)
                Unit
            }
            is JsonValue.Array -> {
                buf.putInt(6)
                FfiConverterSequenceTypeJsonValue.write(value.array, buf)
                Unit
            }
            is JsonValue.Object -> {
                buf.putInt(7)
                FfiConverterMapStringTypeJsonValue.write(value.map, buf)
                Unit
            }
            is JsonValue.Null -> {
                // Null carries no payload, so only the tag is written, matching the 4 bytes
                // counted above.
                buf.putInt(8)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
