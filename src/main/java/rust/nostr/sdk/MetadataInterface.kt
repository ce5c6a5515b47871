package rust.nostr.sdk

interface MetadataInterface {
    fun `asJson`(): kotlin.String

    fun `asRecord`(): MetadataRecord

    fun `getName`(): kotlin.String?

    fun `getDisplayName`(): kotlin.String?

    fun `getAbout`(): kotlin.String?

    fun `getPicture`(): kotlin.String?

    companion object
}
