/*
 * Converts a GitRepositoryAnnouncement to and from a byte buffer as eight fields in a fixed order:
 * id, name, description, web, clone, relays, euc and maintainers. Several neighbouring fields
 * share a converter type, such as the two optional strings and the two string lists. Reordering
 * fields in only one of read, write or allocationSize would therefore often decode without error
 * but put values into the wrong fields.
 */
package rust.nostr.sdk

public object FfiConverterTypeGitRepositoryAnnouncement: FfiConverterRustBuffer<GitRepositoryAnnouncement> {
    /**
     * The positions of the arguments map to fields. The 2nd, 3rd and 7th arguments are the
     * optional strings name, description and euc, and the 4th and 5th are web and clone.
     */
    override fun read(buf: ByteBuffer): GitRepositoryAnnouncement {
        return GitRepositoryAnnouncement(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeRelayUrl.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypePublicKey.read(buf),
        )
    }

    /**
     * The total size is the sum of all eight field sizes. Lists and optional values add their own
     * per-field sizes on top of the element data.
     */
    override fun allocationSize(value: GitRepositoryAnnouncement) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`description`) +
            FfiConverterSequenceString.allocationSize(value.`web`) +
            FfiConverterSequenceString.allocationSize(value.`clone`) +
            FfiConverterSequenceTypeRelayUrl.allocationSize(value.`relays`) +
            FfiConverterOptionalString.allocationSize(value.`euc`) +
            FfiConverterSequenceTypePublicKey.allocationSize(value.`maintainers`)
    )

    /**
     * The write order must match read's argument order exactly, including euc coming after relays
     * rather than next to the other optional strings.
     */
    override fun write(value: GitRepositoryAnnouncement, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterOptionalString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
        FfiConverterSequenceString.write(value.`web`, buf)
        FfiConverterSequenceString.write(value.`clone`, buf)
        FfiConverterSequenceTypeRelayUrl.write(value.`relays`, buf)
        FfiConverterOptionalString.write(value.`euc`, buf)
        FfiConverterSequenceTypePublicKey.write(value.`maintainers`, buf)
    }
}
