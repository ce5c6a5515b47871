/*
 * Serializes the five Nip21Enum variants to and from a byte buffer as a 4-byte integer tag
 * followed by that variant's single payload, which is handed to the payload type's own converter.
 * The read, allocationSize and write methods must agree on the tags (Pubkey 1 through Addr 5) and
 * on the payload order, because read consumes bytes in exactly the order write produced them.
 */
package rust.nostr.sdk

public object FfiConverterTypeNip21Enum : FfiConverterRustBuffer<Nip21Enum> {
    override fun read(buf: ByteBuffer): Nip21Enum {
        // The tag is read before the payload, so the buffer position must sit on a tag; an unknown
        // tag such as 0 or 6 throws with the payload left unread.
        return when(buf.getInt()) {
            1 -> Nip21Enum.Pubkey(
                FfiConverterTypePublicKey.read(buf),
                )
            2 -> Nip21Enum.Profile(
                FfiConverterTypeNip19Profile.read(buf),
                )
            3 -> Nip21Enum.Note(
                FfiConverterTypeEventId.read(buf),
                )
            4 -> Nip21Enum.Event(
                FfiConverterTypeNip19Event.read(buf),
                )
            5 -> Nip21Enum.Addr(
                FfiConverterTypeNip19Coordinate.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is the 4-byte tag plus the payload's size; for example, a Note costs 4 plus
     * whatever FfiConverterTypeEventId reports for its event id.
     */
    override fun allocationSize(value: Nip21Enum): ULong {
        return when(value) {
            is Nip21Enum.Pubkey -> (
                4UL
                + FfiConverterTypePublicKey.allocationSize(value.publicKey)
            )
            is Nip21Enum.Profile -> (
                4UL
                + FfiConverterTypeNip19Profile.allocationSize(value.profile)
            )
            is Nip21Enum.Note -> (
                4UL
                + FfiConverterTypeEventId.allocationSize(value.eventId)
            )
            is Nip21Enum.Event -> (
                4UL
                + FfiConverterTypeNip19Event.allocationSize(value.event)
            )
            is Nip21Enum.Addr -> (
                4UL
                + FfiConverterTypeNip19Coordinate.allocationSize(value.coordinate)
            )
        }
    }

    /**
     * Writes the tag and then the payload, mirroring read; the buffer needs at least
     * allocationSize(value) bytes remaining.
     */
    override fun write(value: Nip21Enum, buf: ByteBuffer) {
        when(value) {
            is Nip21Enum.Pubkey -> {
                buf.putInt(1)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                Unit
            }
            is Nip21Enum.Profile -> {
                buf.putInt(2)
                FfiConverterTypeNip19Profile.write(value.profile, buf)
                Unit
            }
            is Nip21Enum.Note -> {
                buf.putInt(3)
                FfiConverterTypeEventId.write(value.eventId, buf)
                Unit
            }
            is Nip21Enum.Event -> {
                buf.putInt(4)
                FfiConverterTypeNip19Event.write(value.event, buf)
                Unit
            }
            is Nip21Enum.Addr -> {
                buf.putInt(5)
                FfiConverterTypeNip19Coordinate.write(value.coordinate, buf)
                Unit
            }
        }.let { }
    }
}
