/*
 * Each variant holds the values of one tag form. Its destroy hands every field to
 * Disposable.destroy in one call, including nullable fields and plain strings. Variants that hold
 * only String fields, and the Protected singleton, have an empty destroy.
 */
package rust.nostr.sdk

/**
 * The standardized form of a tag, for the tags that the NIPs define.
 */
sealed class TagStandard : Disposable {
    /**
     * NIP-01/NIP-10 `e` tag.
     */
    data class EventTag(
        val `eventId`: EventId,
        val `relayUrl`: RelayUrl?,
        val `marker`: Marker?,
        val `publicKey`: PublicKey?
    ) : TagStandard() {
        /**
         * Calling destroy releases the fields this variant holds, so eventId and the others must
         * not be used afterwards, also through copies of this data class, which share the same
         * field objects.
         */
        override fun destroy() {
            Disposable.destroy(`eventId`, `relayUrl`, `marker`, `publicKey`)
        }
    }

    /**
     * NIP-01 `p` tag.
     */
    data class PublicKeyTag(
        val `publicKey`: PublicKey,
        val `relayUrl`: RelayUrl?,
        val `alias`: String?
    ) : TagStandard() {
        override fun destroy() {
            Disposable.destroy(`publicKey`, `relayUrl`, `alias`)
        }
    }

    /**
     * NIP-56 `p` tag with a report type.
     */
    data class PublicKeyReport(
        val `publicKey`: PublicKey,
        val `report`: Report
    ) : TagStandard() {
        override fun destroy() {
            Disposable.destroy(`publicKey`, `report`)
        }
    }

    /**
     * NIP-01 `a` tag.
     */
    data class CoordinateTag(
        val `coordinate`: Coordinate,
        val `relayUrl`: RelayUrl?
    ) : TagStandard() {
        override fun destroy() {
            Disposable.destroy(`coordinate`, `relayUrl`)
        }
    }

    /**
     * equals and hashCode compare the String, so two Hashtag values with the same text are equal.
     */
    data class Hashtag(val `hashtag`: String) : TagStandard() {
        override fun destroy() {}
    }

    data class Identifier(val `identifier`: String) : TagStandard() {
        override fun destroy() {}
    }

    /**
     * NIP-40 `expiration` tag.
     */
    data class Expiration(val `timestamp`: Timestamp) : TagStandard() {
        override fun destroy() {
            Disposable.destroy(`timestamp`)
        }
    }

    /**
     * NIP-70 `-` tag.
     */
    object Protected : TagStandard() {
        /**
         * There is one shared instance, so its empty destroy may be called any number of times.
         */
        override fun destroy() {}
    }

    data class Title(val `title`: String) : TagStandard() {
        override fun destroy() {}
    }

    /**
     * `r` tag holding a reference that is no relay url.
     */
    data class Reference(val `reference`: String) : TagStandard() {
        override fun destroy() {}
    }

    /**
     * NIP-65 `r` tag.
     */
    data class RelayMetadataTag(
        val `relayUrl`: RelayUrl,
        val `metadata`: RelayMetadata?
    ) : TagStandard() {
        /**
         * metadata may be null, and it is still passed to Disposable.destroy along with relayUrl.
         */
        override fun destroy() {
            Disposable.destroy(`relayUrl`, `metadata`)
        }
    }
}
