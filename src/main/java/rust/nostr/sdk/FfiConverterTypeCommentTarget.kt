/*
 * Serializes the three CommentTarget variants into a byte buffer and back. Each value starts with
 * a 4-byte Int tag (1 Event, 2 Address, 3 External) followed by its fields in a fixed order, and
 * each field is encoded by its own converter. write must emit fields in the same order that read
 * consumes them. allocationSize must add up the same pieces so the buffer can be sized before
 * writing.
 */
package rust.nostr.sdk

public object FfiConverterTypeCommentTarget: FfiConverterRustBuffer<CommentTarget> {
    override fun read(buf: ByteBuffer): CommentTarget {
        // The tag is read first, and any tag outside 1 to 3 throws RuntimeException, so a new
        // variant tag added to write without a matching branch here would break reading.
        return when(buf.getInt()) {
            // Fields are read in constructor order: event id, then the optional relay hint,
            // optional public key hint and optional kind; changing this order without changing
            // write would misread every following byte.
            1 -> CommentTarget.Event(
                FfiConverterTypeEventId.read(buf),
                FfiConverterOptionalTypeRelayUrl.read(buf),
                FfiConverterOptionalTypePublicKey.read(buf),
                FfiConverterOptionalTypeKind.read(buf),
                )
            2 -> CommentTarget.Address(
                FfiConverterTypeCoordinate.read(buf),
                FfiConverterOptionalTypeRelayUrl.read(buf),
                )
            3 -> CommentTarget.External(
                FfiConverterTypeExternalContentId.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: an Address value needs 4 bytes for the tag, plus the coordinate's size, plus
     * whatever the optional relay-url converter reports for its hint, present or absent.
     */
    override fun allocationSize(value: CommentTarget): ULong = when(value) {
        is CommentTarget.Event -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEventId.allocationSize(value.id)
            + FfiConverterOptionalTypeRelayUrl.allocationSize(value.relayHint)
            + FfiConverterOptionalTypePublicKey.allocationSize(value.pubkeyHint)
            + FfiConverterOptionalTypeKind.allocationSize(value.kind)
        )
        is CommentTarget.Address -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeCoordinate.allocationSize(value.address)
            + FfiConverterOptionalTypeRelayUrl.allocationSize(value.relayHint)
        )
        is CommentTarget.External -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeExternalContentId.allocationSize(value.content)
            + FfiConverterOptionalString.allocationSize(value.hint)
        )
    }

    /**
     * The tags written here must match the ones read switches on, and the field order in each
     * branch must match both read and allocationSize.
     */
    override fun write(value: CommentTarget, buf: ByteBuffer) {
        when(value) {
            is CommentTarget.Event -> {
                buf.putInt(1)
                FfiConverterTypeEventId.write(value.id, buf)
                FfiConverterOptionalTypeRelayUrl.write(value.relayHint, buf)
                FfiConverterOptionalTypePublicKey.write(value.pubkeyHint, buf)
                FfiConverterOptionalTypeKind.write(value.kind, buf)
                Unit
            }
            is CommentTarget.Address -> {
                buf.putInt(2)
                FfiConverterTypeCoordinate.write(value.address, buf)
                FfiConverterOptionalTypeRelayUrl.write(value.relayHint, buf)
                Unit
            }
            is CommentTarget.External -> {
                buf.putInt(3)
                FfiConverterTypeExternalContentId.write(value.content, buf)
                FfiConverterOptionalString.write(value.hint, buf)
                Unit
            }
        }
    }
}
