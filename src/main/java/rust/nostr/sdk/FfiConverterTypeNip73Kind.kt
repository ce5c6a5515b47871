/*
 * Serializes Nip73Kind to a byte buffer as a 4-byte integer tag from 1 to 11. Nine variants carry
 * nothing after the tag, while BlockchainTransaction and BlockchainAddress are followed by one
 * string encoded by FfiConverterString. All three methods share this numbering, so reordering or
 * inserting a tag in one must be matched in the other two.
 */
package rust.nostr.sdk

public object FfiConverterTypeNip73Kind : FfiConverterRustBuffer<Nip73Kind> {
    override fun read(buf: ByteBuffer): Nip73Kind {
        // Tags 1 to 9 return payload-free variants without reading further, tags 10 and 11 go on
        // to read a string, and any other value throws.
        return when(buf.getInt()) {
            1 -> Nip73Kind.Url
            2 -> Nip73Kind.Book
            3 -> Nip73Kind.Geohash
            4 -> Nip73Kind.Movie
            5 -> Nip73Kind.Paper
            6 -> Nip73Kind.Hashtag
            7 -> Nip73Kind.PodcastFeed
            8 -> Nip73Kind.PodcastEpisode
            9 -> Nip73Kind.PodcastPublisher
            10 -> Nip73Kind.BlockchainTransaction(
                FfiConverterString.read(buf),
                )
            11 -> Nip73Kind.BlockchainAddress(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Payload-free variants need only the 4-byte tag, while the two blockchain variants add the
     * string's encoded size, which varies with its content.
     */
    override fun allocationSize(value: Nip73Kind): ULong {
        return when(value) {
            is Nip73Kind.Url -> (
                4UL
            )
            is Nip73Kind.Book -> (
                4UL
            )
            is Nip73Kind.Geohash -> (
                4UL
            )
            is Nip73Kind.Movie -> (
                4UL
            )
            is Nip73Kind.Paper -> (
                4UL
            )
            is Nip73Kind.Hashtag -> (
                4UL
            )
            is Nip73Kind.PodcastFeed -> (
                4UL
            )
            is Nip73Kind.PodcastEpisode -> (
                4UL
            )
            is Nip73Kind.PodcastPublisher -> (
                4UL
            )
            is Nip73Kind.BlockchainTransaction -> (
                4UL
                + FfiConverterString.allocationSize(value.tx)
            )
            is Nip73Kind.BlockchainAddress -> (
                4UL
                + FfiConverterString.allocationSize(value.address)
            )
        }
    }

    /**
     * Writes the tag first and then, for tags 10 and 11, the string immediately after it, which is
     * the order read expects.
     */
    override fun write(value: Nip73Kind, buf: ByteBuffer) {
        when(value) {
            is Nip73Kind.Url -> {
                buf.putInt(1)
                Unit
            }
            is Nip73Kind.Book -> {
                buf.putInt(2)
                Unit
            }
            is Nip73Kind.Geohash -> {
                buf.putInt(3)
                Unit
            }
            is Nip73Kind.Movie -> {
                buf.putInt(4)
                Unit
            }
            is Nip73Kind.Paper -> {
                buf.putInt(5)
                Unit
            }
            is Nip73Kind.Hashtag -> {
                buf.putInt(6)
                Unit
            }
            is Nip73Kind.PodcastFeed -> {
                buf.putInt(7)
                Unit
            }
            is Nip73Kind.PodcastEpisode -> {
                buf.putInt(8)
                Unit
            }
            is Nip73Kind.PodcastPublisher -> {
                buf.putInt(9)
                Unit
            }
            is Nip73Kind.BlockchainTransaction -> {
                // The payload written here is the tx string, the same field that allocationSize
                // measures for this variant.
                buf.putInt(10)
                FfiConverterString.write(value.tx, buf)
                Unit
            }
            is Nip73Kind.BlockchainAddress -> {
                buf.putInt(11)
                FfiConverterString.write(value.address, buf)
                Unit
            }
        }.let { }
    }
}
