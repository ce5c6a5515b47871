package rust.nostr.sdk

/**
 * Each variant is a four-byte tag, 1 for Url through 11 for BlockchainAddress, then that variant's
 * fields back to back with no length prefix of its own.
 */
public object FfiConverterTypeExternalContentId : FfiConverterRustBuffer<ExternalContentId>{
    override fun read(buf: ByteBuffer): ExternalContentId {
        // The tag is taken before the match, so an unknown value throws after the buffer has
        // already moved four bytes.
        return when(buf.getInt()) {
            1 -> ExternalContentId.Url(
                FfiConverterString.read(buf),
                )
            2 -> ExternalContentId.Hashtag(
                FfiConverterString.read(buf),
                )
            3 -> ExternalContentId.Geohash(
                FfiConverterString.read(buf),
                )
            4 -> ExternalContentId.Book(
                FfiConverterString.read(buf),
                )
            5 -> ExternalContentId.PodcastFeed(
                FfiConverterString.read(buf),
                )
            6 -> ExternalContentId.PodcastEpisode(
                FfiConverterString.read(buf),
                )
            7 -> ExternalContentId.PodcastPublisher(
                FfiConverterString.read(buf),
                )
            8 -> ExternalContentId.Movie(
                FfiConverterString.read(buf),
                )
            9 -> ExternalContentId.Paper(
                FfiConverterString.read(buf),
                )
            // The fields must be read in the order write emits them: chain, transaction hash, then
            // the optional chain id. Nothing in the buffer marks where one field ends.
            10 -> ExternalContentId.BlockchainTransaction(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            // Same three-field layout as tag 10, with the address in place of the transaction
            // hash.
            11 -> ExternalContentId.BlockchainAddress(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal what write emits for the same value, or the buffer will be sized wrong. Every
     * variant pays the four-byte tag.
     */
    override fun allocationSize(value: ExternalContentId): ULong {
        // Example: a Url costs 4 bytes plus whatever FfiConverterString needs for its text. A
        // BlockchainTransaction adds two strings and an optional string to the same 4 bytes.
        return when(value) {
            is ExternalContentId.Url -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.Hashtag -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.Geohash -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.Book -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.PodcastFeed -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.PodcastEpisode -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.PodcastPublisher -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.Movie -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.Paper -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`v1`)
                )
            }
            is ExternalContentId.BlockchainTransaction -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`chain`)
                    + FfiConverterString.allocationSize(value.`transactionHash`)
                    + FfiConverterOptionalString.allocationSize(value.`chainId`)
                )
            }
            is ExternalContentId.BlockchainAddress -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.`chain`)
                    + FfiConverterString.allocationSize(value.`address`)
                    + FfiConverterOptionalString.allocationSize(value.`chainId`)
                )
            }
        }
    }

    /**
     * Tag numbers must match the branches in read. Renumbering on one side only makes the two
     * sides decode different variants.
     */
    override fun write(value: ExternalContentId, buf: ByteBuffer) {
        when(value) {
            is ExternalContentId.Url -> {
                buf.putInt(1)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.Hashtag -> {
                buf.putInt(2)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.Geohash -> {
                buf.putInt(3)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.Book -> {
                buf.putInt(4)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.PodcastFeed -> {
                buf.putInt(5)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.PodcastEpisode -> {
                buf.putInt(6)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.PodcastPublisher -> {
                buf.putInt(7)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.Movie -> {
                buf.putInt(8)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.Paper -> {
                buf.putInt(9)
                FfiConverterString.write(value.`v1`, buf)
                Unit
            }
            is ExternalContentId.BlockchainTransaction -> {
                // The tag comes first, then the fields in the exact order read consumes them.
                buf.putInt(10)
                FfiConverterString.write(value.`chain`, buf)
                FfiConverterString.write(value.`transactionHash`, buf)
                FfiConverterOptionalString.write(value.`chainId`, buf)
                Unit
            }
            is ExternalContentId.BlockchainAddress -> {
                buf.putInt(11)
                FfiConverterString.write(value.`chain`, buf)
                FfiConverterString.write(value.`address`, buf)
                FfiConverterOptionalString.write(value.`chainId`, buf)
                Unit
            }
        }
    }
}
