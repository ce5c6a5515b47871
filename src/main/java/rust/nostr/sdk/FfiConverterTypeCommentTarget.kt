package rust.nostr.sdk

/**
 * Encodes CommentTarget as a 4-byte Int tag (1 Event, 2 Address, 3 External) followed by that
 * variant's fields in declaration order.
 */
public object FfiConverterTypeCommentTarget: FfiConverterRustBuffer<CommentTarget> {
    override fun read_Gx2_wvY(buf: java.nio.ByteBuffer): CommentTarget {
        // Tags other than 1..3 reach the else branch and throw, because the bytes that follow
        // cannot be interpreted.
        return when(buf.getInt()) {
            // After the id come three optional hints, each read in turn. Write must emit them in
            // this same order.
            1 -> CommentTarget.Event(
                FfiConverterTypeEventId.read_Gx2_wvY(buf),
                FfiConverterOptionalTypeRelayUrl.read_Gx2_wvY(buf),
                FfiConverterOptionalTypePublicKey.read_Gx2_wvY(buf),
                FfiConverterOptionalTypeKind.read_Gx2_wvY(buf),
                )
            2 -> CommentTarget.Address(
                FfiConverterTypeCoordinate.read_Gx2_wvY(buf),
                FfiConverterOptionalTypeRelayUrl.read_Gx2_wvY(buf),
                )
            3 -> CommentTarget.External(
                FfiConverterTypeExternalContentId.read_Gx2_wvY(buf),
                FfiConverterOptionalString.read_Gx2_wvY(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must match write byte for byte: 4 for the tag plus each field's own size, including the
     * optional ones.
     */
    override fun allocationSize_I7RO_PI(value: CommentTarget): ULong = when(value) {
        is CommentTarget.Event -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEventId.allocationSize_I7RO_PI(value.id)
            + FfiConverterOptionalTypeRelayUrl.allocationSize_I7RO_PI(value.relayHint)
            + FfiConverterOptionalTypePublicKey.allocationSize_I7RO_PI(value.pubkeyHint)
            + FfiConverterOptionalTypeKind.allocationSize_I7RO_PI(value.kind)
        )
        is CommentTarget.Address -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeCoordinate.allocationSize_I7RO_PI(value.address)
            + FfiConverterOptionalTypeRelayUrl.allocationSize_I7RO_PI(value.relayHint)
        )
        is CommentTarget.External -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeExternalContentId.allocationSize_I7RO_PI(value.content)
            + FfiConverterOptionalString.allocationSize_I7RO_PI(value.hint)
        )
    }

    override fun write_80jdkLs(value: CommentTarget, buf: java.nio.ByteBuffer) {
        when(value) {
            is CommentTarget.Event -> {
                buf.putInt(1)
                FfiConverterTypeEventId.write_80jdkLs(value.id, buf)
                FfiConverterOptionalTypeRelayUrl.write_80jdkLs(value.relayHint, buf)
                FfiConverterOptionalTypePublicKey.write_80jdkLs(value.pubkeyHint, buf)
                FfiConverterOptionalTypeKind.write_80jdkLs(value.kind, buf)
                Unit
            }
            is CommentTarget.Address -> {
                buf.putInt(2)
                FfiConverterTypeCoordinate.write_80jdkLs(value.address, buf)
                FfiConverterOptionalTypeRelayUrl.write_80jdkLs(value.relayHint, buf)
                Unit
            }
            is CommentTarget.External -> {
                buf.putInt(3)
                FfiConverterTypeExternalContentId.write_80jdkLs(value.content, buf)
                FfiConverterOptionalString.write_80jdkLs(value.hint, buf)
                Unit
            }
        }
    }
}
